package com.calmemex.driverapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import replacementserver.ReplacementServer;

/**
 * The app's start (./start): the replacement server, then the app as Android starts it under
 * Robolectric (the Application from the manifest, then the launcher activity). Prints what the
 * screen shows and saves it as a PNG; then takes a person's actions, one a line, until the input
 * ends: "type <id> <text>", "tap <id or text>", "drawer <item>" (opens the main screen's drawer and
 * taps the item), "scroll" (down the list), "photo <camera button id>" (the camera returns a
 * photo), "back", "work" (runs the queued upload work now). After each action 3 seconds pass, as
 * between a person's actions on a phone, so that delayed posts run.
 * Not a test: surefire's name patterns leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ServedDownloads.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ReplacementServer server = new ReplacementServer().start(AppTest.servicePort());
        Device device = new Device().launch();
        show(device, 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        int screen = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 3);
            try {
                if (words[0].equals("type") && words.length == 3) {
                    device.type(words[1], words[2]);
                } else if (words[0].equals("tap") && words.length > 1) {
                    String target = line.trim().substring(4);
                    if (device.window().getResources().getIdentifier(target, "id", device.activity().getPackageName()) != 0) {
                        device.tap(target);
                    } else {
                        device.tapText(target);
                    }
                } else if (words[0].equals("drawer") && words.length > 1) {
                    Menu menu = ((NavigationView) device.view("nav_view")).getMenu();
                    for (int i = 0; i < menu.size(); i++) {
                        if (menu.getItem(i).getTitle().toString().equalsIgnoreCase(line.trim().substring(7))) {
                            device.drawer(menu.getItem(i).getItemId());
                        }
                    }
                } else if (words[0].equals("scroll")) {
                    RecyclerView list = list(device.window());
                    if (list != null) {
                        list.scrollBy(0, list.getHeight() / 2);
                        device.idle();
                    }
                } else if (words[0].equals("back")) {
                    device.back();
                } else if (words[0].equals("photo") && words.length == 2) {
                    device.takePhoto(words[1]);
                } else if (words[0].equals("work")) {
                    device.runUploadWork();
                } else {
                    System.out.println("? type <id> <text> | tap <id or text> | drawer <item> | scroll | photo <camera button id> | back | work");
                    continue;
                }
            } catch (AssertionError e) {
                System.out.println(e.getMessage());
            }
            device.pass(3000);
            show(device, ++screen);
        }
        server.stop();
    }

    private static void show(Device device, int screen) {
        System.out.println("== " + device.activity().getClass().getSimpleName() + " (" + device.screenshot("start-" + screen) + ")");
        for (String text : device.texts()) {
            System.out.println("   " + text);
        }
        if (device.toast() != null) {
            System.out.println("   toast: " + device.toast());
        }
        for (Intent intent : device.otherApps()) {
            System.out.println("   to another app: " + intent.getAction() + " " + intent.getType() + " " + intent.getData());
        }
        device.otherApps().clear();
        fields(device.window());
    }

    /** The first shown list, for "scroll". */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The ids of the shown text fields, for "type". */
    private static void fields(View view) {
        if (view instanceof EditText && view.isShown() && view.getId() != View.NO_ID) {
            System.out.println("   [field " + view.getResources().getResourceEntryName(view.getId()) + "] " + ((EditText) view).getHint());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

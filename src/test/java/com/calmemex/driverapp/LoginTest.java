/*
 * Each test drives the app through the device helper against the in-process server, using one of
 * the known accounts. It then checks what the login screen left behind: the screens, the toasts,
 * the shared preferences, DriverApp.loggedInEntity, DataHelper's downloaded records and the calls
 * the server store recorded. The order of taps within a test matters, since each step starts from
 * the screen the previous one left.
 */
package com.calmemex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;

import com.calmemex.driverapp.Activities.LoginActivity;
import com.calmemex.driverapp.Activities.MainActivity;
import com.calmemex.driverapp.Objects.DefectType;
import com.calmemex.driverapp.Objects.Employee;
import com.calmemex.driverapp.Objects.Vehicle;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start and its login screen against the replacement server: online with the operator
 * picker and the first download, the failures, offline against the stored employee and driver,
 * and the backup service.
 */
public class LoginTest extends AppTest {

    @Test
    public void startShowsTheRememberedEmailWithTheUploadWorkQueued() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The email is written before launch because the login field is read only when the app
        // starts; commit writes synchronously, so the value is on disk before launch.
        app.getSharedPreferences("PrefsFileDriver", 0).edit().putString("email", SAM).commit();
        device.launch();
        assertEquals(SAM, ((TextView) device.view("login_email")).getText().toString());
        // The get() blocks on WorkManager's future; a list of size one means the start enqueued
        // the unique "driverApp" work exactly once.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("driverApp").get().size());
    }

    @Test
    public void onlineLoginPicksTheOperatorDownloadsItsDataAndRemembersTheEmail() {
        logIn(ALEX, ALEX_PASSWORD);
        // Alex's login offers a choice of operator, and the data download only follows this pick.
        device.tapText("Northern Road Coaches");
        MainActivity main = device.activity(MainActivity.class);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The drawer header joins employee name and operator name with " : ".
        assertEquals("Alex Morgan : Northern Road Coaches", ((TextView) drawer.getHeaderView(0).findViewById(R.id.nav_header_name)).getText().toString());
        assertEquals(ALEX, main.getSharedPreferences("PrefsFileDriver", 0).getString("email", null));

        // what the vehicle search, the new check's templates and the defect screen read
        DataHelper data = new DataHelper();
        Employee alex = DriverApp.loggedInEntity.getEmployee();
        List<String> found = new ArrayList<>();
        // A search prefix of "Y" must return exactly these two registration marks, in this order.
        for (Vehicle vehicle : data.getVehicleSearchVehicleID("Y", alex)) {
            found.add(vehicle.getRegistrationMark());
        }
        assertEquals("[YX19 ABC, YX20 DEF]", found.toString());
        // Only the first template returned for 13 is read here; its serial must be 2.
        assertEquals(2, data.getVehicleWalkAroundCheckTemplates(13, main).get(0).getWalkAroundCheckTemplate().getWalkAroundCheckTemplateSerialNo().intValue());
        List<DefectType> defectTypes = data.getDefectTypes(alex.getOperatorSerialNo());
        assertEquals(4, defectTypes.size());
        // Only the first defect type's descriptions are counted.
        assertEquals(2, data.getDefectTypeDescriptions(defectTypes.get(0).getDefectTypeSerialNo()).size());
    }

    @Test
    public void failedLoginsLeaveNobodyLoggedIn() {
        // An empty password fails before anything is sent, which the empty call list proves.
        logIn(SAM, "");
        assertEquals(device.activity().getString(R.string.message_required_login), device.toast());
        assertTrue(server.store().calls().isEmpty());

        // the server's own message, not the offline login's
        device.type("login_password", "wrong");
        device.tapText(device.activity().getString(R.string.login));
        assertEquals("Email or password not recognised", device.toast());
        device.activity(LoginActivity.class);
        // With neither the VMS nor the CM flag set, no role is logged in.
        assertFalse(DriverApp.loggedInEntity.isHasVMS() || DriverApp.loggedInEntity.isHasCM());

        // the download can't be had: the sync dialog closes on the login screen
        server.mainMethod("getNewData2", call -> {
            throw new IllegalStateException("down");
        });
        device.type("login_password", SAM_PASSWORD);
        device.tapText(device.activity().getString(R.string.login));
        device.activity(LoginActivity.class);
        // The login button still showing means no dialog was left covering the screen.
        assertTrue(device.shows(device.activity().getString(R.string.login)));
        assertFalse(DriverApp.loggedInEntity.isHasVMS() || DriverApp.loggedInEntity.isHasCM());

        // the network gone while the service is picked: the offline login answers, nothing covers
        // the login screen
        device.type("login_email", PAT);
        device.type("login_password", PAT_PASSWORD);
        device.tapText(device.activity().getString(R.string.login));
        // The first tap brings up the service choice; the network is removed before Backup is
        // picked, so the offline path gives the answer.
        shadowOf((ConnectivityManager) device.activity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        device.tapText(device.activity().getString(R.string.backup));
        assertEquals(device.activity().getString(R.string.invalid_login), device.toast());
        assertTrue(device.shows(device.activity().getString(R.string.login)));
    }

    @Test
    public void offlineLoginUsesTheEmployeeAndDriverStoredOnline() {
        // Back from the main screen asks to confirm, and Yes returns to login; the server is then
        // stopped so every later attempt is offline.
        logIn(SAM, SAM_PASSWORD).back();
        device.tapText(device.activity().getString(R.string.yes));
        server.stop();

        device.type("login_password", "wrong");
        device.tapText(device.activity().getString(R.string.login));
        // The wrong password is rejected against the stored credentials, with the offline message.
        assertEquals(device.activity().getString(R.string.invalid_login), device.toast());

        device.type("login_password", SAM_PASSWORD);
        device.tapText(device.activity().getString(R.string.login));
        device.activity(MainActivity.class);
        // Employee 101 and the CM flag both come from what the online login stored.
        assertEquals(101, DriverApp.loggedInEntity.getEmployee().getEmployeeSerialNo().intValue());
        assertTrue(DriverApp.loggedInEntity.isHasCM());
    }

    @Test
    public void backupLoginUsesTheBackupService() throws Exception {
        logIn(PAT, PAT_PASSWORD);
        device.tapText(device.activity().getString(R.string.backup));
        device.activity(MainActivity.class);
        assertTrue(DriverApp.isBackupMode);
        List<String> paths = new ArrayList<>();
        for (JSONObject call : server.store().calls()) {
            paths.add(call.getString("path") + " " + call.getString("method"));
        }
        // Both calls went to the backup path, login first and then the download, and none went to
        // the main service.
        assertEquals("[/backup/service loginIncludingCM, /backup/service getNewData2]", paths.toString());
    }
}

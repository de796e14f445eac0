package com.calmemex.driverapp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

/**
 * The device's Firebase push token, kept in the app's preferences. It is sent as the deviceID of
 * the diary request.
 */
public class MessagingService {

    private static final String PREF_PUSH_TOKEN = "pushToken";

    /**
     * Returns the stored token at once, or "" while none has arrived, and asks Firebase for the
     * current one, which is stored when it arrives. It never waits, so it can run on the UI thread.
     */
    public static String getToken_2(Context context) {
        final SharedPreferences settings = context.getApplicationContext().getSharedPreferences(DriverApp.PREFS_NAME, 0);
        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            // A failed request, for example with no network, leaves the stored
                            // token as it was.
                            if (task.isSuccessful() && task.getResult() != null) {
                                settings.edit().putString(PREF_PUSH_TOKEN, task.getResult().getToken()).apply();
                            }
                        }
                    });
        } catch (IllegalStateException e) {
            // FirebaseApp is not initialised, so no token can come.
            e.printStackTrace();
        }
        return settings.getString(PREF_PUSH_TOKEN, "");
    }
}

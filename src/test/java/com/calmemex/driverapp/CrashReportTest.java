/*
 * Crashes a background thread, checks that the report is kept but not yet sent, then launches the
 * app twice to show the report is sent exactly once.
 */
package com.calmemex.driverapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;

/** An uncaught exception is kept, then sent from the next login screen and cleared once sent. */
public class CrashReportTest extends AppTest {

    @Test
    public void aCrashIsKeptThenSentOnceFromTheNextLoginScreen() throws Exception {
        // The exception is uncaught, so it reaches the JVM's default handler. The shown assertions
        // expect that handler to store it under crashReport.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("brake sensor fault");
        });
        crash.start();
        crash.join();
        SharedPreferences settings = ApplicationProvider.getApplicationContext().getSharedPreferences(DriverApp.PREFS_NAME, 0);
        assertTrue(settings.getString("crashReport", "").contains("brake sensor fault"));
        assertTrue(server.store().crashReports().isEmpty());

        device.launch();
        // The report is sent in the background, so the test waits for the key to be removed rather
        // than asserting straight away.
        device.waitFor(() -> !settings.contains("crashReport"));
        assertEquals(1, server.store().crashReports().size());
        assertTrue(server.store().crashReports().get(0).getString("report").contains("IllegalStateException: brake sensor fault"));

        // the next login screen has nothing to send
        new Device().launch();
        // The key is gone, so this second launch sends nothing.
        assertEquals(1, server.store().crashReports().size());
    }
}

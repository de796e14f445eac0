package com.calmemex.driverapp;

import com.calmemex.driverapp.Objects.CombinedLogin;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Properties;

import replacementserver.ReplacementServer;

/**
 * Base of the tests that run the app against the replacement server: starts the server on the
 * port of service.properties, gives a Device to drive the screens, and afterwards clears what the
 * app keeps in statics (Robolectric makes a new application and database each test, the statics
 * stay).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Employee at operator 1 and CM driver. */
    static final String SAM = "sam.driver@northernroad.example", SAM_PASSWORD = "Coach2024";
    /** Employee at operators 1 and 2. */
    static final String ALEX = "alex.morgan@northernroad.example", ALEX_PASSWORD = "Minibus77";
    /** Employee who may choose the backup service. */
    static final String PAT = "pat.support@fleet-vendor.example", PAT_PASSWORD = "Backup55";

    protected ReplacementServer server;
    protected Device device;

    @Before
    public void startServer() throws Exception {
        server = new ReplacementServer().start(servicePort());
        device = new Device();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        resetApp();
    }

    static int servicePort() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = AppTest.class.getResourceAsStream("/service.properties")) {
            settings.load(in);
        }
        return new URL(settings.getProperty("service.url")).getPort();
    }

    static void resetApp() throws Exception {
        for (String name : new String[]{"mInstance", "mDatabaseHelper"}) {
            Field field = DatabaseHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field context = CrashReporter.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(CrashReporter.getInstance(), null);
        // the JVM's handler outlives the test's app, whose CrashReporter installed itself there
        Thread.setDefaultUncaughtExceptionHandler(null);
        FirebaseApp.clearInstancesForTest();
        DriverApp.loggedInEntity = new CombinedLogin();
        DriverApp.isBackupMode = false;
    }

    /** Starts the app from its launcher and logs in through the login screen. */
    protected Device logIn(String email, String password) {
        device.launch();
        device.type("login_email", email);
        device.type("login_password", password);
        device.tapText(device.activity().getString(R.string.login));
        return device;
    }
}

package com.calmemex.driverapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.firebase.FirebaseApp;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the report of an uncaught exception in the app's preferences, and sends it to the main
 * service from the next login screen.
 */
public class CrashReporter {

    private static final String PREF_CRASH_REPORT = "crashReport";

    private static final CrashReporter mInstance = new CrashReporter();

    /**
     * The handler that was in place before this one. It gets every exception after the report is
     * stored, so the process still ends as it would have.
     */
    public Thread.UncaughtExceptionHandler defaultUHE;

    /**
     * Installed as the default handler in DriverApp.onCreate, before any context is set here.
     */
    public final Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            try {
                storeReport(thread, ex);
            } catch (Throwable ignore) {
                // The report is lost, but the exception still goes on to defaultUHE.
            }
            if (defaultUHE != null) {
                defaultUHE.uncaughtException(thread, ex);
            }
        }
    };

    /**
     * The application context, so an Activity passed to setContext is not kept.
     */
    private Context mContext;

    public static CrashReporter getInstance() {
        return mInstance;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Until setContext runs, the application context that DriverApp.onCreate gave FirebaseApp is
     * used, so a crash before the login screen is stored too. Null only for a crash in
     * DriverApp.onCreate before FirebaseApp.initializeApp.
     */
    private Context getContext() {
        if (mContext != null) {
            return mContext;
        }
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException e) {
            // FirebaseApp is not initialised yet.
            return null;
        }
    }

    /**
     * Stores the time, app version, device and stack trace, replacing any report not yet sent.
     * commit() rather than apply(), since the process is about to end.
     */
    private void storeReport(Thread thread, Throwable ex) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        StringWriter stackTrace = new StringWriter();
        ex.printStackTrace(new PrintWriter(stackTrace));

        // java.util dates, since the threeten time zone data may not be loaded yet.
        String report = "Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK).format(new Date()) + "\n"
                + "Version: " + DriverApp.VersionNumber(context) + " (" + DriverApp.versionCode(context) + ")\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "Thread: " + thread.getName() + "\n"
                + stackTrace.toString();

        context.getSharedPreferences(DriverApp.PREFS_NAME, 0).edit()
                .putString(PREF_CRASH_REPORT, report)
                .commit();
    }

    /**
     * Sends a stored report, if there is one, on a background thread. The report is cleared only
     * when the service answers success; otherwise it is sent again from the next login screen.
     */
    public void checkForCrashReport() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        final SharedPreferences settings = context.getSharedPreferences(DriverApp.PREFS_NAME, 0);
        final String report = settings.getString(PREF_CRASH_REPORT, "");
        if (report.length() == 0) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("method", DriverApp.SERVICE_CRASH_REPORT);

        Map<String, Object> params = new HashMap<>();
        params.put("versionCode", Integer.toString(DriverApp.versionCode(context)));
        params.put("softwareVersion", "\"" + DriverApp.VersionNumber(context) + "\"");
        params.put("platform", "\"Android\"");
        params.put("osVersion", "\"" + Build.VERSION.RELEASE + "\"");
        // escapeJSON adds the quotes itself; the stack trace holds newlines and tabs.
        params.put("report", DriverApp.escapeJSON(report));

        data.put("params", params);
        data.put("id", DriverApp.SERVICE_CRASH_REPORT);

        final Map<String, Object> reqHashMap = data;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new NetworkClient().callWebService(2, reqHashMap);
                try {
                    // Cleared only if no newer crash has replaced the report meanwhile.
                    if (result != null && result.getJSONObject("result").optString("success").equals("true")
                            && report.equals(settings.getString(PREF_CRASH_REPORT, ""))) {
                        settings.edit().remove(PREF_CRASH_REPORT).commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

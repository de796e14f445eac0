package com.calmemex.driverapp;

import android.util.Log;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/**
 * Robolectric runs no content provider, so androidx.startup never initialises WorkManager before
 * DriverApp.onCreate asks for it. This does only that, as the manifest's initializer would, then
 * hands on to the real DriverApp. A fresh WorkManager with an in-memory database each test, since
 * its singleton outlives a test; the default process name is set because Robolectric leaves it
 * null when the manifest has meta-data.
 */
public class TestDriverApp extends DriverApp {
    @Override
    public void onCreate() {
        Configuration config = new Configuration.Builder()
                .setMinimumLoggingLevel(Log.DEBUG)
                .setDefaultProcessName(getPackageName())
                .build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        super.onCreate();
    }
}

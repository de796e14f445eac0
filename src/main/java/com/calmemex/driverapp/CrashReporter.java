package com.calmemex.driverapp;

import android.content.Context;
import android.hardware.Camera;
import com.calmemex.driverapp.Objects.*;
import com.calmemex.driverapp.Objects.Enum.*;
import com.calmemex.driverapp.Objects.CM.Enum.*;
import com.calmemex.driverapp.Interfaces.*;
import java.util.Map;
import org.json.JSONObject;
import org.threeten.bp.LocalDateTime;

// SCAFFOLD: compile-only placeholder, to be replaced
public class CrashReporter {
    public Thread.UncaughtExceptionHandler defaultUHE;
    public Thread.UncaughtExceptionHandler handler;
    public void checkForCrashReport() { }
    private static final CrashReporter sInstance = new CrashReporter();
    public static CrashReporter getInstance() { return sInstance; }
    public void setContext(Context a0) { }
}

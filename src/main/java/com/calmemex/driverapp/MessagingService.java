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
public class MessagingService {
    public static String getToken_2(Context a0) { return ""; }
}

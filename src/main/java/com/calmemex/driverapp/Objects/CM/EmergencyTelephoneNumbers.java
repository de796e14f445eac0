package com.calmemex.driverapp.Objects.CM;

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
public class EmergencyTelephoneNumbers {
    public EmergencyTelephoneNumbers() { }
    public String getTelNo1() { return null; }
    public String getTelNo2() { return null; }
    public String getTelNo3() { return null; }
    public void setTelNo1(String a0) { }
    public void setTelNo2(String a0) { }
    public void setTelNo3(String a0) { }
}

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
public class DriverLog {
    public DriverLog() { }
    public String getCategory() { return null; }
    public String getComment() { return null; }
    public String getDescription() { return null; }
    public void setCategory(String a0) { }
    public void setComment(String a0) { }
    public void setDescription(String a0) { }
}

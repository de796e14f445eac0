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
public class BookingMultiLineRow {
    public BookingMultiLineRow() { }
    public String getHeader() { return null; }
    public String getLabel() { return null; }
    public Double getLatitude() { return null; }
    public String getLine1() { return null; }
    public String getLine2() { return null; }
    public String getLine3() { return null; }
    public Double getLongitude() { return null; }
    public void setHeader(String a0) { }
    public void setLatitude(Double a0) { }
    public void setLine1(String a0) { }
    public void setLine2(String a0) { }
    public void setLine3(String a0) { }
    public void setLongitude(Double a0) { }
}

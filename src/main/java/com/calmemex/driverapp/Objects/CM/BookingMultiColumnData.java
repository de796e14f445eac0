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
public class BookingMultiColumnData {
    public BookingMultiColumnData() { }
    public String getLeftColumn() { return null; }
    public String getRightColumn() { return null; }
    public void setLeftColumn(String a0) { }
    public void setRightColumn(String a0) { }
}

package com.calmemex.driverapp.Objects;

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
public class GenericRowData {
    public GenericRowData() { }
    public String getLabel() { return null; }
    public int getSerialNo() { return 0; }
    public String getValue() { return null; }
    public void setLabel(String a0) { }
    public void setRowSerialNo(int a0) { }
    public void setSerialNo(int a0) { }
    public void setValue(String a0) { }
}

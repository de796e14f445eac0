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
public class PositionItem {
    public PositionItem(LocalDateTime a0) { }
    public LocalDateTime getActivityDate() { return null; }
    public LocalDateTime getCompletedDateTime() { return null; }
    public EnumDashboardStep getEnumDashboardStep() { return null; }
    public Double getLat() { return null; }
    public Double getLng() { return null; }
    public Integer getPhcVehicleID() { return null; }
    public Integer getSerialNo() { return null; }
    public LocalDateTime getStartDate() { return null; }
    public String getStepDestination() { return null; }
    public String getStepInstructions() { return null; }
    public String getStepTitle() { return null; }
    public String getSubTitle1() { return null; }
    public String getSubTitle2() { return null; }
    public void setCompletedDateTime(LocalDateTime a0) { }
    public void setEnumDashboardStep(EnumDashboardStep a0) { }
    public void setLat(Double a0) { }
    public void setLng(Double a0) { }
    public void setPhcVehicleID(Integer a0) { }
    public void setSerialNo(Integer a0) { }
    public void setStartDate(LocalDateTime a0) { }
    public void setStepDestination(String a0) { }
    public void setStepInstructions(String a0) { }
    public void setStepTitle(String a0) { }
    public void setSubTitle1(String a0) { }
    public void setSubTitle2(String a0) { }
}

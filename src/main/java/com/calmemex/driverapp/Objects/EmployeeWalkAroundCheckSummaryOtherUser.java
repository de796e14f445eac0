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
public class EmployeeWalkAroundCheckSummaryOtherUser {
    public EmployeeWalkAroundCheckSummaryOtherUser() { }
    public Double getDistance() { return null; }
    public Employee getEmployee() { return null; }
    public int getFaultsFound() { return 0; }
    public LocalDateTime getStartDateTime() { return null; }
    public String getTemplateType() { return null; }
    public void setDistance(Double a0) { }
    public void setEmployee(Employee a0) { }
    public void setEmployeeWalkAroundCheckSerialNo(long a0) { }
    public void setFaultsFound(int a0) { }
    public void setStartDateTime(LocalDateTime a0) { }
    public void setTemplateType(String a0) { }
    public void setVehicle(Vehicle a0) { }
}

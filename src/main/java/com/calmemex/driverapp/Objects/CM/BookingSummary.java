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
public class BookingSummary {
    public BookingSummary() { }
    public String getBookingHeaderText() { return null; }
    public String getDestination() { return null; }
    public String getEndDate() { return null; }
    public String getPickup() { return null; }
    public String getStartDate() { return null; }
    public boolean isSingleJourney() { return false; }
    public boolean isVehicleToStay() { return false; }
    public void setBookingHeaderText(String a0) { }
    public void setDestination(String a0) { }
    public void setEndDate(String a0) { }
    public void setPickup(String a0) { }
    public void setSingleJourney(boolean a0) { }
    public void setStartDate(String a0) { }
    public void setVehicleToStay(boolean a0) { }
}

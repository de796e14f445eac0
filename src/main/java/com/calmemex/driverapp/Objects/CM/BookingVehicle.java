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
public class BookingVehicle {
    public BookingVehicle() { }
    public String getBase() { return null; }
    public String getFleetNo() { return null; }
    public String getRegNo() { return null; }
    public Integer getSeats() { return null; }
    public String getVehicleType() { return null; }
    public void setBase(String a0) { }
    public void setFleetNo(String a0) { }
    public void setRegNo(String a0) { }
    public void setSeats(Integer a0) { }
    public void setVehicleType(String a0) { }
}

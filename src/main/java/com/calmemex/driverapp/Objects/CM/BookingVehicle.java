package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

/**
 * A vehicle of a booking as its details show it (row type 38).
 */
public class BookingVehicle implements Serializable {

    //region Fields

    private String vehicleType;
    /**
     * The seats the booking asks for; the row shows N/A for 0.
     */
    private Integer seats;
    private String regNo;
    private String fleetNo;
    private String base;

    //endregion

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Integer getSeats() {
        return seats;
    }

    public void setSeats(Integer seats) {
        this.seats = seats;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getFleetNo() {
        return fleetNo;
    }

    public void setFleetNo(String fleetNo) {
        this.fleetNo = fleetNo;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }
}

/*
 * Describes one vehicle assigned to a private hire movement as a serializable bean. It holds the
 * vehicle's IDs, seat count, serial number, type, a CMVehicle and the list of drivers on it.
 * Accessors only read and write fields.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrivateHireVehicle implements Serializable {

    private Integer privateHireVehicleID;
    private Integer privateHireMovementID;

    private Integer seats;
    private Integer vehicleSerialNo;
    /**
     * Starts as an empty ArrayList, so getPrivateHireDrivers on a new instance returns an empty
     * list rather than null. setPrivateHireDrivers can still replace it with null.
     */
    private List<PrivateHireDriver> privateHireDrivers = new ArrayList<>();
    private CMVehicle vehicle;
    private String vehicleType;

    /**
     * Each key except PRIVATE_HIRE_VEHICLES equals the name of a field declared above; that plural
     * key names no field.
     */
    public static final String VEHICLE_SERIAL_NO = "vehicleSerialNo";
    public static final String PRIVATE_HIRE_VEHICLE_ID = "privateHireVehicleID";
    public static final String PRIVATE_HIRE_VEHICLES = "privateHireVehicles";
    public static final String SEATS = "seats";

    public CMVehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(CMVehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Integer getPrivateHireVehicleID() {
        return privateHireVehicleID;
    }

    public void setPrivateHireVehicleID(Integer privateHireVehicleID) {
        this.privateHireVehicleID = privateHireVehicleID;
    }

    public Integer getPrivateHireMovementID() {
        return privateHireMovementID;
    }

    public void setPrivateHireMovementID(Integer privateHireMovementID) {
        this.privateHireMovementID = privateHireMovementID;
    }

    public Integer getSeats() {
        return seats;
    }

    public void setSeats(Integer seats) {
        this.seats = seats;
    }

    public Integer getVehicleSerialNo() {
        return vehicleSerialNo;
    }

    public void setVehicleSerialNo(Integer vehicleSerialNo) {
        this.vehicleSerialNo = vehicleSerialNo;
    }

    /**
     * Returns the live list, not a copy, so adding or removing drivers through it changes this
     * vehicle.
     */
    public List<PrivateHireDriver> getPrivateHireDrivers() {
        return privateHireDrivers;
    }

    public void setPrivateHireDrivers(List<PrivateHireDriver> privateHireDrivers) {
        this.privateHireDrivers = privateHireDrivers;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}

/*
 * Describes one pickup stop of a private hire movement as a serializable bean, linked to its
 * movement by privateHireMovementID. It holds the scheduled data for the stop: point, day numbers,
 * times as strings, coordinates and instructions. Two LocalDateTime fields record when the driver
 * arrived and left. Key strings name most fields, and a set of ENCRYPTED_ keys names none; every
 * accessor just reads or writes a field with no checks.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class PrivateHirePickup implements Serializable {

    /**
     * Both IDs are boxed, so a new instance has null IDs until the setters run.
     */
    private Integer privateHirePickupID;
    private Integer privateHireMovementID;

    private String pickupPoint;
    /**
     * Times are kept as raw strings and never parsed here, so no format is enforced. The day
     * numbers sit beside them as separate Integers that may be null.
     */
    private Integer arrivalDayNo;
    private String arrivalTime;
    private Integer dayNo;
    private String pickupTime;

    /**
     * Boxed Double coordinates can be null, and unboxing a null one into a double throws
     * NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String instructions;

    /**
     * Both start null and change only through their setters. Nothing requires driverLeftDate to
     * come after driverArrivedDate.
     */
    private LocalDateTime driverArrivedDate;
    private LocalDateTime driverLeftDate;

    /**
     * Each plain key equals the name of a field declared above, except PRIVATE_HIRE_PICKUPS, which
     * is a plural name that matches no field.
     */
    public static final String PRIVATE_HIRE_PICKUP_ID = "privateHirePickupID";
    public static final String PRIVATE_HIRE_PICKUPS = "privateHirePickups";
    public static final String DRIVER_ARRIVED_DATE = "driverArrivedDate";
    public static final String DRIVER_LEFT_DATE = "driverLeftDate";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ARRIVAL_TIME = "arrivalTime";
    public static final String PICKUP_TIME = "pickupTime";
    public static final String INSTRUCTIONS = "instructions";
    public static final String PICKUP_POINT = "pickupPoint";
    public static  final String DAY_NO = "dayNo";
    public static final String ARRIVAL_DAY_NO = "arrivalDayNo";
    /**
     * Each ENCRYPTED_ key adds that prefix to a field name. No field of this class has the
     * resulting name, so these keys cannot be matched to a field here by name.
     */
    public static final String ENCRYPTED_ARRIVAL_TIME = "encryptedArrivalTime";
    public static final String ENCRYPTED_LATITUDE = "encryptedLatitude";
    public static final String ENCRYPTED_LONGITUDE = "encryptedLongitude";
    public static final String ENCRYPTED_INSTRUCTIONS = "encryptedInstructions";
    public static final String ENCRYPTED_PICKUP_POINT = "encryptedPickupPoint";
    public static final String ENCRYPTED_PICKUP_TIME = "encryptedPickupTime";

    public Integer getPrivateHirePickupID() {
        return privateHirePickupID;
    }


    public void setPrivateHirePickupID(Integer privateHirePickupID) {
        this.privateHirePickupID = privateHirePickupID;
    }

    public Integer getPrivateHireMovementID() {
        return privateHireMovementID;
    }

    public void setPrivateHireMovementID(Integer privateHireMovementID) {
        this.privateHireMovementID = privateHireMovementID;
    }

    public String getPickupPoint() {
        return pickupPoint;
    }

    public void setPickupPoint(String pickupPoint) {
        this.pickupPoint = pickupPoint;
    }

    public Integer getArrivalDayNo() {
        return arrivalDayNo;
    }

    public void setArrivalDayNo(Integer arrivalDayNo) {
        this.arrivalDayNo = arrivalDayNo;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public Integer getDayNo() {
        return dayNo;
    }

    public void setDayNo(Integer dayNo) {
        this.dayNo = dayNo;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public LocalDateTime getDriverArrivedDate() {
        return driverArrivedDate;
    }

    public void setDriverArrivedDate(LocalDateTime driverArrivedDate) {
        this.driverArrivedDate = driverArrivedDate;
    }

    public LocalDateTime getDriverLeftDate() {
        return driverLeftDate;
    }

    public void setDriverLeftDate(LocalDateTime driverLeftDate) {
        this.driverLeftDate = driverLeftDate;
    }
}

/*
 * Describes one setdown stop of a private hire movement as a serializable bean. It has the same
 * fields as PrivateHirePickup, except that setdownPoint and setdownTime replace the pickup point
 * and pickup time. Scheduled data is stored as strings, Integers and Doubles, with two
 * LocalDateTime fields for the driver's arrival and departure. Key strings name most fields, and a
 * set of ENCRYPTED_ keys names none; every accessor only copies a reference or value.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class PrivateHireSetdown implements Serializable {

    /**
     * Both IDs are Integer objects and start null. A setdown whose privateHireMovementID is still
     * null is not tied to any movement.
     */
    private Integer privateHireSetdownID;
    private Integer privateHireMovementID;

    private String setdownPoint;
    /**
     * arrivalTime and setdownTime are stored as text and never parsed here, so any format passes
     * through. dayNo and arrivalDayNo are separate Integers that may be null.
     */
    private Integer arrivalDayNo;
    private String arrivalTime;
    private Integer dayNo;
    private String setdownTime;

    /**
     * Coordinates are nullable Doubles, and auto-unboxing a null one into a double throws
     * NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    private String instructions;

    /**
     * Both are null until set. No check ties driverLeftDate to driverArrivedDate, so either can be
     * set without the other.
     */
    private LocalDateTime driverArrivedDate;
    private LocalDateTime driverLeftDate;

    /**
     * Apart from the plural PRIVATE_HIRE_SETDOWNS, each plain key equals the name of a field
     * declared above.
     */
    public static final String PRIVATE_HIRE_SETDOWN_ID = "privateHireSetdownID";
    public static final String PRIVATE_HIRE_SETDOWNS = "privateHireSetdowns";
    public static final String DRIVER_ARRIVED_DATE = "driverArrivedDate";
    public static final String DRIVER_LEFT_DATE = "driverLeftDate";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ARRIVAL_TIME = "arrivalTime";
    public static final String SETDOWN_TIME = "setdownTime";
    public static final String INSTRUCTIONS = "instructions";
    public static final String SETDOWN_POINT = "setdownPoint";
    public static  final String DAY_NO = "dayNo";
    public static final String ARRIVAL_DAY_NO = "arrivalDayNo";
    /**
     * Each ENCRYPTED_ key joins that prefix to a field name, yet no field of this class has the
     * resulting name.
     */
    public static final String ENCRYPTED_ARRIVAL_TIME = "encryptedArrivalTime";
    public static final String ENCRYPTED_LATITUDE = "encryptedLatitude";
    public static final String ENCRYPTED_LONGITUDE = "encryptedLongitude";
    public static final String ENCRYPTED_INSTRUCTIONS = "encryptedInstructions";
    public static final String ENCRYPTED_SETDOWN_POINT = "encryptedSetdownPoint";
    public static final String ENCRYPTED_SETDOWN_TIME = "encryptedSetdownTime";

    public Integer getPrivateHireSetdownID() {
        return privateHireSetdownID;
    }


    public void setPrivateHireSetdownID(Integer privateHireSetdownID) {
        this.privateHireSetdownID = privateHireSetdownID;
    }

    public Integer getPrivateHireMovementID() {
        return privateHireMovementID;
    }

    public void setPrivateHireMovementID(Integer privateHireMovementID) {
        this.privateHireMovementID = privateHireMovementID;
    }

    public String getSetdownPoint() {
        return setdownPoint;
    }

    public void setSetdownPoint(String setdownPoint) {
        this.setdownPoint = setdownPoint;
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

    public String getSetdownTime() {
        return setdownTime;
    }

    public void setSetdownTime(String setdownTime) {
        this.setdownTime = setdownTime;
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

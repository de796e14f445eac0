/*
 * Records one timed vehicle event, with its position, accuracy, movement kind, start date and
 * upload state. Plain getters and setters expose every value, and nothing here validates or links
 * them.
 */
package com.calmemex.driverapp.Objects.CM;

import com.calmemex.driverapp.Objects.CM.Enum.EnumMovementVehicleTime;

import org.threeten.bp.LocalDateTime;

public class MovementVehicleTime {
    /**
     * Names for the fields, for code that refers to them by string. ENUM_MOVEMENT_VEHICLE_TIME
     * holds the text enumMovementVehicleType, and localSerialNo has no constant.
     */
    public static final String SERIAL_NO = "serialNo";
    public static final String DATE_TIME = "dateTime";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String MOVEMENT_TYPE = "movementType";
    public static final String ENUM_MOVEMENT_VEHICLE_TIME = "enumMovementVehicleType";
    public static final String START_DATE = "startDate";
    public static final String IS_UPLOADED = "isUploaded";
    public static final String ACCURACY = "accuracy";

    private Integer serialNo;
    private LocalDateTime dateTime;
    private Double latitude;
    private Double longitude;
    private EnumMovementVehicleTime enumMovementVehicleTime;
    private String movementType;
    /**
     * isUploaded and localSerialNo are primitives, so a new instance starts as not uploaded with
     * localSerialNo 0. The boxed fields start as null.
     */
    private boolean isUploaded;
    /**
     * localSerialNo is a long kept apart from the Integer serialNo, and the two are never set from
     * each other here.
     */
    private long localSerialNo;
    private LocalDateTime startDate;
    private Double accuracy;

    public Integer getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(Integer serialNo) {
        this.serialNo = serialNo;
    }

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    public LocalDateTime getDateTime() {
        return dateTime;
    }

    public void setDateTime(LocalDateTime dateTime) {
        this.dateTime = dateTime;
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

    public EnumMovementVehicleTime getEnumMovementVehicleTime() {
        return enumMovementVehicleTime;
    }

    public void setEnumMovementVehicleTime(EnumMovementVehicleTime enumMovementVehicleTime) {
        this.enumMovementVehicleTime = enumMovementVehicleTime;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public long getLocalSerialNo() {
        return localSerialNo;
    }

    public void setLocalSerialNo(long localSerialNo) {
        this.localSerialNo = localSerialNo;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }
}

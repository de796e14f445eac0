/*
 * Holds one vehicle's record as a serializable bean of private fields with paired getters and
 * setters, plus public string constants that name keys. Most key constants equal the matching
 * field name, and every key for a text or date field has a second form prefixed with "encrypted".
 * The setters store what they are given without checks or conversion, so fields can be filled in
 * any order. Any field left unset reads back as null, or as false for the two primitive booleans.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

/**
 * Java serialization writes the whole object, which needs each non-null field value to be
 * serializable; String, Integer and the threetenbp LocalDateTime used here all are.
 */
public class Vehicle implements Serializable {
    /**
     * Unlike the constants below, its value matches no field name.
     */
    public static final String VEHICLES = "vehicles";
    public static final String VEHICLE_SERIAL_NO = "vehicleSerialNo";
    /**
     * vehicleID has both a plain and an encrypted key, while the serial number above has only a
     * plain one.
     */
    public static final String VEHICLE_ID = "vehicleID";
    public static final String ENCRYPTED_VEHICLE_ID = "encryptedVehicleID";
    public static final String REGISTRATION_MARK = "registrationMark";
    public static final String ENCRYPTED_REGISTRATION_MARK = "encryptedRegistrationMark";
    /**
     * firstRegistered is the only date-time among the keyed fields, and like the text fields it
     * has an encrypted key.
     */
    public static final String FIRST_REGISTERED = "firstRegistered";
    public static final String ENCRYPTED_FIRST_REGISTERED = "encryptedFirstRegistered";
    public static final String STATUTORY_VEHICLE_TYPE = "statutoryVehicleType";
    public static final String ENCRYPTED_STATUTORY_VEHICLE_TYPE = "encryptedStatutoryVehicleType";
    public static final String VEHICLE_TYPE = "vehicleType";
    public static final String ENCRYPTED_VEHICLE_TYPE = "encryptedVehicleType";
    public static final String VEHICLE_MAKE = "vehicleMake";
    public static final String ENCRYPTED_VEHICLE_MAKE = "encryptedVehicleMake";
    public static final String VEHICLE_MODEL = "vehicleModel";
    public static final String ENCRYPTED_VEHICLE_MODEL = "encryptedVehicleModel";
    public static final String VEHICLE_MODEL_YEAR = "vehicleModelYear";
    public static final String ENCRYPTED_VEHICLE_MODEL_YEAR = "encryptedVehicleModelYear";
    public static final String BODY_MAKE = "bodyMake";
    public static final String ENCRYPTED_BODY_MAKE = "encryptedBodyMake";
    public static final String BODY_MODEL = "bodyModel";
    public static final String ENCRYPTED_BODY_MODEL = "encryptedBodyModel";
    public static final String BODY_MODEL_YEAR = "bodyModelYear";
    public static final String ENCRYPTED_BODY_MODEL_YEAR = "encryptedBodyModelYear";
    public static final String FUEL_TYPE = "fuelType";
    public static final String ENCRYPTED_FUEL_TYPE = "encryptedFuelType";
    public static final String DISTANCE_UNITS = "distanceUnits";
    public static final String ENCRYPTED_DISTANCE_UNITS = "encryptedDistanceUnits";
    /**
     * automatic, seats and suspend have only plain keys, with no encrypted form.
     */
    public static final String AUTOMATIC = "automatic";
    public static final String SEATS = "seats";
    public static final String SUSPEND = "suspend";

    /**
     * Wrapper Integer, so an unset serial number is null rather than 0, and unboxing it to int
     * while unset throws NullPointerException.
     */
    private Integer vehicleSerialNo;
    private String vehicleID;
    private String registrationMark;
    /**
     * Local date and time with no zone or offset, from the threetenbp backport of java.time.
     */
    private LocalDateTime firstRegistered;
    private String statutoryVehicleType;
    private String vehicleType;
    private String vehicleMake;
    private String vehicleModel;
    /**
     * Model and body years are kept as strings, so no numeric range or format is enforced.
     */
    private String vehicleModelYear;
    private String bodyMake;
    private String bodyModel;
    private String bodyModelYear;
    private String fuelType;
    private String distanceUnits;
    /**
     * Primitive booleans default to false, so a vehicle never set as automatic or suspended reads
     * as neither.
     */
    private boolean automatic;
    private Integer seats;
    private boolean suspend;
    /**
     * The only field in this class with no key constant.
     */
    private Integer operatorSerialNo;

    public Integer getVehicleSerialNo() {
        return vehicleSerialNo;
    }

    public void setVehicleSerialNo(Integer vehicleSerialNo) {
        this.vehicleSerialNo = vehicleSerialNo;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getRegistrationMark() {
        return registrationMark;
    }

    public void setRegistrationMark(String registrationMark) {
        this.registrationMark = registrationMark;
    }

    public LocalDateTime getFirstRegistered() {
        return firstRegistered;
    }

    public void setFirstRegistered(LocalDateTime firstRegistered) {
        this.firstRegistered = firstRegistered;
    }

    public String getStatutoryVehicleType() {
        return statutoryVehicleType;
    }

    public void setStatutoryVehicleType(String statutoryVehicleType) {
        this.statutoryVehicleType = statutoryVehicleType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleMake() {
        return vehicleMake;
    }

    public void setVehicleMake(String vehicleMake) {
        this.vehicleMake = vehicleMake;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehicleModelYear() {
        return vehicleModelYear;
    }

    public void setVehicleModelYear(String vehicleModelYear) {
        this.vehicleModelYear = vehicleModelYear;
    }

    public String getBodyMake() {
        return bodyMake;
    }

    public void setBodyMake(String bodyMake) {
        this.bodyMake = bodyMake;
    }

    public String getBodyModel() {
        return bodyModel;
    }

    public void setBodyModel(String bodyModel) {
        this.bodyModel = bodyModel;
    }

    public String getBodyModelYear() {
        return bodyModelYear;
    }

    public void setBodyModelYear(String bodyModelYear) {
        this.bodyModelYear = bodyModelYear;
    }

    /**
     * Boolean getters use the is prefix, so under JavaBeans rules the properties are named
     * automatic and suspend.
     */
    public boolean isAutomatic() {
        return automatic;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getDistanceUnits() {
        return distanceUnits;
    }

    public void setDistanceUnits(String distanceUnits) {
        this.distanceUnits = distanceUnits;
    }

    public Integer getSeats() {
        return seats;
    }

    /**
     * Accepts null and any integer, including zero or negative counts.
     */
    public void setSeats(Integer seats) {
        this.seats = seats;
    }

    public boolean isSuspend() {
        return suspend;
    }

    public void setSuspend(boolean suspend) {
        this.suspend = suspend;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }
}

/*
 * Holds one vehicle's details as a serializable record of boxed integers, strings and two flags.
 * Values are read and written only through plain getters and setters, with no validation. String
 * key constants sit beside the fields: most equal a field's name, while the encrypted ones have no
 * matching field here.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

public class CMVehicle implements Serializable {
    /**
     * The ENCRYPTED_ keys name no field of this class. Keys such as SEATS or FLEET_NO hold exactly
     * their field's name, so renaming a field leaves its key string unchanged.
     */
    public static final String ENCRYPTED_VEHICLE_ID = "encryptedVehicleID";
    public static final String ENCRYPTED_REGISTRATION_MARK = "encryptedRegistrationMark";
    public static final String ENCRYPTED_FLEET_NO = "encryptedFleetNo";
    public static final String ENCRYPTED_VEHICLE_BASE = "encryptedVehicleBase";
    public static final String ENCRYPTED_VEHICLE_TYPE = "encryptedVehicleType";
    public static final String SUBCONTRACTOR = "subContractor";
    public static final String VEHICLE_BASE = "vehicleBase";
    public static final String VEHICLE_TYPE = "vehicleType";
    public static final String SEATS = "seats";
    public static final String REGISTRATION_MARK = "registrationMark";
    public static final String FLEET_NO = "fleetNo";
    public static final String VEHICLE_ID = "vehicleID";
    public static final String VEHICLE_SERIAL_NO = "vehicleSerialNo";

    //region Fields

    private Integer cmOperatorSerialNo;
    /**
     * These Integer fields are boxed, so they start as null and stay null until set; unboxing an
     * unset value such as seats throws NullPointerException.
     */
    private Integer vehicleSerialNo;
    private String vehicleID;
    private String registrationMark;
    private String fleetNo;
    private String vehicleBase;
    private String vehicleType;
    private Integer seats;
    /**
     * Primitive flags default to false, so an unset backup or subcontractor state reads as false,
     * not as unknown.
     */
    private boolean isBackup;
    private boolean subContractor;

    //endregion

    public Integer getCmOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCmOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }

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

    public String getFleetNo() {
        return fleetNo;
    }

    public void setFleetNo(String fleetNo) {
        this.fleetNo = fleetNo;
    }

    public String getVehicleBase() {
        return vehicleBase;
    }

    public void setVehicleBase(String vehicleBase) {
        this.vehicleBase = vehicleBase;
    }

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

    public boolean isBackup() {
        return isBackup;
    }

    /**
     * The setter and getter drop the is prefix, so the property is exposed as backup while the
     * field keeps the name isBackup.
     */
    public void setBackup(boolean backup) {
        isBackup = backup;
    }

    public boolean isSubContractor() {
        return subContractor;
    }

    public void setSubContractor(boolean subContractor) {
        this.subContractor = subContractor;
    }
}

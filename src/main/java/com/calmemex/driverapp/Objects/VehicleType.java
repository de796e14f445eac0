/*
 * Holds one vehicle type entry as a plain bean: a serial number, the type text, a backup flag and
 * the operator's serial number, with string constants for the keyed fields.
 */
package com.calmemex.driverapp.Objects;

public class VehicleType {
    public static final String VEHICLE_TYPES = "vehicleTypes";
    public static final String VEHICLE_TYPE_SERIAL_NO = "vehicleTypeSerialNo";
    public static final String VEHICLE_TYPE = "vehicleType";

    private Integer vehicleTypeSerialNo;
    private String vehicleType;
    /**
     * The getter isBackup and the setter setBackup make the JavaBeans property name backup, not
     * isBackup. The flag defaults to false.
     */
    private boolean isBackup;
    private Integer operatorSerialNo;

    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }

    public Integer getVehicleTypeSerialNo() {
        return vehicleTypeSerialNo;
    }

    public void setVehicleTypeSerialNo(Integer vehicleTypeSerialNo) {
        this.vehicleTypeSerialNo = vehicleTypeSerialNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}

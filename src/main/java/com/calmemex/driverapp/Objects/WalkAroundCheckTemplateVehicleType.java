/*
 * Links a walk-around check template to a vehicle type through their serial numbers, and also
 * holds the VehicleType object and a backup flag. Key constants exist only for the link list and
 * the link's own serial number. Unlike the other template classes here, it does not implement
 * Serializable.
 */
package com.calmemex.driverapp.Objects;

public class WalkAroundCheckTemplateVehicleType {
    public final static String WALK_AROUND_CHECK_TEMPLATE_VEHICLE_TYPES = "walkAroundCheckTemplateVehicleTypes";
    public final static String WALK_AROUND_CHECK_TEMPLATE_VEHICLE_TYPE_SERIAL_NO = "walkAroundCheckTemplateVehicleTypeSerialNo";

    private Integer walkAroundCheckTemplateVehicleTypeSerialNo;
    private Integer walkAroundCheckTemplateSerialNo;
    private Integer vehicleTypeSerialNo;

    /**
     * Starts null and is set apart from vehicleTypeSerialNo, and nothing here keeps the object and
     * the number in step.
     */
    private VehicleType vehicleType;

    //Base object holder
    private boolean isBackup;

    public VehicleType getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(VehicleType vehicleType) {
        this.vehicleType = vehicleType;
    }


    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }



    public Integer getWalkAroundCheckTemplateVehicleTypeSerialNo() {
        return walkAroundCheckTemplateVehicleTypeSerialNo;
    }

    public void setWalkAroundCheckTemplateVehicleTypeSerialNo(Integer walkAroundCheckTemplateVehicleTypeSerialNo) {
        this.walkAroundCheckTemplateVehicleTypeSerialNo = walkAroundCheckTemplateVehicleTypeSerialNo;
    }

    public Integer getWalkAroundCheckTemplateSerialNo() {
        return walkAroundCheckTemplateSerialNo;
    }

    public void setWalkAroundCheckTemplateSerialNo(Integer walkAroundCheckTemplateSerialNo) {
        this.walkAroundCheckTemplateSerialNo = walkAroundCheckTemplateSerialNo;
    }

    public Integer getVehicleTypeSerialNo() {
        return vehicleTypeSerialNo;
    }

    public void setVehicleTypeSerialNo(Integer vehicleTypeSerialNo) {
        this.vehicleTypeSerialNo = vehicleTypeSerialNo;
    }
}

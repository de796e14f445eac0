/*
 * Holds one driver's assignment to a private hire: ids for the assignment, its vehicle and the
 * driver, a work ticket note and status, a driver type, four work-ticket flags, and the linked
 * CMDriver. Each method only reads or replaces a single field, so nothing here keeps the flags,
 * the ids or the driver object consistent with one another.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

public class PrivateHireDriver implements Serializable {
    /**
     * These are key names for the driver list and its fields; only the work ticket note and the
     * driver type have encrypted forms.
     */
    public static final String PRIVATE_HIRE_DRIVERS = "privateHireDrivers";
    public static final String PRIVATE_HIRE_VEHICLE_ID = "privateHireVehicleID";
    public static final String PRIVATE_HIRE_DRIVER_ID = "privateHireDriverID";
    public static final String DRIVER_SERIAL_NO = "driverSerialNo";
    public static final String WORK_TICKET_NOTE = "workTicketNote", ENCRYPTED_WORK_TICKET_NOTE = "encryptedWorkTicketNote";
    /**
     * Its text differs from the field name mobileWorkTicketStatus below, unlike DRIVER_SERIAL_NO
     * and the four flag keys, which match their field names.
     */
    public static final String WORK_TICKET_STATUS = "workTicketStatus";
    public static final String DRIVER_TYPE = "driverType", ENCRYPTED_DRIVER_TYPE = "encryptedDriverType";
    public static final String DRIVER_PORTAL_WORK_TICKET_VIEWED = "driverPortalWorkTicketViewed";
    public static final String DRIVER_PORTAL_WORK_TICKET_EMAILED = "driverPortalWorkTicketEmailed";
    public static final String WORK_TICKET_PRINTED = "workTicketPrinted";
    public static final String DRIVER_PORTAL_WORK_TICKET_ENABLED = "driverPortalWorkTicketEnabled";

    /**
     * These ids are nullable Integers: unset values are null, and unboxing one to int throws
     * NullPointerException.
     */
    private Integer privateHireDriverID, privateHireVehicleID, driverSerialNo;
    private String workTicketNote;
    private Integer mobileWorkTicketStatus;
    private String driverType;
    /**
     * All four flags are primitive booleans, so a new object reads false for each; none is derived
     * from another or from the status.
     */
    private boolean driverPortalWorkTicketViewed, driverPortalWorkTicketEmailed, workTicketPrinted, driverPortalWorkTicketEnabled;
    /**
     * The driver object is kept alongside driverSerialNo, and setting one does not change the
     * other.
     */
    private CMDriver cmDriver;

    public Integer getPrivateHireDriverID() {
        return privateHireDriverID;
    }

    public void setPrivateHireDriverID(Integer privateHireDriverID) {
        this.privateHireDriverID = privateHireDriverID;
    }

    public Integer getPrivateHireVehicleID() {
        return privateHireVehicleID;
    }

    public void setPrivateHireVehicleID(Integer privateHireVehicleID) {
        this.privateHireVehicleID = privateHireVehicleID;
    }

    public String getWorkTicketNote() {
        return workTicketNote;
    }

    public void setWorkTicketNote(String workTicketNote) {
        this.workTicketNote = workTicketNote;
    }

    /**
     * Returns null when no status has been set, since the field is an Integer.
     */
    public Integer getMobileWorkTicketStatus() {
        return mobileWorkTicketStatus;
    }

    public void setMobileWorkTicketStatus(Integer mobileWorkTicketStatus) {
        this.mobileWorkTicketStatus = mobileWorkTicketStatus;
    }

    public boolean isWorkTicketPrinted() {
        return workTicketPrinted;
    }

    public void setWorkTicketPrinted(boolean workTicketPrinted) {
        this.workTicketPrinted = workTicketPrinted;
    }

    public boolean isDriverPortalWorkTicketEnabled() {
        return driverPortalWorkTicketEnabled;
    }

    public void setDriverPortalWorkTicketEnabled(boolean driverPortalWorkTicketEnabled) {
        this.driverPortalWorkTicketEnabled = driverPortalWorkTicketEnabled;
    }

    public boolean isDriverPortalWorkTicketViewed() {
        return driverPortalWorkTicketViewed;
    }

    public void setDriverPortalWorkTicketViewed(boolean driverPortalWorkTicketViewed) {
        this.driverPortalWorkTicketViewed = driverPortalWorkTicketViewed;
    }

    public boolean isDriverPortalWorkTicketEmailed() {
        return driverPortalWorkTicketEmailed;
    }

    public void setDriverPortalWorkTicketEmailed(boolean driverPortalWorkTicketEmailed) {
        this.driverPortalWorkTicketEmailed = driverPortalWorkTicketEmailed;
    }

    public Integer getDriverSerialNo() {
        return driverSerialNo;
    }

    public void setDriverSerialNo(Integer driverSerialNo) {
        this.driverSerialNo = driverSerialNo;
    }

    public CMDriver getCmDriver() {
        return cmDriver;
    }

    public void setCmDriver(CMDriver cmDriver) {
        this.cmDriver = cmDriver;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }
}

/*
 * Records one status change of a private hire movement as a serializable value object. The
 * two-argument constructor fills it from the movement and from the static
 * DriverApp.loggedInEntity. It stamps the current local time and marks the change as not yet
 * uploaded. The no-argument constructor leaves every field at its default, for callers that fill
 * it through setters.
 */
package com.calmemex.driverapp.Objects.CM;

import com.calmemex.driverapp.DiaryHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class PrivateHireMovementStatusChange implements Serializable {

    /**
     * Each of these three strings equals the name of a field in this class, so they can serve as
     * keys for those fields.
     */
    public static final String CHANGE_DATE = "changeDate";
    public static final String STATUS = "status";
    public static final String CHANGE_UPLOADED = "changeUploaded";

    private EnumDriverBookingStatus status;

    private LocalDateTime changeDate;

    private Integer cMLoginDriverSerialNo;

    private Integer cMDriverSerialNo;

    private boolean changeUploaded;

    private Integer cMOperatorSerialNo;

    private Integer privateHireDriverID;

    private Integer privateHireMovementID;

    /**
     * Neither constructor sets this, so it stays 0 until setLocalID is called.
     */
    private long localID;

    /**
     * Leaves status and the Integer fields null, changeUploaded false and localID 0.
     */
    public PrivateHireMovementStatusChange() {

    }

    /**
     * DriverApp.loggedInEntity and its getCMDriver() result must be non-null, because both are
     * dereferenced three times. privateHireMovement must also be non-null, since it is
     * dereferenced twice.
     */
    public PrivateHireMovementStatusChange(EnumDriverBookingStatus status, PrivateHireMovement privateHireMovement) {
        // LocalDateTime.now() reads the system clock in the default time zone and keeps no zone or
        // offset, so the stored time is local wall-clock time only.
        this.setChangeDate(LocalDateTime.now());
        this.setChangeUploaded(false);
        this.setStatus(status);
        this.setCMOperatorSerialNo(DriverApp.loggedInEntity.getCMDriver().getCMOperatorSerialNo());
        this.setCMDriverSerialNo(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo());
        this.setCMLoginDriverSerialNo(DriverApp.loggedInEntity.getCMDriver().getCMLoginDriverSerialNo());
        this.setPrivateHireMovementID(privateHireMovement.getPrivateHireMovementID());
        // The value returned by DiaryHelper.getPrivateHireDriver is dereferenced at once, so it
        // must not be null for this movement's vehicles.
        this.setPrivateHireDriverID(DiaryHelper.getPrivateHireDriver(privateHireMovement.getPrivateHireVehicles()).getPrivateHireDriverID());
    }


    public Integer getPrivateHireMovementID() {
        return privateHireMovementID;
    }


    public EnumDriverBookingStatus getStatus() {
        return status;
    }

    public void setStatus(EnumDriverBookingStatus status) {
        this.status = status;
    }

    public LocalDateTime getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(LocalDateTime changeDate) {
        this.changeDate = changeDate;
    }

    public Integer getCMLoginDriverSerialNo() {
        return cMLoginDriverSerialNo;
    }

    public void setCMLoginDriverSerialNo(Integer cMLoginDriverSerialNo) {
        this.cMLoginDriverSerialNo = cMLoginDriverSerialNo;
    }

    public Integer getCMDriverSerialNo() {
        return cMDriverSerialNo;
    }

    public void setCMDriverSerialNo(Integer cMDriverSerialNo) {
        this.cMDriverSerialNo = cMDriverSerialNo;
    }

    public boolean isChangeUploaded() {
        return changeUploaded;
    }

    public void setChangeUploaded(boolean changeUploaded) {
        this.changeUploaded = changeUploaded;
    }

    public Integer getPrivateHireDriverID() {
        return privateHireDriverID;
    }

    public void setPrivateHireDriverID(Integer privateHireDriverID) {
        this.privateHireDriverID = privateHireDriverID;
    }

    public void setPrivateHireMovementID(Integer privateHireMovementID) {
        this.privateHireMovementID = privateHireMovementID;
    }

    public Integer getCMOperatorSerialNo() {
        return cMOperatorSerialNo;
    }

    public void setCMOperatorSerialNo(Integer cMOperatorSerialNo) {
        this.cMOperatorSerialNo = cMOperatorSerialNo;
    }

    public long getLocalID() {
        return localID;
    }

    public void setLocalID(long localID) {
        this.localID = localID;
    }
}

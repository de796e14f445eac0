/*
 * Captures one change of a driver's booking status for a contract movement, along with who made
 * it, when it was made and whether it has been uploaded. The main constructor fills every field
 * except localID. It takes them from the given status, the given movement, the clock and the
 * globally logged-in driver, and it looks up the movement's driver allocation to copy that
 * allocation's serial number and start date. changeUploaded starts false and localID starts at 0;
 * both change later only through their setters. The no-argument constructor and the Parcel
 * constructor build instances without those lookups, and the Parcel constructor must read fields
 * in the same order writeToParcel writes them.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmemex.driverapp.DiaryHelper;
import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDriverBookingStatus;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class ContractMovementStatusChange implements Serializable, Parcelable {

    /**
     * Each constant's value spells the name of the field it matches.
     */
    public static final String STATUS                = "status";
    public static final String CHANGE_DATE           = "changeDate";
    public static final String CHANGE_UPLOADED       = "changeUploaded";

    /**
     * Primitive, so it is 0 until setLocalID is called; the main constructor does not set it.
     */
    private long localID;
    private EnumDriverBookingStatus status;
    private LocalDateTime changeDate;
    private Integer cMLoginDriverSerialNo;          // login no
    private Integer cMDriverSerialNo;               // driver No
    /**
     * Primitive flag: false by default and set false explicitly by the main constructor.
     */
    private boolean changeUploaded;
    private Integer contractMovementID;              // movement No
    private Integer cMOperatorSerialNo;
    private Integer contractDriverAllocationSerialNo;
    private LocalDateTime startDate;

    /**
     * Preconditions: DriverApp.loggedInEntity and its getCMDriver() must be non-null, and
     * DiaryHelper.getContractDriverAllocation must return an allocation, because each result is
     * dereferenced without a check.
     */
    public ContractMovementStatusChange(EnumDriverBookingStatus enumDriverBookingStatus, ContractMovement contractMovement) {
        // changeDate comes from the device clock at construction, as a local date-time with no
        // zone, not from the movement.
        setChangeDate(LocalDateTime.now());
        setChangeUploaded(false);
        setContractMovementID(contractMovement.getContractMovementID());
        setStatus(enumDriverBookingStatus);
        
        // The operator, driver and login serials come from the driver logged in when this object
        // is built, not from the movement, so a later change of login leaves them unchanged.
        setCMOperatorSerialNo(DriverApp.loggedInEntity.getCMDriver().getCMOperatorSerialNo());
        setCMDriverSerialNo(DriverApp.loggedInEntity.getCMDriver().getCMDriverSerialNo());
        setCMLoginDriverSerialNo(DriverApp.loggedInEntity.getCMDriver().getCMLoginDriverSerialNo());

        // localID is not set here and stays 0 until set separately. startDate is the allocation's
        // day, which keys getLastContractMovementChanges.
        ContractDriverAllocation allocation = DiaryHelper.getContractDriverAllocation(contractMovement.getContractVehicles());
        // The allocation serial and start date are copied into this object, so assigning new
        // values on the allocation later does not reach this record.
        contractDriverAllocationSerialNo = allocation.getContractDriverAllocationSerialNo();
        setStartDate(allocation.getStartDate());
    }

    public Integer getContractDriverAllocationSerialNo() {
        return contractDriverAllocationSerialNo;
    }

    public void setContractDriverAllocationSerialNo(Integer contractDriverAllocationSerialNo) {
        this.contractDriverAllocationSerialNo = contractDriverAllocationSerialNo;
    }

    public ContractMovementStatusChange() {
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

    public Integer getContractMovementID() {
        return contractMovementID;
    }

    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
    }

    public Integer getCMOperatorSerialNo() {
        return cMOperatorSerialNo;
    }

    public void setCMOperatorSerialNo(Integer cMOperatorSerialNo) {
        this.cMOperatorSerialNo = cMOperatorSerialNo;
    }

    public long getLocalID() {
        return this.localID;
    }

    public void setLocalID(long localID) {
        this.localID = localID;
    }

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    protected ContractMovementStatusChange(Parcel in) {
        // The read order is localID, status, changeDate, startDate, then the flagged Integers with
        // the boolean byte between the operator serial and the movement ID. This differs from the
        // field declaration order, so match writeToParcel rather than the field list.
        localID = in.readLong();
        status = (EnumDriverBookingStatus) in.readValue(EnumDriverBookingStatus.class.getClassLoader());
        changeDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        startDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        cMLoginDriverSerialNo = in.readByte() == 0 ? null : in.readInt();
        cMDriverSerialNo = in.readByte() == 0 ? null : in.readInt();
        cMOperatorSerialNo = in.readByte() == 0 ? null : in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false; on reading, any non-zero
        // byte counts as true.
        changeUploaded = in.readByte() != 0;
        contractMovementID = in.readByte() == 0 ? null : in.readInt();
        contractDriverAllocationSerialNo = in.readByte() == 0 ? null : in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(localID);
        // status is stored by writeValue and cast back on read, and a null status is written and
        // read back as null.
        dest.writeValue(status);
        dest.writeValue(changeDate);
        dest.writeValue(startDate);
        if (cMLoginDriverSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cMLoginDriverSerialNo);
        }
        if (cMDriverSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cMDriverSerialNo);
        }
        if (cMOperatorSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cMOperatorSerialNo);
        }
        // With cMOperatorSerialNo 5 and changeUploaded true, the bytes so far end 1, 5, 1; the
        // reader takes that last 1 as the boolean before reading the movement ID's flag.
        dest.writeByte((byte) (changeUploaded ? 1 : 0));
        if (contractMovementID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractMovementID);
        }
        if (contractDriverAllocationSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractDriverAllocationSerialNo);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContractMovementStatusChange> CREATOR = new Creator<ContractMovementStatusChange>() {
        @Override
        public ContractMovementStatusChange createFromParcel(Parcel in) {
            return new ContractMovementStatusChange(in);
        }

        @Override
        public ContractMovementStatusChange[] newArray(int size) {
            return new ContractMovementStatusChange[size];
        }
    };
}

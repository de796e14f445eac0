/*
 * Holds one allocation of a contract movement: contract and movement ids, timestamps from start to
 * finish, three yes/no/unset flags, a destination, vehicle and driver ids, and nested
 * ContractDriverAllocation and ContractVehicleAllocation objects. Values are set through plain
 * accessors and carried as an Android Parcel, where writeToParcel and the protected Parcel
 * constructor must walk the fields in the same order. Integers use a presence byte, the flags use
 * a three-value byte, and timestamps and nested objects go through Parcel's writeValue.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class ContractAllocation implements Serializable, Parcelable {

    // region Fields

    private Integer contractID;
    /**
     * Fields and accessors are interleaved; contractDriverAllocation and startDate are declared
     * further down, next to their getters and setters.
     */
    private Integer contractMovementID;

    public ContractDriverAllocation getContractDriverAllocation() {
        return contractDriverAllocation;
    }

    public void setContractDriverAllocation(ContractDriverAllocation contractDriverAllocation) {
        this.contractDriverAllocation = contractDriverAllocation;
    }

    private ContractDriverAllocation contractDriverAllocation;
    private ContractVehicleAllocation contractVehicleAllocation;

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    /**
     * startDate and startDateTime are separate fields with separate accessors and separate parcel
     * slots; setting one leaves the other unchanged.
     */
    private LocalDateTime startDate;
    private LocalDateTime startDateTime;
    private LocalDateTime positionDateTime;
    private LocalDateTime pickupDateTime;

    /**
     * Boxed Boolean gives three states (true, false, and null for unset), which the parcel code
     * keeps apart with its 0x02 marker.
     */
    private Boolean pickup;
    private Boolean singleJourney;
    private Boolean vehicleToStay;
    private String destination;
    private LocalDateTime arrivalDateTime;
    private LocalDateTime leaveDateTime;
    private LocalDateTime backDateTime;
    private LocalDateTime finishDateTime;

    /**
     * Plain ids kept beside the nested allocation objects; the setters do not keep an id and its
     * nested object in step with each other.
     */
    private Integer contractVehicleID;
    private Integer contractDriverID;

    // endregion

    // region Getters & Setters

    public Integer getContractID() {
        return contractID;
    }

    public void setContractID(Integer contractID) {
        this.contractID = contractID;
    }

    public Integer getContractMovementID() {
        return contractMovementID;
    }

    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
    }

    public LocalDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(LocalDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public LocalDateTime getPositionDateTime() {
        return positionDateTime;
    }

    public void setPositionDateTime(LocalDateTime positionDateTime) {
        this.positionDateTime = positionDateTime;
    }

    public LocalDateTime getPickupDateTime() {
        return pickupDateTime;
    }

    public void setPickupDateTime(LocalDateTime pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    public Boolean getPickup() {
        return pickup;
    }

    public void setPickup(Boolean pickup) {
        this.pickup = pickup;
    }

    public Boolean getSingleJourney() {
        return singleJourney;
    }

    public void setSingleJourney(Boolean singleJourney) {
        this.singleJourney = singleJourney;
    }

    public Boolean getVehicleToStay() {
        return vehicleToStay;
    }

    public void setVehicleToStay(Boolean vehicleToStay) {
        this.vehicleToStay = vehicleToStay;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public LocalDateTime getArrivalDateTime() {
        return arrivalDateTime;
    }

    public void setArrivalDateTime(LocalDateTime arrivalDateTime) {
        this.arrivalDateTime = arrivalDateTime;
    }

    public LocalDateTime getLeaveDateTime() {
        return leaveDateTime;
    }

    public void setLeaveDateTime(LocalDateTime leaveDateTime) {
        this.leaveDateTime = leaveDateTime;
    }

    public LocalDateTime getBackDateTime() {
        return backDateTime;
    }

    public void setBackDateTime(LocalDateTime backDateTime) {
        this.backDateTime = backDateTime;
    }

    public LocalDateTime getFinishDateTime() {
        return finishDateTime;
    }

    public void setFinishDateTime(LocalDateTime finishDateTime) {
        this.finishDateTime = finishDateTime;
    }

    public Integer getContractVehicleID() {
        return contractVehicleID;
    }

    public void setContractVehicleID(Integer contractVehicleID) {
        this.contractVehicleID = contractVehicleID;
    }

    public Integer getContractDriverID() {
        return contractDriverID;
    }

    public void setContractDriverID(Integer contractDriverID) {
        this.contractDriverID = contractDriverID;
    }

    public ContractVehicleAllocation getContractVehicleAllocation() {
        return contractVehicleAllocation;
    }

    public void setContractVehicleAllocation(ContractVehicleAllocation contractVehicleAllocation) {
        this.contractVehicleAllocation = contractVehicleAllocation;
    }

    // endregion

    public ContractAllocation()
    {

    }

    //region Parcelable Support
    protected ContractAllocation(Parcel in) {
        // A 0x00 byte means null with no int after it, and any other byte means an int follows;
        // every read here must match writeToParcel step for step.
        contractID = in.readByte() == 0x00 ? null : in.readInt();
        contractMovementID = in.readByte() == 0x00 ? null : in.readInt();
        // readValue is given LocalDateTime's class loader so the value stored by writeValue can be
        // rebuilt and cast; a null written there reads back as null.
        startDate = (LocalDateTime)in.readValue(LocalDateTime.class.getClassLoader());
        startDateTime = (LocalDateTime)in.readValue(LocalDateTime.class.getClassLoader());
        positionDateTime = (LocalDateTime)in.readValue(LocalDateTime.class.getClassLoader());
        pickupDateTime = (LocalDateTime)in.readValue(LocalDateTime.class.getClassLoader());
        byte pickupVal = in.readByte();
        // 0x02 restores null, and every other byte is compared with 0x00. The writer's 0x01 gives
        // true and 0x00 gives false, so an unset flag stays unset after the round trip.
        pickup = pickupVal == 0x02 ? null : pickupVal != 0x00;
        byte singleJourneyVal = in.readByte();
        singleJourney = singleJourneyVal == 0x02 ? null : singleJourneyVal != 0x00;
        byte vehicleToStayVal = in.readByte();
        vehicleToStay = vehicleToStayVal == 0x02 ? null : vehicleToStayVal != 0x00;
        destination = in.readString();
        arrivalDateTime = (LocalDateTime)in.readValue(LocalDateTime.class.getClassLoader());
        leaveDateTime = (LocalDateTime)in.readValue(LocalDateTime.class.getClassLoader());
        backDateTime = (LocalDateTime)in.readValue(LocalDateTime.class.getClassLoader());
        finishDateTime = (LocalDateTime)in.readValue(LocalDateTime.class.getClassLoader());
        contractVehicleID = in.readByte() == 0x00 ? null : in.readInt();
        contractDriverID = in.readByte() == 0x00 ? null : in.readInt();
        // The nested allocations come last, after the two ids, matching the final two writeValue
        // calls.
        contractDriverAllocation = (ContractDriverAllocation)in.readValue(ContractDriverAllocation.class.getClassLoader());
        contractVehicleAllocation = (ContractVehicleAllocation)in.readValue(ContractVehicleAllocation.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each step here pairs with one line of the Parcel constructor; inserting, removing or
        // reordering a write without the matching read makes every later field read from the wrong
        // bytes.
        if (contractID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractID);
        }
        if (contractMovementID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractMovementID);
        }
        // writeValue tags each timestamp with its type, so null ones need no presence byte; a
        // non-null LocalDateTime goes through Parcel's Serializable fallback.
        dest.writeValue(startDate);
        dest.writeValue(startDateTime);
        dest.writeValue(positionDateTime);
        dest.writeValue(pickupDateTime);
        // Each Boolean takes one byte: 0x02 for null, 0x01 for true, 0x00 for false. With pickup
        // false, the byte written is 0x00.
        if (pickup == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (pickup ? 0x01 : 0x00));
        }
        if (singleJourney == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (singleJourney ? 0x01 : 0x00));
        }
        if (vehicleToStay == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (vehicleToStay ? 0x01 : 0x00));
        }
        // writeString handles null itself, so destination needs no presence byte.
        dest.writeString(destination);
        dest.writeValue(arrivalDateTime);
        dest.writeValue(leaveDateTime);
        dest.writeValue(backDateTime);
        dest.writeValue(finishDateTime);
        if (contractVehicleID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractVehicleID);
        }
        if (contractDriverID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractDriverID);
        }
        // These two are also written through writeValue, so they must be values Parcel can
        // marshal; otherwise it throws at write time.
        dest.writeValue(contractDriverAllocation);
        dest.writeValue(contractVehicleAllocation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR to rebuild the class. createFromParcel calls the
     * protected constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<ContractAllocation> CREATOR = new Parcelable.Creator<ContractAllocation>() {
        @Override
        public ContractAllocation createFromParcel(Parcel in) {
            return new ContractAllocation(in);
        }

        @Override
        public ContractAllocation[] newArray(int size) {
            return new ContractAllocation[size];
        }
    };
    //endregion


}

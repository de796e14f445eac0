/*
 * Holds the times recorded for one vehicle and driver on a contract: a start date plus seven
 * timestamps for start, position, pickup, arrival, leave, back and finish. Every field is nullable
 * and exposed through unchecked getters and setters, and nothing here requires the timestamps to
 * be in chronological order. Instances can be Java-serialized or parcelled. The Parcel constructor
 * reads the two flagged IDs and the eight LocalDateTime values in the order writeToParcel writes
 * them.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class ContractMovementVehicleTimes implements Serializable, Parcelable {

    /**
     * These constant values do not match the field names: START_TIME is "startTime" while the
     * field is startDateTime, and each of the other six differs from its field in the same way.
     */
    public static final String START_TIME           = "startTime";
    public static final String POSITION_TIME        = "positionTime";
    public static final String PICKUP_TIME          = "pickupTime";
    public static final String ARRIVAL_TIME         = "arrivalTime";
    public static final String LEAVE_TIME           = "leaveTime";
    public static final String BACK_TIME            = "backTime";
    public static final String FINISH_TIME          = "finishTime";

    private Integer contractVehicleID;
    private Integer contractDriverID;
    /**
     * startDate and startDateTime are separate values, and the class never derives one from the
     * other.
     */
    private LocalDateTime startDate;
    private LocalDateTime startDateTime;
    private LocalDateTime positionDateTime;
    private LocalDateTime pickupDateTime;
    private LocalDateTime arrivalDateTime;
    private LocalDateTime leaveDateTime;
    private LocalDateTime backDateTime;
    private LocalDateTime finishDateTime;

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

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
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

    /**
     * The only constructor takes a Parcel and is protected, so code outside this package and its
     * subclasses gets instances from CREATOR or from Java deserialization, which does not call it.
     */
    protected ContractMovementVehicleTimes(Parcel in) {
        contractVehicleID = in.readByte() == 0 ? null : in.readInt();
        contractDriverID = in.readByte() == 0 ? null : in.readInt();
        // Eight LocalDateTime values follow the two IDs in a fixed sequence, start date first and
        // finish last. Each readValue consumes exactly what the matching writeValue produced, null
        // included.
        startDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        startDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        positionDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        pickupDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        arrivalDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        leaveDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        backDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        finishDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The vehicle ID comes before the driver ID, each as a flag byte plus an int when present:
        // vehicle 7 with no driver writes 1, 7, 0.
        if (contractVehicleID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractVehicleID);
        }
        if (contractDriverID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractDriverID);
        }
        // writeValue stores each LocalDateTime as a type tag followed by a Serializable object, so
        // any of the eight may be null.
        dest.writeValue(startDate);
        dest.writeValue(startDateTime);
        dest.writeValue(positionDateTime);
        dest.writeValue(pickupDateTime);
        dest.writeValue(arrivalDateTime);
        dest.writeValue(leaveDateTime);
        dest.writeValue(backDateTime);
        dest.writeValue(finishDateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild parcelled instances; newArray only allocates
     * an array filled with nulls.
     */
    public static final Creator<ContractMovementVehicleTimes> CREATOR = new Creator<ContractMovementVehicleTimes>() {
        @Override
        public ContractMovementVehicleTimes createFromParcel(Parcel in) {
            return new ContractMovementVehicleTimes(in);
        }

        @Override
        public ContractMovementVehicleTimes[] newArray(int size) {
            return new ContractMovementVehicleTimes[size];
        }
    };
}

/*
 * Carries the recorded times of one contract movement (start, position, pickup, arrival, leave,
 * back and finish) plus distance, a comment and a list of per-passenger dates, as a mutable bean
 * for Java serialization or an Android Parcel. writeToParcel and the protected Parcel constructor
 * share one fixed field order, and CREATOR connects them when a Parcel is unpacked. Each
 * LocalDateTime goes through writeValue and readValue, which handle null and store the ThreeTen
 * type through its Serializable form.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

public class ContractDate implements Serializable, Parcelable {

    public static final String CONTRACT_DATES = "contractDates";
    public static final String START_DATE_TIME = "startDateTime";
    public static final String POSITION_DATE_TIME = "positionDateTime";
    public static final String PICKUP_DATE_TIME = "pickupDateTime";
    public static final String ARRIVAL_DATE_TIME = "arrivalDateTime";
    public static final String LEAVE_DATE_TIME = "leaveDateTime";
    public static final String BACK_DATE_TIME = "backDateTime";
    public static final String FINISH_DATE_TIME = "finishDateTime";
    public static final String DISTANCE = "distance";
    public static final String COMMENT = "comment";
    public static final String ENCRYPTED_BACK_DATE_TIME = "encryptedBackDateTime";
    public static final String ENCRYPTED_FINISH_DATE_TIME = "encryptedFinishDateTime";
    public static final String ENCRYPTED_ARRIVAL_DATE_TIME = "encryptedArrivalDateTime";
    public static final String ENCRYPTED_LEAVE_DATE_TIME = "encryptedLeaveDateTime";
    public static final String ENCRYPTED_PICKUP_DATE_TIME = "encryptedPickupDateTime";
    public static final String ENCRYPTED_POSITION_DATE_TIME = "encryptedPositionDateTime";
    public static final String ENCRYPTED_START_DATE_TIME = "encryptedStartDateTime";
    public static final String ENCRYPTED_COMMENT = "encryptedComment";


    private Integer contractMovementID;
    private LocalDateTime startDateTime;
    private LocalDateTime positionDateTime;
    private LocalDateTime pickupDateTime;
    private LocalDateTime arrivalDateTime;
    private LocalDateTime leaveDateTime;
    private LocalDateTime backDateTime;
    private LocalDateTime finishDateTime;
    private Double distance;
    private String comment;
    /**
     * Starts as an empty list from the no-arg constructor, but it can be null after a setter call
     * or after unpacking a parcel whose writer held null.
     */
    private List<ContractPassengerDate> contractPassengerDates;

    public Integer getContractMovementID() {
        return contractMovementID;
    }

    /**
     * Every field other than the passenger list stays null until it is set.
     */
    public ContractDate() {
        contractPassengerDates = new ArrayList<>();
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

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<ContractPassengerDate> getContractPassengerDates() {
        return contractPassengerDates;
    }

    /**
     * Stores the given reference as is, including null, which writeToParcel then encodes as a lone
     * 0 flag byte.
     */
    public void setContractPassengerDates(List<ContractPassengerDate> contractPassengerDates) {
        this.contractPassengerDates = contractPassengerDates;
    }

    /**
     * Must consume values in the same order writeToParcel emits them: ID flag and int, the seven
     * timestamps, distance flag and double, comment, then list flag and list. Any mismatch shifts
     * every later read onto the wrong field.
     */
    protected ContractDate(Parcel in) {
        contractMovementID = in.readByte() == 0 ? null : in.readInt();
        startDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        positionDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        pickupDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        arrivalDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        leaveDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        backDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        finishDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        // A 0 flag means distance was null; otherwise the double follows, so flag 1 then 12.5
        // yields 12.5.
        distance = in.readByte() == 0 ? null : in.readDouble();
        comment = in.readString();
        // Flag 1 means a list follows, which is read into a fresh ArrayList using the passenger
        // class's loader. An empty list written with flag 1 comes back empty, not null, so empty
        // and null stay distinct.
        if (in.readByte() == 0x01) {
            contractPassengerDates = new ArrayList<ContractPassengerDate>();
            in.readList(contractPassengerDates, ContractPassengerDate.class.getClassLoader());
        } else {
            contractPassengerDates = null;
        }
    }

    /**
     * Returning 0 reports that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable Integer encoding is a 0 byte alone for null, or a 1 byte followed by the int.
        if (contractMovementID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(contractMovementID);
        }
        dest.writeValue(startDateTime);
        dest.writeValue(positionDateTime);
        dest.writeValue(pickupDateTime);
        dest.writeValue(arrivalDateTime);
        dest.writeValue(leaveDateTime);
        dest.writeValue(backDateTime);
        dest.writeValue(finishDateTime);
        if (distance == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(distance);
        }
        dest.writeString(comment);
        // Null and empty lists are kept apart: null writes only a 0 byte, while an empty list
        // writes 1 and then a zero-length list.
        if (contractPassengerDates == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(contractPassengerDates);
        }
    }

    /**
     * Parcel looks up this public static field to rebuild ContractDate instances and typed arrays.
     */
    public static final Parcelable.Creator<ContractDate> CREATOR = new Parcelable.Creator<ContractDate>() {
        @Override
        public ContractDate createFromParcel(Parcel in) {
            return new ContractDate(in);
        }

        @Override
        public ContractDate[] newArray(int size) {
            return new ContractDate[size];
        }
    };
}

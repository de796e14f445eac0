/*
 * Represents one dated occurrence of a contract passenger's journey, combining start timestamps,
 * the movement and passenger/address serial numbers, the passenger and address objects themselves,
 * a diary comment and a journey type. It is passed between Android components as a Parcel or
 * through Java serialization, with the nested ContractPassenger and ContractPassengerAddress
 * written inside its own parcel so the whole graph travels together. The parcel constructor and
 * writeToParcel share one fixed field order that differs from the declaration order.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class ContractPassengerDate implements Serializable, Parcelable {

    // Field names
    public static final String START_DATE_TIME = "startDateTime";
    public static final String START_DATE = "startDate";
    public static final String COMMENT = "comment";

    // Properties
    private LocalDateTime startDateTime;
    private Integer contractMovementID;
    /**
     * These serial numbers can be set independently of the embedded contractPassenger and
     * contractPassengerAddress objects, and no method here keeps them in step.
     */
    private Integer contractPassengerSerialNo;
    private Integer contractPassengerAddressSerialNo;
    private ContractPassenger contractPassenger;
    private LocalDateTime startDate;
    private ContractPassengerAddress contractPassengerAddress;
    private String diaryComment;
    private String journeyType;

    // Getters & Setters
    public String getJourneyType() {
        return journeyType;
    }
    public void setJourneyType(String journeyType) {
        this.journeyType = journeyType;
    }
    public String getDiaryComment() {
        return diaryComment;
    }
    public void setDiaryComment(String diaryComment) {
        this.diaryComment = diaryComment;
    }
    public LocalDateTime getStartDateTime() {
        return startDateTime;
    }
    public void setStartDateTime(LocalDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }
    public Integer getContractMovementID() {
        return contractMovementID;
    }
    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
    }
    public Integer getContractPassengerSerialNo() {
        return contractPassengerSerialNo;
    }
    public void setContractPassengerSerialNo(Integer contractPassengerSerialNo) {
        this.contractPassengerSerialNo = contractPassengerSerialNo;
    }
    public Integer getContractPassengerAddressSerialNo() {
        return contractPassengerAddressSerialNo;
    }
    public void setContractPassengerAddressSerialNo(Integer contractPassengerAddressSerialNo) {
        this.contractPassengerAddressSerialNo = contractPassengerAddressSerialNo;
    }
    public ContractPassenger getContractPassenger() {
        return contractPassenger;
    }
    public void setContractPassenger(ContractPassenger contractPassenger) {
        this.contractPassenger = contractPassenger;
    }
    public LocalDateTime getStartDate() {
        return startDate;
    }
    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }
    public ContractPassengerAddress getContractPassengerAddress() {
        return contractPassengerAddress;
    }
    public void setContractPassengerAddress(ContractPassengerAddress contractPassengerAddress) {
        this.contractPassengerAddress = contractPassengerAddress;
    }
    public ContractPassengerDate() {
    }

    // Parcelling part
    protected ContractPassengerDate(Parcel in) {
        // readValue returns whatever object writeValue recorded, including null, and the cast
        // assumes a LocalDateTime was written at this position.
        this.startDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        this.startDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        if (in.readByte() == 0) {
            this.contractMovementID = null;
        } else {
            this.contractMovementID = in.readInt();
        }
        if (in.readByte() == 0) {
            this.contractPassengerSerialNo = null;
        } else {
            this.contractPassengerSerialNo = in.readInt();
        }
        if (in.readByte() == 0) {
            this.contractPassengerAddressSerialNo = null;
        } else {
            this.contractPassengerAddressSerialNo = in.readInt();
        }
        // Nested objects are read with their own class loaders so the platform can find their
        // classes when rebuilding them; a null written on the other side comes back as null.
        this.contractPassenger = (ContractPassenger) in.readValue(ContractPassenger.class.getClassLoader());
        this.contractPassengerAddress = (ContractPassengerAddress) in.readValue(ContractPassengerAddress.class.getClassLoader());
        this.diaryComment = in.readString();
        this.journeyType = in.readString();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(startDateTime);
        dest.writeValue(startDate);
        if (contractMovementID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractMovementID);
        }
        if (contractPassengerSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractPassengerSerialNo);
        }
        if (contractPassengerAddressSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractPassengerAddressSerialNo);
        }
        dest.writeValue(contractPassenger);
        dest.writeValue(contractPassengerAddress);
        dest.writeString(diaryComment);
        dest.writeString(journeyType);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ContractPassengerDate> CREATOR = new Parcelable.Creator<ContractPassengerDate>() {
        @Override
        public ContractPassengerDate createFromParcel(Parcel in) {
            return new ContractPassengerDate(in);
        }

        @Override
        public ContractPassengerDate[] newArray(int size) {
            return new ContractPassengerDate[size];
        }
    };
}

/*
 * Stores one special need recorded against a contract passenger, with the passenger and operator
 * serial numbers, and is Serializable as well as parcelled as an element of ContractPassenger's
 * special-needs list.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContractPassengersSpecialNeed implements Serializable, Parcelable {

    // Field names
    public static final String SPECIAL_NEED = "specialNeed";

    // Properties
    private Integer contractPassengerSerialNo;
    private String specialNeed;
    /**
     * Spelled cmOperatorSerialNo here, unlike cMOperatorSerialNo in the other contract classes, so
     * its accessors are getCmOperatorSerialNo and setCmOperatorSerialNo.
     */
    private Integer cmOperatorSerialNo;

    // Getters & Setters
    public Integer getContractPassengerSerialNo() {
        return contractPassengerSerialNo;
    }
    public void setContractPassengerSerialNo(Integer contractPassengerSerialNo) {
        this.contractPassengerSerialNo = contractPassengerSerialNo;
    }
    public String getSpecialNeed() {
        return specialNeed;
    }
    public void setSpecialNeed(String specialNeed) {
        this.specialNeed = specialNeed;
    }
    public Integer getCmOperatorSerialNo() {
        return cmOperatorSerialNo;
    }
    public void setCmOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }
    public ContractPassengersSpecialNeed() {
    }

    // Parcelling part
    protected ContractPassengersSpecialNeed(Parcel in) {
        if (in.readByte() == 0) {
            this.contractPassengerSerialNo = null;
        } else {
            this.contractPassengerSerialNo = in.readInt();
        }
        this.specialNeed = in.readString();
        if (in.readByte() == 0) {
            this.cmOperatorSerialNo = null;
        } else {
            this.cmOperatorSerialNo = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractPassengerSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractPassengerSerialNo);
        }
        dest.writeString(specialNeed);
        if (cmOperatorSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cmOperatorSerialNo);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ContractPassengersSpecialNeed> CREATOR = new Parcelable.Creator<ContractPassengersSpecialNeed>() {
        @Override
        public ContractPassengersSpecialNeed createFromParcel(Parcel in) {
            return new ContractPassengersSpecialNeed(in);
        }

        @Override
        public ContractPassengersSpecialNeed[] newArray(int size) {
            return new ContractPassengersSpecialNeed[size];
        }
    };
}

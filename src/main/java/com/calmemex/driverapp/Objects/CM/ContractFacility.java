/*
 * Pairs a movement identifier with a facility string, both optional. It moves by Java
 * serialization or Android parcel; writeToParcel writes the identifier behind a presence byte and
 * then the string, the Parcel constructor reads them back in that order, and CREATOR connects that
 * constructor to Android's unparceling.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContractFacility implements Serializable, Parcelable {

    private Integer contractMovementID;
    private String facility;

    public Integer getContractMovementID() {
        return contractMovementID;
    }

    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public ContractFacility() {

    }

    /**
     * Key strings that no code in this class reads.
     */
    public static final String CONTRACT_MOVEMENT_ID = "contractMovementID";
    public static final String FACILITY = "facility";
    public static final String ENCRYPTED_FACILITY = "encryptedFacility";
    public static final String CONTRACT_FACILITIES = "contractFacilities";

    /**
     * The order must match writeToParcel: a presence byte and an optional int, then the string,
     * which may be null.
     */
    protected ContractFacility(Parcel in) {
        contractMovementID = in.readByte() == 0x00 ? null : in.readInt();
        facility = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only 0x00; an id of 12 writes 0x01 followed by 12.
        if (contractMovementID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractMovementID);
        }
        dest.writeString(facility);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name; newArray returns an array of nulls.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ContractFacility> CREATOR = new Parcelable.Creator<ContractFacility>() {
        @Override
        public ContractFacility createFromParcel(Parcel in) {
            return new ContractFacility(in);
        }

        @Override
        public ContractFacility[] newArray(int size) {
            return new ContractFacility[size];
        }
    };
}

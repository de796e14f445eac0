/*
 * Holds one contract passenger's serial number, client name, operator serial number and list of
 * special needs, and lets it move between Android components as a Parcel or through Java
 * serialization. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them, and CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContractPassenger implements Serializable, Parcelable {

    // Field names
    public static final String CONTRACT_PASSENGER_SERIAL_NO = "contractPassengerSerialNo";
    public static final String CLIENT_NAME = "clientName";

    // Properties
    private Integer contractPassengerSerialNo;
    private String clientName;
    private Integer cMOperatorSerialNo;
    /**
     * The public constructor fills this with an empty list, but a parcel whose list flag was 0
     * brings it back as null, so readers must handle both.
     */
    private List<ContractPassengersSpecialNeed> specialNeeds;

    // Getters & Setters
    public Integer getContractPassengerSerialNo() {
        return contractPassengerSerialNo;
    }
    public void setContractPassengerSerialNo(Integer contractPassengerSerialNo) {
        this.contractPassengerSerialNo = contractPassengerSerialNo;
    }
    public String getClientName() {
        return clientName;
    }
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
    public Integer getcMOperatorSerialNo() {
        return cMOperatorSerialNo;
    }
    public void setcMOperatorSerialNo(Integer cMOperatorSerialNo) {
        this.cMOperatorSerialNo = cMOperatorSerialNo;
    }
    public List<ContractPassengersSpecialNeed> getSpecialNeeds() {
        return specialNeeds;
    }
    public void setSpecialNeeds(List<ContractPassengersSpecialNeed> specialNeeds) {
        this.specialNeeds = specialNeeds;
    }
    /**
     * Starts specialNeeds as an empty list so callers can add to it without a null check; the
     * Integer fields stay null.
     */
    public ContractPassenger() {
        specialNeeds = new ArrayList<>();
    }

    // Parcelling part
    protected ContractPassenger(Parcel in) {
        if (in.readByte() == 0) {
            this.contractPassengerSerialNo = null;
        } else {
            this.contractPassengerSerialNo = in.readInt();
        }
        this.clientName = in.readString();
        if (in.readByte() == 0) {
            this.cMOperatorSerialNo = null;
        } else {
            this.cMOperatorSerialNo = in.readInt();
        }
        // The list flag is compared with exactly 0x01, which is what writeToParcel writes for a
        // non-null list; only then are elements read with the special-need class loader.
        if (in.readByte() == 0x01) {
            specialNeeds = new ArrayList<ContractPassengersSpecialNeed>();
            in.readList(specialNeeds, ContractPassengersSpecialNeed.class.getClassLoader());
        } else {
            specialNeeds = null;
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
        dest.writeString(clientName);
        if (cMOperatorSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cMOperatorSerialNo);
        }
        if (specialNeeds == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeList(specialNeeds);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ContractPassenger> CREATOR = new Parcelable.Creator<ContractPassenger>() {
        @Override
        public ContractPassenger createFromParcel(Parcel in) {
            return new ContractPassenger(in);
        }

        @Override
        public ContractPassenger[] newArray(int size) {
            return new ContractPassenger[size];
        }
    };
}

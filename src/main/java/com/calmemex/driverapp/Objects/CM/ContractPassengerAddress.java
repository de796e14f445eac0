/*
 * Carries one contract passenger address record, made up of its serial numbers plus address,
 * contact, telephone, comment and special-needs text, and moves it between Android components as a
 * Parcel or through Java serialization. The protected parcel constructor and writeToParcel must
 * agree on field order, and CREATOR hands the platform that constructor. Besides the plain
 * property keys, the constants include encrypted variants that have no matching property in this
 * class.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContractPassengerAddress implements Serializable, Parcelable {

    // Field names
    public static final String CONTRACT_PASSENGER_ADDRESS_SERIAL_NO = "contractPassengerAddressSerialNo";
    public static final String ADDRESS = "address";
    public static final String ENCRYPTED_ADDRESS = "encryptedAddress";
    public static final String CONTACT = "contact";
    public static final String ENCRYPTED_CONTACT = "encryptedContact";
    public static final String TEL_NO = "telNo";
    public static final String ENCRYPTED_TEL_NO = "encryptedTelNo";
    public static final String COMMENT = "comment";
    public static final String ENCRYPTED_COMMENT = "encryptedComment";
    public static final String SPECIAL_NEEDS = "specialNeeds";
    public static final String ENCRYPTED_SPECIAL_NEEDS = "encryptedSpecialNeeds";

    // Properties
    private Integer contractPassengerAddressSerialNo;
    private String address;
    private String contact;
    private String telNo;
    private String comment;
    /**
     * Here special needs are a single free-text string, unlike the list of special-need objects
     * kept on a passenger.
     */
    private String specialNeeds;
    private Integer cMOperatorSerialNo;

    // Getters & setters
    public Integer getContractPassengerAddressSerialNo() {
        return contractPassengerAddressSerialNo;
    }
    public void setContractPassengerAddressSerialNo(Integer contractPassengerAddressSerialNo) {
        this.contractPassengerAddressSerialNo = contractPassengerAddressSerialNo;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getContact() {
        return contact;
    }
    public void setContact(String contact) {
        this.contact = contact;
    }
    public String getTelNo() {
        return telNo;
    }
    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }
    public String getComment() {
        return comment;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public String getSpecialNeeds() {
        return specialNeeds;
    }
    public void setSpecialNeeds(String specialNeeds) {
        this.specialNeeds = specialNeeds;
    }
    public Integer getcMOperatorSerialNo() {
        return cMOperatorSerialNo;
    }
    public void setcMOperatorSerialNo(Integer cMOperatorSerialNo) {
        this.cMOperatorSerialNo = cMOperatorSerialNo;
    }
    /**
     * Leaves every field null.
     */
    public ContractPassengerAddress() {
    }

    // Parcelling part
    protected ContractPassengerAddress(Parcel in) {
        if (in.readByte() == 0) {
            this.contractPassengerAddressSerialNo = null;
        } else {
            this.contractPassengerAddressSerialNo = in.readInt();
        }
        if (in.readByte() == 0) {
            this.cMOperatorSerialNo = null;
        } else {
            this.cMOperatorSerialNo = in.readInt();
        }
        this.address = in.readString();
        this.contact = in.readString();
        this.telNo = in.readString();
        this.comment = in.readString();
        this.specialNeeds = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractPassengerAddressSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractPassengerAddressSerialNo);
        }
        if (cMOperatorSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cMOperatorSerialNo);
        }
        dest.writeString(address);
        dest.writeString(contact);
        dest.writeString(telNo);
        dest.writeString(comment);
        dest.writeString(specialNeeds);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ContractPassengerAddress> CREATOR = new Parcelable.Creator<ContractPassengerAddress>() {
        @Override
        public ContractPassengerAddress createFromParcel(Parcel in) {
            return new ContractPassengerAddress(in);
        }

        @Override
        public ContractPassengerAddress[] newArray(int size) {
            return new ContractPassengerAddress[size];
        }
    };
}

/*
 * Holds one data item attached to a contract movement: the movement ID, the serial number of its
 * title, the value itself as an untyped Object, an operator serial number, an optional nested
 * ContractMovementDataTitle and a position. Getters and setters store and return every field
 * without checks. Objects travel either by Java serialization or as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, because the parcel carries
 * no field names. Android uses the CREATOR field to rebuild instances from that stream.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContractMovementData implements Serializable, Parcelable {

    /**
     * CONTRACT_MOVEMENT_DATA_TITLE_SERIAL_NO and DATA_VALUE spell the names of fields of this
     * class; ENCRYPTED_DATA_VALUE names no field here.
     */
    public static final String CONTRACT_MOVEMENT_DATA_TITLE_SERIAL_NO = "contractMovementDataTitleSerialNo";
    public static final String DATA_VALUE = "dataValue";
    public static final String ENCRYPTED_DATA_VALUE = "encryptedDataValue";

    private Integer contractMovementID;
    private Integer contractMovementDataTitleSerialNo;
    /**
     * Declared as Object, so any value can be stored. writeToParcel passes it to
     * Parcel.writeValue, which accepts only types Parcel knows how to write, and Java
     * serialization of this object needs the runtime value to be serializable.
     */
    private Object dataValue;
    private Integer cMOperatorSerialNo;
    private ContractMovementDataTitle contractMovementDataTitle;
    private Integer position;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getContractMovementID() {
        return contractMovementID;
    }

    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
    }

    public Integer getContractMovementDataTitleSerialNo() {
        return contractMovementDataTitleSerialNo;
    }

    public void setContractMovementDataTitleSerialNo(Integer contractMovementDataTitleSerialNo) {
        this.contractMovementDataTitleSerialNo = contractMovementDataTitleSerialNo;
    }

    public Object getDataValue() {
        return dataValue;
    }

    public void setDataValue(Object dataValue) {
        this.dataValue = dataValue;
    }

    public ContractMovementDataTitle getContractMovementDataTitle() {
        return this.contractMovementDataTitle;
    }

    public void setContractMovementDataTitle(ContractMovementDataTitle contractMovementDataTitle) {
        this.contractMovementDataTitle = contractMovementDataTitle;
    }

    public Integer getcMOperatorSerialNo() {
        return cMOperatorSerialNo;
    }

    public void setcMOperatorSerialNo(Integer cMOperatorSerialNo) {
        this.cMOperatorSerialNo = cMOperatorSerialNo;
    }

    public ContractMovementData() {
    }

    protected ContractMovementData(Parcel in) {
        // Each nullable Integer is read as a flag byte and then, only when the flag is non-zero,
        // an int. The order (ID, title serial, value, title, operator serial, position) mirrors
        // writeToParcel exactly.
        contractMovementID = in.readByte() == 0 ? null : in.readInt();
        contractMovementDataTitleSerialNo = in.readByte() == 0 ? null : in.readInt();
        dataValue = in.readValue(Object.class.getClassLoader());
        contractMovementDataTitle = (ContractMovementDataTitle) in.readValue(ContractMovementDataTitle.class.getClassLoader());
        cMOperatorSerialNo = in.readByte() == 0 ? null : in.readInt();
        position = in.readByte() == 0 ? null : in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null Integer becomes a single 0 byte, while a value such as 42 becomes byte 1 followed
        // by int 42, so the reader can restore null without a sentinel number.
        if (contractMovementID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractMovementID);
        }
        if (contractMovementDataTitleSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractMovementDataTitleSerialNo);
        }
        dest.writeValue(dataValue);
        // The nested title is itself Parcelable, so writeValue records its class and the
        // constructor's readValue rebuilds it through ContractMovementDataTitle.CREATOR; a null
        // title is written and read back as null.
        dest.writeValue(contractMovementDataTitle);
        if (cMOperatorSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cMOperatorSerialNo);
        }
        if (position == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(position);
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by its exact name CREATOR when unparcelling, so it
     * cannot be renamed.
     */
    public static final Creator<ContractMovementData> CREATOR = new Creator<ContractMovementData>() {
        @Override
        public ContractMovementData createFromParcel(Parcel in) {
            return new ContractMovementData(in);
        }

        @Override
        public ContractMovementData[] newArray(int size) {
            return new ContractMovementData[size];
        }
    };
}

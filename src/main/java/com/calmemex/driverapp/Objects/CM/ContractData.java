/*
 * Holds one extra data item of a contract: contract and title serial numbers, an untyped value, an
 * operator serial number, a position and the related ContractDataTitle. It can be sent as an
 * Android Parcel. writeToParcel and the protected Parcel constructor handle the six fields in one
 * shared order, with presence bytes for the integers and writeValue for the value and the title.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContractData implements Serializable, Parcelable {
    /**
     * These key values equal the field names contractDataTitleSerialNo and dataValue;
     * ENCRYPTED_DATA_VALUE has no matching field here.
     */
    public static final String CONTRACT_DATA_TITLE_SERIAL_NO = "contractDataTitleSerialNo";
    public static final String DATA_VALUE = "dataValue";
    public static final String ENCRYPTED_DATA_VALUE = "encryptedDataValue";
    // region Fields
    private Integer contractID;
    private Integer contractDataTitleSerialNo;
    /**
     * Declared as Object so any value can be stored; writing to a Parcel works only if writeValue
     * can marshal its runtime type, and it throws otherwise.
     */
    private Object dataValue;
    private Integer cmOperatorSerialNo;
    private Integer position;


    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    //endregion

    public Integer getContractID() {
        return contractID;
    }

    public void setContractID(Integer contractID) {
        this.contractID = contractID;
    }

    public Integer getContractDataTitleSerialNo() {
        return contractDataTitleSerialNo;
    }

    public void setContractDataTitleSerialNo(Integer contractDataTitleSerialNo) {
        this.contractDataTitleSerialNo = contractDataTitleSerialNo;
    }

    public Object getDataValue() {
        return dataValue;
    }

    public void setDataValue(Object dataValue) {
        this.dataValue = dataValue;
    }

    /**
     * Backed by the field declared further down under Relationships; it is set independently of
     * contractDataTitleSerialNo.
     */
    public ContractDataTitle getContractDataTitle() {
        return contractDataTitle;
    }

    public void setContractDataTitle(ContractDataTitle contractDataTitle) {
        this.contractDataTitle = contractDataTitle;
    }

    //region Relationships
    private ContractDataTitle contractDataTitle;

    public Integer getCmOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCmOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }

    //endregion

    public ContractData() {
    }

    //region Parcelable Support
    protected ContractData(Parcel in) {
        // Integers use a 0x00 byte for null, or any other byte followed by the int; position 3 is
        // written as 0x01 then 3 and read back as 3.
        contractID = in.readByte() == 0x00 ? null : in.readInt();
        contractDataTitleSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        // The value and title are read between the title serial number and the operator serial
        // number, the same places writeToParcel writes them.
        dataValue = in.readValue(Object.class.getClassLoader());
        contractDataTitle = (ContractDataTitle) in.readValue(ContractDataTitle.class.getClassLoader());
        cmOperatorSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        position = in.readByte() == 0x00 ? null : in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must stay in the constructor's read order; moving one shifts every later field.
        if (contractID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractID);
        }
        if (contractDataTitleSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractDataTitleSerialNo);
        }
        dest.writeValue(dataValue);
        dest.writeValue(contractDataTitle);
        if (cmOperatorSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(cmOperatorSerialNo);
        }
        if (position == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(position);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static CREATOR to rebuild ContractData from a Parcel;
     * createFromParcel calls the protected constructor.
     */
    public static final Parcelable.Creator<ContractData> CREATOR = new Parcelable.Creator<ContractData>() {
        @Override
        public ContractData createFromParcel(Parcel in) {
            return new ContractData(in);
        }

        @Override
        public ContractData[] newArray(int size) {
            return new ContractData[size];
        }
    };
    //endregion
}

/*
 * Holds one data row attached to a driver allocation: two optional identifiers, an untyped value,
 * the ContractDriverDataTitle that describes it, an operator serial number and a start time. The
 * row moves by Java serialization or Android parcel; for parcels, writeToParcel and the Parcel
 * constructor share one fixed field order and CREATOR connects that constructor to Android's
 * unparceling. When ContractDriverAllocation parcels its list, each row goes through this class's
 * writeToParcel.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class ContractDriverData implements Serializable, Parcelable {
    private Integer contractDriverID;
    private Integer contractDriverDataTitleSerialNo;
    /**
     * Typed as Object, so any value can be stored, but parcelling only works for types writeValue
     * can encode; writeValue throws a RuntimeException for other types.
     */
    private Object dataValue;
    private ContractDriverDataTitle contractDriverDataTitle;
    private Integer cmOperatorSerialNo;
    private LocalDateTime startDate;

    /**
     * Leaves every field null.
     */
    public ContractDriverData() {

    }

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    public Integer getContractDriverID() {
        return contractDriverID;
    }

    public void setContractDriverID(Integer contractDriverID) {
        this.contractDriverID = contractDriverID;
    }

    public Integer getContractDriverDataTitleSerialNo() {
        return contractDriverDataTitleSerialNo;
    }

    public void setContractDriverDataTitleSerialNo(Integer contractDriverDataTitleSerialNo) {
        this.contractDriverDataTitleSerialNo = contractDriverDataTitleSerialNo;
    }

    public Object getDataValue() {
        return dataValue;
    }

    public void setDataValue(Object dataValue) {
        this.dataValue = dataValue;
    }

    public ContractDriverDataTitle getContractDriverDataTitle() {
        return contractDriverDataTitle;
    }

    public void setContractDriverDataTitle(ContractDriverDataTitle contractDriverDataTitle) {
        this.contractDriverDataTitle = contractDriverDataTitle;
    }

    public Integer getCmOperatorSerialNo() {
        return cmOperatorSerialNo;
    }

    public void setCmOperatorSerialNo(Integer cmOperatorSerialNo) {
        this.cmOperatorSerialNo = cmOperatorSerialNo;
    }

    /**
     * Key strings that no code in this class reads; DATA_VALUE and ENCRYPTED_DATA_VALUE are
     * separate keys for the same field name.
     */
    public static final String START_DATE = "startDate";
    public static final String CONTRACT_DRIVER_DATA_TITLE_SERIAL_NO = "contractDriverDataTitleSerialNo";
    public static final String ENCRYPTED_DATA_VALUE = "encryptedDataValue";
    public static final String DATA_VALUE = "dataValue";

    /**
     * Must mirror writeToParcel field for field: three nullable Integers carry a presence byte,
     * and the value, title and date use readValue's type tag.
     */
    protected ContractDriverData(Parcel in) {
        contractDriverID = in.readByte() == 0x00 ? null : in.readInt();
        contractDriverDataTitleSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        // readValue picks the type from the tag that writeValue stored, so the restored value has
        // the same kind of type that was written, or is null.
        dataValue = in.readValue(Object.class.getClassLoader());
        contractDriverDataTitle = (ContractDriverDataTitle) in.readValue(ContractDriverDataTitle.class.getClassLoader());
        cmOperatorSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        startDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id writes only 0x00; for example, an id of 7 writes 0x01 and then 7, and the
        // constructor reads the int only after seeing a 0x00-free byte.
        if (contractDriverID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractDriverID);
        }
        if (contractDriverDataTitleSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractDriverDataTitleSerialNo);
        }
        dest.writeValue(dataValue);
        // The title is written as a nested value, so a parcelled row carries its own copy of the
        // title, which is rebuilt as a separate object when read.
        dest.writeValue(contractDriverDataTitle);
        if (cmOperatorSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(cmOperatorSerialNo);
        }
        dest.writeValue(startDate);
    }

    /**
     * No file descriptors are held, so no content flags are set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name; createFromParcel delegates to the protected constructor
     * and newArray returns an array of nulls.
     */
    @SuppressWarnings("unused")
    public static final Creator<ContractDriverData> CREATOR = new Creator<ContractDriverData>() {
        @Override
        public ContractDriverData createFromParcel(Parcel in) {
            return new ContractDriverData(in);
        }

        @Override
        public ContractDriverData[] newArray(int size) {
            return new ContractDriverData[size];
        }
    };
}

/*
 * Describes one kind of data row: a serial number, an EnumDataType, a display title, an operator
 * serial number and a position, each of which may be null. It moves by Java serialization or
 * Android parcel; writeToParcel and the Parcel constructor must keep one field order, and CREATOR
 * connects that constructor to Android's unparceling. ContractDriverData embeds one of these and
 * parcels it as a nested value.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmemex.driverapp.Objects.CM.Enum.EnumDataType;

import java.io.Serializable;

public class ContractDriverDataTitle implements Serializable, Parcelable {

    private Integer contractDriverDataTitleSerialNo;
    /**
     * May be null; it is parcelled through writeValue with a type tag, so a null survives the
     * round trip.
     */
    private EnumDataType enumDataType;
    private String title;
    private Integer cMOperatorSerialNo;
    /**
     * An Integer rather than an int, so an unset position stays null instead of defaulting to 0;
     * it is parcelled with a presence byte.
     */
    private Integer position;


    public Integer getContractDriverDataTitleSerialNo() {
        return contractDriverDataTitleSerialNo;
    }

    public void setContractDriverDataTitleSerialNo(Integer contractDriverDataTitleSerialNo) {
        this.contractDriverDataTitleSerialNo = contractDriverDataTitleSerialNo;
    }

    public EnumDataType getEnumDataType() {
        return enumDataType;
    }

    public void setEnumDataType(EnumDataType enumDataType) {
        this.enumDataType = enumDataType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getcMOperatorSerialNo() {
        return cMOperatorSerialNo;
    }

    public void setcMOperatorSerialNo(Integer cMOperatorSerialNo) {
        this.cMOperatorSerialNo = cMOperatorSerialNo;
    }


    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public ContractDriverDataTitle() {

    }

    /**
     * Key strings that no code in this class reads.
     */
    public static final String CONTRACT_DRIVER_DATA_TITLE_SERIAL_NO = "contractDriverDataTitleSerialNo";
    public static final String ENUM_DATA_TYPE = "enumDataType";
    public static final String TITLE = "title";
    public static final String ENCRYPTED_TITLE = "encryptedTitle";

    /**
     * Same order as writeToParcel: serial number, data type, title, operator serial number,
     * position; the three Integers are read behind presence bytes.
     */
    protected ContractDriverDataTitle(Parcel in) {
        contractDriverDataTitleSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        enumDataType = (EnumDataType) in.readValue(EnumDataType.class.getClassLoader());
        // readString returns null when writeString was given null, so the title needs no presence
        // byte.
        title = in.readString();
        cMOperatorSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        position = in.readByte() == 0x00 ? null : in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractDriverDataTitleSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractDriverDataTitleSerialNo);
        }
        dest.writeValue(enumDataType);
        dest.writeString(title);
        if (cMOperatorSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(cMOperatorSerialNo);
        }
        // Last field in the parcel; for example, a position of 3 writes 0x01 then 3, while null
        // writes only 0x00.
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
     * Android finds this field by name; newArray returns an array of nulls.
     */
    @SuppressWarnings("unused")
    public static final Creator<ContractDriverDataTitle> CREATOR = new Creator<ContractDriverDataTitle>() {
        @Override
        public ContractDriverDataTitle createFromParcel(Parcel in) {
            return new ContractDriverDataTitle(in);
        }

        @Override
        public ContractDriverDataTitle[] newArray(int size) {
            return new ContractDriverDataTitle[size];
        }
    };
}

/*
 * Describes the title of a contract movement data item: its serial number, a data type, the title
 * text, an operator serial number and a position. The class holds these values behind unchecked
 * getters and setters and moves between components either by Java serialization or as a
 * Parcelable. Its Parcel constructor reads fields in exactly the order writeToParcel writes them.
 * ContractMovementData nests one of these objects through the same mechanism.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmemex.driverapp.Objects.CM.Enum.EnumDataType;

import java.io.Serializable;

public class ContractMovementDataTitle implements Serializable, Parcelable {

    /**
     * Except ENCRYPTED_TITLE, each constant spells a field name of this class, and
     * CONTRACT_MOVEMENT_DATA_TITLE_SERIAL_NO has the same value as the constant of that name in
     * ContractMovementData.
     */
    public static final String CONTRACT_MOVEMENT_DATA_TITLE_SERIAL_NO = "contractMovementDataTitleSerialNo";
    public static final String ENUM_DATA_TYPE = "enumDataType";
    public static final String TITLE        = "title";
    public static final String ENCRYPTED_TITLE  = "encryptedTitle";

    private Integer contractMovementDataTitleSerialNo;
    private EnumDataType enumDataType;
    private String title;
    private Integer cMOperatorSerialNo;
    private Integer position;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getContractMovementDataTitleSerialNo() {
        return contractMovementDataTitleSerialNo;
    }

    public void setContractMovementDataTitleSerialNo(Integer contractMovementDataTitleSerialNo) {
        this.contractMovementDataTitleSerialNo = contractMovementDataTitleSerialNo;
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

    public ContractMovementDataTitle() {
    }

    protected ContractMovementDataTitle(Parcel in) {
        // The order must stay serial number, data type, title, operator serial, position; adding a
        // field to only one of the two methods shifts every later read.
        contractMovementDataTitleSerialNo = in.readByte() == 0 ? null : in.readInt();
        // readValue returns whatever writeToParcel stored, null included, and the cast here
        // expects an EnumDataType.
        enumDataType = (EnumDataType) in.readValue(EnumDataType.class.getClassLoader());
        title = in.readString();
        cMOperatorSerialNo = in.readByte() == 0 ? null : in.readInt();
        position = in.readByte() == 0 ? null : in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractMovementDataTitleSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractMovementDataTitleSerialNo);
        }
        dest.writeValue(enumDataType);
        // writeString handles null by itself, so title needs no flag byte, unlike the Integer
        // fields.
        dest.writeString(title);
        if (cMOperatorSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(cMOperatorSerialNo);
        }
        // position uses the same 0-or-1 flag as the other Integers: null writes just 0, while 3
        // writes 1 then 3.
        if (position == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(position);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContractMovementDataTitle> CREATOR = new Creator<ContractMovementDataTitle>() {
        @Override
        public ContractMovementDataTitle createFromParcel(Parcel in) {
            return new ContractMovementDataTitle(in);
        }

        @Override
        public ContractMovementDataTitle[] newArray(int size) {
            return new ContractMovementDataTitle[size];
        }
    };
}

/*
 * Holds one contract data title record (serial number, data type, title text, operator serial
 * number and position) as a mutable bean that can travel through Java serialization or an Android
 * Parcel. The protected Parcel constructor and writeToParcel share one field order, and CREATOR
 * links them so a Parcel can rebuild the object.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmemex.driverapp.Objects.CM.Enum.EnumDataType;

import java.io.Serializable;

public class ContractDataTitle implements Serializable, Parcelable {

    public static final String CONTRACT_DATA_TITLE_SERIAL_NO = "contractDataTitleSerialNo";
    public static final String ENUM_DATA_TYPE = "enumDataType";
    public static final String TITLE = "title";
    public static final String ENCRYPTED_TITLE = "encryptedTitle";

    private Integer contractDataTitleSerialNo;
    private EnumDataType enumDataType;
    private String title;
    private Integer cMOperatorSerialNo;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    /**
     * Declared after its accessors, but it is written and read last in the parcel layout; only the
     * order inside writeToParcel and the Parcel constructor matters, not where the field sits in
     * the class.
     */
    private Integer position;

    public Integer getContractDataTitleSerialNo() {
        return contractDataTitleSerialNo;
    }

    public void setContractDataTitleSerialNo(Integer contractDataTitleSerialNo) {
        this.contractDataTitleSerialNo = contractDataTitleSerialNo;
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

    public ContractDataTitle() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each nullable Integer arrives
     * as a presence byte, 0 for null, followed by the int only when the byte is not 0. For serial
     * number 7, operator number null and position 3, the stream is 1, 7, type, title, 0, 1, 3,
     * which gives back 7, null and 3.
     */
    protected ContractDataTitle(Parcel in) {
        contractDataTitleSerialNo = in.readByte() == 0 ? null : in.readInt();
        // readValue returns null when writeValue stored null, so a missing data type survives the
        // round trip.
        enumDataType = (EnumDataType) in.readValue(EnumDataType.class.getClassLoader());
        title = in.readString();
        cMOperatorSerialNo = in.readByte() == 0 ? null : in.readInt();
        position = in.readByte() == 0 ? null : in.readInt();
    }

    public static final Creator<ContractDataTitle> CREATOR = new Creator<ContractDataTitle>() {
        @Override
        public ContractDataTitle createFromParcel(Parcel in) {
            return new ContractDataTitle(in);
        }

        @Override
        public ContractDataTitle[] newArray(int size) {
            return new ContractDataTitle[size];
        }
    };

    /**
     * Returning 0 reports that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractDataTitleSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(contractDataTitleSerialNo);
        }
        dest.writeValue(enumDataType);
        dest.writeString(title);
        if (cMOperatorSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(cMOperatorSerialNo);
        }
        if (position == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(position);
        }
    }
}

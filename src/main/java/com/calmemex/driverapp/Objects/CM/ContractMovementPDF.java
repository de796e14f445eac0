/*
 * Records a PDF tied to a contract movement: the movement ID, a start date, a path string and a
 * local serial number. It carries these values by Java serialization or as a Parcelable, and its
 * Parcel constructor reads the four fields in the order writeToParcel writes them.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class ContractMovementPDF implements Serializable, Parcelable {

    private Integer contractMovementID;
    private LocalDateTime startDate;
    private String path;
    /**
     * Primitive long, so it defaults to 0 and is never null; it is written with writeLong and no
     * flag byte.
     */
    private long localSerialNo;

    public Integer getContractMovementID() {
        return contractMovementID;
    }

    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
    }

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getLocalSerialNo() {
        return localSerialNo;
    }

    public void setLocalSerialNo(long localSerialNo) {
        this.localSerialNo = localSerialNo;
    }

    public ContractMovementPDF() {
    }

    protected ContractMovementPDF(Parcel in) {
        contractMovementID = in.readByte() == 0 ? null : in.readInt();
        // writeValue stores the LocalDateTime as a Serializable object, so a null start date
        // round-trips as null.
        startDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        path = in.readString();
        localSerialNo = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractMovementID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractMovementID);
        }
        dest.writeValue(startDate);
        dest.writeString(path);
        dest.writeLong(localSerialNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContractMovementPDF> CREATOR = new Creator<ContractMovementPDF>() {
        @Override
        public ContractMovementPDF createFromParcel(Parcel in) {
            return new ContractMovementPDF(in);
        }

        @Override
        public ContractMovementPDF[] newArray(int size) {
            return new ContractMovementPDF[size];
        }
    };
}

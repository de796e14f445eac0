/*
 * Records a driver's local arrival and departure times at one contract pickup, along with a start
 * date-time, and passes them between Android components as a Parcelable; unlike the other contract
 * classes it does not implement Serializable.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.LocalDateTime;

public class ContractPickupDateLocal implements Parcelable {

    // Field name
    public static final String DRIVER_ARRIVED_DATE = "driverArrivedDate";
    public static final String DRIVER_LEFT_DATE = "driverLeftDate";

    // Properties
    private Integer contractPickupID;
    private LocalDateTime driverArrivedDate;
    private LocalDateTime driverLeftDate;
    private LocalDateTime startDateTime;

    // Getters & Setters
    public Integer getContractPickupID() {
        return contractPickupID;
    }
    public void setContractPickupID(Integer contractPickupID) {
        this.contractPickupID = contractPickupID;
    }
    public LocalDateTime getDriverArrivedDate() {
        return driverArrivedDate;
    }
    public void setDriverArrivedDate(LocalDateTime driverArrivedDate) {
        this.driverArrivedDate = driverArrivedDate;
    }
    public LocalDateTime getDriverLeftDate() {
        return driverLeftDate;
    }
    public void setDriverLeftDate(LocalDateTime driverLeftDate) {
        this.driverLeftDate = driverLeftDate;
    }

    public LocalDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(LocalDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    // Constructor
    public ContractPickupDateLocal() {
        this.contractPickupID = 0;
    }

    // Parcelling part
    protected ContractPickupDateLocal(Parcel in) {
        if (in.readByte() == 0) {
            this.contractPickupID = null;
        } else {
            this.contractPickupID = in.readInt();
        }
        this.driverArrivedDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        this.driverLeftDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        this.startDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractPickupID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractPickupID);
        }
        dest.writeValue(driverArrivedDate);
        dest.writeValue(driverLeftDate);
        dest.writeValue(startDateTime);
    }

    @SuppressWarnings("unused")
    public static final Creator<ContractPickupDateLocal> CREATOR = new Creator<ContractPickupDateLocal>() {
        @Override
        public ContractPickupDateLocal createFromParcel(Parcel in) {
            return new ContractPickupDateLocal(in);
        }

        @Override
        public ContractPickupDateLocal[] newArray(int size) {
            return new ContractPickupDateLocal[size];
        }
    };
}

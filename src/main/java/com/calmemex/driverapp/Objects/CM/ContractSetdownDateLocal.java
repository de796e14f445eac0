/*
 * Carries a set-down's ID together with the driver's arrival, departure and start timestamps, and
 * parcels them for passing between Android components. The ID is written as a flag byte plus an
 * int. The three LocalDateTime values go through Parcel's generic writeValue and readValue, in the
 * same order on both sides.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import org.threeten.bp.LocalDateTime;

public class ContractSetdownDateLocal implements Parcelable {

    private Integer contractSetdownID;
    private LocalDateTime driverArrivedDate;
    private LocalDateTime driverLeftDate;
    private LocalDateTime startDateTime;

    /**
     * Key names for outside code; startDateTime has no matching constant, and nothing here reads
     * these.
     */
    public final static String DRIVER_ARRIVED_DATE = "driverArrivedDate";
    public final static String DRIVER_LEFT_DATE = "driverLeftDate";

    public Integer getContractSetdownID() {
        return contractSetdownID;
    }

    public void setContractSetdownID(Integer contractSetdownID) {
        this.contractSetdownID = contractSetdownID;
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

    /**
     * Starts the ID at 0 rather than null, while the dates stay null until set. An instance
     * rebuilt from a Parcel can still hold a null ID if the writer had one.
     */
    public ContractSetdownDateLocal() {
        contractSetdownID = 0;
    }


    protected ContractSetdownDateLocal(Parcel in) {
        if (in.readByte() == 0) {
            contractSetdownID = null;
        } else {
            contractSetdownID = in.readInt();
        }
        // readValue returns whatever writeValue stored, including null, so an unset date comes
        // back null; the cast must match the type that was written.
        driverArrivedDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        driverLeftDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        startDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractSetdownID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractSetdownID);
        }
        // The order arrived, left, start must match the three readValue calls in the constructor.
        dest.writeValue(driverArrivedDate);
        dest.writeValue(driverLeftDate);
        dest.writeValue(startDateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContractSetdownDateLocal> CREATOR = new Creator<ContractSetdownDateLocal>() {
        @Override
        public ContractSetdownDateLocal createFromParcel(Parcel in) {
            return new ContractSetdownDateLocal(in);
        }

        @Override
        public ContractSetdownDateLocal[] newArray(int size) {
            return new ContractSetdownDateLocal[size];
        }
    };
}

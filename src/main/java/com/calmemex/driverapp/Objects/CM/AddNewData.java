/*
 * Holds a vehicle ID with a start and end date-time, and can be passed as a Java Serializable or
 * as an Android Parcelable. The Parcel constructor reads the fields in the same order that
 * writeToParcel writes them: the ID string, then the start, then the end. Reordering one without
 * the other would put values into the wrong fields.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class AddNewData implements Parcelable, Serializable {
    private String vehicleID;
    private LocalDateTime startDate;
    private LocalDateTime endDate;

    public String getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    public LocalDateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDateTime endDate) {
        this.endDate = endDate;
    }

    public AddNewData() {

    }

    /**
     * The two dates go through the generic readValue path, which also returns a null that
     * writeValue stored. The cast assumes each slot holds a LocalDateTime.
     */
    protected AddNewData(Parcel in) {
        vehicleID = in.readString();
        startDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        endDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicleID);
        dest.writeValue(startDate);
        dest.writeValue(endDate);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray only
     * allocates an array whose slots are null.
     */
    public static final Creator<AddNewData> CREATOR = new Creator<AddNewData>() {
        @Override
        public AddNewData createFromParcel(Parcel in) {
            return new AddNewData(in);
        }

        @Override
        public AddNewData[] newArray(int size) {
            return new AddNewData[size];
        }
    };
}

/*
 * Describes one pickup stop of a contract movement: its identifiers, pickup point, day numbers,
 * pickup and arrival times as text, coordinates and instructions. It is Serializable and
 * Parcelable, and the parcel form writes each nullable number as a presence byte followed by the
 * value, while strings go straight through writeString. The protected constructor must read fields
 * in the exact sequence writeToParcel writes them.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContractPickup implements Serializable, Parcelable {

    // Field names
    public static final String CONTRACT_PICKUP_ID = "contractPickupID";
    public static final String PICKUP_POINT = "pickupPoint";
    public static final String ENCRYPTED_PICKUP_POINT = "encryptedPickupPoint";
    public static final String PICKUP_TIME = "pickupTime";
    public static final String ENCRYPTED_PICKUP_TIME = "encryptedPickupTime";
    public static final String LATITUDE = "latitude";
    public static final String ENCRYPTED_LATITUDE = "encryptedLatitude";
    public static final String LONGITUDE = "longitude";
    public static final String ENCRYPTED_LONGITUDE = "encryptedLongitude";
    public static final String ARRIVAL_DAY_NO = "arrivalDayNo";
    public static final String ARRIVAL_TIME = "arrivalTime";
    public static final String ENCRYPTED_ARRIVAL_TIME = "encryptedArrivalTime";
    public static final String INSTRUCTIONS = "instructions";
    public static final String ENCRYPTED_INSTRUCTIONS = "encryptedInstructions";
    public static final String DAY_NO = "dayNo";
    public static final String CONTRACT_PICKUPS = "contractPickups";

    // Properties
    private Integer contractPickupID;
    /**
     * Links the pickup to its movement; ContractPassengerDate carries the same kind of
     * contractMovementID.
     */
    private Integer contractMovementID;
    private String pickupPoint;
    private Integer arrivalDayNo;
    /**
     * Times are kept as strings, so no parsing or format check happens in this class.
     */
    private String arrivalTime;
    private Integer dayNo;
    private String pickupTime;
    /**
     * Coordinates are boxed Doubles so a missing position can be null rather than 0.0, which would
     * be a real point.
     */
    private Double latitude;
    private Double longitude;
    private String instructions;

    // Getters & Setters
    public Integer getContractPickupID() {
        return contractPickupID;
    }
    public void setContractPickupID(Integer contractPickupID) {
        this.contractPickupID = contractPickupID;
    }
    public Integer getContractMovementID() {
        return contractMovementID;
    }
    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
    }
    public String getPickupPoint() {
        return pickupPoint;
    }
    public void setPickupPoint(String pickupPoint) {
        this.pickupPoint = pickupPoint;
    }
    public Integer getArrivalDayNo() {
        return arrivalDayNo;
    }
    public void setArrivalDayNo(Integer arrivalDayNo) {
        this.arrivalDayNo = arrivalDayNo;
    }
    public String getArrivalTime() {
        return arrivalTime;
    }
    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }
    public Integer getDayNo() {
        return dayNo;
    }
    public void setDayNo(Integer dayNo) {
        this.dayNo = dayNo;
    }
    public String getPickupTime() {
        return pickupTime;
    }
    public void setPickupTime(String pickupTime) {
        this.pickupTime = pickupTime;
    }
    public Double getLatitude() {
        return latitude;
    }
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    public Double getLongitude() {
        return longitude;
    }
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
    public String getInstructions() {
        return instructions;
    }
    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
    public ContractPickup() {
    }

    // Parcelling part
    protected ContractPickup(Parcel in) {
        if (in.readByte() == 0) {
            this.contractPickupID = null;
        } else {
            this.contractPickupID = in.readInt();
        }
        if (in.readByte() == 0) {
            this.contractMovementID = null;
        } else {
            this.contractMovementID = in.readInt();
        }
        this.pickupPoint = in.readString();
        if (in.readByte() == 0) {
            this.arrivalDayNo = null;
        } else {
            this.arrivalDayNo = in.readInt();
        }
        this.arrivalTime = in.readString();
        if (in.readByte() == 0) {
            this.dayNo = null;
        } else {
            this.dayNo = in.readInt();
        }
        this.pickupTime = in.readString();
        // The coordinate flags are followed by readDouble rather than readInt, matching
        // writeDouble on the writing side.
        if (in.readByte() == 0) {
            this.latitude = null;
        } else {
            this.latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            this.longitude = null;
        } else {
            this.longitude = in.readDouble();
        }
        this.instructions = in.readString();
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
        if (contractMovementID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractMovementID);
        }
        dest.writeString(pickupPoint);
        if (arrivalDayNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(arrivalDayNo);
        }
        dest.writeString(arrivalTime);
        if (dayNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(dayNo);
        }
        dest.writeString(pickupTime);
        if (latitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(longitude);
        }
        dest.writeString(instructions);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ContractPickup> CREATOR = new Parcelable.Creator<ContractPickup>() {
        @Override
        public ContractPickup createFromParcel(Parcel in) {
            return new ContractPickup(in);
        }

        @Override
        public ContractPickup[] newArray(int size) {
            return new ContractPickup[size];
        }
    };
}

/*
 * Holds one set-down stop of a contract movement: place, arrival and set-down day numbers and
 * times, coordinates and instructions, all as nullable fields behind plain getters and setters.
 * The object can pass between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Boxed numbers cross the Parcel with a one-byte presence flag so that null
 * survives the trip, while strings rely on Parcel's own null handling.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ContractSetdown implements Serializable, Parcelable {

    /**
     * Nullable like every numeric field here; a null is kept through parcelling by the flag byte
     * written ahead of the value.
     */
    private Integer contractSetdownID;
    private Integer contractMovementID;
    private String setdownPoint;
    private Integer arrivalDayNo;
    private String arrivalTime;
    private Integer dayNo;
    private String setdownTime;
    private Double latitude;
    private Double longitude;
    private String instructions;

    /**
     * String constants for outside code; nothing in this class reads them, so renaming one affects
     * only its callers. ENCRYPTED_ variants sit beside plain ones for the same fields, such as
     * SETDOWN_POINT.
     */
    public final static String CONTRACT_SETDOWNS = "contractSetdowns";
    public final static String CONTRACT_SETDOWN_ID = "contractSetdownID";
    public final static String ENCRYPTED_SETDOWN_POINT = "encryptedSetdownPoint";
    public final static String ARRIVAL_DAY_NO = "arrivalDayNo";
    public final static String ENCRYPTED_ARRIVAL_TIME = "encryptedArrivalTime";
    public final static String ENCRYPTED_SETDOWN_TIME = "encryptedSetdownTime";
    public final static String ENCRYPTED_LATITUDE = "encryptedLatitude";
    public final static String ENCRYPTED_LONGITUDE = "encryptedLongitude";
    public final static String ENCRYPTED_INSTRUCTIONS = "encryptedInstructions";
    public final static String SETDOWN_POINT = "setdownPoint";
    public final static String ARRIVAL_TIME = "arrivalTime";
    public final static String DAY_NO = "dayNo";
    public final static String SETDOWN_TIME = "setdownTime";
    public final static String LATITUDE = "latitude";
    public final static String LONGITUDE = "longitude";
    public final static String INSTRUCTIONS = "instructions";

    public Integer getContractSetdownID() {
        return contractSetdownID;
    }

    public void setContractSetdownID(Integer contractSetdownID) {
        this.contractSetdownID = contractSetdownID;
    }

    public Integer getContractMovementID() {
        return contractMovementID;
    }

    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
    }

    public String getSetdownPoint() {
        return setdownPoint;
    }

    public void setSetdownPoint(String setdownPoint) {
        this.setdownPoint = setdownPoint;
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

    public String getSetdownTime() {
        return setdownTime;
    }

    public void setSetdownTime(String setdownTime) {
        this.setdownTime = setdownTime;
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

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public ContractSetdown() {
    }


    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel, so it must read in exactly that
     * order: ID, movement ID, setdownPoint, arrivalDayNo, arrivalTime, dayNo, setdownTime,
     * latitude, longitude, instructions. Reading one item out of turn shifts every later value.
     */
    protected ContractSetdown(Parcel in) {
        // A 0 flag means the writer had null and no int follows; any other byte means an int comes
        // next.
        if (in.readByte() == 0) {
            contractSetdownID = null;
        } else {
            contractSetdownID = in.readInt();
        }
        if (in.readByte() == 0) {
            contractMovementID = null;
        } else {
            contractMovementID = in.readInt();
        }
        setdownPoint = in.readString();
        if (in.readByte() == 0) {
            arrivalDayNo = null;
        } else {
            arrivalDayNo = in.readInt();
        }
        arrivalTime = in.readString();
        if (in.readByte() == 0) {
            dayNo = null;
        } else {
            dayNo = in.readInt();
        }
        setdownTime = in.readString();
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        instructions = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractSetdownID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractSetdownID);
        }
        if (contractMovementID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractMovementID);
        }
        // writeString accepts null and readString returns it, so strings need no flag.
        dest.writeString(setdownPoint);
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
        dest.writeString(setdownTime);
        // Coordinates use writeDouble, matched by readDouble in the constructor; an int call on
        // either side would misread the stream.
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild the class from a Parcel; newArray
     * supplies typed arrays.
     */
    public static final Creator<ContractSetdown> CREATOR = new Creator<ContractSetdown>() {
        @Override
        public ContractSetdown createFromParcel(Parcel in) {
            return new ContractSetdown(in);
        }

        @Override
        public ContractSetdown[] newArray(int size) {
            return new ContractSetdown[size];
        }
    };
}

/*
 * Bundles a contract driver's ID, vehicle ID, default driver serial number, driver type string and
 * a list of driver allocations as a mutable bean usable with Java serialization or Android
 * Parcels. writeToParcel and the protected Parcel constructor share one field order, and CREATOR
 * ties them together for unpacking.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContractDriver implements Serializable, Parcelable {

    public static final String CONTRACT_DRIVERS = "contractDrivers";
    public static final String CONTRACT_DRIVER_ID = "contractDriverID";
    public static final String CONTRACT_VEHICLE_ID = "contractVehicleID";
    public static final String DRIVER_TYPE = "driverType";
    public static final String ENCRYPTED_DRIVER_TYPE = "encryptedDriverType";
    public static final String DEFAULT_DRIVER_SERIAL_NO = "defaultDriverSerialNo";


    private Integer contractDriverID;
    private Integer contractVehicleID;
    private Integer defaultDriverSerialNo;
    private String driverType;
    /**
     * The list is non-null after the no-arg constructor, but a setter call or a parcel written
     * with a null list leaves it null.
     */
    private List<ContractDriverAllocation> contractDriverAllocations;

    public ContractDriver() {
        this.contractDriverAllocations = new ArrayList<>();
    }

    public Integer getContractDriverID() {
        return contractDriverID;
    }

    public void setContractDriverID(Integer contractDriverID) {
        this.contractDriverID = contractDriverID;
    }

    public Integer getContractVehicleID() {
        return contractVehicleID;
    }

    public void setContractVehicleID(Integer contractVehicleID) {
        this.contractVehicleID = contractVehicleID;
    }

    public Integer getDefaultDriverSerialNo() {
        return defaultDriverSerialNo;
    }

    public void setDefaultDriverSerialNo(Integer defaultDriverSerialNo) {
        this.defaultDriverSerialNo = defaultDriverSerialNo;
    }

    public List<ContractDriverAllocation> getContractDriverAllocations() {
        return contractDriverAllocations;
    }

    public void setContractDriverAllocations(List<ContractDriverAllocation> contractDriverAllocations) {
        this.contractDriverAllocations = contractDriverAllocations;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    /**
     * Reads the three nullable Integers as flag-then-int in the order driver ID, vehicle ID,
     * default serial number, then the type string and the flagged list. Swapping any two reads
     * would hand one ID's value to another. For driver 4, vehicle null and default 9, the stream
     * 1, 4, 0, 1, 9 yields 4, null and 9.
     */
    protected ContractDriver(Parcel in) {
        contractDriverID = in.readByte() == 0 ? null : in.readInt();
        contractVehicleID = in.readByte() == 0 ? null : in.readInt();
        defaultDriverSerialNo = in.readByte() == 0 ? null : in.readInt();
        driverType = in.readString();
        // Flag 1 rebuilds the list with the allocation class's loader; flag 0 restores null.
        if (in.readByte() == 0x01) {
            contractDriverAllocations = new ArrayList<ContractDriverAllocation>();
            in.readList(contractDriverAllocations, ContractDriverAllocation.class.getClassLoader());
        } else {
            contractDriverAllocations = null;
        }
    }

    /**
     * Returning 0 reports that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (contractDriverID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(contractDriverID);
        }
        if (contractVehicleID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(contractVehicleID);
        }
        if (defaultDriverSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(defaultDriverSerialNo);
        }
        dest.writeString(driverType);
        // An empty list is written with flag 1 and comes back empty; only null writes the lone 0
        // byte.
        if (contractDriverAllocations == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(contractDriverAllocations);
        }
    }

    /**
     * Parcel finds this public static field to create ContractDriver instances and typed arrays.
     */
    public static final Parcelable.Creator<ContractDriver> CREATOR = new Parcelable.Creator<ContractDriver>() {
        @Override
        public ContractDriver createFromParcel(Parcel in) {
            return new ContractDriver(in);
        }

        @Override
        public ContractDriver[] newArray(int size) {
            return new ContractDriver[size];
        }
    };
}

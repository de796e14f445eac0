/*
 * Represents a vehicle slot on a contract movement: its IDs, seat count, vehicle type, default
 * vehicle serial number, the assigned vehicle, the drivers and the dated vehicle allocations.
 * writeToParcel and the Parcel constructor, reached through CREATOR, flatten and rebuild it in one
 * fixed order. That order is vehicleType, four flagged integers, the vehicle, then the two lists,
 * each behind a presence byte. The no-argument constructor gives empty lists, but an unparcelled
 * copy can hold null lists, so callers of either list getter may meet null.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContractVehicle implements Serializable, Parcelable {

    private Integer contractMovementID;

    private Integer contractVehicleID;

    private CMVehicle vehicle;

    private String vehicleType;

    private List<ContractDriver> contractDrivers;

    /**
     * Each entry pairs a vehicle serial and vehicle with a start date for this contract vehicle;
     * see ContractVehicleAllocation.
     */
    private List<ContractVehicleAllocation> contractVehicleAllocations;

    private Integer seats;

    private Integer defaultVehicleSerialNo;

    /**
     * Key names for outside code; nothing in this class reads them.
     */
    public final static String CONTRACT_VEHICLES = "contractVehicles";
    public final static String CONTRACT_VEHICLE_ID = "contractVehicleID";
    public final static String SEATS = "seats";
    public final static String DEFAULT_VEHICLE_SERIAL_NO = "defaultVehicleSerialNo";

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds to it changes this
     * object.
     */
    public List<ContractDriver> getContractDrivers() {
        return contractDrivers;
    }

    public void setContractDrivers(List<ContractDriver> contractDrivers) {
        this.contractDrivers = contractDrivers;
    }

    public List<ContractVehicleAllocation> getContractVehicleAllocations() {
        return contractVehicleAllocations;
    }

    public void setContractVehicleAllocations(List<ContractVehicleAllocation> contractVehicleAllocations) {
        this.contractVehicleAllocations = contractVehicleAllocations;
    }

    public Integer getContractVehicleID() {
        return contractVehicleID;
    }

    public void setContractVehicleID(Integer contractVehicleID) {
        this.contractVehicleID = contractVehicleID;
    }

    public Integer getContractMovementID() {
        return contractMovementID;
    }

    public void setContractMovementID(Integer contractMovementID) {
        this.contractMovementID = contractMovementID;
    }

    public Integer getSeats() {
        return seats;
    }

    public void setSeats(Integer seats) {
        this.seats = seats;
    }

    public Integer getDefaultVehicleSerialNo() {
        return defaultVehicleSerialNo;
    }

    public void setDefaultVehicleSerialNo(Integer defaultVehicleSerialNo) {
        this.defaultVehicleSerialNo = defaultVehicleSerialNo;
    }

    public CMVehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(CMVehicle vehicle) {
        this.vehicle = vehicle;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * Lists start empty so that a new object can be added to without a null check.
     */
    public ContractVehicle() {
        contractDrivers = new ArrayList<>();
        contractVehicleAllocations = new ArrayList<>();
    }

    /**
     * Must read in the order writeToParcel writes, which starts with vehicleType rather than an ID
     * as the sibling classes do.
     */
    protected ContractVehicle(Parcel in) {
        vehicleType = in.readString();
        if (in.readByte() == 0) {
            contractVehicleID = null;
        } else {
            contractVehicleID = in.readInt();
        }
        if (in.readByte() == 0) {
            contractMovementID = null;
        } else {
            contractMovementID = in.readInt();
        }
        if (in.readByte() == 0) {
            seats = null;
        } else {
            seats = in.readInt();
        }
        if (in.readByte() == 0) {
            defaultVehicleSerialNo = null;
        } else {
            defaultVehicleSerialNo = in.readInt();
        }
        // readValue rebuilds the vehicle from what writeValue stored, so it comes back null when
        // none was set.
        vehicle = (CMVehicle) in.readValue(CMVehicle.class.getClassLoader());

        // 0x01 means a list follows and 0x00 yields null, so an empty list returns as an empty
        // list and a null one stays null.
        if (in.readByte() == 0x01) {
            contractDrivers = new ArrayList<>();
            // readList appends into the new list, using ContractDriver's class loader to rebuild
            // each element.
            in.readList(contractDrivers, ContractDriver.class.getClassLoader());
        } else {
            contractDrivers = null;
        }
        if (in.readByte() == 0x01) {
            contractVehicleAllocations = new ArrayList<>();
            in.readList(contractVehicleAllocations, ContractVehicleAllocation.class.getClassLoader());
        } else {
            contractVehicleAllocations = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicleType);
        if (contractVehicleID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractVehicleID);
        }
        if (contractMovementID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractMovementID);
        }
        if (seats == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(seats);
        }
        if (defaultVehicleSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(defaultVehicleSerialNo);
        }
        dest.writeValue(vehicle);
        // The flag lets the reader decide between null and a fresh list before calling readList,
        // which needs a list to fill.
        if (contractDrivers == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contractDrivers);
        }
        if (contractVehicleAllocations == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contractVehicleAllocations);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContractVehicle> CREATOR = new Creator<ContractVehicle>() {
        @Override
        public ContractVehicle createFromParcel(Parcel in) {
            return new ContractVehicle(in);
        }

        @Override
        public ContractVehicle[] newArray(int size) {
            return new ContractVehicle[size];
        }
    };
}

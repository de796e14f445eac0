/*
 * Records which vehicle, by serial number and by object, is allocated to a contract vehicle from a
 * given start date. It parcels its two integers with a flag byte each, then startDate and vehicle
 * through Parcel's generic value calls. The constructor reached through CREATOR reads them back in
 * the same order.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class ContractVehicleAllocation implements Serializable, Parcelable {

    private Integer contractVehicleID;

    private Integer vehicleSerialNo;

    private CMVehicle vehicle;

    private LocalDateTime startDate;

    /**
     * Key names for outside code; CONTRACT_VEHICLE_ID has the same text as ContractVehicle's
     * constant of that name.
     */
    public final static String CONTRACT_VEHICLE_ID = "contractVehicleID";
    public final static String VEHICLE_SERIAL_NO = "vehicleSerialNo";
    public final static String START_DATE = "startDate";

    public Integer getContractVehicleID() {
        return contractVehicleID;
    }

    public void setContractVehicleID(Integer contractVehicleID) {
        this.contractVehicleID = contractVehicleID;
    }

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    public CMVehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(CMVehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Integer getVehicleSerialNo() {
        return vehicleSerialNo;
    }

    public void setVehicleSerialNo(Integer vehicleSerialNo) {
        this.vehicleSerialNo = vehicleSerialNo;
    }

    /**
     * Leaves all fields null.
     */
    public ContractVehicleAllocation() {
    }

    protected ContractVehicleAllocation(Parcel in) {
        if (in.readByte() == 0) {
            contractVehicleID = null;
        } else {
            contractVehicleID = in.readInt();
        }
        if (in.readByte() == 0) {
            vehicleSerialNo = null;
        } else {
            vehicleSerialNo = in.readInt();
        }
        // startDate is read before vehicle, matching writeToParcel; swapping either side would
        // cast a vehicle to LocalDateTime and throw.
        startDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        vehicle = (CMVehicle) in.readValue(CMVehicle.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, ID 7 with a null serial writes 1, 7, 0, and the reader then leaves
        // vehicleSerialNo null without consuming an int.
        if (contractVehicleID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(contractVehicleID);
        }
        if (vehicleSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(vehicleSerialNo);
        }
        dest.writeValue(startDate);
        dest.writeValue(vehicle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContractVehicleAllocation> CREATOR = new Creator<ContractVehicleAllocation>() {
        @Override
        public ContractVehicleAllocation createFromParcel(Parcel in) {
            return new ContractVehicleAllocation(in);
        }

        @Override
        public ContractVehicleAllocation[] newArray(int size) {
            return new ContractVehicleAllocation[size];
        }
    };
}

/*
 * Carries one driver allocation record: identifiers, a start time, a work-ticket note with several
 * flags and an integer status, a chain of optional timestamps, a driver object and a list of
 * ContractDriverData rows. Getters and setters only store and return references, with no checks.
 * The record can move between components in two independent ways, Java serialization and Android
 * parcels. For parcels, writeToParcel and the Parcel constructor must handle the same fields in
 * the same order with the same encodings, because a parcel holds raw values with no field names,
 * and CREATOR is how Android reaches that constructor.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

/**
 * Serializable picks up every non-transient field on its own, but Parcelable does not: a field
 * added here must also be added by hand, at the same position, to both writeToParcel and the
 * Parcel constructor, or every field read after it shifts.
 */
public class ContractDriverAllocation implements Serializable, Parcelable {

    private Integer contractDriverAllocationSerialNo;
    private Integer contractDriverID;
    private LocalDateTime startDate;
    private Integer driverSerialNo;
    private String workTicketNote;
    private boolean workTicketPrinted;
    private boolean driverPortalWorkTicketEnabled;
    private boolean driverPortalWorkTicketViewed;
    private boolean driverPortalWorkTicketEmailed;
    /**
     * A primitive int, so it starts at 0 and cannot be null, unlike the Integer identifiers; for
     * that reason it is parcelled with a bare writeInt and no presence byte.
     */
    private int mobileWorkTicketStatus;
    private boolean driverNotified;
    /**
     * This and the six timestamp fields below it can each be null and are set independently;
     * nothing in this class checks that they are in order.
     */
    private LocalDateTime driverLeftBaseDate;
    private LocalDateTime driverArrivedPickupDate;
    private LocalDateTime driverLeftForPickupDate;
    private LocalDateTime driverArrivedDestinationDate;
    private LocalDateTime driverLeftForDestinationDate;
    private LocalDateTime driverArrivedBackDate;
    private LocalDateTime driverArrivedBaseDate;
    /**
     * Not guaranteed non-null: the no-arg constructor sets an empty list, but the setter and the
     * Parcel constructor can both leave it null.
     */
    private List<ContractDriverData> contractDriverData;
    private CMDriver cmDriver;

    /**
     * Only the list is initialised here; the Integer, date, String and driver fields stay null,
     * the booleans false and the status 0.
     */
    public ContractDriverAllocation() {
        this.contractDriverData = new ArrayList<>();
    }


    public List<ContractDriverData> getContractDriverData() {
        return contractDriverData;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list are
     * seen through getContractDriverData, and parcelling writes whatever it holds at that moment.
     */
    public void setContractDriverData(List<ContractDriverData> contractDriverData) {
        this.contractDriverData = contractDriverData;
    }


    public Integer getContractDriverAllocationSerialNo() {
        return contractDriverAllocationSerialNo;
    }

    public void setContractDriverAllocationSerialNo(Integer contractDriverAllocationSerialNo) {
        this.contractDriverAllocationSerialNo = contractDriverAllocationSerialNo;
    }

    public Integer getContractDriverID() {
        return contractDriverID;
    }

    public void setContractDriverID(Integer contractDriverID) {
        this.contractDriverID = contractDriverID;
    }

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    public String getWorkTicketNote() {
        return workTicketNote;
    }

    public void setWorkTicketNote(String workTicketNote) {
        this.workTicketNote = workTicketNote;
    }

    public boolean isWorkTicketPrinted() {
        return workTicketPrinted;
    }

    public void setWorkTicketPrinted(boolean workTicketPrinted) {
        this.workTicketPrinted = workTicketPrinted;
    }

    public boolean isDriverPortalWorkTicketEnabled() {
        return driverPortalWorkTicketEnabled;
    }

    public void setDriverPortalWorkTicketEnabled(boolean driverPortalWorkTicketEnabled) {
        this.driverPortalWorkTicketEnabled = driverPortalWorkTicketEnabled;
    }

    public boolean isDriverPortalWorkTicketViewed() {
        return driverPortalWorkTicketViewed;
    }

    public void setDriverPortalWorkTicketViewed(boolean driverPortalWorkTicketViewed) {
        this.driverPortalWorkTicketViewed = driverPortalWorkTicketViewed;
    }

    public boolean isDriverPortalWorkTicketEmailed() {
        return driverPortalWorkTicketEmailed;
    }

    public void setDriverPortalWorkTicketEmailed(boolean driverPortalWorkTicketEmailed) {
        this.driverPortalWorkTicketEmailed = driverPortalWorkTicketEmailed;
    }

    public int getMobileWorkTicketStatus() {
        return mobileWorkTicketStatus;
    }

    public void setMobileWorkTicketStatus(int mobileWorkTicketStatus) {
        this.mobileWorkTicketStatus = mobileWorkTicketStatus;
    }

    public boolean isDriverNotified() {
        return driverNotified;
    }

    public void setDriverNotified(boolean driverNotified) {
        this.driverNotified = driverNotified;
    }

    public Integer getDriverSerialNo() {
        return driverSerialNo;
    }

    public void setDriverSerialNo(Integer driverSerialNo) {
        this.driverSerialNo = driverSerialNo;
    }

    public CMDriver getCmDriver() {
        return cmDriver;
    }

    public void setCmDriver(CMDriver cmDriver) {
        this.cmDriver = cmDriver;
    }

    public LocalDateTime getDriverLeftBaseDate() {
        return driverLeftBaseDate;
    }

    public void setDriverLeftBaseDate(LocalDateTime driverLeftBaseDate) {
        this.driverLeftBaseDate = driverLeftBaseDate;
    }

    public LocalDateTime getDriverArrivedPickupDate() {
        return driverArrivedPickupDate;
    }

    public void setDriverArrivedPickupDate(LocalDateTime driverArrivedPickupDate) {
        this.driverArrivedPickupDate = driverArrivedPickupDate;
    }

    public LocalDateTime getDriverLeftForPickupDate() {
        return driverLeftForPickupDate;
    }

    public void setDriverLeftForPickupDate(LocalDateTime driverLeftForPickupDate) {
        this.driverLeftForPickupDate = driverLeftForPickupDate;
    }

    public LocalDateTime getDriverArrivedDestinationDate() {
        return driverArrivedDestinationDate;
    }

    public void setDriverArrivedDestinationDate(LocalDateTime driverArrivedDestinationDate) {
        this.driverArrivedDestinationDate = driverArrivedDestinationDate;
    }

    public LocalDateTime getDriverLeftForDestinationDate() {
        return driverLeftForDestinationDate;
    }

    public void setDriverLeftForDestinationDate(LocalDateTime driverLeftForDestinationDate) {
        this.driverLeftForDestinationDate = driverLeftForDestinationDate;
    }

    public LocalDateTime getDriverArrivedBackDate() {
        return driverArrivedBackDate;
    }

    public void setDriverArrivedBackDate(LocalDateTime driverArrivedBackDate) {
        this.driverArrivedBackDate = driverArrivedBackDate;
    }

    public LocalDateTime getDriverArrivedBaseDate() {
        return driverArrivedBaseDate;
    }

    public void setDriverArrivedBaseDate(LocalDateTime driverArrivedBaseDate) {
        this.driverArrivedBaseDate = driverArrivedBaseDate;
    }

    /**
     * Key strings grouped with the class; no code in this class reads them, so changing one has no
     * effect on parcelling or serialization here.
     */
    public static final String CONTRACT_DRIVER_ALLOCATIONS = "contractDriverAllocations";
    public static final String CONTRACT_DRIVER_ALLOCATION_SERIAL_NO = "contractDriverAllocationSerialNo";
    public static final String START_DATE = "startDate";
    public static final String WORK_TICKET_NOTE = "workTicketNote";
    public static final String WORK_TICKET_PRINTED = "workTicketPrinted";
    /**
     * Unlike the other keys in this group, this one has no matching field in this class.
     */
    public static final String ENCRYPTED_WORK_TICKET_NOTE = "encryptedWorkTicketNote";
    public static final String DRIVER_PORTAL_WORK_TICKET_ENABLED = "driverPortalWorkTicketEnabled";
    public static final String DRIVER_PORTAL_WORK_TICKET_VIEWED = "driverPortalWorkTicketViewed";
    public static final String DRIVER_PORTAL_WORK_TICKET_EMAILED = "driverPortalWorkTicketEmailed";
    public static final String MOBILE_WORK_TICKET_STATUS = "mobileWorkTicketStatus";
    public static final String DRIVER_NOTIFIED = "driverNotified";
    public static final String DRIVER_LEFT_BASE_DATE = "driverLeftBaseDate";
    public static final String DRIVER_ARRIVED_PICKUP_DATE = "driverArrivedPickupDate";
    public static final String DRIVER_LEFT_PICKUP_DATE = "driverLeftPickupDate";
    public static final String DRIVER_ARRIVED_DESTINATION_DATE = "driverArrivedDestinationDate";
    public static final String DRIVER_LEFT_DESTINATION_DATE= "driverLeftDestinationDate";
    public static final String DRIVER_ARRIVED_BACK_PICKUP_DATE = "driverArrivedBackPickupDate";
    public static final String DRIVER_ARRIVED_BASE_DATE = "driverArrivedBaseDate";

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch in order or encoding does not
     * fail cleanly but shifts every later read onto the wrong bytes.
     */
    protected ContractDriverAllocation(Parcel in) {
        // Each nullable Integer uses a presence byte: for example, a serial number of 42 was
        // written as byte 0x01 then int 42, so this reads 0x01 and then 42, while null was written
        // as a lone 0x00 and no int is read.
        contractDriverAllocationSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        contractDriverID = in.readByte() == 0x00 ? null : in.readInt();
        // readValue reads the type tag that writeValue stored and rebuilds the object from it,
        // returning null when null was written, so no separate presence byte is needed for dates.
        startDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        driverSerialNo = in.readByte() == 0x00 ? null : in.readInt();
        workTicketNote = in.readString();
        // Any non-zero byte counts as true; writeToParcel only ever writes 0x01 or 0x00.
        workTicketPrinted = in.readByte() != 0x00;
        driverPortalWorkTicketEnabled = in.readByte() != 0x00;
        driverPortalWorkTicketViewed = in.readByte() != 0x00;
        driverPortalWorkTicketEmailed = in.readByte() != 0x00;
        mobileWorkTicketStatus = in.readInt();
        driverNotified = in.readByte() != 0x00;
        driverLeftBaseDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        driverArrivedPickupDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        driverLeftForPickupDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        driverArrivedDestinationDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        driverLeftForDestinationDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        driverArrivedBackDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        driverArrivedBaseDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        // Read the same way as the dates, so the driver comes back as null if it was null when
        // written.
        cmDriver = (CMDriver) in.readValue(CMDriver.class.getClassLoader());
        // A byte of 0x01 means a list follows; any other byte leaves the list null rather than
        // empty, so an empty list and a null list survive the round trip as different values.
        if (in.readByte() == 0x01) {
            contractDriverData = new ArrayList<ContractDriverData>();
            // Fills the fresh ArrayList in place; items are rebuilt with the ContractDriverData
            // class loader, which lets ContractDriverData.CREATOR be found.
            in.readList(contractDriverData, ContractDriverData.class.getClassLoader());
        } else {
            contractDriverData = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0x00 alone for null, or 0x01 followed by the int, because writeInt cannot carry a
        // null Integer.
        if (contractDriverAllocationSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractDriverAllocationSerialNo);
        }
        if (contractDriverID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(contractDriverID);
        }
        // writeValue stores a type tag before the value, which handles null and lets readValue in
        // the constructor rebuild the date without knowing its encoding in advance.
        dest.writeValue(startDate);
        if (driverSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(driverSerialNo);
        }
        dest.writeString(workTicketNote);
        dest.writeByte((byte) (workTicketPrinted ? 0x01 : 0x00));
        dest.writeByte((byte) (driverPortalWorkTicketEnabled ? 0x01 : 0x00));
        dest.writeByte((byte) (driverPortalWorkTicketViewed ? 0x01 : 0x00));
        dest.writeByte((byte) (driverPortalWorkTicketEmailed ? 0x01 : 0x00));
        // Written with no flag byte, matching the plain readInt in the constructor.
        dest.writeInt(mobileWorkTicketStatus);
        dest.writeByte((byte) (driverNotified ? 0x01 : 0x00));
        dest.writeValue(driverLeftBaseDate);
        dest.writeValue(driverArrivedPickupDate);
        dest.writeValue(driverLeftForPickupDate);
        dest.writeValue(driverArrivedDestinationDate);
        dest.writeValue(driverLeftForDestinationDate);
        dest.writeValue(driverArrivedBackDate);
        dest.writeValue(driverArrivedBaseDate);
        dest.writeValue(cmDriver);
        // The flag byte keeps null apart from empty: null writes only 0x00, while an empty list
        // writes 0x01 and then a list of size zero.
        if (contractDriverData == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes the size and then each item with writeValue, so each
            // ContractDriverData row is written through its own writeToParcel.
            dest.writeList(contractDriverData);
        }
    }

    /**
     * Returns 0 because none of the fields hold file descriptors, the only special content this
     * bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to unparcel the class; createFromParcel
     * hands the parcel to the protected constructor.
     */
    @SuppressWarnings("unused")
    public static final Creator<ContractDriverAllocation> CREATOR = new Creator<ContractDriverAllocation>() {
        @Override
        public ContractDriverAllocation createFromParcel(Parcel in) {
            return new ContractDriverAllocation(in);
        }

        // Gives an array of the requested size with every slot null; the caller fills it.
        @Override
        public ContractDriverAllocation[] newArray(int size) {
            return new ContractDriverAllocation[size];
        }
    };

}

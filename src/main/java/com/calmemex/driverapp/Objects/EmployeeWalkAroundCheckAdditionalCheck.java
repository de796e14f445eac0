/*
 * Holds the answer to one additional check within a walk-around check section: whether it was
 * checked, the check and defect type it relates to, an optional failure item and an online flag.
 * Besides Serializable, it implements Parcelable. writeToParcel writes the fields in a fixed
 * order, and the private Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must change together. Nullable Integer serials travel as a presence byte
 * followed by the value.
 */
package com.calmemex.driverapp.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Container object for the table EmployeeWalkAroundCheckAdditionalCheck
 */

public class EmployeeWalkAroundCheckAdditionalCheck implements Serializable, Parcelable {

    public static final String CHECKED = "checked";

    /**
     * Primitive serials default to 0 on a new object; unlike the Integer fields, they are written
     * to the parcel with no null marker.
     */
    private long employeeWalkAroundCheckAdditionalCheckSerialNo;
    private long employeeWalkAroundCheckTemplateSectionSerialNo;
    private Integer walkAroundCheckAdditionalCheckSerialNo;
    private WalkAroundCheckAdditionalCheck walkAroundCheckAdditionalCheck;
    private boolean checked;
    private Integer defectTypeSerialNo;
    private DefectType defectType;
    private boolean isOnline;

    /**
     * The failure item object and its local serial number are separate fields set independently;
     * nothing here keeps them consistent.
     */
    private EmployeeWalkAroundCheckAdditionalCheckFailureItem employeeWalkAroundCheckAdditionalCheckFailureItem;
    private long localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo;


    public EmployeeWalkAroundCheckAdditionalCheck() {}

    public long getEmployeeWalkAroundCheckAdditionalCheckSerialNo() {
        return employeeWalkAroundCheckAdditionalCheckSerialNo;
    }

    public void setEmployeeWalkAroundCheckAdditionalCheckSerialNo(long employeeWalkAroundCheckAdditionalCheckSerialNo) {
        this.employeeWalkAroundCheckAdditionalCheckSerialNo = employeeWalkAroundCheckAdditionalCheckSerialNo;
    }

    public long getEmployeeWalkAroundCheckTemplateSectionSerialNo() {
        return employeeWalkAroundCheckTemplateSectionSerialNo;
    }

    public void setEmployeeWalkAroundCheckTemplateSectionSerialNo(long employeeWalkAroundCheckTemplateSectionSerialNo) {
        this.employeeWalkAroundCheckTemplateSectionSerialNo = employeeWalkAroundCheckTemplateSectionSerialNo;
    }

    public Integer getWalkAroundCheckAdditionalCheckSerialNo() {
        return walkAroundCheckAdditionalCheckSerialNo;
    }

    public void setWalkAroundCheckAdditionalCheckSerialNo(Integer walkAroundCheckAdditionalCheckSerialNo) {
        this.walkAroundCheckAdditionalCheckSerialNo = walkAroundCheckAdditionalCheckSerialNo;
    }

    public WalkAroundCheckAdditionalCheck getWalkAroundCheckAdditionalCheck() {
        return walkAroundCheckAdditionalCheck;
    }

    public void setWalkAroundCheckAdditionalCheck(WalkAroundCheckAdditionalCheck walkAroundCheckAdditionalCheck) {
        this.walkAroundCheckAdditionalCheck = walkAroundCheckAdditionalCheck;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo() {
        return localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo;
    }

    public void setLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(long localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo) {
        this.localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo;
    }

    public EmployeeWalkAroundCheckAdditionalCheckFailureItem getEmployeeWalkAroundCheckAdditionalCheckFailureItem() {
        return employeeWalkAroundCheckAdditionalCheckFailureItem;
    }

    public void setEmployeeWalkAroundCheckAdditionalCheckFailureItem(EmployeeWalkAroundCheckAdditionalCheckFailureItem employeeWalkAroundCheckAdditionalCheckFailureItem) {
        this.employeeWalkAroundCheckAdditionalCheckFailureItem = employeeWalkAroundCheckAdditionalCheckFailureItem;
    }

    public Integer getDefectTypeSerialNo() {
        return defectTypeSerialNo;
    }

    public void setDefectTypeSerialNo(Integer defectTypeSerialNo) {
        this.defectTypeSerialNo = defectTypeSerialNo;
    }

    public DefectType getDefectType() {
        return defectType;
    }

    public void setDefectType(DefectType defectType) {
        this.defectType = defectType;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from the
     * declaration order: the local failure-item serial comes before the failure item, and the
     * defect type pair follows it. A read out of step shifts every later value.
     */
    private EmployeeWalkAroundCheckAdditionalCheck(Parcel in) {
        employeeWalkAroundCheckAdditionalCheckSerialNo = in.readLong();
        employeeWalkAroundCheckTemplateSectionSerialNo = in.readLong();
        // A 0 byte means writeToParcel found null and wrote no int; any other byte means an int
        // follows. For serial 12 the parcel holds byte 1 then int 12; for null it holds byte 0
        // alone.
        if (in.readByte() == 0) {
            walkAroundCheckAdditionalCheckSerialNo = null;
        } else {
            walkAroundCheckAdditionalCheckSerialNo = in.readInt();
        }
        // readValue uses the given class loader to find the nested class. The object must be of a
        // type writeValue supports, and a null written by writeValue reads back as null.
        walkAroundCheckAdditionalCheck = (WalkAroundCheckAdditionalCheck) in.readValue(WalkAroundCheckAdditionalCheck.class.getClassLoader());
        checked = in.readByte() != 0;
        localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = in.readLong();
        employeeWalkAroundCheckAdditionalCheckFailureItem = (EmployeeWalkAroundCheckAdditionalCheckFailureItem) in.readValue(EmployeeWalkAroundCheckAdditionalCheckFailureItem.class.getClassLoader());
        if (in.readByte() == 0) {
            defectTypeSerialNo = null;
        } else {
            defectTypeSerialNo = in.readInt();
        }
        defectType = (com.calmemex.driverapp.Objects.DefectType) in.readValue(DefectType.class.getClassLoader());
        isOnline = in.readByte() != 0;
    }

    /**
     * Ignores flags; the byte order below is the contract the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(employeeWalkAroundCheckAdditionalCheckSerialNo);
        dest.writeLong(employeeWalkAroundCheckTemplateSectionSerialNo);
        if (walkAroundCheckAdditionalCheckSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(walkAroundCheckAdditionalCheckSerialNo);
        }
        dest.writeValue(walkAroundCheckAdditionalCheck);
        // Booleans go out as a byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeLong(localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo);
        dest.writeValue(employeeWalkAroundCheckAdditionalCheckFailureItem);
        if (defectTypeSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(defectTypeSerialNo);
        }
        dest.writeValue(defectType);
        dest.writeByte((byte) (isOnline ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents, such as file descriptors, in the flattened form.
        return 0;
    }

    /**
     * Android rebuilds instances from a parcel through this public static CREATOR field, which
     * calls the private Parcel constructor.
     */
    public static final Creator<EmployeeWalkAroundCheckAdditionalCheck> CREATOR = new Creator<EmployeeWalkAroundCheckAdditionalCheck>() {
        @Override
        public EmployeeWalkAroundCheckAdditionalCheck createFromParcel(Parcel in) {
            return new EmployeeWalkAroundCheckAdditionalCheck(in);
        }

        @Override
        public EmployeeWalkAroundCheckAdditionalCheck[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new EmployeeWalkAroundCheckAdditionalCheck[size];
        }
    };
}

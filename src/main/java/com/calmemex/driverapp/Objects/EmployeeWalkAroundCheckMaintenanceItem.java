/*
 * Represents one maintenance item within a walk-around check template section: whether it was
 * checked, its defect type, an optional linked failure item and an online flag. Getters and
 * setters store values unchecked, and the public constructor only presets the item serial to -1.
 * The class can travel through Android Parcels. writeToParcel and the protected Parcel constructor
 * must keep the same field order, using a presence byte for nullable Integers, writeValue for
 * nested objects and a byte for each boolean.
 */
package com.calmemex.driverapp.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EmployeeWalkAroundCheckMaintenanceItem implements Serializable, Parcelable {
    /**
     * Preset to -1 by the public constructor, unlike the other long serials, which start at 0; a
     * Parcel copy keeps whatever value was written.
     */
    private long                                    employeeWalkAroundCheckMaintenanceItemSerialNo;
    private long                                    employeeWalkAroundCheckTemplateSectionSerialNo;
    private Integer                                 walkAroundCheckMaintenanceItemSerialNo;
    private WalkAroundCheckMaintenanceItem           walkAroundCheckMaintenanceItem;
    private boolean                                 checked;
    /**
     * A primitive long kept next to the failure item object; no code here keeps the two in
     * agreement, so either can be set without the other.
     */
    private long                                    localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo;
    private EmployeeWalkAroundCheckMaintenanceItemFailureItem employeeWalkAroundCheckMaintenanceItemFailureItem;
    private Integer                                 defectTypeSerialNo;

    private DefectType                              defectType;

    public DefectType getDefectType() {
        return defectType;
    }

    public void setDefectType(DefectType defectType) {
        this.defectType = defectType;
    }

    public Integer getDefectTypeSerialNo() {
        return defectTypeSerialNo;
    }

    public void setDefectTypeSerialNo(Integer defectTypeSerialNo) {
        this.defectTypeSerialNo = defectTypeSerialNo;
    }

    /**
     * Declared among the accessors but still part of the Parcel layout, written last and read
     * last.
     */
    private boolean                                 isOnline;


    /**
     * Key string matching the checked field; nothing in this class reads it.
     */
    public static final String CHECKED      = "checked";

    /**
     * Sets only the item serial; references start null and the other primitives start at 0 or
     * false.
     */
    public EmployeeWalkAroundCheckMaintenanceItem() {
        employeeWalkAroundCheckMaintenanceItemSerialNo      =   -1;
    }

    public long getEmployeeWalkAroundCheckMaintenanceItemSerialNo() {
        return employeeWalkAroundCheckMaintenanceItemSerialNo;
    }

    public void setEmployeeWalkAroundCheckMaintenanceItemSerialNo(long employeeWalkAroundCheckMaintenanceItemSerialNo) {
        this.employeeWalkAroundCheckMaintenanceItemSerialNo = employeeWalkAroundCheckMaintenanceItemSerialNo;
    }

    public long getEmployeeWalkAroundCheckTemplateSectionSerialNo() {
        return employeeWalkAroundCheckTemplateSectionSerialNo;
    }

    public void setEmployeeWalkAroundCheckTemplateSectionSerialNo(long employeeWalkAroundCheckTemplateSectionSerialNo) {
        this.employeeWalkAroundCheckTemplateSectionSerialNo = employeeWalkAroundCheckTemplateSectionSerialNo;
    }

    public Integer getWalkAroundCheckMaintenanceItemSerialNo() {
        return walkAroundCheckMaintenanceItemSerialNo;
    }

    public void setWalkAroundCheckMaintenanceItemSerialNo(Integer walkAroundCheckMaintenanceItemSerialNo) {
        this.walkAroundCheckMaintenanceItemSerialNo = walkAroundCheckMaintenanceItemSerialNo;
    }

    public WalkAroundCheckMaintenanceItem getWalkAroundCheckMaintenanceItem() {
        return walkAroundCheckMaintenanceItem;
    }

    public void setWalkAroundCheckMaintenanceItem(WalkAroundCheckMaintenanceItem walkAroundCheckMaintenanceItem) {
        this.walkAroundCheckMaintenanceItem = walkAroundCheckMaintenanceItem;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo() {
        return localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo;
    }

    public void setLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(long localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo) {
        this.localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo;
    }

    public EmployeeWalkAroundCheckMaintenanceItemFailureItem getEmployeeWalkAroundCheckMaintenanceItemFailureItem() {
        return employeeWalkAroundCheckMaintenanceItemFailureItem;
    }

    public void setEmployeeWalkAroundCheckMaintenanceItemFailureItem(EmployeeWalkAroundCheckMaintenanceItemFailureItem employeeWalkAroundCheckMaintenanceItemFailureItem) {
        this.employeeWalkAroundCheckMaintenanceItemFailureItem = employeeWalkAroundCheckMaintenanceItemFailureItem;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel stores values
     * by position. It does not run the public constructor, so the item serial takes the parcelled
     * value and is -1 only if -1 was written.
     */
    protected EmployeeWalkAroundCheckMaintenanceItem(Parcel in) {
        employeeWalkAroundCheckMaintenanceItemSerialNo = in.readLong();
        employeeWalkAroundCheckTemplateSectionSerialNo = in.readLong();
        // A 0 byte means null and no int follows; any other byte means the next int is the serial.
        if (in.readByte() == 0) {
            walkAroundCheckMaintenanceItemSerialNo = null;
        } else {
            walkAroundCheckMaintenanceItemSerialNo = in.readInt();
        }
        walkAroundCheckMaintenanceItem = (WalkAroundCheckMaintenanceItem) in.readValue(WalkAroundCheckMaintenanceItem.class.getClassLoader());
        checked = in.readByte() != 0;
        localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = in.readLong();
        employeeWalkAroundCheckMaintenanceItemFailureItem = (EmployeeWalkAroundCheckMaintenanceItemFailureItem) in.readValue(EmployeeWalkAroundCheckMaintenanceItemFailureItem.class.getClassLoader());
        // The flag byte is read before the int, matching the writer: bytes 1 then 12 give 12, and
        // a lone 0 gives null. The conditional has type Integer, so the null branch is never
        // unboxed.
        defectTypeSerialNo = in.readByte() != 0 ? in.readInt() : null;
        defectType = (DefectType) in.readValue(DefectType.class.getClassLoader());
        isOnline = in.readByte() != 0;
    }

    /**
     * Returns 0 since nothing written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all ten fields in a fixed order that the Parcel constructor mirrors; flags is
     * ignored. Changing the layout means editing both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(employeeWalkAroundCheckMaintenanceItemSerialNo);
        dest.writeLong(employeeWalkAroundCheckTemplateSectionSerialNo);
        if (walkAroundCheckMaintenanceItemSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(walkAroundCheckMaintenanceItemSerialNo);
        }
        // writeValue records a type tag, so a null nested item is written and read back as null
        // without a separate flag.
        dest.writeValue(walkAroundCheckMaintenanceItem);
        // Booleans go as a 1 or 0 byte, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeLong(localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo);
        dest.writeValue(employeeWalkAroundCheckMaintenanceItemFailureItem);
        if (defectTypeSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(defectTypeSerialNo);
        }
        dest.writeValue(defectType);
        dest.writeByte((byte) (isOnline ? 1 : 0));
    }

    /**
     * Android finds this static CREATOR to rebuild instances; newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<EmployeeWalkAroundCheckMaintenanceItem> CREATOR = new Creator<EmployeeWalkAroundCheckMaintenanceItem>() {
        @Override
        public EmployeeWalkAroundCheckMaintenanceItem createFromParcel(Parcel in) {
            return new EmployeeWalkAroundCheckMaintenanceItem(in);
        }

        @Override
        public EmployeeWalkAroundCheckMaintenanceItem[] newArray(int size) {
            return new EmployeeWalkAroundCheckMaintenanceItem[size];
        }
    };
}

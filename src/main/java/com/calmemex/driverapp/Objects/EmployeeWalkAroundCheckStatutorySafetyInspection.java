/*
 * Holds one inspection entry for a template section: its own and its section's serial numbers, a
 * WalkAroundCheckStatutorySafetyInspection, a failure item and a DefectType, each linked object
 * beside its own serial number, plus checked and online flags. It can travel as a Java
 * Serializable or as an Android Parcelable. A Parcel carries no field names, so the Parcel
 * constructor and writeToParcel must read and write the same fields in the same order. CREATOR is
 * how the platform rebuilds instances from a Parcel.
 */
package com.calmemex.driverapp.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EmployeeWalkAroundCheckStatutorySafetyInspection implements Serializable, Parcelable {

    /**
     * Constant whose value equals the name of the checked field.
     */
    public final static String CHECKED = "checked";
    /**
     * Android finds this static field by the name CREATOR when unparcelling; both methods only
     * delegate to the Parcel constructor or allocate an array.
     */
    public static final Creator<EmployeeWalkAroundCheckStatutorySafetyInspection> CREATOR = new Creator<EmployeeWalkAroundCheckStatutorySafetyInspection>() {
        @Override
        public EmployeeWalkAroundCheckStatutorySafetyInspection createFromParcel(Parcel in) {
            return new EmployeeWalkAroundCheckStatutorySafetyInspection(in);
        }

        @Override
        public EmployeeWalkAroundCheckStatutorySafetyInspection[] newArray(int size) {
            // Array slots start null and are filled one by one when a typed array is unparcelled.
            return new EmployeeWalkAroundCheckStatutorySafetyInspection[size];
        }
    };
    /**
     * Primitive, so it reads as 0 when never set, and it is always written to the Parcel with no
     * presence byte.
     */
    private long employeeWalkAroundCheckStatutorySafetyInspectionSerialNo;
    private long employeeWalkAroundCheckTemplateSectionSerialNo;
    /**
     * Nullable serial number kept beside the object it refers to; no setter keeps the two in step,
     * so either may be set without the other.
     */
    private Integer walkAroundCheckStatutorySafetyInspectionSerialNo;
    private WalkAroundCheckStatutorySafetyInspection walkAroundCheckStatutorySafetyInspection;
    private boolean checked;

    /**
     * Starts at -1 from the no-argument constructor rather than null, but can still become null
     * through its setter or a Parcel whose presence byte is 0.
     */
    private Long localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo;
    private EmployeeWalkAroundCheckSafetyInspectionFailureItem employeeWalkAroundCheckSafetyInspectionFailureItem;
    /**
     * Like the pair above, the serial number and the DefectType object are stored separately and
     * never synced by this class.
     */
    private Integer defectTypeSerialNo;
    private DefectType defectType;
    /**
     * Exposed as isOnline and setOnline even though the field itself keeps the is prefix.
     */
    private boolean isOnline;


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
     * Only this constructor applies the -1 start value; the Parcel constructor takes whatever was
     * written instead.
     */
    public EmployeeWalkAroundCheckStatutorySafetyInspection() {
        this.localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = (long) -1;
    }

    public long getEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo() {
        return employeeWalkAroundCheckStatutorySafetyInspectionSerialNo;
    }

    public void setEmployeeWalkAroundCheckStatutorySafetyInspectionSerialNo(long employeeWalkAroundCheckStatutorySafetyInspectionSerialNo) {
        this.employeeWalkAroundCheckStatutorySafetyInspectionSerialNo = employeeWalkAroundCheckStatutorySafetyInspectionSerialNo;
    }

    public long getEmployeeWalkAroundCheckTemplateSectionSerialNo() {
        return employeeWalkAroundCheckTemplateSectionSerialNo;
    }

    public void setEmployeeWalkAroundCheckTemplateSectionSerialNo(long employeeWalkAroundCheckTemplateSectionSerialNo) {
        this.employeeWalkAroundCheckTemplateSectionSerialNo = employeeWalkAroundCheckTemplateSectionSerialNo;
    }

    public Integer getWalkAroundCheckStatutorySafetyInspectionSerialNo() {
        return walkAroundCheckStatutorySafetyInspectionSerialNo;
    }

    public void setWalkAroundCheckStatutorySafetyInspectionSerialNo(Integer walkAroundCheckStatutorySafetyInspectionSerialNo) {
        this.walkAroundCheckStatutorySafetyInspectionSerialNo = walkAroundCheckStatutorySafetyInspectionSerialNo;
    }

    public WalkAroundCheckStatutorySafetyInspection getWalkAroundCheckStatutorySafetyInspection() {
        return walkAroundCheckStatutorySafetyInspection;
    }

    public void setWalkAroundCheckStatutorySafetyInspection(WalkAroundCheckStatutorySafetyInspection walkAroundCheckStatutorySafetyInspection) {
        this.walkAroundCheckStatutorySafetyInspection = walkAroundCheckStatutorySafetyInspection;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Long getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo() {
        return localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo;
    }

    public void setLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(Long localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo) {
        this.localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo;
    }

    public EmployeeWalkAroundCheckSafetyInspectionFailureItem getEmployeeWalkAroundCheckSafetyInspectionFailureItem() {
        return employeeWalkAroundCheckSafetyInspectionFailureItem;
    }

    public void setEmployeeWalkAroundCheckSafetyInspectionFailureItem(EmployeeWalkAroundCheckSafetyInspectionFailureItem employeeWalkAroundCheckSafetyInspectionFailureItem) {
        this.employeeWalkAroundCheckSafetyInspectionFailureItem = employeeWalkAroundCheckSafetyInspectionFailureItem;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a field added or moved in one
     * method but not the other makes every later value come from the wrong bytes.
     */
    protected EmployeeWalkAroundCheckStatutorySafetyInspection(Parcel in) {
        employeeWalkAroundCheckStatutorySafetyInspectionSerialNo = in.readLong();
        employeeWalkAroundCheckTemplateSectionSerialNo = in.readLong();
        // A 0 byte marks a null Integer, otherwise the int follows: a serial number of 7 was
        // written as byte 1 then int 7, while null was written as byte 0 alone.
        if (in.readByte() == 0) {
            walkAroundCheckStatutorySafetyInspectionSerialNo = null;
        } else {
            walkAroundCheckStatutorySafetyInspectionSerialNo = in.readInt();
        }
        // readValue rebuilds the nested object with this class loader and returns null when null
        // was written.
        walkAroundCheckStatutorySafetyInspection = (WalkAroundCheckStatutorySafetyInspection) in.readValue(WalkAroundCheckStatutorySafetyInspection.class.getClassLoader());
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        checked = in.readByte() != 0;
        if (in.readByte() == 0) {
            localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = null;
        } else {
            localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = in.readLong();
        }
        employeeWalkAroundCheckSafetyInspectionFailureItem = (EmployeeWalkAroundCheckSafetyInspectionFailureItem) in.readValue(EmployeeWalkAroundCheckSafetyInspectionFailureItem.class.getClassLoader());
        if (in.readByte() == 0) {
            defectTypeSerialNo = null;
        } else {
            defectTypeSerialNo = in.readInt();
        }
        defectType = (DefectType) in.readValue(DefectType.class.getClassLoader());
        isOnline = in.readByte() != 0;
    }

    /**
     * Mirrors the Parcel constructor field by field; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(employeeWalkAroundCheckStatutorySafetyInspectionSerialNo);
        dest.writeLong(employeeWalkAroundCheckTemplateSectionSerialNo);
        // Unboxing a null Integer for writeInt would throw a NullPointerException, so the presence
        // byte decides whether the value is written at all.
        if (walkAroundCheckStatutorySafetyInspectionSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(walkAroundCheckStatutorySafetyInspectionSerialNo);
        }
        // writeValue writes a type tag before the value and accepts null, but throws if the object
        // is of a type Parcel cannot write.
        dest.writeValue(walkAroundCheckStatutorySafetyInspection);
        dest.writeByte((byte) (checked ? 1 : 0));
        if (localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo);
        }
        dest.writeValue(employeeWalkAroundCheckSafetyInspectionFailureItem);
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
     * 0 declares that the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Holds one failed item recorded during a walk-around check's statutory safety inspection. It
 * carries server and local serial numbers, the chosen failure item and reason, an optional defect
 * type and description, images, a discard record and a linked defect. Plain getters and setters
 * store values as given, and nothing keeps an ID field in step with the object it refers to. The
 * Parcel constructor and writeToParcel must read and write the fields in exactly the same order,
 * so that CREATOR can rebuild the item when Android passes it between components. Because the
 * class is Serializable, Java serialization also covers every non-transient field, so each
 * referenced type must be serializable too.
 */
package com.calmemex.driverapp.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

public class EmployeeWalkAroundCheckSafetyInspectionFailureItem implements Serializable, Parcelable {

    /**
     * Key strings for these values; changing one changes the key that every user of the constant
     * reads or writes.
     */
    public static final String EMPLOYEE_WALK_AROUND_CHECK_SAFETY_INSPECTION_FAILURE_ITEM = "employeeWalkAroundCheckSafetyInspectionFailureItem";
    public static final String EMPLOYEE_WALK_AROUND_CHECK_SAFETY_INSPECTION_FAILURE_ITEMS = "employeeWalkAroundCheckSafetyInspectionFailureItems";
    public static final String EMPLOYEE_WALK_AROUND_CHECK_SAFETY_INSPECTION_FAILURE_ITEM_SERIAL_NO = "employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo";
    public static final String LOCAL_EMPLOYEE_WALK_AROUND_CHECK_SAFETY_INSPECTION_FAILURE_ITEM_SERIAL_NO = "localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo";
    public static final String COMMENTS = "comments";
    public static final String DATE_CREATED = "dateCreated";
    public static final String ENCRYPTED_COMMENTS = "encryptedComments";
    public static final String ENCRYPTED_DATE_CREATED = "encryptedDateCreated";

    /**
     * A nullable Long, so it is parcelled as a presence byte followed by a long, unlike the
     * Integer serial numbers, which are followed by an int.
     */
    private Long localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo;
    private Integer employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo;
    private Integer employeeWalkAroundCheckSerialNo;
    private Integer walkAroundCheckStatutorySafetyInspectionSerialNo;
    private Integer statutorySafetyInspectionFailureItemSerialNo;
    private Integer statutorySafetyInspectionFailureItemReasonSerialNo;
    private String comments;
    private LocalDateTime dateCreated;
    /**
     * A primitive field, so it is 0 until set and is parcelled without a presence byte.
     */
    private long employeeWalkAroundCheckLocalSerialNo;
    private StatutorySafetyInspectionFailureItemReason statutorySafetyInspectionFailureItemReason;
    private StatutorySafetyInspectionFailureItem statutorySafetyInspectionFailureItem;
    /**
     * Starts as an empty list in the public constructor, but setImages and the Parcel constructor
     * can leave it null.
     */
    private List<DriverAppImage> images;
    private Integer defectTypeSerialNo;
    private DefectType defectType;
    private Integer defectTypeDescriptionSerialNo;
    private DefectTypeDescription defectTypeDescription;
    /**
     * Defaults to false; the discardedBy, comment and time fields beside it are set separately and
     * are not cleared when this flag changes.
     */
    private boolean discard;
    private Integer discardedByEmployeeSerialNo;
    private Employee discardedByEmployee;
    private String discardComment;
    private LocalDateTime discardDateTime;
    private Integer defectID;
    private Defect defect;


    /* Constructor */

    public EmployeeWalkAroundCheckSafetyInspectionFailureItem() {
        // Only this constructor creates the list, so a newly built item returns an empty list from
        // getImages rather than null.
        this.images = new ArrayList<>();
    }

    /* Getter and Setter Methods */

    public Integer getDefectTypeSerialNo() {
        return defectTypeSerialNo;
    }

    public void setDefectTypeSerialNo(Integer defectTypeSerialNo) {
        this.defectTypeSerialNo = defectTypeSerialNo;
    }

    public DefectType getDefectType() {
        return defectType;
    }

    /**
     * Stores only the object and leaves defectTypeSerialNo unchanged; callers must set both if
     * they need them to agree.
     */
    public void setDefectType(DefectType defectType) {
        this.defectType = defectType;
    }

    public Integer getDefectTypeDescriptionSerialNo() {
        return defectTypeDescriptionSerialNo;
    }

    public void setDefectTypeDescriptionSerialNo(Integer defectTypeDescriptionSerialNo) {
        this.defectTypeDescriptionSerialNo = defectTypeDescriptionSerialNo;
    }

    public DefectTypeDescription getDefectTypeDescription() {
        return defectTypeDescription;
    }

    /**
     * Like setDefectType, this does not touch defectTypeDescriptionSerialNo.
     */
    public void setDefectTypeDescription(DefectTypeDescription defectTypeDescription) {
        this.defectTypeDescription = defectTypeDescription;
    }

    public Integer getEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo() {
        return employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo;
    }

    public void setEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(Integer employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo) {
        this.employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo;
    }

    public Integer getEmployeeWalkAroundCheckSerialNo() {
        return employeeWalkAroundCheckSerialNo;
    }

    public void setEmployeeWalkAroundCheckSerialNo(Integer employeeWalkAroundCheckSerialNo) {
        this.employeeWalkAroundCheckSerialNo = employeeWalkAroundCheckSerialNo;
    }

    public Integer getWalkAroundCheckStatutorySafetyInspectionSerialNo() {
        return walkAroundCheckStatutorySafetyInspectionSerialNo;
    }

    public void setWalkAroundCheckStatutorySafetyInspectionSerialNo(Integer walkAroundCheckStatutorySafetyInspectionSerialNo) {
        this.walkAroundCheckStatutorySafetyInspectionSerialNo = walkAroundCheckStatutorySafetyInspectionSerialNo;
    }

    public Integer getStatutorySafetyInspectionFailureItemSerialNo() {
        return statutorySafetyInspectionFailureItemSerialNo;
    }

    public void setStatutorySafetyInspectionFailureItemSerialNo(Integer statutorySafetyInspectionFailureItemSerialNo) {
        this.statutorySafetyInspectionFailureItemSerialNo = statutorySafetyInspectionFailureItemSerialNo;
    }

    public Integer getStatutorySafetyInspectionFailureItemReasonSerialNo() {
        return statutorySafetyInspectionFailureItemReasonSerialNo;
    }

    public void setStatutorySafetyInspectionFailureItemReasonSerialNo(Integer statutorySafetyInspectionFailureItemReasonSerialNo) {
        this.statutorySafetyInspectionFailureItemReasonSerialNo = statutorySafetyInspectionFailureItemReasonSerialNo;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public LocalDateTime getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(LocalDateTime dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Long getLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo() {
        return localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo;
    }

    public void setLocalEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo(
        Long localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo
    ) {
        this.localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo;
    }

    /**
     * Returns 0 when no local check serial number has been set, because the field is primitive.
     */
    public long getEmployeeWalkAroundCheckLocalSerialNo() {
        return employeeWalkAroundCheckLocalSerialNo;
    }

    public void setEmployeeWalkAroundCheckLocalSerialNo(long employeeWalkAroundCheckLocalSerialNo) {
        this.employeeWalkAroundCheckLocalSerialNo = employeeWalkAroundCheckLocalSerialNo;
    }

    public StatutorySafetyInspectionFailureItemReason getStatutorySafetyInspectionFailureItemReason() {
        return statutorySafetyInspectionFailureItemReason;
    }

    public void setStatutorySafetyInspectionFailureItemReason(StatutorySafetyInspectionFailureItemReason statutorySafetyInspectionFailureItemReason) {
        this.statutorySafetyInspectionFailureItemReason = statutorySafetyInspectionFailureItemReason;
    }

    public StatutorySafetyInspectionFailureItem getStatutorySafetyInspectionFailureItem() {
        return statutorySafetyInspectionFailureItem;
    }

    /**
     * Independent of statutorySafetyInspectionFailureItemSerialNo; neither setter updates the
     * other.
     */
    public void setStatutorySafetyInspectionFailureItem(StatutorySafetyInspectionFailureItem statutorySafetyInspectionFailureItem) {
        this.statutorySafetyInspectionFailureItem = statutorySafetyInspectionFailureItem;
    }

    public List<DriverAppImage> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list itself, so later changes the caller makes to that list show up in
     * this item, and passing null makes getImages return null.
     */
    public void setImages(List<DriverAppImage> images) {
        this.images = images;
    }

    public boolean isDiscard() {
        return discard;
    }

    /**
     * Changes only the flag; discardedByEmployee, discardComment and discardDateTime keep whatever
     * values they held.
     */
    public void setDiscard(boolean discard) {
        this.discard = discard;
    }

    public Integer getDiscardedByEmployeeSerialNo() {
        return discardedByEmployeeSerialNo;
    }

    public void setDiscardedByEmployeeSerialNo(Integer discardedByEmployeeSerialNo) {
        this.discardedByEmployeeSerialNo = discardedByEmployeeSerialNo;
    }

    public Employee getDiscardedByEmployee() {
        return discardedByEmployee;
    }

    /**
     * Does not update discardedByEmployeeSerialNo.
     */
    public void setDiscardedByEmployee(Employee discardedByEmployee) {
        this.discardedByEmployee = discardedByEmployee;
    }

    public String getDiscardComment() {
        return discardComment;
    }

    public void setDiscardComment(String discardComment) {
        this.discardComment = discardComment;
    }

    public LocalDateTime getDiscardDateTime() {
        return discardDateTime;
    }

    public void setDiscardDateTime(LocalDateTime discardDateTime) {
        this.discardDateTime = discardDateTime;
    }

    public Integer getDefectID() {
        return defectID;
    }

    public void setDefectID(Integer defectID) {
        this.defectID = defectID;
    }

    public Defect getDefect() {
        return defect;
    }

    /**
     * Does not update defectID; the ID and the object are parcelled as separate entries.
     */
    public void setDefect(Defect defect) {
        this.defect = defect;
    }

    /* Parcel Methods */
    protected EmployeeWalkAroundCheckSafetyInspectionFailureItem(Parcel in) {
        // Each nullable number is preceded by a flag byte: 0 means null and any other value means
        // the number follows. For example, an Integer of 42 arrives as byte 1 then int 42, while
        // null arrives as a single byte 0.
        if (in.readByte() == 0) {
            this.localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = null;
        } else {
            this.localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = in.readLong();
        }
        if (in.readByte() == 0) {
            this.employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = null;
        } else {
            this.employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo = in.readInt();
        }
        if (in.readByte() == 0) {
            this.employeeWalkAroundCheckSerialNo = null;
        } else {
            this.employeeWalkAroundCheckSerialNo = in.readInt();
        }
        if (in.readByte() == 0) {
            this.walkAroundCheckStatutorySafetyInspectionSerialNo = null;
        } else {
            this.walkAroundCheckStatutorySafetyInspectionSerialNo = in.readInt();
        }
        if (in.readByte() == 0) {
            this.statutorySafetyInspectionFailureItemSerialNo = null;
        } else {
            this.statutorySafetyInspectionFailureItemSerialNo = in.readInt();
        }
        if (in.readByte() == 0) {
            this.statutorySafetyInspectionFailureItemReasonSerialNo = null;
        } else {
            this.statutorySafetyInspectionFailureItemReasonSerialNo = in.readInt();
        }
        // Object fields have no flag byte; readString and readValue restore null themselves when
        // null was written.
        this.comments = in.readString();
        // readValue needs a class loader that can load the written type, and the cast throws if
        // the stream holds something else at this position.
        this.dateCreated = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        // Read with no flag, matching the bare writeLong in writeToParcel.
        this.employeeWalkAroundCheckLocalSerialNo = in.readLong();
        this.statutorySafetyInspectionFailureItem = (StatutorySafetyInspectionFailureItem) in.readValue(StatutorySafetyInspectionFailureItem.class.getClassLoader());
        this.statutorySafetyInspectionFailureItemReason = (StatutorySafetyInspectionFailureItemReason) in.readValue(StatutorySafetyInspectionFailureItemReason.class.getClassLoader());
        // This flag is tested for exactly 0x01 while the others test for nonzero, which gives the
        // same result because writeToParcel writes only 0 or 1 here.
        if (in.readByte() == 0x01) {
            images = new ArrayList<>();
            // readList appends into the fresh list, using the DriverAppImage loader to rebuild
            // each element.
            in.readList(images, DriverAppImage.class.getClassLoader());
        } else {
            images = null;
        }
        if (in.readByte() == 0) {
            defectTypeSerialNo = null;
        } else {
            defectTypeSerialNo = in.readInt();
        }
        defectType = (DefectType) in.readValue(DefectType.class.getClassLoader());
        if (in.readByte() == 0) {
            defectTypeDescriptionSerialNo = null;
        } else {
            defectTypeDescriptionSerialNo = in.readInt();
        }
        defectTypeDescription = (DefectTypeDescription) in.readValue(DefectTypeDescription.class.getClassLoader());
        // Any nonzero byte reads as true.
        discard = in.readByte() != 0;
        if (in.readByte() == 0) {
            discardedByEmployeeSerialNo = null;
        } else {
            discardedByEmployeeSerialNo = in.readInt();
        }
        discardedByEmployee = (Employee) in.readValue(Employee.class.getClassLoader());
        discardComment = in.readString();
        discardDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        if (in.readByte() == 0) {
            defectID = null;
        } else {
            defectID = in.readInt();
        }
        // The last read; if anything is added after it, writeToParcel must write it last too, or
        // every later read would shift.
        defect = (Defect) in.readValue(Defect.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the exact order the Parcel constructor reads them. To add a field,
        // insert its write here and its read in the constructor at the same position.
        if (localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(localEmployeeWalkAroundCheckSafetyInspectionFailureItemSerialNo);
        }
        if (employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(employeeWalkAroundCheckSafetyInspectionFailureItemSerialNo);
        }
        if (employeeWalkAroundCheckSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(employeeWalkAroundCheckSerialNo);
        }
        if (walkAroundCheckStatutorySafetyInspectionSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(walkAroundCheckStatutorySafetyInspectionSerialNo);
        }
        if (statutorySafetyInspectionFailureItemSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(statutorySafetyInspectionFailureItemSerialNo);
        }
        if (statutorySafetyInspectionFailureItemReasonSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(statutorySafetyInspectionFailureItemReasonSerialNo);
        }
        // writeString and writeValue handle null themselves, so these fields need no presence
        // byte.
        dest.writeString(comments);
        dest.writeValue(dateCreated);
        // A primitive field is always written directly, so there is no flag.
        dest.writeLong(employeeWalkAroundCheckLocalSerialNo);
        dest.writeValue(statutorySafetyInspectionFailureItem);
        dest.writeValue(statutorySafetyInspectionFailureItemReason);
        // A null list is sent as flag 0 alone and comes back as null, not as an empty list.
        if (images == null) {
            dest.writeByte((byte) 0x0);
        } else {
            dest.writeByte((byte) 0x1);
            // writeList writes each element by its own type, and the reader rebuilds them with the
            // DriverAppImage loader.
            dest.writeList(images);
        }
        if (defectTypeSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(defectTypeSerialNo);
        }
        dest.writeValue(defectType);
        if (defectTypeDescriptionSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(defectTypeDescriptionSerialNo);
        }
        dest.writeValue(defectTypeDescription);
        // The boolean travels as one byte, 1 or 0, because it is written with writeByte.
        dest.writeByte((byte) (discard ? 0x01 : 0x00));
        if (discardedByEmployeeSerialNo == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(discardedByEmployeeSerialNo);
        }
        dest.writeValue(discardedByEmployee);
        dest.writeString(discardComment);
        dest.writeValue(discardDateTime);
        // defectID follows the same pattern as the other nullable Integers: flag 1 and an int, or
        // just flag 0.
        if (defectID == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(defectID);
        }
        // The last write, matching the constructor's final readValue for defect.
        dest.writeValue(defect);
    }

    /**
     * Android looks for this public static field named CREATOR to recreate instances of this type
     * from a Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<EmployeeWalkAroundCheckSafetyInspectionFailureItem> CREATOR = new Parcelable.Creator<EmployeeWalkAroundCheckSafetyInspectionFailureItem>() {
        // Passes the Parcel to the protected constructor, which consumes the fields in
        // writeToParcel order.
        @Override
        public EmployeeWalkAroundCheckSafetyInspectionFailureItem createFromParcel(Parcel in) {
            return new EmployeeWalkAroundCheckSafetyInspectionFailureItem(in);
        }

        // Returns an array of the given size with every slot null, for the framework to fill.
        @Override
        public EmployeeWalkAroundCheckSafetyInspectionFailureItem[] newArray(int size) {
            return new EmployeeWalkAroundCheckSafetyInspectionFailureItem[size];
        }
    };

}

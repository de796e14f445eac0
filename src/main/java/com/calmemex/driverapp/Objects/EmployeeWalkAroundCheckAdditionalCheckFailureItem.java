/*
 * Holds one recorded failure of an additional walk-around check item: its comment, creation time,
 * images, defect classification and discard details. It can be passed between Android components
 * through a Parcel. Getters and setters store values with no checks, so any reference field may be
 * null, and the primitives default to 0 or false. writeToParcel and the Parcel constructor must
 * stay in step field for field. Nullable Integers travel as a presence byte plus an int, and
 * object fields go through writeValue/readValue. CREATOR is the entry point Android uses to
 * rebuild an instance.
 */
package com.calmemex.driverapp.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

public class EmployeeWalkAroundCheckAdditionalCheckFailureItem implements Serializable, Parcelable {
    /**
     * Primitive long, so it is never null and reads as 0 until set, unlike the nullable Integer
     * serial below, which the Parcel code flags separately.
     */
    private long localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo;
    /**
     * Nullable; null survives a Parcel round trip because writeToParcel writes a 0x00 flag in
     * place of the int.
     */
    private Integer employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo;
    private Integer employeeWalkAroundCheckSerialNo;
    private Integer walkAroundCheckAdditionalCheckSerialNo;
    private String comments;
    private LocalDateTime dateCreated;
    private long employeeWalkAroundCheckLocalSerialNo;
    /**
     * Starts as an empty ArrayList from the public constructor, but setImages and the Parcel
     * constructor can leave it null, so readers should not assume a list is present.
     */
    private List<DriverAppImage> images;
    private Integer defectTypeSerialNo;
    private DefectType defectType;

    private Integer defectTypeDescriptionSerialNo;
    private DefectTypeDescription defectTypeDescription;

    /**
     * Plain flag with no enforced link to the discardedBy, discardComment and discardDateTime
     * fields; each setter changes its own field independently.
     */
    private boolean discard;
    private Integer discardedByEmployeeSerialNo;
    private Employee discardedByEmployee;
    private String discardComment;
    private LocalDateTime discardDateTime;
    private Integer defectID;
    private Defect defect;

    /**
     * Only the images list is prepared here; every other reference field starts null and every
     * primitive at 0 or false.
     */
    public EmployeeWalkAroundCheckAdditionalCheckFailureItem() {
        this.images = new ArrayList<>();
    }

    public long getLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo() {
        return localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo;
    }

    public void setLocalEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(long localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo) {
        this.localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo;
    }

    public Integer getEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo() {
        return employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo;
    }

    public void setEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo(Integer employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo) {
        this.employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo;
    }

    public Integer getEmployeeWalkAroundCheckSerialNo() {
        return employeeWalkAroundCheckSerialNo;
    }

    public void setEmployeeWalkAroundCheckSerialNo(Integer employeeWalkAroundCheckSerialNo) {
        this.employeeWalkAroundCheckSerialNo = employeeWalkAroundCheckSerialNo;
    }

    public Integer getWalkAroundCheckAdditionalCheckSerialNo() {
        return walkAroundCheckAdditionalCheckSerialNo;
    }

    public void setWalkAroundCheckAdditionalCheckSerialNo(Integer walkAroundCheckAdditionalCheckSerialNo) {
        this.walkAroundCheckAdditionalCheckSerialNo = walkAroundCheckAdditionalCheckSerialNo;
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

    public long getEmployeeWalkAroundCheckLocalSerialNo() {
        return employeeWalkAroundCheckLocalSerialNo;
    }

    public void setEmployeeWalkAroundCheckLocalSerialNo(long employeeWalkAroundCheckLocalSerialNo) {
        this.employeeWalkAroundCheckLocalSerialNo = employeeWalkAroundCheckLocalSerialNo;
    }

    /**
     * Name strings that match field names; nothing in this class reads them, and COMMENTS and
     * DATE_CREATED each have an ENCRYPTED_ counterpart key.
     */
    public static final String EMPLOYEE_WALK_AROUND_CHECK_ADDITIONAL_CHECK_FAILURE_ITEM = "employeeWalkAroundCheckAdditionalCheckFailureItem";
    public static final String EMPLOYEE_WALK_AROUND_CHECK_ADDITIONAL_CHECK_FAILURE_ITEMS = "employeeWalkAroundCheckAdditionalCheckFailureItems";
    public static final String EMPLOYEE_WALK_AROUND_CHECK_ADDITIONAL_CHECK_FAILURE_ITEM_SERIAL_NO = "employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo";
    public static final String LOCAL_EMPLOYEE_WALK_AROUND_CHECK_ADDITIONAL_CHECK_FAILURE_ITEM_SERIAL_NO = "localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo";
    public static final String COMMENTS = "comments";
    public static final String DATE_CREATED = "dateCreated";
    public static final String ENCRYPTED_COMMENTS = "encryptedComments";
    public static final String ENCRYPTED_DATE_CREATED = "encryptedDateCreated";

    public List<DriverAppImage> getImages() {
        return images;
    }

    public void setImages(List<DriverAppImage> images) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list show through getImages.
        this.images = images;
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

    public Integer getDefectTypeDescriptionSerialNo() {
        return defectTypeDescriptionSerialNo;
    }

    public void setDefectTypeDescriptionSerialNo(Integer defectTypeDescriptionSerialNo) {
        this.defectTypeDescriptionSerialNo = defectTypeDescriptionSerialNo;
    }

    public DefectTypeDescription getDefectTypeDescription() {
        return defectTypeDescription;
    }

    public void setDefectTypeDescription(DefectTypeDescription defectTypeDescription) {
        this.defectTypeDescription = defectTypeDescription;
    }

    public boolean isDiscard() {
        return discard;
    }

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

    public void setDefect(Defect defect) {
        this.defect = defect;
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them. A
     * Parcel holds no field names, so one read out of order shifts every later value. The
     * constructor is protected, so outside code goes through CREATOR.
     */
    protected EmployeeWalkAroundCheckAdditionalCheckFailureItem(Parcel in) {
        localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = in.readLong();
        // A 0 byte means the writer had null and wrote no int; any other byte means an int
        // follows. For example, 1 then 57 restores 57, while a lone 0 restores null, and the next
        // byte then belongs to employeeWalkAroundCheckSerialNo.
        if (in.readByte() == 0) {
            employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = null;
        } else {
            employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo = in.readInt();
        }
        if (in.readByte() == 0) {
            employeeWalkAroundCheckSerialNo = null;
        } else {
            employeeWalkAroundCheckSerialNo = in.readInt();
        }
        if (in.readByte() == 0) {
            walkAroundCheckAdditionalCheckSerialNo = null;
        } else {
            walkAroundCheckAdditionalCheckSerialNo = in.readInt();
        }
        comments = in.readString();
        // readValue reads the type tag that writeValue stored before the value, so a null
        // dateCreated comes back as null without a separate flag.
        dateCreated = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        employeeWalkAroundCheckLocalSerialNo = in.readLong();
        // Unlike the Integer flags, this list flag is compared to 0x01 exactly; writeToParcel only
        // ever writes 0x00 or 0x01, so the two agree. A fresh ArrayList is filled by readList, and
        // a 0x00 flag restores null rather than an empty list.
        if (in.readByte() == 0x01) {
            images = new ArrayList<DriverAppImage>();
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
        // Any nonzero byte reads as true; writeToParcel writes 0x01 for true and 0x00 for false.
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
        defect = (Defect) in.readValue(Defect.class.getClassLoader());
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor mirrors, so adding or moving
     * a field means changing both places at the same position. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The primitive long goes first with no presence flag, since it cannot be null.
        dest.writeLong(localEmployeeWalkAroundCheckAdditionalCheckFailureItemSerialNo);
        // Writes presence byte 0x00 for null, or 0x01 followed by the unboxed int; unboxing is
        // only reached in the non-null branch.
        if (employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(employeeWalkAroundCheckAdditionalCheckFailureItemSerialNo);
        }
        if (employeeWalkAroundCheckSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(employeeWalkAroundCheckSerialNo);
        }
        if (walkAroundCheckAdditionalCheckSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(walkAroundCheckAdditionalCheckSerialNo);
        }
        dest.writeString(comments);
        // writeValue handles null itself and tags the type, so object fields skip the manual flag
        // used for Integers. It fails at runtime for a type Parcel cannot write.
        dest.writeValue(dateCreated);
        dest.writeLong(employeeWalkAroundCheckLocalSerialNo);
        // A null list and an empty list are kept apart: null writes only 0x00, while an empty list
        // writes 0x01 and then a zero-length list.
        if (images == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(images);
        }
        if (defectTypeSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(defectTypeSerialNo);
        }
        // Nested objects are written whole, so their own fields travel inside this Parcel as well.
        dest.writeValue(defectType);
        if (defectTypeDescriptionSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(defectTypeDescriptionSerialNo);
        }
        dest.writeValue(defectTypeDescription);
        // The boolean is stored as a single byte, 0x01 or 0x00, which the reader turns back with a
        // nonzero test.
        dest.writeByte((byte) (discard ? 0x01 : 0x00));
        if (discardedByEmployeeSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(discardedByEmployeeSerialNo);
        }
        dest.writeValue(discardedByEmployee);
        dest.writeString(discardComment);
        dest.writeValue(discardDateTime);
        if (defectID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(defectID);
        }
        dest.writeValue(defect);
    }

    /**
     * Android looks up this static CREATOR field to unparcel instances. createFromParcel defers to
     * the Parcel constructor, and newArray allocates an all-null array of the requested size.
     */
    public static final Creator<EmployeeWalkAroundCheckAdditionalCheckFailureItem> CREATOR = new Creator<EmployeeWalkAroundCheckAdditionalCheckFailureItem>() {
        @Override
        public EmployeeWalkAroundCheckAdditionalCheckFailureItem createFromParcel(Parcel in) {
            return new EmployeeWalkAroundCheckAdditionalCheckFailureItem(in);
        }

        @Override
        public EmployeeWalkAroundCheckAdditionalCheckFailureItem[] newArray(int size) {
            return new EmployeeWalkAroundCheckAdditionalCheckFailureItem[size];
        }
    };
}

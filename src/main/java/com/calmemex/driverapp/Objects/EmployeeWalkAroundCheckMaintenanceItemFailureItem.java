/*
 * Holds the data of one failure item: server and local serial numbers, links to the parent check
 * and maintenance item, a comment, a creation time, images, defect type and description, discard
 * details and a linked defect. Getters and setters read and write the fields directly. The Parcel
 * constructor and writeToParcel move every field through a Parcel in one fixed order, and CREATOR
 * rebuilds instances through that constructor. A field added to the class must be added at the
 * same position in both methods, or every field read after it gets the wrong bytes.
 */
package com.calmemex.driverapp.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

public class EmployeeWalkAroundCheckMaintenanceItemFailureItem implements Serializable, Parcelable {

    /**
     * Each constant's value spells a field name of this class; the DATE_CREATED and COMMENTS keys
     * also have ENCRYPTED_ variants, and there is a plural key for a collection of these items.
     */
    public static final String EMPLOYEE_WALK_AROUND_CHECK_MAINTENANCE_ITEM_FAILURE_ITEM_SERIAL_NO = "employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo";
    public static final String LOCAL_EMPLOYEE_WALK_AROUND_CHECK_MAINTENANCE_ITEM_FAILURE_ITEM_SERIAL_NO = "localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo";
    public static final String EMPLOYEE_WALK_AROUND_CHECK_MAINTENANCE_ITEM_FAILURE_ITEM = "employeeWalkAroundCheckMaintenanceItemFailureItem";
    public static final String EMPLOYEE_WALK_AROUND_CHECK_MAINTENANCE_ITEM_FAILURE_ITEMS = "employeeWalkAroundCheckMaintenanceItemFailureItems";

    public static final String DATE_CREATED = "dateCreated";
    public static final String ENCRYPTED_DATE_CREATED = "encryptedDateCreated";
    public static final String COMMENTS = "comments";
    public static final String ENCRYPTED_COMMENTS = "encryptedComments";

    /**
     * Primitive long, so it is 0 until set rather than null, and it is parcelled with no presence
     * byte.
     */
    private long localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo;

    /**
     * Nullable Integer ids: in the parcel each is written as a presence byte, then the int only
     * when the value is not null.
     */
    private Integer employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo;
    private Integer employeeWalkAroundCheckSerialNo;
    private Integer walkAroundCheckMaintenanceItemSerialNo;
    private LocalDateTime dateCreated;
    private String comments;

    /**
     * Local serial of the parent check; like the local serial above, a long that defaults to 0.
     */
    private long employeeWalkAroundCheckLocalSerialNo;
    /**
     * Starts as an empty list from the no-argument constructor, but setImages and unparcelling can
     * leave it null, so readers must allow for both.
     */
    private List<DriverAppImage> images;

    private Integer defectTypeSerialNo;
    private DefectType defectType;

    private Integer defectTypeDescriptionSerialNo;
    private DefectTypeDescription defectTypeDescription;

    /**
     * Primitive flag that defaults to false and travels in the parcel as a single byte.
     */
    private boolean discard;
    private Integer discardedByEmployeeSerialNo;
    private Employee discardedByEmployee;
    private String discardComment;
    private LocalDateTime discardDateTime;

    private Integer defectID;
    private Defect defect;

    /**
     * Only images is initialised here, so callers can add images at once; every other reference
     * field stays null and each long stays 0.
     */
    public EmployeeWalkAroundCheckMaintenanceItemFailureItem() {
        this.images = new ArrayList<DriverAppImage>();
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

    public Integer getEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo() {
        return employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo;
    }

    public void setEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(Integer employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo) {
        this.employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo;
    }

    public Integer getEmployeeWalkAroundCheckSerialNo() {
        return employeeWalkAroundCheckSerialNo;
    }

    public void setEmployeeWalkAroundCheckSerialNo(Integer employeeWalkAroundCheckSerialNo) {
        this.employeeWalkAroundCheckSerialNo = employeeWalkAroundCheckSerialNo;
    }

    public Integer getWalkAroundCheckMaintenanceItemSerialNo() {
        return walkAroundCheckMaintenanceItemSerialNo;
    }

    public void setWalkAroundCheckMaintenanceItemSerialNo(Integer walkAroundCheckMaintenanceItemSerialNo) {
        this.walkAroundCheckMaintenanceItemSerialNo = walkAroundCheckMaintenanceItemSerialNo;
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

    public long getLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo() {
        return localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo;
    }

    public void setLocalEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo(long localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo) {
        this.localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo;
    }

    public long getEmployeeWalkAroundCheckLocalSerialNo() {
        return employeeWalkAroundCheckLocalSerialNo;
    }

    public void setEmployeeWalkAroundCheckLocalSerialNo(long employeeWalkAroundCheckLocalSerialNo) {
        this.employeeWalkAroundCheckLocalSerialNo = employeeWalkAroundCheckLocalSerialNo;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object's images.
     */
    public List<DriverAppImage> getImages() {
        return images;
    }

    /**
     * Keeps the given reference as is; null is accepted and survives a parcel round trip as null.
     */
    public void setImages(List<DriverAppImage> images) {
        this.images = images;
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
     * Reads values in exactly the order writeToParcel writes them. For example, a null
     * failure-item serial is written as byte 0 with no int, so this reads that 0 and skips
     * readInt; reading an int there would shift every later field.
     */
    protected EmployeeWalkAroundCheckMaintenanceItemFailureItem(Parcel in) {
        localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = in.readLong();
        // A presence byte of 0 means null; any other value means an int follows.
        if (in.readByte() == 0) {
            employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = null;
        } else {
            employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo = in.readInt();
        }
        if (in.readByte() == 0) {
            employeeWalkAroundCheckSerialNo = null;
        } else {
            employeeWalkAroundCheckSerialNo = in.readInt();
        }
        if (in.readByte() == 0) {
            walkAroundCheckMaintenanceItemSerialNo = null;
        } else {
            walkAroundCheckMaintenanceItemSerialNo = in.readInt();
        }
        // readString returns null when null was written, so comments keeps its null.
        comments = in.readString();
        // readValue returns what writeValue stored, null included, so no separate presence byte is
        // needed for this object.
        dateCreated = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        employeeWalkAroundCheckLocalSerialNo = in.readLong();
        // Unlike the Integer flags, this tests for exactly 0x01, the only non-zero value the
        // writer uses.
        if (in.readByte() == 0x01) {
            // A fresh list is made first because readList adds the parcelled elements into an
            // existing list.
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

        // Any non-zero byte gives true, matching the writer's 0x01 for true.
        this.discard = (in.readByte() != 0);

        if (in.readByte() == 0) {
            discardedByEmployeeSerialNo = null;
        } else {
            discardedByEmployeeSerialNo = in.readInt();
        }
        this.discardedByEmployee = (Employee) in.readValue(Employee.class.getClassLoader());
        this.discardComment = in.readString();
        this.discardDateTime =  (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());

        if (in.readByte() == 0) {
            defectID = null;
        } else {
            defectID = in.readInt();
        }
        // Read last because the writer writes the defect last.
        this.defect = (Defect) in.readValue(Defect.class.getClassLoader());
    }

    /**
     * The byte layout is the one the Parcel constructor expects. For example, defectTypeSerialNo 7
     * writes 0x01 and then 7, while null writes only 0x00.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written without a flag because a long cannot be null.
        dest.writeLong(localEmployeeWalkAroundCheckMaintenanceItemFailureItemSerialNo);
        if (employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(employeeWalkAroundCheckMaintenanceItemFailureItemSerialNo);
        }
        if (employeeWalkAroundCheckSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(employeeWalkAroundCheckSerialNo);
        }
        if (walkAroundCheckMaintenanceItemSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(walkAroundCheckMaintenanceItemSerialNo);
        }
        dest.writeString(comments);
        dest.writeValue(dateCreated);
        dest.writeLong(employeeWalkAroundCheckLocalSerialNo);
        // A null list and an empty list are kept apart: null writes 0x00 alone, while an empty
        // list writes 0x01 and an empty list, which reads back as an empty list.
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
        // writeValue handles only types Parcel supports, such as Parcelable or Serializable
        // objects, and throws a RuntimeException for any other type, so the referenced classes
        // must stay parcelable.
        dest.writeValue(defectType);
        if (defectTypeDescriptionSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(defectTypeDescriptionSerialNo);
        }
        dest.writeValue(defectTypeDescription);
        // One byte encodes the flag, 0x01 for true and 0x00 for false.
        dest.writeByte((byte) (discard ? 0x01 : 0x00));
        if (discardedByEmployeeSerialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(discardedByEmployeeSerialNo);
        }
        dest.writeValue(discardedByEmployee);
        dest.writeString(discardComment);
        // The discard time goes through writeValue like the creation time, so null is kept.
        dest.writeValue(discardDateTime);
        if (defectID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(defectID);
        }
        // Must stay last, matching the final read in the Parcel constructor.
        dest.writeValue(defect);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable looks this field up by the name CREATOR to rebuild instances, so the name and
     * static modifier must stay.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<EmployeeWalkAroundCheckMaintenanceItemFailureItem> CREATOR = new Parcelable.Creator<EmployeeWalkAroundCheckMaintenanceItemFailureItem>() {
        @Override
        public EmployeeWalkAroundCheckMaintenanceItemFailureItem createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which uses up exactly the bytes
            // writeToParcel produced.
            return new EmployeeWalkAroundCheckMaintenanceItemFailureItem(in);
        }

        @Override
        public EmployeeWalkAroundCheckMaintenanceItemFailureItem[] newArray(int size) {
            // The framework fills this array later; its slots start as null.
            return new EmployeeWalkAroundCheckMaintenanceItemFailureItem[size];
        }
    };

}

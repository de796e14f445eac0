/*
 * Holds a defect record as a mutable bean: nullable serial numbers beside the linked objects they
 * name, plus report, status, discard and rectification details and a distance value, each with a
 * plain getter and setter. A copy can be passed on by Java serialization or as a Parcel.
 * writeToParcel writes every field in a fixed order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must always be changed together.
 * No method checks that a serial number matches its linked object, or that a flag agrees with its
 * date and text fields.
 */
package com.calmemex.driverapp.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmemex.driverapp.Objects.Enum.EnumDefectStatus;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

/**
 * Both Serializable and Parcelable are implemented. Only the Parcelable path is written by hand,
 * so a field added to the class is lost in a Parcel until both parcel methods handle it.
 */
public class Defect implements Serializable, Parcelable {

    //region Local Database fields
    public static final String DEFECTS = "defects";
    public static final String DEFECT = "defect";
    /**
     * Several keys come in pairs, a plain name and an ENCRYPTED_ name. Nothing in this class
     * encrypts a value or chooses between the two.
     */
    public static final String ENCRYPTED_REPORTED_DATE_TIME = "encryptedReportedDateTime";
    public static final String ENCRYPTED_DEFECT_TYPE_DESCRIPTION_TEXT = "encryptedDefectTypeDescriptionText";
    public static final String DATE_CREATED = "dateCreated";
    public static final String ENCRYPTED_DATE_CREATED = "encryptedDateCreated";
    public static final String DEFECT_ID = "defectID";
    public static final String VMS_DEFECT_ID = "vMSDefectID";
    public static final String APP_GENERATED = "appGenerated";
    public static final String REPORTED_DATE_TIME = "reportedDateTime";
    public static final String DEFECT_TYPE_DESCRIPTION_TEXT = "defectTypeDescriptionText";
    public static final String COMMENTS = "comments";
    public static final String DISCARD = "discard";
    public static final String RECTIFIED = "rectified";
    public static final String RECTIFIED_DATE_TIME = "rectifiedDateTime";
    public static final String RECTIFIED_DESCRIPTION = "rectifiedDescription";
    public static final String ENCRYPTED_RECTIFIED_DESCRIPTION = "encryptedRectifiedDescription";
    public static final String RECTIFIED_OPERATOR_SERIAL_NO = "rectifiedOperatorSerialNo";
    public static final String DEFECT_STATUS = "defectStatus";
    public static final String DISCARDED_DATE_TIME = "discardedDateTime";
    public static final String ENCRYPTED_DISCARDED_DATE_TIME = "encryptedDiscardDateTime";
    public static final String ENCRYPTED_RECTIFIED_DATE_TIME = "encryptedRectifiedDateTime";
    public static final String ENCRYPTED_DISCARD_COMMENT = "encryptedDiscardComment";
    public static final String DISCARD_COMMENT = "discardComment";
    //endregion

    private Long localDefectSerialNo;
    /**
     * The local serial number is a Long and goes through writeLong and readLong, while the other
     * serial numbers are Integers sent with writeInt and readInt. Changing a field's type means
     * changing both parcel methods.
     */
    private Integer defectID;
    private Integer vehicleSerialNo;
    /**
     * Kept apart from vehicleSerialNo: neither setter touches the other field, so the number and
     * the object can disagree.
     */
    private Vehicle vehicle;
    private boolean isBackup;
    private Integer vmsDefectID;
    private boolean appGenerated;
    private Integer employeeSerialNo;
    private Employee employee;
    private Integer operatorSerialNo;
    private VMSLoginOperator loginOperator;
    private LocalDateTime reportedDateTime;
    /**
     * defectStatusID and defectStatus are independent values. Setting one does not derive or clear
     * the other.
     */
    private Integer defectStatusID;
    private EnumDefectStatus defectStatus;

    private Integer defectTypeSerialNo;
    private DefectType defectType;
    /**
     * The description serial number, the DefectTypeDescription object and
     * defectTypeDescriptionText are three separate values, and no setter keeps them consistent.
     */
    private Integer defectTypeDescriptionSerialNo;
    private DefectTypeDescription defectTypeDescription;
    private String defectTypeDescriptionText;
    private Integer defectSeveritySerialNo;
    private DefectSeverity defectSeverity;
    private String comments;
    private LocalDateTime dateCreated;
    private boolean discard;
    private String discardComment;
    private LocalDateTime discardDateTime;
    private boolean rectified;
    private LocalDateTime rectifiedDateTime;
    private String rectifiedDescription;
    private Integer rectifiedOperatorSerialNo;
    /**
     * Paired with rectifiedOperatorSerialNo only by convention; each has its own setter.
     */
    private Employee rectifiedEmployee;

    //region Non-local fields
    private double distance;

    /**
     * A plain double that defaults to 0.0. Although it sits outside the stored-field group, it is
     * still written to and read from the Parcel, as the very last value.
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    //endregion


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

    public Long getLocalDefectSerialNo() {
        return localDefectSerialNo;
    }

    public void setLocalDefectSerialNo(Long localDefectSerialNo) {
        this.localDefectSerialNo = localDefectSerialNo;
    }

    public Integer getDefectID() {
        return defectID;
    }

    public void setDefectID(Integer defectID) {
        this.defectID = defectID;
    }

    public Integer getVehicleSerialNo() {
        return vehicleSerialNo;
    }

    public void setVehicleSerialNo(Integer vehicleSerialNo) {
        this.vehicleSerialNo = vehicleSerialNo;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    /**
     * Named like the field itself. The setter takes a parameter called backup and assigns it to
     * isBackup.
     */
    public boolean isBackup() {
        return isBackup;
    }

    public void setBackup(boolean backup) {
        isBackup = backup;
    }

    public Integer getVMSDefectID() {
        return vmsDefectID;
    }

    public void setVMSDefectID(Integer vmsDefectID) {
        this.vmsDefectID = vmsDefectID;
    }

    public boolean isAppGenerated() {
        return appGenerated;
    }

    public void setAppGenerated(boolean appGenerated) {
        this.appGenerated = appGenerated;
    }

    public Integer getEmployeeSerialNo() {
        return employeeSerialNo;
    }

    public void setEmployeeSerialNo(Integer employeeSerialNo) {
        this.employeeSerialNo = employeeSerialNo;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public Integer getOperatorSerialNo() {
        return operatorSerialNo;
    }

    public void setOperatorSerialNo(Integer operatorSerialNo) {
        this.operatorSerialNo = operatorSerialNo;
    }

    public VMSLoginOperator getLoginOperator() {
        return loginOperator;
    }

    public void setLoginOperator(VMSLoginOperator loginOperator) {
        this.loginOperator = loginOperator;
    }

    public LocalDateTime getReportedDateTime() {
        return reportedDateTime;
    }

    public void setReportedDateTime(LocalDateTime reportedDateTime) {
        this.reportedDateTime = reportedDateTime;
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

    public String getDefectTypeDescriptionText() {
        return defectTypeDescriptionText;
    }

    public void setDefectTypeDescriptionText(String defectTypeDescriptionText) {
        this.defectTypeDescriptionText = defectTypeDescriptionText;
    }

    public Integer getDefectSeveritySerialNo() {
        return defectSeveritySerialNo;
    }

    public void setDefectSeveritySerialNo(Integer defectSeveritySerialNo) {
        this.defectSeveritySerialNo = defectSeveritySerialNo;
    }

    public DefectSeverity getDefectSeverity() {
        return defectSeverity;
    }

    public void setDefectSeverity(DefectSeverity defectSeverity) {
        this.defectSeverity = defectSeverity;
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

    public boolean isDiscard() {
        return discard;
    }

    /**
     * Only flips the flag. discardDateTime and discardComment must be set by separate calls if
     * they are wanted.
     */
    public void setDiscard(boolean discard) {
        this.discard = discard;
    }

    public boolean isRectified() {
        return rectified;
    }

    /**
     * Only flips the flag. rectifiedDateTime, rectifiedDescription and the rectifying operator and
     * employee are left as they were.
     */
    public void setRectified(boolean rectified) {
        this.rectified = rectified;
    }

    public LocalDateTime getRectifiedDateTime() {
        return rectifiedDateTime;
    }

    public void setRectifiedDateTime(LocalDateTime rectifiedDateTime) {
        this.rectifiedDateTime = rectifiedDateTime;
    }

    public String getRectifiedDescription() {
        return rectifiedDescription;
    }

    public void setRectifiedDescription(String rectifiedDescription) {
        this.rectifiedDescription = rectifiedDescription;
    }

    public Integer getRectifiedOperatorSerialNo() {
        return rectifiedOperatorSerialNo;
    }

    public void setRectifiedOperatorSerialNo(Integer rectifiedOperatorSerialNo) {
        this.rectifiedOperatorSerialNo = rectifiedOperatorSerialNo;
    }

    public Employee getRectifiedEmployee() {
        return rectifiedEmployee;
    }

    public void setRectifiedEmployee(Employee rectifiedEmployee) {
        this.rectifiedEmployee = rectifiedEmployee;
    }

    public Integer getDefectStatusID() {
        return defectStatusID;
    }

    public void setDefectStatusID(Integer defectStatusID) {
        this.defectStatusID = defectStatusID;
    }

    public EnumDefectStatus getDefectStatus() {
        return defectStatus;
    }

    public void setDefectStatus(EnumDefectStatus defectStatus) {
        this.defectStatus = defectStatus;
    }

    /**
     * Leaves every boxed and object field null, both booleans false and distance at 0.0.
     */
    public Defect() {
    }

    //region Parcelable
    protected Defect(Parcel in) {
        // Each nullable number is preceded by a presence byte: 0 means null and no value follows,
        // any other value means the number follows. For example, a localDefectSerialNo of 42 was
        // written as byte 1 then long 42, so this reads 1 and then 42; a null was written as a
        // single 0 byte, and readLong is skipped.
        if (in.readByte() == 0) {
            localDefectSerialNo = null;
        } else {
            localDefectSerialNo = in.readLong();
        }
        if (in.readByte() == 0) {
            defectID = null;
        } else {
            defectID = in.readInt();
        }
        if (in.readByte() == 0) {
            vehicleSerialNo = null;
        } else {
            vehicleSerialNo = in.readInt();
        }
        // readValue returns null or the object that writeValue stored. The class loader lets it
        // resolve the app's own class while unmarshalling.
        vehicle = (Vehicle) in.readValue(Vehicle.class.getClassLoader());
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        isBackup = in.readByte() != 0;
        if (in.readByte() == 0) {
            vmsDefectID = null;
        } else {
            vmsDefectID = in.readInt();
        }
        appGenerated = in.readByte() != 0;
        if (in.readByte() == 0) {
            employeeSerialNo = null;
        } else {
            employeeSerialNo = in.readInt();
        }
        employee = (Employee) in.readValue(Employee.class.getClassLoader());
        if (in.readByte() == 0) {
            operatorSerialNo = null;
        } else {
            operatorSerialNo = in.readInt();
        }
        loginOperator = (VMSLoginOperator) in.readValue(VMSLoginOperator.class.getClassLoader());
        // Date-time values are read back through readValue, matching writeValue on the writing
        // side. A null written there comes back as null.
        reportedDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        if (in.readByte() == 0) {
            defectStatusID = null;
        } else {
            defectStatusID = in.readInt();
        }
        defectStatus = (EnumDefectStatus) in.readValue(EnumDefectStatus.class.getClassLoader());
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
        // readString returns null when null was written, so strings need no presence byte.
        defectTypeDescriptionText = in.readString();
        if (in.readByte() == 0) {
            defectSeveritySerialNo = null;
        } else {
            defectSeveritySerialNo = in.readInt();
        }
        defectSeverity = (DefectSeverity) in.readValue(DefectSeverity.class.getClassLoader());
        comments = in.readString();
        dateCreated = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        discard = in.readByte() != 0;
        discardComment = in.readString();
        discardDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        rectified = in.readByte() != 0;
        rectifiedDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        rectifiedDescription = in.readString();
        if (in.readByte() == 0) {
            rectifiedOperatorSerialNo = null;
        } else {
            rectifiedOperatorSerialNo = in.readInt();
        }
        rectifiedEmployee = (Employee) in.readValue(Employee.class.getClassLoader());
        // Must stay last, matching writeDouble at the end of writeToParcel. One extra or missing
        // read anywhere above shifts every later field and corrupts this value too.
        distance = in.readDouble();
    }

    /**
     * The order of writes here is the wire format that the Parcel constructor depends on, field
     * for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unboxing a null Long in writeLong would throw, so a flag byte is written first and the
        // number only when it is present.
        if (localDefectSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(localDefectSerialNo);
        }
        if (defectID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(defectID);
        }
        if (vehicleSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vehicleSerialNo);
        }
        // writeValue records the value's type along with the value and also accepts null, so
        // object fields need no presence byte of their own.
        dest.writeValue(vehicle);
        // Booleans are written as 1 or 0, because the reading side tests the byte against zero.
        dest.writeByte((byte) (isBackup ? 1 : 0));
        if (vmsDefectID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vmsDefectID);
        }
        dest.writeByte((byte) (appGenerated ? 1 : 0));
        if (employeeSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(employeeSerialNo);
        }
        dest.writeValue(employee);
        if (operatorSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(operatorSerialNo);
        }
        dest.writeValue(loginOperator);
        dest.writeValue(reportedDateTime);
        if (defectStatusID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(defectStatusID);
        }
        dest.writeValue(defectStatus);
        if (defectTypeSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(defectTypeSerialNo);
        }
        dest.writeValue(defectType);
        if (defectTypeDescriptionSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(defectTypeDescriptionSerialNo);
        }
        dest.writeValue(defectTypeDescription);
        // writeString accepts null, so text fields are written directly.
        dest.writeString(defectTypeDescriptionText);
        if (defectSeveritySerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(defectSeveritySerialNo);
        }
        dest.writeValue(defectSeverity);
        dest.writeString(comments);
        dest.writeValue(dateCreated);
        dest.writeByte((byte) (discard ? 1 : 0));
        dest.writeString(discardComment);
        dest.writeValue(discardDateTime);
        dest.writeByte((byte) (rectified ? 1 : 0));
        dest.writeValue(rectifiedDateTime);
        dest.writeString(rectifiedDescription);
        if (rectifiedOperatorSerialNo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rectifiedOperatorSerialNo);
        }
        dest.writeValue(rectifiedEmployee);
        // Written last; its position must match the final readDouble in the constructor.
        dest.writeDouble(distance);
    }

    /**
     * Returns 0 because no fields are special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels a Defect.
     * createFromParcel delegates to the protected constructor, which does all of the reading.
     */
    public static final Parcelable.Creator<Defect> CREATOR = new Parcelable.Creator<Defect>() {
        @Override
        public Defect createFromParcel(Parcel in) {
            return new Defect(in);
        }

        @Override
        public Defect[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Defect[size];
        }
    };
    //endregion
}

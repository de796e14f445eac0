/*
 * Holds one reported vehicle defect for an employee and carries it between Android components. It
 * keeps ids, location readings, comments, defect type, images, discard details and linked objects.
 * Apart from plain getters and setters, its state moves through a Parcel: writeToParcel writes
 * every field in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in exactly that order. Nullable numbers travel as a presence byte followed by
 * the value only when present, while linked objects and dates go through writeValue/readValue. It
 * also implements Serializable, so Java serialization can carry the same state without the Parcel
 * path.
 */
package com.calmemex.driverapp.Objects;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;

public class EmployeeDefect implements Serializable, Parcelable
{
    /**
     * Primitive long, so it is never null and starts at 0 unless set. It is written to the parcel
     * as a bare long, ahead of every other field.
     */
    private long localEmployeeDefectSerialNo;

    /**
     * Boxed serial numbers use null for "not set". In the parcel each one gets a presence byte
     * before its value.
     */
    private Integer employeeDefectSerialNo;
    private Integer employeeSerialNo;
    private Integer vehicleSerialNo;
    private LocalDateTime reportedDateTime;
    private Double latitude;
    private Double longitude;
    private Double accuracy;
    private Double distance;
    private String comments;
    private Integer defectTypeSerialNo;
    private DefectType defectType;
    private Integer defectTypeDescriptionSerialNo;
    private DefectTypeDescription defectTypeDescription;
    private List<DriverAppImage> images;
    private Vehicle vehicle;
    private boolean pending;
    private Employee employee;
    private Integer vmsEmployeeDefectSerialNo;
    private boolean discard;
    private Integer discardedByEmployeeSerialNo;
    private Employee discardedByEmployee;
    private String discardComment;
    private LocalDateTime discardDateTime;
    private Integer defectID;
    private Defect defect;
    private LocalDateTime lastChecked;
    
    public static final String EMPLOYEE_DEFECT = "employeeDefect";
    public static final String EMPLOYEE_DEFECTS = "employeeDefects";
    public static final String EMPLOYEE_DEFECT_SERIAL_NO = "employeeDefectSerialNo";
    public static final String VMS_EMPLOYEE_DEFECT_SERIAL_NO = "vMSEmployeeDefectSerialNo";
    public static final String REPORTED_DATE_TIME = "reportedDateTime";
    public static final String ENCRYPTED_REPORTED_DATE = "encryptedReportedDateTime";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String COMMENTS = "comments";
    public static final String ENCRYPTED_COMMENTS = "encryptedComments";
    public static final String PENDING = "pending";
    public static final String ACCURACY = "accuracy";
    public static final String DISTANCE = "distance";
    public static final String ENCRYPTED_LATITUDE = "encryptedLatitude";
    public static final String ENCRYPTED_LONGITUDE = "encryptedLongitude";

    /**
     * The image list starts empty rather than null, so callers can add to or iterate getImages()
     * straight away. vmsEmployeeDefectSerialNo starts at 0, so a fresh object parcels it as
     * presence byte 1 followed by int 0. Every other boxed field stays null.
     */
    public EmployeeDefect()
    {
        images = new ArrayList<>();
        vmsEmployeeDefectSerialNo = 0;
    }

    public long getLocalEmployeeDefectSerialNo()
    {
        return localEmployeeDefectSerialNo;
    }

    public void setLocalEmployeeDefectSerialNo(long localEmployeeDefectSerialNo)
    {
        this.localEmployeeDefectSerialNo = localEmployeeDefectSerialNo;
    }

    public Integer getEmployeeDefectSerialNo()
    {
        return employeeDefectSerialNo;
    }

    public void setEmployeeDefectSerialNo(Integer employeeDefectSerialNo)
    {
        this.employeeDefectSerialNo = employeeDefectSerialNo;
    }

    public Integer getEmployeeSerialNo()
    {
        return employeeSerialNo;
    }

    public void setEmployeeSerialNo(Integer employeeSerialNo)
    {
        this.employeeSerialNo = employeeSerialNo;
    }

    public Integer getVehicleSerialNo()
    {
        return vehicleSerialNo;
    }

    public void setVehicleSerialNo(Integer vehicleSerialNo)
    {
        this.vehicleSerialNo = vehicleSerialNo;
    }

    public LocalDateTime getReportedDateTime()
    {
        return reportedDateTime;
    }

    public void setReportedDateTime(LocalDateTime reportedDateTime)
    {
        this.reportedDateTime = reportedDateTime;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public Double getAccuracy()
    {
        return accuracy;
    }

    public void setAccuracy(Double accuracy)
    {
        this.accuracy = accuracy;
    }

    public Double getDistance()
    {
        return distance;
    }

    public void setDistance(Double distance)
    {
        this.distance = distance;
    }

    public String getComments()
    {
        return comments;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public Integer getDefectTypeSerialNo()
    {
        return defectTypeSerialNo;
    }

    public void setDefectTypeSerialNo(Integer defectTypeSerialNo)
    {
        this.defectTypeSerialNo = defectTypeSerialNo;
    }

    public DefectType getDefectType()
    {
        return defectType;
    }

    public void setDefectType(DefectType defectType)
    {
        this.defectType = defectType;
    }

    public Integer getDefectTypeDescriptionSerialNo()
    {
        return defectTypeDescriptionSerialNo;
    }

    public void setDefectTypeDescriptionSerialNo(Integer defectTypeDescriptionSerialNo)
    {
        this.defectTypeDescriptionSerialNo = defectTypeDescriptionSerialNo;
    }

    public DefectTypeDescription getDefectTypeDescription()
    {
        return defectTypeDescription;
    }

    public void setDefectTypeDescription(DefectTypeDescription defectTypeDescription)
    {
        this.defectTypeDescription = defectTypeDescription;
    }

    public List<DriverAppImage> getImages()
    {
        return images;
    }

    /**
     * Accepts null. writeToParcel records a null list as byte 0, and reading it back gives null,
     * not the empty list the constructor makes.
     */
    public void setImages(List<DriverAppImage> images)
    {
        this.images = images;
    }

    public Vehicle getVehicle()
    {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle)
    {
        this.vehicle = vehicle;
    }

    public boolean isPending()
    {
        return pending;
    }

    public void setPending(boolean pending)
    {
        this.pending = pending;
    }

    public Employee getEmployee()
    {
        return employee;
    }

    public void setEmployee(Employee employee)
    {
        this.employee = employee;
    }

    public boolean isDiscard()
    {
        return discard;
    }

    public void setDiscard(boolean discard)
    {
        this.discard = discard;
    }

    public Integer getDiscardedByEmployeeSerialNo()
    {
        return discardedByEmployeeSerialNo;
    }

    public void setDiscardedByEmployeeSerialNo(Integer discardedByEmployeeSerialNo)
    {
        this.discardedByEmployeeSerialNo = discardedByEmployeeSerialNo;
    }

    public Employee getDiscardedByEmployee()
    {
        return discardedByEmployee;
    }

    public void setDiscardedByEmployee(Employee discardedByEmployee)
    {
        this.discardedByEmployee = discardedByEmployee;
    }

    public String getDiscardComment()
    {
        return discardComment;
    }

    public void setDiscardComment(String discardComment)
    {
        this.discardComment = discardComment;
    }

    public LocalDateTime getDiscardDateTime()
    {
        return discardDateTime;
    }

    public void setDiscardDateTime(LocalDateTime discardDateTime)
    {
        this.discardDateTime = discardDateTime;
    }

    public Integer getDefectID()
    {
        return defectID;
    }

    public void setDefectID(Integer defectID)
    {
        this.defectID = defectID;
    }

    public Defect getDefect()
    {
        return defect;
    }

    public void setDefect(Defect defect)
    {
        this.defect = defect;
    }

    public Integer getVmsEmployeeDefectSerialNo()
    {
        return vmsEmployeeDefectSerialNo;
    }

    public void setVmsEmployeeDefectSerialNo(Integer vmsEmployeeDefectSerialNo) {this.vmsEmployeeDefectSerialNo = vmsEmployeeDefectSerialNo;}

    public LocalDateTime getLastChecked()
    {
        return lastChecked;
    }

    public void setLastChecked(LocalDateTime lastChecked)
    {
        this.lastChecked = lastChecked;
    }

    //region Parcelable
    @Override
    public int describeContents()
    {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    /**
     * Field order here is a contract with the Parcel constructor: adding, removing or reordering a
     * write without the matching read there shifts every later field. The flags argument is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

        dest.writeLong(localEmployeeDefectSerialNo);

        // Presence-byte pattern: a value of 42 writes byte 1 then int 42, while null writes only
        // byte 0. The reader must therefore skip readInt when it sees 0.
        if (employeeDefectSerialNo == null) {dest.writeByte((byte) 0);}
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(employeeDefectSerialNo);
        }

        if (employeeSerialNo == null) {dest.writeByte((byte) 0);}
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(employeeSerialNo);
        }

        if (vehicleSerialNo == null) {dest.writeByte((byte) 0);}
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(vehicleSerialNo);
        }

        // writeValue records a type tag with the value, so it can also write null; readValue needs
        // a class loader to rebuild it. The vehicle sits between vehicleSerialNo and
        // reportedDateTime, and the reader keeps that position.
        dest.writeValue(vehicle);

        // The threetenbp LocalDateTime implements Serializable, so writeValue stores it as a
        // serialized object, and null passes through as well.
        dest.writeValue(reportedDateTime);

        // Doubles follow the same presence-byte pattern, using writeDouble for the value.
        if (latitude == null) {dest.writeByte((byte) 0);}
        else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(latitude);
        }

        if (longitude == null) {dest.writeByte((byte) 0);}
        else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(longitude);
        }

        if (accuracy == null) {dest.writeByte((byte) 0);}
        else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(accuracy);
        }

        if (distance == null) {dest.writeByte((byte) 0);}
        else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(distance);
        }

        if (defectTypeSerialNo == null) {dest.writeByte((byte) 0);}
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(defectTypeSerialNo);
        }
        // Each linked object is written right after its serial number, and the constructor reads
        // the pair in the same order.
        dest.writeValue(defectType);

        if (defectTypeDescriptionSerialNo== null) {dest.writeByte((byte) 0);}
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(defectTypeDescriptionSerialNo);
        }
        dest.writeValue(defectTypeDescription);

        // writeString copes with null on its own, so strings need no presence byte.
        dest.writeString(comments);

        // A null list writes 0. An empty list writes 1 followed by a list of size 0 and reads back
        // as an empty ArrayList. writeList passes each element through writeValue, so the elements
        // must be of a type Parcel can write.
        if (images == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeList(images);
        }

        // Booleans are written as a single byte, 1 or 0, with no presence byte.
        dest.writeByte((byte) (pending ? 1 : 0));

        dest.writeValue(employee);

        // The null check stays even though the constructor sets 0, because the setter accepts
        // null.
        if (vmsEmployeeDefectSerialNo == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(vmsEmployeeDefectSerialNo);
        }

        dest.writeByte((byte) (discard ? 1 : 0));

        if (discardedByEmployeeSerialNo == null)
        {
            dest.writeByte((byte) 0);
        }
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(discardedByEmployeeSerialNo);
        }

        dest.writeValue(discardedByEmployee);
        dest.writeString(discardComment);
        dest.writeValue(discardDateTime);

        if (defectID== null) {dest.writeByte((byte) 0);}
        else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(defectID);
        }

        // The last two writes are the defect and lastChecked, and the constructor also ends on
        // these two reads.
        dest.writeValue(defect);
        dest.writeValue(lastChecked);
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding the object from a
     * Parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<EmployeeDefect> CREATOR = new Parcelable.Creator<EmployeeDefect>()
    {
        @Override
        public EmployeeDefect createFromParcel(Parcel in)
        {
            // Delegates to the protected Parcel constructor, which does all the field reads.
            return new EmployeeDefect(in);
        }

        @Override
        public EmployeeDefect[] newArray(int size)
        {
            // Returns an array of the requested size with every slot null.
            return new EmployeeDefect[size];
        }
    };

    /**
     * Reads strictly in the order writeToParcel wrote. A read that falls out of step misinterprets
     * every later field rather than failing at once.
     */
    protected EmployeeDefect(Parcel in)
    {
        localEmployeeDefectSerialNo = in.readLong();

        // Any byte other than 0 counts as present. For the 1 that writeToParcel writes, the
        // following int is read.
        byte employeeDefectSerialNoNullCheck = in.readByte();
        employeeDefectSerialNo = employeeDefectSerialNoNullCheck == 0 ? null : in.readInt();

        byte employeeSerialNoNullCheck = in.readByte();
        employeeSerialNo = employeeSerialNoNullCheck == 0 ? null : in.readInt();

        byte vehicleSerialNoNullCheck = in.readByte();
        vehicleSerialNo = vehicleSerialNoNullCheck == 0 ? null : in.readInt();

        // The cast relies on the stored value being a Vehicle or null. The class loader lets
        // readValue locate the stored object's class.
        vehicle = (Vehicle) in.readValue(Vehicle.class.getClassLoader());

        reportedDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());

        byte latitudeNullCheck = in.readByte();
        latitude = latitudeNullCheck == 0 ? null : in.readDouble();

        byte longitudeNullCheck = in.readByte();
        longitude = longitudeNullCheck == 0 ? null : in.readDouble();

        byte accuracyNullCheck = in.readByte();
        accuracy = accuracyNullCheck == 0 ? null : in.readDouble();

        byte distanceNullCheck = in.readByte();
        distance = distanceNullCheck == 0 ? null : in.readDouble();

        byte defectTypeSerialNoNullCheck = in.readByte();
        defectTypeSerialNo = defectTypeSerialNoNullCheck == 0 ? null : in.readInt();
        defectType = (DefectType) in.readValue(DefectType.class.getClassLoader());

        byte defectTypeDescriptionSerialNoNullCheck = in.readByte();
        defectTypeDescriptionSerialNo = defectTypeDescriptionSerialNoNullCheck == 0 ? null : in.readInt();
        defectTypeDescription = (DefectTypeDescription) in.readValue(DefectTypeDescription.class.getClassLoader());

        comments = in.readString();

        byte imagesNullCheck = in.readByte();

        // Only 0x01 counts as present here, while the other checks test for 0. writeToParcel only
        // ever writes 0 or 1, so both forms agree on its output. The else branch keeps a null list
        // null after the round trip.
        if (imagesNullCheck == 0x01)
        {
            images = new ArrayList<DriverAppImage>();
            in.readList(images, DriverAppImage.class.getClassLoader());
        }
        else {images = null;}

        // The byte widens to int, and any nonzero value gives true.
        int pendingValue = in.readByte();
        pending = pendingValue != 0;

        employee = (Employee) in.readValue(Employee.class.getClassLoader());

        byte vmsEmployeeDefectSerialNoNullCheck = in.readByte();
        vmsEmployeeDefectSerialNo = vmsEmployeeDefectSerialNoNullCheck == 0 ? null : in.readInt();

        // Same byte-to-boolean rule as pending, read at the position where writeToParcel wrote
        // discard.
        int discardValue = in.readByte();
        discard = discardValue != 0;

        byte discardedByEmployeeSerialNoNullCheck = in.readByte();
        discardedByEmployeeSerialNo = discardedByEmployeeSerialNoNullCheck == 0 ? null : in.readInt();
        discardedByEmployee = (Employee) in.readValue(Employee.class.getClassLoader());
        discardComment = in.readString();
        discardDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());

        byte defectIDNullCheck = in.readByte();
        defectID = defectIDNullCheck == 0 ? null : in.readInt();

        defect = (Defect) in.readValue(Defect.class.getClassLoader());
        // Final read, matching the last write in writeToParcel.
        lastChecked = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
    }
    //endregion
}

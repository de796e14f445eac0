/*
 * Holds what one dashboard step shows: titles, destination, instructions, coordinates, serial
 * numbers, a status and several dates. It can be passed between Android components as a
 * Parcelable. A step is built either from a PositionItem, which marks it as the current step, or
 * as a blank placeholder for a vehicle serial. writeToParcel and the Parcel constructor must keep
 * the same field order, because the Parcel stream carries no field names. The CREATOR field lets
 * Android rebuild instances from that stream.
 */
package com.calmemex.driverapp.Objects.CM;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmemex.driverapp.Objects.CM.Enum.EnumDashboardStep;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDashboardStepStatus;

import org.threeten.bp.LocalDateTime;

public class DashboardStep implements Parcelable {
    private EnumDashboardStep enumDashboardStep;
    private String stepTitle;
    private String subTitle1;
    private String subTitle2;
    private String stepDestination;
    private String stepInstructions;
    private String stepNextSub1;
    private String stepNextSub2;
    private Double latitude;
    private Double longitude;
    private Integer serialNo;
    private Integer vehicleSerial;
    private EnumDashboardStepStatus stepStatus;
    private LocalDateTime forDate;
    private Integer phcVehicleID;
    private LocalDateTime completedDateTime;
    private LocalDateTime activityDate;

    /**
     * Copies the display text, coordinates, serial, dates and vehicle ID from the position item
     * and sets the status to CURRENT_STEP. stepNextSub1 and stepNextSub2 are not set here and stay
     * null. Both vehicleSerial and phcVehicleID take getPhcVehicleID(), so they hold the same
     * value after this constructor.
     */
    public DashboardStep(PositionItem positionItem) {
        this.stepStatus = EnumDashboardStepStatus.CURRENT_STEP;
        this.enumDashboardStep = positionItem.getEnumDashboardStep();
        this.stepTitle = positionItem.getStepTitle();
        this.subTitle1 = positionItem.getSubTitle1();
        this.subTitle2 = positionItem.getSubTitle2();
        this.stepDestination = positionItem.getStepDestination();
        this.stepInstructions = positionItem.getStepInstructions();
        this.latitude = positionItem.getLat();
        this.longitude = positionItem.getLng();
        this.serialNo = positionItem.getSerialNo();
        this.forDate = positionItem.getStartDate();
        this.phcVehicleID = positionItem.getPhcVehicleID();
        this.completedDateTime = positionItem.getCompletedDateTime();
        this.vehicleSerial = positionItem.getPhcVehicleID();
        this.activityDate = positionItem.getActivityDate();
    }

    /**
     * Builds a blank step for the given vehicle serial. Every text field becomes an empty string
     * and both coordinates become 0.0, so display code gets no null text or coordinates.
     * enumDashboardStep, stepStatus, serialNo, phcVehicleID and the three dates stay null.
     */
    public DashboardStep( int vehicleSerial ) {
        this.stepTitle = "";
        this.subTitle1 = "";
        this.subTitle2 = "";
        this.stepDestination = "";
        this.stepInstructions = "";
        this.stepNextSub1 = "";
        this.stepNextSub2 = "";
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.vehicleSerial = vehicleSerial;
    }

    public LocalDateTime getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(LocalDateTime activityDate) {
        this.activityDate = activityDate;
    }

    public Integer getPhcVehicleID() {
        return phcVehicleID;
    }

    public void setPhcVehicleID(Integer phcVehicleID) {
        this.phcVehicleID = phcVehicleID;
    }

    public LocalDateTime getCompletedDateTime() {
        return completedDateTime;
    }

    public void setCompletedDateTime(LocalDateTime completedDateTime) {
        this.completedDateTime = completedDateTime;
    }

    public Integer getVehicleSerial() {
        return vehicleSerial;
    }

    public void setVehicleSerial( Integer vehicleSerial ) {
        this.vehicleSerial = vehicleSerial;
    }

    public EnumDashboardStep getEnumDashboardStep() {
        return enumDashboardStep;
    }

    public void setEnumDashboardStep(EnumDashboardStep enumDashboardStep) {
        this.enumDashboardStep = enumDashboardStep;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getSubTitle1() {
        return subTitle1;
    }

    public void setSubTitle1(String subTitle1) {
        this.subTitle1 = subTitle1;
    }

    public String getSubTitle2() {
        return subTitle2;
    }

    public void setSubTitle2(String subTitle2) {
        this.subTitle2 = subTitle2;
    }

    public String getStepDestination() {
        return stepDestination;
    }

    public void setStepDestination(String stepDestination) {
        this.stepDestination = stepDestination;
    }

    public String getStepInstructions() {
        return stepInstructions;
    }

    public void setStepInstructions(String stepInstructions) {
        this.stepInstructions = stepInstructions;
    }

    public String getStepNextSub1() {
        return stepNextSub1;
    }

    public void setStepNextSub1(String stepNextSub1) {
        this.stepNextSub1 = stepNextSub1;
    }

    public String getStepNextSub2() {
        return stepNextSub2;
    }

    public void setStepNextSub2(String stepNextSub2) {
        this.stepNextSub2 = stepNextSub2;
    }

    public Integer getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(Integer serialNo) {
        this.serialNo = serialNo;
    }

    public EnumDashboardStepStatus getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(EnumDashboardStepStatus stepStatus) {
        this.stepStatus = stepStatus;
    }

    public LocalDateTime getForDate() {
        return forDate;
    }

    public void setForDate(LocalDateTime forDate) {
        this.forDate = forDate;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Moving, adding or removing a
     * read without the matching write shifts every later field and corrupts the result or makes
     * the read fail.
     */
    protected DashboardStep(Parcel in) {
        enumDashboardStep = (EnumDashboardStep) in.readValue(EnumDashboardStep.class.getClassLoader());
        stepTitle = in.readString();
        subTitle1 = in.readString();
        subTitle2 = in.readString();
        stepDestination = in.readString();
        stepInstructions = in.readString();
        stepNextSub1 = in.readString();
        stepNextSub2 = in.readString();
        // Each nullable number was written as a presence byte, followed by the value only when
        // that byte is nonzero. For example, a null latitude writes just 0x00, so this read sees 0
        // and yields null without consuming a double.
        latitude = in.readByte() == 0x00 ? null : in.readDouble();
        longitude = in.readByte() == 0x00 ? null : in.readDouble();
        serialNo = in.readByte() == 0x00 ? null : in.readInt();
        vehicleSerial = in.readByte() == 0x00 ? null : in.readInt();
        stepStatus = (EnumDashboardStepStatus) in.readValue(EnumDashboardStepStatus.class.getClassLoader());
        // readValue returns whatever writeValue stored, or null if null was written. The cast
        // relies on the matching write having stored a LocalDateTime at this position.
        forDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        phcVehicleID = in.readByte() == 0x00 ? null : in.readInt();
        completedDateTime = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
        activityDate = (LocalDateTime) in.readValue(LocalDateTime.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records each value's type along with it and accepts null, so the enum and
        // date fields may be absent without a presence byte.
        dest.writeValue(enumDashboardStep);
        dest.writeString(stepTitle);
        dest.writeString(subTitle1);
        dest.writeString(subTitle2);
        dest.writeString(stepDestination);
        dest.writeString(stepInstructions);
        dest.writeString(stepNextSub1);
        dest.writeString(stepNextSub2);
        // Null-safe encoding for the Double and Integer fields: 0x00 alone for null, otherwise
        // 0x01 followed by the value. The Parcel constructor decodes these in the same order.
        if (latitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeDouble(longitude);
        }
        if (serialNo == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(serialNo);
        }
        if (vehicleSerial == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(vehicleSerial);
        }
        dest.writeValue(stepStatus);
        dest.writeValue(forDate);
        if (phcVehicleID == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeInt(phcVehicleID);
        }
        dest.writeValue(completedDateTime);
        dest.writeValue(activityDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild a DashboardStep from a Parcel or to allocate an array
     * of them. It must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<DashboardStep> CREATOR = new Parcelable.Creator<DashboardStep>() {
        @Override
        public DashboardStep createFromParcel(Parcel in) {
            return new DashboardStep(in);
        }

        @Override
        public DashboardStep[] newArray(int size) {
            return new DashboardStep[size];
        }
    };
}

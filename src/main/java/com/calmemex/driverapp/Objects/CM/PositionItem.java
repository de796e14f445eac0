package com.calmemex.driverapp.Objects.CM;

import com.calmemex.driverapp.DriverApp;
import com.calmemex.driverapp.Objects.CM.Enum.EnumDashboardStep;

import org.threeten.bp.LocalDateTime;

/**
 * One step of a movement in travel order (start base, pickups, destination, set-downs, finish),
 * built by DiaryHelper. A DashboardStep or a BookingMultiLineRow is made from it.
 */
public class PositionItem {

    //region Fields

    private EnumDashboardStep enumDashboardStep;
    /**
     * The text fields start as "" and stay so when a step has no such text; the itinerary rows
     * leave out the ones still "".
     */
    private String stepTitle = "";
    private String subTitle1 = "";
    private String subTitle2 = "";
    private String stepDestination = "";
    private String stepInstructions = "";
    private Double lat;
    private Double lng;
    /**
     * The allocation, pickup or set-down the step belongs to.
     */
    private Integer serialNo;
    private Integer phcVehicleID;
    /**
     * When this step is due.
     */
    private LocalDateTime startDate;
    private LocalDateTime completedDateTime;
    /**
     * The start of the movement the step belongs to, the same for all its steps.
     */
    private final LocalDateTime movementStartDateTime;

    //endregion

    public PositionItem(LocalDateTime movementStartDateTime) {
        this.movementStartDateTime = movementStartDateTime;
    }

    /**
     * The day of the movement, with the time removed: the day its allocation is stored under and
     * the start date sent with the step's vehicle times.
     */
    public LocalDateTime getActivityDate() {
        return movementStartDateTime == null ? null : DriverApp.removeTime(movementStartDateTime);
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

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Integer getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(Integer serialNo) {
        this.serialNo = serialNo;
    }

    public Integer getPhcVehicleID() {
        return phcVehicleID;
    }

    public void setPhcVehicleID(Integer phcVehicleID) {
        this.phcVehicleID = phcVehicleID;
    }

    public LocalDateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDateTime startDate) {
        this.startDate = startDate;
    }

    public LocalDateTime getCompletedDateTime() {
        return completedDateTime;
    }

    public void setCompletedDateTime(LocalDateTime completedDateTime) {
        this.completedDateTime = completedDateTime;
    }
}

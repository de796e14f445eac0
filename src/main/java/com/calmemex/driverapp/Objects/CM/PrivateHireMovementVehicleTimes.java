/*
 * Holds seven timestamps of a movement for one private hire vehicle and driver, as a serializable
 * bean with plain getters and setters. Every field may be null, and no setter checks how the times
 * relate to each other. The class also declares key strings for the seven times and an empty
 * nested serializable class.
 */
package com.calmemex.driverapp.Objects.CM;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class PrivateHireMovementVehicleTimes implements Serializable {

    /**
     * Both IDs are boxed Integers, so a new instance holds null for each until its setter runs.
     */
    private Integer privateHireVehicleID;

    private Integer privateHireDriverID;

    /**
     * LocalDateTime carries no zone or offset, so these values are local wall-clock times with
     * nothing to place them on a common timeline.
     */
    private LocalDateTime startDateTime;

    private LocalDateTime positionDateTime;

    private LocalDateTime pickupDateTime;

    private LocalDateTime arrivalDateTime;

    private LocalDateTime leaveDateTime;

    private LocalDateTime backDateTime;

    private LocalDateTime finishDateTime;


    /**
     * These keys end in Time while the matching fields end in DateTime. For example, START_TIME is
     * "startTime" but the field is startDateTime, so code that maps these keys to fields by exact
     * name will not find them.
     */
    public static final String START_TIME = "startTime";
    public static final String POSITION_TIME = "positionTime";
    public static final String PICKUP_TIME = "pickupTime";
    public static final String ARRIVAL_TIME = "arrivalTime";
    public static final String LEAVE_TIME = "leaveTime";
    public static final String BACK_TIME = "backTime";
    public static final String FINISH_TIME = "finishTime";

    public Integer getPrivateHireVehicleID() {
        return privateHireVehicleID;
    }

    public void setPrivateHireVehicleID(Integer privateHireVehicleID) {
        this.privateHireVehicleID = privateHireVehicleID;
    }

    public Integer getPrivateHireDriverID() {
        return privateHireDriverID;
    }

    public void setPrivateHireDriverID(Integer privateHireDriverID) {
        this.privateHireDriverID = privateHireDriverID;
    }

    public LocalDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(LocalDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public LocalDateTime getPositionDateTime() {
        return positionDateTime;
    }

    public void setPositionDateTime(LocalDateTime positionDateTime) {
        this.positionDateTime = positionDateTime;
    }

    public LocalDateTime getPickupDateTime() {
        return pickupDateTime;
    }

    public void setPickupDateTime(LocalDateTime pickupDateTime) {
        this.pickupDateTime = pickupDateTime;
    }

    public LocalDateTime getArrivalDateTime() {
        return arrivalDateTime;
    }

    public void setArrivalDateTime(LocalDateTime arrivalDateTime) {
        this.arrivalDateTime = arrivalDateTime;
    }

    public LocalDateTime getLeaveDateTime() {
        return leaveDateTime;
    }

    public void setLeaveDateTime(LocalDateTime leaveDateTime) {
        this.leaveDateTime = leaveDateTime;
    }

    public LocalDateTime getBackDateTime() {
        return backDateTime;
    }

    public void setBackDateTime(LocalDateTime backDateTime) {
        this.backDateTime = backDateTime;
    }

    public LocalDateTime getFinishDateTime() {
        return finishDateTime;
    }

    public void setFinishDateTime(LocalDateTime finishDateTime) {
        this.finishDateTime = finishDateTime;
    }

    public static class PrivateHireMovementPDF implements Serializable {

    }
}

package com.calmemex.driverapp.Objects;

import org.threeten.bp.LocalDateTime;

/**
 * The summary of a check made by another employee (row type 22): the summary fields plus who made
 * the check, on which vehicle and when it started.
 */
public class EmployeeWalkAroundCheckSummaryOtherUser extends EmployeeWalkAroundCheckSummary {

    private Employee employee;
    private Vehicle vehicle;
    private LocalDateTime startDateTime;

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public LocalDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(LocalDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }
}

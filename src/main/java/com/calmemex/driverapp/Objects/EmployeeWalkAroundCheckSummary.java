/*
 * Serializable holder for a walk-around check's serial number, distance, number of faults found
 * and a template type string. The numeric fields are boxed and start null, while templateType
 * starts as an empty string, so getTemplateType returns a non-null value until a caller sets null.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class EmployeeWalkAroundCheckSummary implements Serializable{

    private Long employeeWalkAroundCheckSerialNo;
    private Double distance;
    private Integer faultsFound;
    private String templateType = "";

    public Long getEmployeeWalkAroundCheckSerialNo() {
        return employeeWalkAroundCheckSerialNo;
    }

    public void setEmployeeWalkAroundCheckSerialNo(Long employeeWalkAroundCheckSerialNo) {
        this.employeeWalkAroundCheckSerialNo = employeeWalkAroundCheckSerialNo;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Integer getFaultsFound() {
        return faultsFound;
    }

    public void setFaultsFound(Integer faultsFound) {
        this.faultsFound = faultsFound;
    }

    public String getTemplateType() {
        return this.templateType;
    }
    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}

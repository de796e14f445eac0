/*
 * Serializable summary of one walk-around check: serial numbers, the serial number of another
 * check, distance, faults found, start time, the reporter's name and six flags. Every member is a
 * plain field with a getter and setter; nothing is computed or checked. Boxed fields start null,
 * the flags start false and the local serial number starts at 0.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

import org.threeten.bp.LocalDateTime;

public class LastEmployeeWalkAroundCheckSummary implements Serializable{

    /**
     * Boxed Integer here, whereas EmployeeWalkAroundCheckSummary holds its check serial number as
     * a Long, so copying between the two needs a conversion.
     */
    private Integer employeeWalkAroundCheckSerialNo;
    /**
     * Primitive, so an unset local serial number reads as 0 rather than null.
     */
    private long localEmployeeWalkAroundCheckSerialNo;
    private Integer lastEmployeeWalkAroundCheckSerialNo;
    private Double distance;
    private Integer faultsFound;
    /**
     * A ThreeTenBP LocalDateTime carries no time zone or offset, and as a Serializable type it is
     * written along with the rest of the object.
     */
    private LocalDateTime startDateTime;
    private String reportedBy;
    /**
     * Getters keep the is prefix in front of each flag name, which gives accessors such as
     * isCanDownload and isLastCheck.
     */
    private boolean vor;
    private boolean requireAcceptance;
    private boolean downloadOnView;
    private boolean canDownload;
    private boolean lastCheck;

    public boolean isLastCheck() {
        return lastCheck;
    }

    public void setLastCheck(boolean lastCheck) {
        this.lastCheck = lastCheck;
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public boolean isDownloadOnView() {
        return downloadOnView;
    }

    public void setDownloadOnView(boolean downloadOnView) {
        this.downloadOnView = downloadOnView;
    }

    public boolean isRequireAcceptance() {
        return requireAcceptance;
    }

    public void setRequireAcceptance(boolean requireAcceptance) {
        this.requireAcceptance = requireAcceptance;
    }

    public boolean isVor() {
        return vor;
    }

    public void setVor(boolean vor) {
        this.vor = vor;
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

    public LocalDateTime getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(LocalDateTime startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getReportedBy() {
        return reportedBy;
    }

    public void setReportedBy(String reportedBy) {
        this.reportedBy = reportedBy;
    }

    public Integer getEmployeeWalkAroundCheckSerialNo() {
        return employeeWalkAroundCheckSerialNo;
    }

    public void setEmployeeWalkAroundCheckSerialNo(Integer employeeWalkAroundCheckSerialNo) {
        this.employeeWalkAroundCheckSerialNo = employeeWalkAroundCheckSerialNo;
    }

    public Integer getLastEmployeeWalkAroundCheckSerialNo() {
        return lastEmployeeWalkAroundCheckSerialNo;
    }

    public void setLastEmployeeWalkAroundCheckSerialNo(Integer lastEmployeeWalkAroundCheckSerialNo) {
        this.lastEmployeeWalkAroundCheckSerialNo = lastEmployeeWalkAroundCheckSerialNo;
    }

    public long getLocalEmployeeWalkAroundCheckSerialNo() {
        return localEmployeeWalkAroundCheckSerialNo;
    }

    public void setLocalEmployeeWalkAroundCheckSerialNo(long localEmployeeWalkAroundCheckSerialNo) {
        this.localEmployeeWalkAroundCheckSerialNo = localEmployeeWalkAroundCheckSerialNo;
    }
}

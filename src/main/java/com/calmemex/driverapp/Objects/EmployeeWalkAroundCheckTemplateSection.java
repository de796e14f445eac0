/*
 * Groups the entries recorded for one template section of a walk-around check: its own serial
 * number, the local serial number of its check, the linked WalkAroundCheckTemplateSection as both
 * serial number and object, and three lists of statutory safety inspection, maintenance item and
 * additional check entries. The constructor creates all three lists empty, so a new instance can
 * be appended to at once. The getters return the stored lists themselves, so callers that add to
 * them change this object. Setters replace a list outright and accept null, which later readers
 * then meet.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmployeeWalkAroundCheckTemplateSection implements Serializable {

    /**
     * Both serial numbers are primitive longs and read as 0 when never set.
     */
    private long employeeWalkAroundCheckTemplateSectionSerialNo;
    private long employeeWalkAroundCheckLocalSerialNo;
    /**
     * The nullable serial number and the section object are independent fields; setting one leaves
     * the other unchanged.
     */
    private Integer walkAroundCheckTemplateSectionSerialNo;
    private WalkAroundCheckTemplateSection walkAroundCheckTemplateSection;
    /**
     * Adding an entry here does not set that entry's
     * employeeWalkAroundCheckTemplateSectionSerialNo; the two are linked only by what the caller
     * stores.
     */
    private List<EmployeeWalkAroundCheckStatutorySafetyInspection> employeeWalkAroundCheckStatutorySafetyInspections;
    private List<EmployeeWalkAroundCheckMaintenanceItem> employeeWalkAroundCheckMaintenanceItems;
    private List<EmployeeWalkAroundCheckAdditionalCheck> employeeWalkAroundCheckAdditionalChecks;

    /**
     * Java deserialization of a Serializable class does not run this constructor, so a
     * deserialized instance keeps whatever lists were written, including null.
     */
    public EmployeeWalkAroundCheckTemplateSection() {
        employeeWalkAroundCheckMaintenanceItems = new ArrayList<>();
        employeeWalkAroundCheckStatutorySafetyInspections = new ArrayList<>();
        employeeWalkAroundCheckAdditionalChecks = new ArrayList<>();
    }

    public long getEmployeeWalkAroundCheckTemplateSectionSerialNo() {
        return employeeWalkAroundCheckTemplateSectionSerialNo;
    }
    public void setEmployeeWalkAroundCheckTemplateSectionSerialNo(long employeeWalkAroundCheckTemplateSectionSerialNo) {
        this.employeeWalkAroundCheckTemplateSectionSerialNo = employeeWalkAroundCheckTemplateSectionSerialNo;
    }

    public long getEmployeeWalkAroundCheckLocalSerialNo() {
        return employeeWalkAroundCheckLocalSerialNo;
    }
    public void setEmployeeWalkAroundCheckLocalSerialNo(long employeeWalkAroundCheckLocalSerialNo) {
        this.employeeWalkAroundCheckLocalSerialNo = employeeWalkAroundCheckLocalSerialNo;
    }

    public Integer getWalkAroundCheckTemplateSectionSerialNo() {
        return walkAroundCheckTemplateSectionSerialNo;
    }
    public void setWalkAroundCheckTemplateSectionSerialNo(Integer walkAroundCheckTemplateSectionSerialNo) {
        this.walkAroundCheckTemplateSectionSerialNo = walkAroundCheckTemplateSectionSerialNo;
    }

    public WalkAroundCheckTemplateSection getWalkAroundCheckTemplateSection() {
        return walkAroundCheckTemplateSection;
    }
    public void setWalkAroundCheckTemplateSection(WalkAroundCheckTemplateSection walkAroundCheckTemplateSection) {
        this.walkAroundCheckTemplateSection = walkAroundCheckTemplateSection;
    }

    public List<EmployeeWalkAroundCheckStatutorySafetyInspection> getEmployeeWalkAroundCheckStatutorySafetyInspections() {
        return employeeWalkAroundCheckStatutorySafetyInspections;
    }
    public void setEmployeeWalkAroundCheckStatutorySafetyInspections(List<EmployeeWalkAroundCheckStatutorySafetyInspection> employeeWalkAroundCheckStatutorySafetyInspections) {
        this.employeeWalkAroundCheckStatutorySafetyInspections = employeeWalkAroundCheckStatutorySafetyInspections;
    }

    public List<EmployeeWalkAroundCheckMaintenanceItem> getEmployeeWalkAroundCheckMaintenanceItems() {
        return employeeWalkAroundCheckMaintenanceItems;
    }
    public void setEmployeeWalkAroundCheckMaintenanceItems(List<EmployeeWalkAroundCheckMaintenanceItem> employeeWalkAroundCheckMaintenanceItems) {
        this.employeeWalkAroundCheckMaintenanceItems = employeeWalkAroundCheckMaintenanceItems;
    }

    public List<EmployeeWalkAroundCheckAdditionalCheck> getEmployeeWalkAroundCheckAdditionalChecks() {
        return employeeWalkAroundCheckAdditionalChecks;
    }
    public void setEmployeeWalkAroundCheckAdditionalChecks(List<EmployeeWalkAroundCheckAdditionalCheck> employeeWalkAroundCheckAdditionalChecks) {
        this.employeeWalkAroundCheckAdditionalChecks = employeeWalkAroundCheckAdditionalChecks;
    }
}

/*
 * Pairs a statutory safety inspection with an earlier one so both travel together in one
 * serializable row.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class SafetyInspectionRow implements Serializable {

    /**
     * Set only through setHasPreviousInspection and never derived from previousInspection, so the
     * flag and the field stay consistent only if callers set both.
     */
    private boolean hasPreviousInspection;
    private EmployeeWalkAroundCheckStatutorySafetyInspection inspection;
    private EmployeeWalkAroundCheckStatutorySafetyInspection previousInspection;

    public EmployeeWalkAroundCheckStatutorySafetyInspection getInspection() {
        return inspection;
    }

    public void setInspection(EmployeeWalkAroundCheckStatutorySafetyInspection inspection) {
        this.inspection = inspection;
    }

    public EmployeeWalkAroundCheckStatutorySafetyInspection getPreviousInspection() {
        return previousInspection;
    }

    public void setPreviousInspection(EmployeeWalkAroundCheckStatutorySafetyInspection previousInspection) {
        this.previousInspection = previousInspection;
    }

    public boolean isHasPreviousInspection() {
        return hasPreviousInspection;
    }

    public void setHasPreviousInspection(boolean hasPreviousInspection) {
        this.hasPreviousInspection = hasPreviousInspection;
    }
}

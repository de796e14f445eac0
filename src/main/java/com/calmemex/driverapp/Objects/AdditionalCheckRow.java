/*
 * Serializable holder that pairs a current EmployeeWalkAroundCheckAdditionalCheck inspection with
 * a previous one and a flag, using plain getters and setters that carry no logic linking the
 * fields.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class AdditionalCheckRow implements Serializable {
    private EmployeeWalkAroundCheckAdditionalCheck inspection;
    /**
     * Null until setPreviousInspection is called.
     */
    private EmployeeWalkAroundCheckAdditionalCheck previousInspection;
    /**
     * Set separately from previousInspection; nothing here keeps the flag and that field in
     * agreement, so callers must set both.
     */
    private boolean hasPreviousInspection;

    public EmployeeWalkAroundCheckAdditionalCheck getInspection() {
        return inspection;
    }

    public void setInspection(EmployeeWalkAroundCheckAdditionalCheck inspection) {
        this.inspection = inspection;
    }

    public EmployeeWalkAroundCheckAdditionalCheck getPreviousInspection() {
        return previousInspection;
    }

    public void setPreviousInspection(EmployeeWalkAroundCheckAdditionalCheck previousInspection) {
        this.previousInspection = previousInspection;
    }

    public boolean isHasPreviousInspection() {
        return hasPreviousInspection;
    }

    public void setHasPreviousInspection(boolean hasPreviousInspection) {
        this.hasPreviousInspection = hasPreviousInspection;
    }
}

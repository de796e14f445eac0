/*
 * Pairs a maintenance item entry with a previous entry and a flag telling whether that previous
 * entry exists. The flag is set on its own and is never derived from previousInspection, so it can
 * be true while previousInspection is null, or false while one is set.
 */
package com.calmemex.driverapp.Objects;

import java.io.Serializable;

public class MaintenanceItemRow implements Serializable {

    private EmployeeWalkAroundCheckMaintenanceItem inspection;
    private EmployeeWalkAroundCheckMaintenanceItem previousInspection;
    private boolean hasPreviousInspection;

    public EmployeeWalkAroundCheckMaintenanceItem getInspection() {
        return inspection;
    }

    public void setInspection(EmployeeWalkAroundCheckMaintenanceItem inspection) {
        this.inspection = inspection;
    }

    public EmployeeWalkAroundCheckMaintenanceItem getPreviousInspection() {
        return previousInspection;
    }

    public void setPreviousInspection(EmployeeWalkAroundCheckMaintenanceItem previousInspection) {
        this.previousInspection = previousInspection;
    }

    public boolean isHasPreviousInspection() {
        return hasPreviousInspection;
    }

    public void setHasPreviousInspection(boolean hasPreviousInspection) {
        this.hasPreviousInspection = hasPreviousInspection;
    }

}

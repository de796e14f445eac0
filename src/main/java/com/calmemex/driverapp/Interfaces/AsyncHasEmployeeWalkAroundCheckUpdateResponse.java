/*
 * Callback for a given row index, reporting whether the vehicle has an outstanding walk-around
 * check and whether that check is in progress, plus outstanding employee defects as a nullable
 * Boolean.
 */
package com.calmemex.driverapp.Interfaces;

import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;

public interface AsyncHasEmployeeWalkAroundCheckUpdateResponse {
    void asyncHasEmployeeWalkAroundCheckUpdateResponse(int rowIndex, boolean resultSuccessful, boolean vehicleHasOutstandingWalkAroundCheck, String errorMessage, EmployeeWalkAroundCheck employeeWalkAroundCheck, Boolean vehicleHasOutstandingEmployeeDefects, boolean outstandingWalkAroundCheckIsInProgress);
}

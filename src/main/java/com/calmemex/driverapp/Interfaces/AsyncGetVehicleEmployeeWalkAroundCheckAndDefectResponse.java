/*
 * Callback delivering, in one call, the walk-around checks, employee defects and defects fetched
 * for a vehicle, together with a success flag and an error message.
 */
package com.calmemex.driverapp.Interfaces;

import com.calmemex.driverapp.Objects.Defect;
import com.calmemex.driverapp.Objects.EmployeeDefect;
import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;

import java.util.List;

public interface AsyncGetVehicleEmployeeWalkAroundCheckAndDefectResponse {
    void asyncGetVehicleEmployeeWalkAroundCheckAndDefectResponseResponse(boolean result, String errorMessage, List<EmployeeWalkAroundCheck> employeeWalkAroundCheckList, List<EmployeeDefect> employeeDefectList, List<Defect> defectList);
}

/*
 * Callback answering whether a vehicle has an outstanding VOR and outstanding employee defects,
 * echoing the vehicle and operator serial numbers with a walk-around check.
 */
package com.calmemex.driverapp.Interfaces;

import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;

public interface AsyncVehicleHasOutstandingVORResponse {
    void asyncVehicleHasOutstandingVORResponse(boolean resultSuccessful, boolean vehicleHasOutstandingVOR, boolean vehicleHasOutstandingEmployeeDefects, String errorMessage, Integer vehicleSerialNo, Integer operatorSerialNo, EmployeeWalkAroundCheck employeeWalkAroundCheck);
}

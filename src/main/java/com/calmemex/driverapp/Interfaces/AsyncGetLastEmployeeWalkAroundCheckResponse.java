/*
 * Callback for fetching the last walk-around check; the vehicle serial, employee serial and filter
 * are boxed Integers, so they may arrive null, and come back with the found check.
 */
package com.calmemex.driverapp.Interfaces;

import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;

public interface AsyncGetLastEmployeeWalkAroundCheckResponse {
    void asyncGetLastEmployeeWalkAroundCheckResponse(boolean result, String errorMessage, Integer vehicleSerialNo, Integer employeeSerialNo, Integer filter, EmployeeWalkAroundCheck employeeWalkAroundCheck);
}

/*
 * Callback for an asynchronous walk-around check update, returning the rating section index,
 * outcome, error message, the check and a change flag that, being a boxed Boolean, may be null.
 */
package com.calmemex.driverapp.Interfaces;

import com.calmemex.driverapp.Objects.EmployeeWalkAroundCheck;

public interface AsyncEmployeeWalkAroundCheckUpdateResponse {
    void asyncEmployeeWalkAroundCheckUpdateResponse(int ratingSectionIndex, boolean result, String errorMessage, EmployeeWalkAroundCheck employeeWalkAroundCheck, Boolean change);
}

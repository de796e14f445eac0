/*
 * Callback for an asynchronous employee defect update, handing back a rowIndex with the outcome,
 * error message and EmployeeDefect.
 */
package com.calmemex.driverapp.Interfaces;

import com.calmemex.driverapp.Objects.EmployeeDefect;

public interface AsyncEmployeeDefectUpdateResponse {
    void asyncEmployeeDefectUpdateResponse(int rowIndex, boolean result, String errorMessage, EmployeeDefect employeeDefect);
}

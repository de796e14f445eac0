/*
 * Callback reporting the outcome of an asynchronous employee defect image insert, with the
 * inserted image id.
 */
package com.calmemex.driverapp.Interfaces;

public interface AsyncEmployeeDefectImageInsertResponse {

    void asyncEmployeeDefectImageInsertResponse(boolean resultSuccessful, String errorMessage, int imageId);
}

/*
 * Callback reporting the outcome of an asynchronous walk-around check image insert, with the
 * inserted image id.
 */
package com.calmemex.driverapp.Interfaces;

public interface AsyncEmployeeWalkAroundCheckImageInsertResponse {
    void asyncEmployeeWalkAroundCheckImageInsertResponse(boolean resultSuccessful, String errorMessage, int imageId);
}

/*
 * Callback reporting whether an asynchronous driver-app parameter request succeeded, with an error
 * message and the resulting CombinedLogin.
 */
package com.calmemex.driverapp.Interfaces;

import com.calmemex.driverapp.Objects.CombinedLogin;

public interface AsyncDriverAppParameterResponse {
    void asyncDriverAppParameterResponse(boolean resultSuccessful, String errorMessage, CombinedLogin combinedLogin);
}

/*
 * General service callback carrying a nullable Integer status code, the outcome, an error message,
 * the server time and a CombinedLogin.
 */
package com.calmemex.driverapp.Interfaces;

import com.calmemex.driverapp.Objects.CombinedLogin;

import org.threeten.bp.LocalDateTime;

public interface AsyncServiceResponse {
    void asyncServiceResponse(Integer statusCode, boolean resultSuccessful, String errorMessage, LocalDateTime serverTime, CombinedLogin combinedLogin);
}

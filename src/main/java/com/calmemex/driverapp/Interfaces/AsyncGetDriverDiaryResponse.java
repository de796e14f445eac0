/*
 * Callback delivering a driver diary fetch for a date, with flags telling whether a previous and a
 * next day exist.
 */
package com.calmemex.driverapp.Interfaces;

import org.threeten.bp.LocalDateTime;

public interface AsyncGetDriverDiaryResponse {
    void asyncGetDriverDiaryResponse(boolean result, String errorMessage, LocalDateTime date, boolean hasPreviousDay, boolean hasNextDay);
}

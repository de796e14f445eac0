/*
 * Listener for diary navigation: calendar presses pass a progress view and a date, date presses
 * pass the row, a spacer view and its position, and arrow presses pass the direction.
 */
package com.calmemex.driverapp.Interfaces;

import android.view.View;

import com.calmemex.driverapp.Objects.DriverAppListRow;

import org.threeten.bp.LocalDateTime;

public interface OnDiaryDatePressed {
    void calPressed(View calProgressBar, LocalDateTime date);
    void datePressed(DriverAppListRow itemToUpdate, View coloredSpacer, int position);
    void arrowPressed(boolean arrowForward);
}

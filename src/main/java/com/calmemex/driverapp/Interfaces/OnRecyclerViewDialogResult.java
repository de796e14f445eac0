/*
 * Listener for a recycler view dialog, reporting either a button press with a record id and cancel
 * flag, or a row selection with a spinner id, the row and its position.
 */
package com.calmemex.driverapp.Interfaces;

import com.calmemex.driverapp.Objects.DriverAppListRow;

public interface OnRecyclerViewDialogResult {
    void onRecyclerViewDialogButtonPressed(Integer dbRecordId, boolean clickCancelled);
    void onRecyclerViewDialogRowSelected(Integer spinnerId, DriverAppListRow row, Integer positionOfPressedRow);
}

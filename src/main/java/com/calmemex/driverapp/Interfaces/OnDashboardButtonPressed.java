/*
 * Listener for dashboard buttons that tells normal presses from long presses and reports a
 * separate skip action per button id.
 */
package com.calmemex.driverapp.Interfaces;

public interface OnDashboardButtonPressed {
    void onDashboardButtonPressed(int buttonId, boolean longPressed);

    void onSkipPressed(int buttonId);
}

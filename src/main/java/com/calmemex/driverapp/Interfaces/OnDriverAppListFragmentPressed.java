/*
 * Listener for list fragment rows; a normal press also hands over the row's overall layout view,
 * while a long press passes only the row.
 */
package com.calmemex.driverapp.Interfaces;

import android.view.View;

import com.calmemex.driverapp.Objects.DriverAppListRow;

public interface OnDriverAppListFragmentPressed {
    void listFragmentPressed(DriverAppListRow itemClicked, View overallLayout);
    void listFragmentLongPressed(DriverAppListRow itemClicked);
}

/*
 * Listener notified when a floating action button is pressed, identified by its Integer id.
 */
package com.calmemex.driverapp.Interfaces;

public interface OnFloatingActionButtonPressed {
    void floatingActionButtonPressed(Integer fabId);
}

/*
 * Callback fired after a list fragment refresh, with the adapter position, which may be null.
 */
package com.calmemex.driverapp.Interfaces;

public interface OnDriverAppListFragmentRefreshed {
    void onVMSListFragmentRefreshed(Integer adapterPosition);
}

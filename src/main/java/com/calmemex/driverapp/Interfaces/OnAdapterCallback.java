/*
 * Generic adapter callback that passes an Integer id and an Android Bundle of extras to the
 * listener.
 */
package com.calmemex.driverapp.Interfaces;

import android.os.Bundle;

public interface OnAdapterCallback {

    void onAdapterCallBack(Integer id, Bundle bundle);
}

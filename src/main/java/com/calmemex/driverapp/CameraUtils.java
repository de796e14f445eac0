package com.calmemex.driverapp;

import android.hardware.Camera;

/**
 * Access to the device camera.
 */
public class CameraUtils {

    /**
     * Opens the first back-facing camera. Returns null when there is none, or when it is in use
     * or not allowed. The caller releases the camera it gets.
     */
    public static Camera getCameraInstance() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }
}

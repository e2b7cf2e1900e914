/*
 * Translates the library's CameraFacing into the camera2 lens-facing constant used when selecting
 * a camera.
 */
package com.pelvaren.camera.utils;

import android.hardware.camera2.CameraCharacteristics;

import com.pelvaren.camera.enums.CameraFacing;

public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * The camera2 LENS_FACING value of a facing.
     */
    public static int getLensFacing(CameraFacing facing) {
        // Any value other than FRONT, null included, maps to the back lens.
        return facing == CameraFacing.FRONT ? CameraCharacteristics.LENS_FACING_FRONT
                : CameraCharacteristics.LENS_FACING_BACK;
    }
}

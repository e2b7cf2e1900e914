/*
 * Combines a lens facing, the display's Surface rotation and the sensor mounting angle into the
 * quarter-turn rotation for a captured image.
 */
package com.pelvaren.camera.utils;

import android.view.Surface;

import com.pelvaren.camera.enums.CameraFacing;
import com.pelvaren.camera.enums.Orientation;

public final class CameraOrientationUtils {

    private CameraOrientationUtils() {
    }

    /**
     * The clockwise rotation that turns a still image from the sensor upright for a display
     * turned by displayRotation (a Surface.ROTATION_* value). The front lens faces the user, so
     * its rotation adds the display turn; the back lens subtracts it. A sensor with no reported
     * orientation counts as 90, the usual mounting.
     */
    public static Orientation calculateOrientation(CameraFacing facing, int displayRotation, Integer sensorOrientation) {
        int sensor = sensorOrientation == null ? 90 : sensorOrientation;
        int display;
        switch (displayRotation) {
            case Surface.ROTATION_90:
                display = 90;
                break;
            case Surface.ROTATION_180:
                display = 180;
                break;
            case Surface.ROTATION_270:
                display = 270;
                break;
            // ROTATION_0 and any unrecognized value both count as no display turn.
            default:
                display = 0;
                break;
        }
        if (facing == CameraFacing.FRONT) {
            // For example, sensor 270 with display 90 gives 360, which normalizes to DEGREES_0.
            return Orientation.fromDegrees(sensor + display);
        }
        // The added 360 keeps the sum non-negative: sensor 90 with display 270 gives 90 - 270 +
        // 360 = 180, so DEGREES_180.
        return Orientation.fromDegrees(sensor - display + 360);
    }
}

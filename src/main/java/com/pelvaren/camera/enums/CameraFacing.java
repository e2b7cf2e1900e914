/*
 * Picks a lens, and CameraUtils.getLensFacing turns it into the camera2 lens-facing constant.
 */
package com.pelvaren.camera.enums;

/**
 * Which lens: the front (selfie) or the back camera.
 */
public enum CameraFacing {
    FRONT,
    BACK
}

/*
 * Plain mutable options with defaults; the engines read them when constructed and fall back to the
 * defaults when given null.
 */
package com.pelvaren.camera;

import com.pelvaren.camera.enums.CameraFacing;

/**
 * Options a camera engine is built with: which lens, the wanted preview size and frame rate.
 */
public class CameraConfig {

    /**
     * Decides whether CameraV1 looks for a front or a back lens.
     */
    public CameraFacing facing = CameraFacing.BACK;

    /**
     * Wanted preview size in sensor orientation (landscape); the engine picks the closest the
     * camera offers.
     */
    public int previewWidth = 1280;
    public int previewHeight = 720;

    /**
     * Wanted frames per second; the engine picks the closest range the camera offers.
     */
    public int fps = 30;
}

package com.pelvaren.camera.listener;

/**
 * Callbacks of the capture button: scale, recording start, duration, stop and progress, and the
 * shutter's request to open the camera for a photo.
 */
public interface OnCaptureListener {

    void onScale(float scale);

    void onStart();

    void onDuration(long duration);

    void onStop();

    void onProgress(long progress);

    void onOpenCamera();
}

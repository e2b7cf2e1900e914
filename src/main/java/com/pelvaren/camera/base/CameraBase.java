/*
 * Shared base of the camera engines: it holds the state both engines read and the callbacks they
 * fire, and declares the operations a caller drives. A caller sets the callbacks and cameraType,
 * calls openCamera, then works with preview, flash, stills and switchMode, and ends with
 * releaseCamera. A CameraVideoRecord attaches itself through videoRecord when recording starts.
 */
package com.pelvaren.camera.base;

import android.content.Context;

import com.pelvaren.camera.callback.ITakePictureCallBack;
import com.pelvaren.camera.entity.Size;

/**
 * Common state and entry points of a camera engine (camera1 or camera2).
 */
public abstract class CameraBase {

    /**
     * What the preview is for: SCAN hands each frame to the preview callback (code scanning),
     * PHOTO focuses for stills, VIDEO for recording.
     */
    public enum CameraType {
        SCAN,
        PHOTO,
        VIDEO
    }

    /**
     * The session an engine runs: preview only, or preview plus the video recorder.
     */
    public enum CameraMode {
        PREVIEW,
        VIDEO
    }

    /**
     * Engine state changes.
     */
    public interface InterfaceCallback {
        void onCameraOpened();

        void onPreviewStarted();

        void onCameraReleased();
    }

    /**
     * Preview frames in SCAN mode, packed as NV21.
     */
    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    public final Context context;
    public CameraType cameraType = CameraType.SCAN;
    public CameraVideoRecord videoRecord;
    public volatile boolean flashOn;
    public InterfaceCallback interfaceCallback;
    public PreviewCallback previewCallback;

    protected CameraBase(Context context) {
        // Prefers the application context so the engine does not keep the caller's own context
        // alive; the given context is used only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public abstract boolean openCamera();

    public abstract void releaseCamera();

    public abstract void resumePreview();

    public abstract void stopPreview();

    public abstract void switchMode(CameraMode mode);

    /**
     * Takes one still; the JPEG goes to callback once.
     */
    public abstract void takePicture(ITakePictureCallBack callback);

    /**
     * Turns the torch on or off for the running and later sessions.
     */
    public abstract void setFlash(boolean flashOn);

    public abstract Size getPreviewSize();
}

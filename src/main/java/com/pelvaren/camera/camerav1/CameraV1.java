/*
 * Camera1 engine: openCamera picks the first lens with the wanted facing, sets the display
 * orientation, binds the texture, starts previewing and then fires onCameraOpened. Stills, the
 * torch and preview pauses go straight to the open Camera. Recording runs through the attached
 * CameraVideoRecord, which switchMode(VIDEO) starts. releaseCamera discards any running recording
 * before it frees the camera.
 */
package com.pelvaren.camera.camerav1;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.pelvaren.camera.CameraConfig;
import com.pelvaren.camera.SimpleLog;
import com.pelvaren.camera.base.CameraBase;
import com.pelvaren.camera.callback.ITakePictureCallBack;
import com.pelvaren.camera.entity.Size;
import com.pelvaren.camera.enums.CameraFacing;
import com.pelvaren.camera.utils.CameraOrientationUtils;

import java.io.IOException;

/**
 * Legacy camera engine (android.hardware.Camera), previewing onto a SurfaceTexture.
 */
@SuppressWarnings("deprecation")
public class CameraV1 extends CameraBase {

    /**
     * Shared by every instance; gates this engine's failure log.
     */
    public static boolean DEBUG = false;

    public final SurfaceTexture surfaceTexture;
    public final CameraFacing cameraFacing;
    Camera camera;
    /**
     * Stays -1 until openCamera finds a lens facing the wanted way.
     */
    public int cameraId = -1;
    /**
     * Must be set before openCamera and takePicture, which both turn it into degrees.
     */
    public int displayRotation;
    /**
     * Assumed until openCamera reads the chosen lens's real value.
     */
    public int sensorOrientation = 90;

    public CameraV1(Context context, SurfaceTexture surfaceTexture, CameraConfig config) {
        super(context);
        this.surfaceTexture = surfaceTexture;
        this.cameraFacing = config != null ? config.facing : CameraFacing.BACK;
    }

    @Override
    public boolean openCamera() {
        int wanted = cameraFacing == CameraFacing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first matching lens; the break leaves info holding that lens's data.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                cameraId = i;
                break;
            }
        }
        // No lens faces the wanted way, so nothing is opened or reported.
        if (cameraId < 0) {
            return false;
        }
        try {
            camera = Camera.open(cameraId);
            sensorOrientation = info.orientation;
            camera.setDisplayOrientation(CameraOrientationUtils.calculateOrientation(cameraFacing, displayRotation, sensorOrientation).getDegrees());
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            SimpleLog.log("CameraV1 openCamera failed: " + e.getMessage(), DEBUG);
            // Frees a half-opened camera; onCameraOpened is never fired for a failed open.
            releaseCamera();
            return false;
        }
        if (interfaceCallback != null) {
            interfaceCallback.onCameraOpened();
        }
        return true;
    }

    @Override
    public void releaseCamera() {
        // A recording in progress is dropped and its file deleted before the camera goes away.
        if (videoRecord != null && videoRecord.isRecording()) {
            videoRecord.stopRecord(true);
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            // Only fired when a camera was actually open.
            if (interfaceCallback != null) {
                interfaceCallback.onCameraReleased();
            }
        }
    }

    @Override
    public void resumePreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Camera1 records from the camera itself, so VIDEO just starts the prepared recorder.
     */
    @Override
    public void switchMode(CameraMode mode) {
        // PREVIEW, and VIDEO with no recorder attached, are ignored.
        if (mode == CameraMode.VIDEO && videoRecord != null) {
            videoRecord.startRecord();
        }
    }

    @Override
    public void takePicture(ITakePictureCallBack callback) {
        if (camera == null) {
            return;
        }
        // Computed now from the current rotation and handed to the callback along with the JPEG.
        int rotation = CameraOrientationUtils.calculateOrientation(cameraFacing, displayRotation, sensorOrientation).getDegrees();
        camera.takePicture(null, null, (data, cam) -> {
            // The still size is read from the parameters when the JPEG arrives.
            Camera.Size size = cam.getParameters().getPictureSize();
            callback.onPictureData(data, rotation, size.width, size.height);
        });
    }

    @Override
    public void setFlash(boolean flashOn) {
        // Stored even without a camera, though only an open camera gets the torch set here.
        this.flashOn = flashOn;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    @Override
    public Size getPreviewSize() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        return new Size(size.width, size.height);
    }
}

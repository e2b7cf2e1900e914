/*
 * Writes each camera setting into a camera2 request builder, reading the lens data the engine
 * holds. The engine calls setPreview when it builds the preview request, and the other setters as
 * the torch, zoom or camera type change. Each call casts builder to CaptureRequest.Builder, so any
 * other type throws ClassCastException.
 */
package com.pelvaren.camera.camerav2;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;

import com.pelvaren.camera.CameraConfig;
import com.pelvaren.camera.base.CameraBase;
import com.pelvaren.camera.protocol.ICameraConfigure;

/**
 * ICameraConfigure for camera2: every setting goes into a CaptureRequest.Builder, using what the
 * engine read from the camera's characteristics.
 */
public class CameraV2Configure implements ICameraConfigure {

    public final CameraV2Base camera;

    public CameraV2Configure(CameraV2Base camera) {
        this.camera = camera;
    }

    /**
     * The preview defaults: the frame rate closest to the wanted one, and autofocus when the lens
     * has it.
     */
    @Override
    public <T> void setPreview(T builder) {
        configureFpsRange(builder, camera.fpsRanges, camera.cameraConfig);
        setAutoFocus(builder, camera.autoFocusAvailable);
    }

    /**
     * Crops the sensor's active array to 1/zoom of its size around the centre.
     */
    @Override
    public <T> void setZoom(T builder, float zoom) {
        // No crop while the sensor size is unknown or the factor is below 1.
        Rect active = camera.activeArraySize;
        if (active == null || zoom < 1f) {
            return;
        }
        // Example: a 4000x3000 array at zoom 2.5 gives a 1600x1200 crop starting 1200 and 900
        // pixels in from its left and top.
        int cropW = (int) (active.width() / zoom);
        int cropH = (int) (active.height() / zoom);
        int left = active.left + (active.width() - cropW) / 2;
        int top = active.top + (active.height() - cropH) / 2;
        ((CaptureRequest.Builder) builder).set(CaptureRequest.SCALER_CROP_REGION,
                new Rect(left, top, left + cropW, top + cropH));
    }

    /**
     * Picks the range whose upper bound is nearest the wanted fps, preferring the widest of equals.
     */
    @Override
    public <T> void configureFpsRange(T builder, Range<Integer>[] fpsRanges, CameraConfig cameraConfig) {
        // When no ranges are known, the builder's frame rate is left untouched.
        if (fpsRanges == null || fpsRanges.length == 0) {
            return;
        }
        // A null config falls back to 30 fps.
        int fps = cameraConfig != null ? cameraConfig.fps : 30;
        Range<Integer> best = null;
        for (Range<Integer> range : fpsRanges) {
            // The first range seeds the search.
            if (best == null) {
                best = range;
                continue;
            }
            int d = Math.abs(range.getUpper() - fps);
            int bestD = Math.abs(best.getUpper() - fps);
            // Example at 30 fps: from [15,30], [30,30] and [7,24], the first two tie at distance 0
            // and [15,30] stays for its lower floor, while [7,24] is 6 away, so [15,30] wins.
            if (d < bestD || (d == bestD && range.getLower() < best.getLower())) {
                best = range;
            }
        }
        ((CaptureRequest.Builder) builder).set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, best);
    }

    @Override
    public <T> void setAutoFocus(T builder, boolean autoFocus) {
        // Without autofocus the lens is set to manual focus.
        setAfMode((CaptureRequest.Builder) builder, autoFocus
                ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE : CaptureRequest.CONTROL_AF_MODE_OFF);
    }

    /**
     * The torch stays on through the preview and the still while the flash is on.
     */
    @Override
    public <T> void setFlashMode(T builder, boolean isFlashOn) {
        CaptureRequest.Builder b = (CaptureRequest.Builder) builder;
        // AE is set to plain ON because FLASH_MODE is ignored while AE runs an auto-flash mode.
        b.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
        b.set(CaptureRequest.FLASH_MODE, isFlashOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
    }

    /**
     * VIDEO focuses smoothly for recording; SCAN and PHOTO focus quickly for stills.
     */
    @Override
    public <T> void setCameraType(T builder, CameraBase.CameraType cameraType) {
        // Without autofocus nothing is written, so the OFF mode set by setPreview stays.
        if (!camera.autoFocusAvailable) {
            return;
        }
        setAfMode((CaptureRequest.Builder) builder, cameraType == CameraBase.CameraType.VIDEO
                ? CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO : CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
    }

    private static void setAfMode(CaptureRequest.Builder builder, int mode) {
        // CONTROL_MODE_AUTO makes the device follow the individual AF, AE and white balance
        // settings.
        builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_MODE, mode);
    }
}

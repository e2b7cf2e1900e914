/*
 * Holds what a camera2 engine learns from the device and the state its requests share. Stills, the
 * torch and zoom all edit request builders through configure. The torch and zoom change the kept
 * preview builder and resend it as the repeating request, while a still gets a fresh STILL_CAPTURE
 * request aimed only at the JPEG reader. Until the subclass fills in the session and builder,
 * these calls only store the wanted values.
 */
package com.pelvaren.camera.camerav2;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.view.Surface;
import android.view.View;

import com.pelvaren.camera.CameraConfig;
import com.pelvaren.camera.SimpleLog;
import com.pelvaren.camera.base.CameraBase;
import com.pelvaren.camera.callback.ITakePictureCallBack;
import com.pelvaren.camera.entity.Size;
import com.pelvaren.camera.enums.CameraFacing;
import com.pelvaren.camera.enums.Orientation;
import com.pelvaren.camera.protocol.ICameraConfigure;

/**
 * State of a camera2 engine and the requests that do not depend on how sessions are built:
 * the still capture, the torch and zoom. CameraV2 opens the device and builds the sessions.
 */
public abstract class CameraV2Base extends CameraBase {

    public static boolean DEBUG = false;

    public final View previewView;
    public final CameraConfig cameraConfig;
    public String cameraId;
    public CameraFacing cameraFacing;

    public ImageReader previewImageReader;
    public ImageReader stillImageReader;
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;

    public CameraManager cameraManager;
    public CameraDevice cameraDevice;
    public volatile boolean cameraOpened;
    public volatile boolean previewing;
    /**
     * Both gate requests: the torch is only asked for when flashAvailable is set, and the camera
     * type only sets a focus mode when autoFocusAvailable is set.
     */
    public boolean flashAvailable;
    public boolean autoFocusAvailable;
    public boolean stillSurfaceDisabled;

    public CameraCharacteristics cameraCharacteristics;
    public Range<Integer>[] fpsRanges;
    /**
     * A null maxZoom means no digital zoom; a null activeArraySize makes setZoom do nothing.
     */
    public Float maxZoom;
    public Rect activeArraySize;
    public Integer sensorOrientation;
    public Orientation displayOrientation = Orientation.DEGREES_90;
    /**
     * The display rotation (Surface.ROTATION_*) the orientation is computed for.
     */
    public int rotation = Surface.ROTATION_0;
    /**
     * Wanted preview size, in sensor orientation.
     */
    public int previewWidth;
    public int previewHeight;
    public Size previewSize;
    public Size stillSize;
    public Size videoSize;

    /**
     * Volatile and copied into a local before use, so checks and requests see the same session.
     */
    public volatile CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewRequestBuilder;
    public CaptureRequest previewRequest;
    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
    };
    public Surface previewSurface;
    public Surface previewReaderSurface;
    public final Object previewLock = new Object();
    /**
     * Reads this engine's fields at call time, so it sees fpsRanges, activeArraySize and
     * autoFocusAvailable as they are set later.
     */
    public ICameraConfigure configure = new CameraV2Configure(this);
    /**
     * Remembered even without a preview, so the next still uses it.
     */
    public float zoomLevel;
    /**
     * Set just before a still request and cleared on failure or reset, so a late JPEG finds no
     * stale caller.
     */
    public volatile ITakePictureCallBack takePictureCallback;

    public CameraV2Base(Context context, View previewView, CameraConfig config) {
        super(context);
        this.previewView = previewView;
        this.cameraConfig = config != null ? config : new CameraConfig();
        cameraFacing = cameraConfig.facing;
        previewWidth = cameraConfig.previewWidth;
        previewHeight = cameraConfig.previewHeight;
        // Until the camera reports its sizes, every stream uses the wanted size.
        previewSize = stillSize = videoSize = new Size(previewWidth, previewHeight);
    }

    public View getPreviewView() {
        return previewView;
    }

    /**
     * Starts the background thread camera callbacks and image readers run on.
     */
    public void prepareCamera() {
        // Guarded by backgroundHandler, so repeated calls keep one thread.
        if (backgroundHandler == null) {
            backgroundThread = new HandlerThread("CameraBackground");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    @Override
    public Size getPreviewSize() {
        return previewSize;
    }

    public Size getStillSize() {
        return stillSize;
    }

    /**
     * Each setter makes a new Size, so the three streams that start out sharing one object become
     * separate once set.
     */
    public void setPreviewSize(int width, int height) {
        previewSize = new Size(width, height);
    }

    public void setStillSize(int width, int height) {
        stillSize = new Size(width, height);
    }

    public void setVideoSize(int width, int height) {
        videoSize = new Size(width, height);
    }

    /**
     * Sends one still request to the JPEG reader; CameraV2 hands the JPEG to callback.
     */
    @Override
    public void takePicture(ITakePictureCallBack callback) {
        CameraCaptureSession session = captureSession;
        // Reading the volatile session once means the checks and the capture see the same session.
        if (!cameraOpened || session == null || stillImageReader == null || stillSurfaceDisabled) {
            SimpleLog.log("takePicture failed, no running session", DEBUG);
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(stillImageReader.getSurface());
            // The still repeats the torch state and applies the focus mode for the current camera
            // type.
            configure.setFlashMode(builder, flashAvailable && flashOn);
            configure.setCameraType(builder, cameraType);
            // At level 0 no crop is set, so the request keeps the template's crop.
            if (zoomLevel > 0) {
                configure.setZoom(builder, zoomCrop(zoomLevel));
            }
            // Published before the capture so it is in place when the JPEG arrives on the
            // background thread.
            takePictureCallback = callback;
            session.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            // Cleared so no later JPEG is delivered to this caller.
            takePictureCallback = null;
            SimpleLog.log("takePicture failed, errMsg: " + e.getMessage(), DEBUG);
        }
    }

    @Override
    public void setFlash(boolean flashOn) {
        this.flashOn = flashOn;
        // Without a builder and a session, only the flag is stored.
        if (previewRequestBuilder != null && captureSession != null) {
            configure.setFlashMode(previewRequestBuilder, flashAvailable && flashOn);
            repeatPreview();
        }
    }

    /**
     * Zooms the preview: level 0 is the whole sensor, 1 the camera's maximum digital zoom.
     */
    public void applyZoom(float zoomLevel) {
        this.zoomLevel = zoomLevel;
        if (previewRequestBuilder == null) {
            return;
        }
        // The level becomes a factor through zoomCrop and a centred crop through configure.
        configure.setZoom(previewRequestBuilder, zoomCrop(zoomLevel));
        repeatPreview();
    }

    /**
     * The zoom factor of a level: 1 (none) up to maxZoom.
     */
    private float zoomCrop(float level) {
        float max = maxZoom == null ? 1f : maxZoom;
        // The level is clamped to 0..1 and scaled linearly: maxZoom 4 and level 0.5 give 1 + 3 *
        // 0.5 = 2.5; a null maxZoom always gives 1.
        return 1f + (max - 1f) * Math.max(0f, Math.min(1f, level));
    }

    /**
     * Resends the repeating preview request after the builder changed.
     */
    private void repeatPreview() {
        CameraCaptureSession session = captureSession;
        // Changes made while not previewing stay in the builder and are not sent.
        if (!previewing || session == null) {
            return;
        }
        try {
            // Rebuilt from the builder so the sent request carries the latest torch and crop.
            previewRequest = previewRequestBuilder.build();
            session.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            SimpleLog.log("repeatPreview failed, errMsg: " + e.getMessage(), DEBUG);
        }
    }

    /**
     * Forgets the running preview and any photo still on its way.
     */
    public void resetPreviewState() {
        // Stops repeatPreview from resending and drops a pending still caller, so a JPEG arriving
        // afterwards finds no caller.
        previewing = false;
        takePictureCallback = null;
    }
}

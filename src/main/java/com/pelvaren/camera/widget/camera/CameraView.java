/*
 * Hosts a full-size TextureView and forwards preview, flash and capture calls to a CameraV2
 * engine. Opening is a two-sided handshake: resumeCamera sets resumed and opens if the surface
 * already exists, while onSurfaceTextureAvailable opens only if resumed is already set, so either
 * order works. Both pauseCamera and surface destruction release the engine, and each later open
 * reapplies the current preview mode and display rotation.
 */
package com.pelvaren.camera.widget.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pelvaren.camera.CameraConfig;
import com.pelvaren.camera.base.CameraBase;
import com.pelvaren.camera.callback.ITakePictureCallBack;
import com.pelvaren.camera.camerav2.CameraV2;

/**
 * The camera preview: a TextureView driven by a CameraV2 engine. The camera opens once the
 * view is resumed and its surface exists, and is released on pause.
 */
public class CameraView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Preview modes: PHOTO focuses for stills; SCAN also hands every preview frame to the
     * engine's preview callback.
     */
    public static final int PREVIEW_MODE_PHOTO = 0;
    public static final int PREVIEW_MODE_SCAN = 1;

    public final TextureView textureView;
    public final CameraV2 camera;
    /**
     * Set by resumeCamera and cleared by pauseCamera; it gates the open triggered by
     * onSurfaceTextureAvailable.
     */
    public boolean resumed;
    /**
     * Read only in openCamera, so a change takes effect at the next open and not on a running
     * camera.
     */
    public int previewMode = PREVIEW_MODE_PHOTO;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The engine receives the TextureView directly, together with a fresh default
        // CameraConfig.
        camera = new CameraV2(context, textureView, new CameraConfig());
    }

    public void setPreviewMode(int mode) {
        previewMode = mode;
    }

    public void resumeCamera() {
        resumed = true;
        // If the surface is not ready yet, onSurfaceTextureAvailable opens the camera once it is.
        if (textureView.isAvailable()) {
            openCamera();
        }
    }

    public void pauseCamera() {
        resumed = false;
        // Releases the camera even though the surface may stay alive; resumeCamera then reopens it
        // on that existing surface.
        camera.releaseCamera();
    }

    public void startPreview() {
        camera.resumePreview();
    }

    public void stopPreview() {
        camera.stopPreview();
    }

    public boolean isFlashEnabled() {
        return camera.flashOn;
    }

    public void setFlashMode(boolean flashOn) {
        camera.setFlash(flashOn);
    }

    /**
     * Takes a photo; the JPEG arrives on the camera's background thread.
     */
    public void capture(ITakePictureCallBack callback) {
        camera.takePicture(callback);
    }

    private void openCamera() {
        // Prevents a second open when both resumeCamera and the surface callback fire.
        if (camera.cameraOpened) {
            return;
        }
        // Release resets the engine's type, so the mode is applied on every open.
        camera.cameraType = previewMode == PREVIEW_MODE_SCAN ? CameraBase.CameraType.SCAN : CameraBase.CameraType.PHOTO;
        // The display rotation is written only here, so a rotation while the camera is open is not
        // picked up until the next open.
        camera.rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        camera.openCamera();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (resumed) {
            openCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        camera.releaseCamera();
        // Returning true lets the TextureView release the SurfaceTexture, since the engine was
        // released just before.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

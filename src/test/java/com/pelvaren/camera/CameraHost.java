/*
 * Supplies what a device and window would provide to the camera engine under Robolectric.
 * `addBackCamera` registers camera `"0"` in `ShadowCameraManager` with back-facing
 * characteristics. `giveSurface` attaches a SurfaceTexture to a TextureView and raises the
 * availability callback. `idle` drains the engine's background looper. Tests call them in that
 * order: camera first, then surface, then idle after each engine action.
 */
package com.pelvaren.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.TextureView;

import com.pelvaren.camera.camerav2.CameraV2Base;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/**
 * The host's part of the camera under Robolectric: a back camera in ShadowCameraManager, the
 * SurfaceTexture a window would give a TextureView, and running the camera's background thread.
 */
public final class CameraHost {

    public static void addBackCamera() {
        Context context = RuntimeEnvironment.getApplication();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // A 90 degree sensor orientation is what makes captured images come back rotated by 90.
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[]{0, 4});
        // A 4000 by 3000 active sensor area with up to 4x digital zoom.
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        // Each call registers the camera again under the same id `"0"`.
        shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
    }

    /** What attaching to a hardware-accelerated window does for a TextureView. */
    public static void giveSurface(TextureView textureView) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // The texture is set first, so code that reads it inside the callback finds it attached.
        textureView.setSurfaceTexture(surfaceTexture);
        if (textureView.getSurfaceTextureListener() != null) {
            // Raised only when a listener was already set, with a 1080 by 1920 size; with no
            // listener, the surface is attached silently.
            textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(surfaceTexture, 1080, 1920);
        }
    }

    /** Runs what the camera posted to its background thread (open, session, images). */
    public static void idle(CameraV2Base camera) {
        // Several rounds, so work queued as a result of an earlier round, such as a session after
        // an open, also runs.
        for (int i = 0; i < 3; i++) {
            shadowOf(camera.backgroundThread.getLooper()).idle();
        }
    }
}

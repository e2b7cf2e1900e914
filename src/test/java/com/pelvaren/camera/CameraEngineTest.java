/*
 * Tests the camera2 engine under Robolectric. `CameraHost` registers a back camera and a surface,
 * and its `idle` runs the engine's background-thread posts. The shadows registered in `@Config`
 * supply the still images. Callbacks append to `events`, so tests can check their order. Tests
 * that need a race pause the background looper, then run its tasks one at a time or after another
 * thread blocks. The camera1 test instead registers camera info in `ShadowCamera` and reads the
 * recorder state from `ShadowMediaRecorder`.
 */
package com.pelvaren.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaRecorder;
import android.view.TextureView;

import com.pelvaren.camera.base.CameraBase;
import com.pelvaren.camera.callback.IVideoRecordCallBack;
import com.pelvaren.camera.camerav1.CameraV1;
import com.pelvaren.camera.camerav1.CameraV1VideoRecord;
import com.pelvaren.camera.camerav2.CameraV2;
import com.pelvaren.camera.entity.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.util.ArrayList;
import java.util.List;

import standin.camera.StillImageSensor;

/** J33: the camera2 engine on ShadowCameraManager, and camera1 video on ShadowCamera / ShadowMediaRecorder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {StillImageSensor.Session.class, StillImageSensor.Image.class})
public class CameraEngineTest {

    private final Context context = RuntimeEnvironment.getApplication();
    // Filled by the `InterfaceCallback` in call order; a new list exists for each test because
    // JUnit creates a new instance per test.
    private final List<String> events = new ArrayList<>();

    private CameraV2 openCameraV2() {
        // The surface is given before the engine exists, so only `setSurfaceTexture` applies; a
        // new TextureView has no listener to call.
        CameraHost.addBackCamera();
        TextureView textureView = new TextureView(context);
        CameraHost.giveSurface(textureView);
        CameraV2 camera = new CameraV2(context, textureView, null);
        camera.interfaceCallback = new CameraBase.InterfaceCallback() {
            public void onCameraOpened() { events.add("opened"); }
            public void onPreviewStarted() { events.add("preview"); }
            public void onCameraReleased() { events.add("released"); }
        };
        assertTrue(camera.openCamera());
        // Runs the open and session setup the engine posted, so the camera is previewing on
        // return.
        CameraHost.idle(camera);
        return camera;
    }

    @Test
    public void cameraV2OpensPreviewsAndReleases() {
        CameraV2 camera = openCameraV2();
        // `"0"` is the id `CameraHost.addBackCamera` registers.
        assertEquals("0", camera.cameraId);
        assertTrue(camera.cameraOpened && camera.previewing);
        assertNotNull(camera.captureSession);

        camera.releaseCamera();

        assertEquals(List.of("opened", "preview", "released"), events);
        assertNull(camera.cameraDevice);
        assertNull(camera.captureSession);
        assertFalse(camera.cameraOpened || camera.previewing);
    }

    @Test
    public void cameraV2StillDeliversJpegOnceWithItsRotation() {
        CameraV2 camera = openCameraV2();
        List<byte[]> photos = new ArrayList<>();
        // The rotation of 90 matches the `SENSOR_ORIENTATION` set for the back camera.
        camera.takePicture((data, rotation, width, height) -> {
            photos.add(data);
            assertEquals(90, rotation);
            assertEquals(1280, width);
        });
        CameraHost.idle(camera);
        // A second request with a null callback after the first picture; the list still holds
        // exactly one photo afterwards.
        camera.takePicture(null);
        CameraHost.idle(camera);

        assertEquals(1, photos.size());
        assertArrayEquals(StillImageSensor.picture(), photos.get(0));
        camera.releaseCamera();
    }

    @Test
    public void cameraV2ReleasedWhileOpeningEndsClosed() throws Exception {
        CameraHost.addBackCamera();
        TextureView textureView = new TextureView(context);
        CameraHost.giveSurface(textureView);
        CameraV2 camera = new CameraV2(context, textureView, null);
        camera.prepareCamera();
        // `prepareCamera` creates the background thread that is paused here before opening.
        ShadowLooper background = shadowOf(camera.backgroundThread.getLooper());
        background.pause(); // onOpened waits until the release below is blocked on the open
        assertTrue(camera.openCamera());
        // Release runs on its own thread because it blocks on `cameraSemaphore` until the open
        // completes.
        Thread release = new Thread(camera::releaseCamera);
        release.start();
        // Polls until the release thread is queued on the semaphore, so the open finishes only
        // after release has started waiting.
        while (!camera.cameraSemaphore.hasQueuedThreads()) {
            Thread.sleep(5);
        }
        // Runs the pending open now, which lets the blocked release continue.
        background.idle();
        // Waits at most 5 s, so a release that never returns fails the assertions below instead of
        // hanging the test.
        release.join(5000);

        assertFalse(camera.cameraOpened);
        assertNull(camera.cameraDevice);
    }

    @Test
    public void cameraV2ReleasedBeforeThePictureIsReadDropsIt() {
        CameraV2 camera = openCameraV2();
        ShadowLooper background = shadowOf(camera.backgroundThread.getLooper());
        background.pause();
        List<byte[]> photos = new ArrayList<>();
        camera.takePicture((data, rotation, width, height) -> photos.add(data));
        background.runOneTask(); // the image arrives and its reading is posted
        // Release runs before the posted read, so the read finds the camera released and the
        // callback is never called.
        camera.releaseCamera();
        background.idle();
        assertTrue(photos.isEmpty());
    }

    @Test
    public void cameraV2FlashFollowsTheToggleNotTheHardware() {
        CameraV2 camera = openCameraV2();
        // The preview starts with the flash off even though the camera reports a flash as
        // available.
        assertEquals(CaptureRequest.FLASH_MODE_OFF, (int) camera.previewRequestBuilder.get(CaptureRequest.FLASH_MODE));
        camera.setFlash(true);
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) camera.previewRequestBuilder.get(CaptureRequest.FLASH_MODE));
        camera.releaseCamera();
    }

    @Test
    public void cameraV1RecordsAndStops() {
        // Camera1 needs its camera info registered in `ShadowCamera` as id 0, back-facing with a
        // 90 degree orientation, before opening.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        CameraV1 camera = new CameraV1(context, new SurfaceTexture(0), null);
        assertTrue(camera.openCamera());
        CameraV1VideoRecord record = new CameraV1VideoRecord();
        List<String> done = new ArrayList<>();
        IVideoRecordCallBack callBack = new IVideoRecordCallBack() {
            public void onRecordStart() { done.add("start"); }
            public void onRecordFinish(String path) { done.add(path); }
            public void onRecordError(String msg) { done.add("error " + msg); }
        };

        record.startRecord(camera, new Size(640, 480), 90, callBack);

        ShadowMediaRecorder recorder = shadowOf(record.getMediaRecorder());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.VideoSource.CAMERA, recorder.getVideoSource());
        assertNotNull(recorder.getCamera());
        // The camera handed to the recorder is unlocked, as Android requires before
        // `MediaRecorder` can use it.
        assertFalse(shadowOf(recorder.getCamera()).isLocked());
        assertTrue(record.isRecording());

        record.stopRecord();

        assertFalse(record.isRecording());
        assertNull(record.cameraRef);
        // Finish reports the same path the recorder kept, after start, with no error in between.
        assertEquals(List.of("start", record.outputPath), done);
        assertTrue(record.outputPath.endsWith(".mp4"));
        camera.releaseCamera();
    }
}

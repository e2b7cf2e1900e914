/*
 * Opens `CapturePreviewActivity` from the intent `MainService` builds, on the back camera from
 * `CameraHost`. `open` drives the activity until it is previewing. `shoot` presses capture and
 * runs the background and main loopers until the result view shows the saved file. `result` reads
 * the paths the activity returns when it finishes. Tests combine these to check confirm, continue,
 * cancel, return and the flash toggle against the photo count passed in the intent.
 */
package com.pelvaren.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.belleto.base.router.service.MainService;
import com.pelvaren.camera.ui.CapturePreviewActivity;
import com.pelvaren.camera.widget.capture.CaptureLayout;
import com.pelvaren.camera.widget.capture.CaptureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import standin.camera.StillImageSensor;

/** J33: CapturePreviewActivity opened as MainService opens it, on ShadowCameraManager's camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {StillImageSensor.Session.class, StillImageSensor.Image.class})
public class CapturePreviewTest {

    private CapturePreviewActivity open(int photoCount) {
        // The camera must be registered before `setup()`, when the activity opens it.
        CameraHost.addBackCamera();
        Intent intent = MainService.getCapturePreviewIntent(RuntimeEnvironment.getApplication());
        // The count decides how many shots can be taken before confirming.
        intent.putExtra(MainService.PHOTO_COUNT_KEY, photoCount);
        CapturePreviewActivity activity = Robolectric.buildActivity(CapturePreviewActivity.class, intent).setup().get();
        // The surface can be given only after `setup()` has created the view; its callback lets
        // preview start during the idle that follows.
        CameraHost.giveSurface(activity.cameraView.textureView);
        CameraHost.idle(activity.cameraView.camera);
        assertTrue(activity.cameraView.camera.previewing);
        return activity;
    }

    private String shoot(CapturePreviewActivity activity) {
        activity.captureView.captureLayout.captureButton.performClick();
        CameraHost.idle(activity.cameraView.camera);
        // Main-looper idle delivers the captured result to the UI after the background thread has
        // produced it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CaptureView.MODE_RESULT, activity.captureView.mode);
        assertEquals(View.VISIBLE, activity.captureView.resultImage.getVisibility());
        // the sensor's 8x6 JPEG comes back turned upright by the back lens's 90 degrees
        Bitmap saved = BitmapFactory.decodeFile(activity.photoPath);
        assertEquals(6, saved.getWidth());
        assertEquals(8, saved.getHeight());
        return activity.photoPath;
    }

    private String[] result(CapturePreviewActivity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Confirming finishes the activity with `RESULT_OK` and the photo paths in
        // `PHOTO_ARRAY_KEY`, in the order they were taken.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getStringArrayExtra(MainService.PHOTO_ARRAY_KEY);
    }

    @Test
    public void onePhotoConfirmedReturnsItsSavedPath() {
        CapturePreviewActivity activity = open(1);
        String path = shoot(activity);
        // With a count of 1, the one shot uses it up, so continue is hidden.
        assertEquals(View.GONE, activity.captureView.captureLayout.continueButton.getVisibility());

        activity.captureView.captureLayout.confirmButton.performClick();

        assertArrayEquals(new String[]{path}, result(activity));
    }

    @Test
    public void twoPhotosWhenTheCountAllowsIt() {
        CapturePreviewActivity activity = open(2);
        String first = shoot(activity);
        // Continue keeps the first photo and returns to capture mode for the next shot.
        activity.captureView.captureLayout.continueButton.performClick();
        assertEquals(CaptureView.MODE_CAPTURE, activity.captureView.mode);
        assertTrue(activity.captureView.captureLayout.captureButton.isEnabled());
        String second = shoot(activity);
        // After the second of two allowed shots, continue is hidden as well.
        assertEquals(View.GONE, activity.captureView.captureLayout.continueButton.getVisibility());

        activity.captureView.captureLayout.confirmButton.performClick();

        assertArrayEquals(new String[]{first, second}, result(activity));
    }

    @Test
    public void cancelDeletesTheShotAndReturnLeavesWithoutResult() {
        CapturePreviewActivity activity = open(1);
        String path = shoot(activity);
        // Cancel deletes the saved file and returns to capture mode.
        activity.captureView.captureLayout.cancelButton.performClick();
        assertFalse(new File(path).exists());
        assertEquals(CaptureView.MODE_CAPTURE, activity.captureView.mode);
        activity.onBackPressed();
        // Back press does not finish the activity; only the RETURN event below does, with no
        // result.
        assertFalse(activity.isFinishing());

        activity.onEvent(CaptureLayout.EventType.RETURN);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void flashIconFollowsTheFlash() {
        CapturePreviewActivity activity = open(1);
        activity.captureView.flashButton.performClick();
        assertTrue(activity.cameraView.isFlashEnabled());
        assertTrue(activity.captureView.flashButton.isSelected());
        activity.captureView.flashButton.performClick();
        // A second tap turns off both the flash and the selected state of the icon.
        assertFalse(activity.cameraView.isFlashEnabled() || activity.captureView.flashButton.isSelected());
    }
}

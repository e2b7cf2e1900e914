/*
 * Drives CaptureResultPreviewActivity through Robolectric with a file path in its launch intent
 * and checks what happens to the file. A JPEG must be shown and then submitted with RESULT_OK, and
 * cancelling must delete it. A missing path must finish the screen at once, and a video that
 * cannot be read must still have its MediaPlayer released on destroy. Deletion and player creation
 * may happen off the test thread, so two tests poll with short sleeps before asserting.
 */
package com.pelvaren.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import com.pelvaren.camera.ui.CaptureResultPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** J33: CaptureResultPreviewActivity shows a captured image or video, then submits or deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureResultPreviewTest {

    /**
     * setup() takes the activity through create, start and resume, so the views and any early
     * finish() are in place when it returns.
     */
    private CaptureResultPreviewActivity show(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureResultPreviewActivity.class)
                .putExtra(CaptureResultPreviewActivity.KEY_FILE_PATH, path);
        return Robolectric.buildActivity(CaptureResultPreviewActivity.class, intent).setup().get();
    }

    private String photo() throws Exception {
        // Each call overwrites the same cache file with a decodable 40x30 JPEG at quality 90.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void showsTheImageAndSubmitReturnsOk() throws Exception {
        CaptureResultPreviewActivity activity = show(photo());
        assertNotNull(activity.imagePreview.getDrawable());

        activity.submitButton.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelDeletesTheFile() throws Exception {
        String path = photo();
        CaptureResultPreviewActivity activity = show(path);

        activity.cancelButton.performClick();

        assertTrue(activity.isFinishing());
        // Waits up to 50 x 20 ms, about 1 s, for the file to disappear, in case it is deleted off
        // the main thread.
        for (int i = 0; i < 50 && new File(path).exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(new File(path).exists());
    }

    @Test
    public void noPathClosesAtOnce() {
        assertTrue(show(null).isFinishing());
    }

    @Test
    public void aVideoThatCannotBeReadHasItsPlayerReleasedWhenTheScreenCloses() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // An empty file is enough, because the shadow player is set to throw IOException for this
        // exact data source whatever the bytes are.
        new FileOutputStream(video).close();
        ShadowMediaPlayer.addException(DataSource.toDataSource(video.getPath()), new IOException("unsupported format"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureResultPreviewActivity.class)
                .putExtra(CaptureResultPreviewActivity.KEY_FILE_PATH, video.getPath())
                .putExtra(CaptureResultPreviewActivity.KEY_MEDIA_TYPE, 1); // MODE_VIDEO
        ActivityController<CaptureResultPreviewActivity> controller = Robolectric.buildActivity(CaptureResultPreviewActivity.class, intent).setup();
        // Polls up to 100 x 20 ms for the player field to be assigned; if it stays null, the later
        // shadowOf(player) fails.
        for (int i = 0; i < 100 && controller.get().mediaPlayer == null; i++) {
            Thread.sleep(20);
        }
        MediaPlayer player = controller.get().mediaPlayer;

        // A shadow MediaPlayer reaches END only after release(), so this proves the failed player
        // was still released during destroy.
        controller.pause().stop().destroy();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}

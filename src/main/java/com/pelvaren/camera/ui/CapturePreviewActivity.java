/*
 * Runs a full-screen camera screen that takes a set number of photos and returns their saved paths
 * to the caller. The intent supplies the preview mode and the photo count. CaptureView buttons
 * arrive in onEvent, while capture callbacks go through helper objects that reach the private
 * openCamera and onPhotoTaken by way of the static invoke methods. Each photo moves the state from
 * CAMERA to PREVIEW_RESULT, and CONTINUE or CANCEL moves it back. Kept paths build up in
 * photoPaths and are handed back as a String array under KEY_PHOTO_ARRAY on CONFIRM.
 */
package com.pelvaren.camera.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.pelvaren.camera.listener.OnEventListener;
import com.pelvaren.camera.widget.camera.CameraView;
import com.pelvaren.camera.widget.capture.CaptureLayout;
import com.pelvaren.camera.widget.capture.CaptureView;
import com.pelvaren.custom.common.utils.FileUtils;
import com.pelvaren.custom.utils.AndroidFileUtils;
import com.pelvaren.custom.utils.AndroidImageUtils;
import com.pelvaren.custom.utils.ImageCompressUtils;
import com.pelvaren.library.R;
import com.belleto.treeLetter.helpers.CaptureListenerAdapter;
import com.belleto.treeLetter.helpers.TakePictureCallback;

import java.util.ArrayList;
import java.util.List;

public class CapturePreviewActivity extends AppCompatActivity implements OnEventListener {

    public static final String KEY_PREVIEW_MODE = "INTENT_KEY_PREVIEW_MODE";

    /**
     * Gates the CONTINUE event, which is acted on only in PREVIEW_RESULT.
     */
    public CaptureState state = CaptureState.CAMERA;

    public int photoCount = 1;
    public static final String KEY_PHOTO_COUNT = "INTENT_KEY_PHOTO_COUNT";
    /**
     * Path of the latest saved photo; it joins photoPaths only on CONTINUE or CONFIRM, and CANCEL
     * deletes the file.
     */
    public String photoPath;
    public List<String> photoPaths;
    public static final String KEY_PHOTO_ARRAY = "INTENT_KEY_PHOTO_ARRAY";

    public CameraView cameraView;
    public CaptureView captureView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_preview);

        ImmersionBar.with(this).statusBarColor(R.color.transparent_camera)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();

        initViews();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is paused and resumed together with the activity's lifecycle.
        cameraView.pauseCamera();
    }
    @Override
    public void onResume() {
        super.onResume();
        cameraView.resumeCamera();
    }

    /**
     * Not calling super keeps the back key from finishing the screen; it closes only through
     * RETURN, LEFT or CONFIRM.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void initViews() {
        cameraView = findViewById(R.id.view_preview);
        captureView = findViewById(R.id.view_capture);
        // Mode defaults to PREVIEW_MODE_PHOTO when the caller passes none.
        int mode = getIntent().getIntExtra(KEY_PREVIEW_MODE, CameraView.PREVIEW_MODE_PHOTO);
        cameraView.setPreviewMode(mode);

        captureView.setEventListener(this);
        captureView.setCaptureListener(
                new CaptureListenerAdapter(this));


    }

    public void initData() {
        photoCount = getIntent().getIntExtra(KEY_PHOTO_COUNT, 1);
        photoPaths = new ArrayList<>();
        AndroidFileUtils.init(this);
    }

    /**
     * Shows the continue button unless this photo completes the count: with photoCount 3, an empty
     * list gives 3 != 1 and the button shows, while two kept paths give 3 == 3 and it does not.
     */
    public final void checkPhotoCount() {
        if (photoCount != photoPaths.size() + 1) {
            captureView.post(CapturePreviewActivity.this::showContinue);
        }
    }

    @Override
    public void onEvent(CaptureLayout.EventType eventType) {
        switch (eventType) {
            case CANCEL:
                cameraView.startPreview();
                setState(CaptureState.CAMERA);
                FileUtils.delete(photoPath);
                captureView.setMode(CaptureView.MODE_CAPTURE);
                break;

            case CONFIRM:
                if (!TextUtils.isEmpty(photoPath)) {
                    photoPaths.add(photoPath);
                }
                // The array keeps the order in which photos were kept.
                String[] photos = photoPaths.toArray(new String[0]);
                // The paths are written into the starting intent, which is then handed back as the
                // result data.
                getIntent().putExtra(KEY_PHOTO_ARRAY, photos);
                setResult(RESULT_OK, getIntent());
                finish();
                break;

            case RETURN:
            case LEFT:
                finish();
                break;

            case FLASH_SWITCH:
                // 闪光灯切换
                boolean flashMode = cameraView.isFlashEnabled();
                // The camera and the button icon both take the inverse of the camera's current
                // flag, so the two stay in step.
                cameraView.setFlashMode(!flashMode);
                captureView.setFlashState(!flashMode);
                break;

            case CONTINUE:
                // Ignored while the camera is live; a path is kept and the preview restarted only
                // while a result is shown.
                if (state != CaptureState.PREVIEW_RESULT) {
                    return;
                }

                if (!TextUtils.isEmpty(photoPath)) {
                    photoPaths.add(photoPath);
                }

                cameraView.startPreview();
                setState(CaptureState.CAMERA);
                captureView.setMode(CaptureView.MODE_CAPTURE);

                break;
        }
    }



    private void openCamera() {
        cameraView.capture(new TakePictureCallback(CapturePreviewActivity.this));
    }

    private void onPhotoTaken(byte[] data, int orientation, int width, int height) {
        // View work is posted, so it runs on the views' thread whichever thread delivers the
        // photo; saving and compressing run here on the calling thread.
        cameraView.post(CapturePreviewActivity.this::stopPreview);

        setState(CaptureState.PREVIEW_RESULT);
        photoPath = AndroidImageUtils.saveImage(this, data, orientation, "Photo", true);
        Bitmap bitmap = ImageCompressUtils.compressBitmap(photoPath);
        captureView.post(() -> showResultBitmap(bitmap));
        checkPhotoCount();
    }

    private void showResultBitmap(Bitmap bitmap) {
        captureView.showResult(bitmap, true);
    }

    private void showContinue() {
        captureView.showContinue();
    }

    private void stopPreview() {
        cameraView.stopPreview();
    }

    // 供外部回调类调用的入口
    public static void invokeOpenCamera(CapturePreviewActivity activity) {
        // These static entry points let the helper objects built with this activity reach its
        // private capture methods.
        activity.openCamera();
    }

    public static void invokeOnPhotoTaken(CapturePreviewActivity activity, byte[] data, int orientation, int width, int height) {
        activity.onPhotoTaken(data, orientation, width, height);
    }

    public void setState(CaptureState state) {
        this.state = state;
    }

    public enum CaptureState {
        CAMERA,
        PREVIEW_RESULT;

        /**
         * Lists both states in declaration order, in a new array on each call.
         */
        public static CaptureState[] allStates() {
            return new CaptureState[]{
                    CAMERA,
                    PREVIEW_RESULT
            };
        }
    }
}

/*
 * Inflates the overlay holding the result image, the flash and left buttons, and an embedded
 * CaptureLayout. The top buttons send their taps through that layout's sendEvent, so one
 * OnEventListener receives every control event. Both listeners are stored on the CaptureLayout,
 * not here. mode records which button set setMode last showed, and showResult can display a photo
 * without changing it.
 */
package com.pelvaren.camera.widget.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvaren.camera.listener.OnCaptureListener;
import com.pelvaren.camera.listener.OnEventListener;
import com.pelvaren.library.R;

/**
 * The controls over the camera preview: close and flash at the top, the CaptureLayout row at the
 * bottom, and the photo just taken, shown full screen in result mode.
 */
public class CaptureView extends FrameLayout {

    public static final int MODE_CAPTURE = 1;
    public static final int MODE_RESULT = 2;

    /**
     * Updated only by setMode, so showResult(bitmap, false) shows a photo while mode stays
     * MODE_CAPTURE.
     */
    public int mode = MODE_CAPTURE;
    public final ImageView resultImage;
    public final ImageView flashButton;
    public final View leftButton;
    public final CaptureLayout captureLayout;

    public CaptureView(Context context) {
        this(context, null);
    }

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_capture_view, this, true);
        resultImage = findViewById(R.id.iv_result);
        flashButton = findViewById(R.id.iv_flash);
        leftButton = findViewById(R.id.iv_left);
        captureLayout = findViewById(R.id.capture_layout);
        flashButton.setOnClickListener(v -> captureLayout.sendEvent(CaptureLayout.EventType.FLASH_SWITCH));
        leftButton.setOnClickListener(v -> captureLayout.sendEvent(CaptureLayout.EventType.LEFT));
    }

    public void setEventListener(OnEventListener eventListener) {
        // Set this before the user can tap; a tap with no listener is dropped.
        captureLayout.eventListener = eventListener;
    }

    public void setCaptureListener(OnCaptureListener captureListener) {
        captureLayout.captureListener = captureListener;
    }

    /**
     * MODE_CAPTURE hides the last result and shows the shutter; MODE_RESULT shows cancel and
     * confirm.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_CAPTURE) {
            // Clearing the bitmap drops the view's reference to the last photo before the view is
            // hidden.
            resultImage.setImageBitmap(null);
            resultImage.setVisibility(GONE);
            flashButton.setVisibility(VISIBLE);
            captureLayout.showCapture();
        } else {
            flashButton.setVisibility(GONE);
            captureLayout.showResult();
        }
    }

    /**
     * Shows the photo; resultMode also switches the buttons to cancel and confirm.
     */
    public void showResult(Bitmap bitmap, boolean resultMode) {
        resultImage.setImageBitmap(bitmap);
        resultImage.setVisibility(VISIBLE);
        if (resultMode) {
            setMode(MODE_RESULT);
        }
    }

    public void showContinue() {
        captureLayout.showContinue();
    }

    /**
     * The flash icon shows selected while the flash is on.
     */
    public void setFlashState(boolean flashOn) {
        flashButton.setSelected(flashOn);
    }
}

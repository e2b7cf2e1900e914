/*
 * Inflates the bottom control row and wires each button either to the capture listener or to an
 * EventType sent to the event listener. It switches visibility between the capture and result
 * button sets. The shutter disables itself on tap, and only showCapture enables it again, so
 * callers must return to capture mode before another photo can be taken.
 */
package com.pelvaren.camera.widget.capture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvaren.camera.listener.OnCaptureListener;
import com.pelvaren.camera.listener.OnEventListener;
import com.pelvaren.library.R;

/**
 * The bottom button row. In capture mode it holds the shutter and return; in result mode cancel,
 * confirm and, when more photos may be taken, continue.
 */
public class CaptureLayout extends FrameLayout {

    /**
     * Events delivered through sendEvent: FLASH_SWITCH and LEFT come from CaptureView's top
     * buttons, the rest from this row.
     */
    public enum EventType {
        CANCEL,
        CONFIRM,
        RETURN,
        LEFT,
        FLASH_SWITCH,
        CONTINUE
    }

    public View captureButton;
    public View returnButton;
    public View cancelButton;
    public View confirmButton;
    public View continueButton;

    /**
     * Both listeners may be null; taps are then dropped, though the shutter still disables itself.
     */
    public OnEventListener eventListener;
    public OnCaptureListener captureListener;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.camera_capture_layout, this, true);
        captureButton = findViewById(R.id.iv_capture);
        returnButton = findViewById(R.id.iv_return);
        cancelButton = findViewById(R.id.iv_result_cancel);
        confirmButton = findViewById(R.id.iv_result_confirm);
        continueButton = findViewById(R.id.tv_continue);
        captureButton.setOnClickListener(v -> {
            // One photo per tap: the shutter is off until the preview is back.
            captureButton.setEnabled(false);
            if (captureListener != null) {
                // The shutter reports onOpenCamera to the capture listener instead of sending an
                // EventType.
                captureListener.onOpenCamera();
            }
        });
        returnButton.setOnClickListener(v -> sendEvent(EventType.RETURN));
        cancelButton.setOnClickListener(v -> sendEvent(EventType.CANCEL));
        confirmButton.setOnClickListener(v -> sendEvent(EventType.CONFIRM));
        continueButton.setOnClickListener(v -> sendEvent(EventType.CONTINUE));
        // Starts in capture mode, with the shutter enabled and the result buttons hidden.
        showCapture();
    }

    public void sendEvent(EventType eventType) {
        if (eventListener != null) {
            eventListener.onEvent(eventType);
        }
    }

    public void showCapture() {
        captureButton.setEnabled(true);
        captureButton.setVisibility(VISIBLE);
        returnButton.setVisibility(VISIBLE);
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
        continueButton.setVisibility(GONE);
    }

    /**
     * Leaves the continue button and the shutter's enabled flag unchanged; showContinue can add
     * the continue button afterwards.
     */
    public void showResult() {
        captureButton.setVisibility(GONE);
        returnButton.setVisibility(GONE);
        cancelButton.setVisibility(VISIBLE);
        confirmButton.setVisibility(VISIBLE);
    }

    public void showContinue() {
        // Only reveals the button; showCapture is the one place that hides it again.
        continueButton.setVisibility(VISIBLE);
    }
}

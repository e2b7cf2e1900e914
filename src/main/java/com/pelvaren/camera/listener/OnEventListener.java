/*
 * Receives a single button event type from the capture layout.
 */
package com.pelvaren.camera.listener;

import com.pelvaren.camera.widget.capture.CaptureLayout;

public interface OnEventListener {
    void onEvent(CaptureLayout.EventType eventType);
}

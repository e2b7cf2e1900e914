/*
 * Adapts capture events for a CapturePreviewActivity: scale, start, duration, stop and progress
 * are forwarded to CaptureListenerHelper with this adapter as the listener, while opening the
 * camera calls the activity's static invokeOpenCamera with the stored activity.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.camera.listener.OnCaptureListener;
import com.pelvaren.camera.ui.CapturePreviewActivity;

public final class CaptureListenerAdapter implements OnCaptureListener {
    /**
     * Set once in the constructor and handed to invokeOpenCamera as is, with no null check here.
     */
    public final CapturePreviewActivity activity;

    public CaptureListenerAdapter(CapturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScale(float scale) {
        CaptureListenerHelper.notifyScale(this, scale);
    }

    @Override
    public void onStart() {
        CaptureListenerHelper.notifyStart(this);
    }

    @Override
    public void onDuration(long duration) {
        CaptureListenerHelper.notifyDuration(this, duration);
    }

    @Override
    public void onStop() {
        CaptureListenerHelper.notifyStop(this);
    }

    @Override
    public void onProgress(long progress) {
        CaptureListenerHelper.notifyProgress(this, progress);
    }

    @Override
    public final void onOpenCamera() {
        CapturePreviewActivity.invokeOpenCamera(activity);
    }
}

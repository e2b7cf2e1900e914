package com.belleto.treeLetter.helpers;

import com.pelvaren.camera.listener.OnCaptureListener;
import com.pelvaren.camera.ui.CapturePreviewActivity;

/**
 * Only the shutter click reaches the activity, which takes a photo. Record start, too-short,
 * end and progress go to CaptureListenerHelper, whose methods do nothing; cancel is dropped.
 */
public final class CaptureListenerAdapter implements OnCaptureListener {
    public final CapturePreviewActivity activity;

    public CaptureListenerAdapter(CapturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRecordStart(long timeDelay) {
        CaptureListenerHelper.notifyStart(this);
    }

    @Override
    public void onRecordTooShort(long duration) {
        CaptureListenerHelper.notifyDuration(this, duration);
    }

    @Override
    public void onRecordEnd() {
        CaptureListenerHelper.notifyStop(this);
    }

    @Override
    public void onProgress(float progress) {
        CaptureListenerHelper.notifyProgress(this, progress);
    }

    /**
     * Opens the camera through the activity's static entry point.
     */
    @Override
    public final void onClick() {
        CapturePreviewActivity.invokeOpenCamera(activity);
    }
}

package com.pelvaren.camera.listener;

/**
 * Callbacks for one capture gesture: a click for a photo, or a recording from start through
 * progress to end.
 */
public interface OnCaptureListener {

    /**
     * 拍照
     */
    void onClick();

    /**
     * 开始录制
     */
    void onRecordStart(long timeDelay);

    /**
     * 录制进度
     */
    void onProgress(float percentage);
    /**
     * 录制时间太短
     */
    void onRecordTooShort(long time);

    /**
     * 录制结束
     */
    void onRecordEnd();

    /**
     * 取消
     */
    void onCancel();
}

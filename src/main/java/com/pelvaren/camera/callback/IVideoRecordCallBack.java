package com.pelvaren.camera.callback;

/**
 * Video recording events.
 */
public interface IVideoRecordCallBack {

    void onRecordStart();

    void onRecordFinish(String path);

    void onRecordError(String msg);
}

/*
 * Declares a video recorder that takes an output Surface and a mute flag. It starts from a camera,
 * a preview size and a display orientation, reports through a callback, and runs until stopped.
 */
package com.pelvaren.camera.protocol;

import android.view.Surface;

import com.pelvaren.camera.base.CameraBase;
import com.pelvaren.camera.callback.IVideoRecordCallBack;
import com.pelvaren.camera.entity.Size;

public interface ICameraVideoRecord {

    /**
     * 设置录制视频的Surface
     */
    void setSurface(Surface surface);


    /**
     * 设置是否静音录制
     */
    void setRecordMute(boolean isMute);


    /**
     * 停止录制
     */
    void stopRecord();


    /**
     * 开始准备录制视频
     */
    void startRecord(CameraBase camera, Size previewSize, int displayOrientation,IVideoRecordCallBack iVideoRecordCallBack);
}

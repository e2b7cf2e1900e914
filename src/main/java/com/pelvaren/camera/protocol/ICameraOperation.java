package com.pelvaren.camera.protocol;

import com.pelvaren.camera.callback.ITakePictureCallBack;
import com.pelvaren.camera.callback.IVideoRecordCallBack;
import com.pelvaren.camera.enums.CameraFacing;

/**
 * 相机SDK暴露可操作的接口
 */
public interface ICameraOperation {

    /**
     * 拍照
     */
    void takePicture();


    /**
     * 拍照,有回调
     */
    void takePictureWithCallback(ITakePictureCallBack iTakePictureCallBack);


    /**
     * 开始录制视频
     */
    void startRecording(IVideoRecordCallBack videoCallBack);


    /**
     * 停止录制视频
     */
    void stopRecording();


    /**
     * 切换前后摄像头
     */
    void switchCamera();


    /**
     * 获取闪光灯状态
     */
    boolean isFlashOn();

    /**
     * 开启或关闭闪光灯
     */
    void setFlash(boolean flashOn);

    /**
     * 设置摄像头方向
     */
    void setFacing(CameraFacing cameraFacing);



    /**
     * 获取相机朝向
     */
    CameraFacing getFacing();


    /**
     * 设置相机放大倍数
     * @param zoomValue 取值范围-1~1， -1是最大放大，1是最小放大
     * @return 是否设置成功
     */
    boolean setZoom(float zoomValue);

}

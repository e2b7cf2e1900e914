package com.pelvaren.camera.protocol;

import android.hardware.Camera;

/**
 * 相机SDK关键信息变化的监听器
 */
public interface CameraListener {

    /**
     * 相机启动
     */
    void onOpen();

    /**
     * 相机关闭
     */
    void onClose();

    /**
     * 预览图数据变化
     */
    void onPreviewFrame(byte[] data, Camera camera);

    /**
     * @param camera      相机对象
     * @param displayOrientation 相机展示的角度
     * @param viewWidth          相机view的宽度，一般就是屏幕宽度，或者说是屏幕宽度-两边边距
     * @param isMirror    前置摄像头才有效
     */
    void onCameraReady(Camera camera, int displayOrientation, int viewWidth, boolean isMirror);

    /**
     * 预览图尺寸变化，一般在横竖屏变化时会出现
     */
    void onPreviewSizeChanged(int width, int height);

    /**
     * 错误
     */
    void onError(Exception e);
}

package com.pelvaren.camera.protocol;

import com.pelvaren.camera.callback.IFocusCallback;
import com.belleto.treeLetter.helpers.CameraFocusHelper;

/**
 * 相机SDK和界面交互的公共接口
 */
public interface ICameraInterface {

    /**
     * 相机界面开启
     */
    void onResume();

    /**
     * 相机是否已开启，并处于可用状态
     */
    boolean isOpened();

    /**
     * 相机界面关闭
     */
    void onPause();

    /**
     * 触点对焦
     *
     * @param x                    对焦中心点x坐标，基于相机view内的相对坐标，不是屏幕坐标！
     * @param y                    对焦中心点y坐标，基于相机view内的相对坐标，不是屏幕坐标！
     * @param iFocusCallback        对焦回调
     */
    default void focusAtPoint(float x, float y, IFocusCallback iFocusCallback) {
        CameraFocusHelper.startFocus(this, x, y, iFocusCallback);
    }

    /**
     * 关闭相机操作
     */
    void release();

}

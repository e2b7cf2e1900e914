/*
 * Declares camera setup over a generic camera handle T: preview sizing, zoom, frame rate range,
 * autofocus, flash and camera type. Each implementation works with its own concrete camera class.
 * The one default method, the focus rectangle, holds no logic of its own.
 */
package com.pelvaren.camera.protocol;

import android.graphics.Rect;
import android.util.Range;

import com.pelvaren.camera.CameraConfig;
import com.pelvaren.camera.base.CameraBase;
import com.belleto.treeLetter.helpers.CameraConfigureHelper;

public interface ICameraConfigure {

    /**
     * 配置预览图, 包含预览的宽, 高, 视频宽高的相关计算
     */
    <T> void setPreview(T camera);

    /**
     * 设置相机放大倍数
     */
    <T> void setZoom(T camera, float zoom);

    /**
     * 设置视频帧率
     */
    <T> void configureFpsRange(T camera, Range<Integer>[] fpsRanges, CameraConfig cameraConfig);

    /**
     * 设置自动对焦
     */
    <T> void setAutoFocus(T camera, boolean autoFocus);

    /**
     * 根据触点坐标和焦点区域尺寸，计算对焦区域的Rect
     */
    default Rect calculateFocusRect(float x, float y,
                            int areaSize, float previewViewWidth, int previewWidth, int previewHeight, int cameraId) {
        // Hands this configurer to the helper, together with the touch point, the focus area size
        // and the preview and view sizes.
        return CameraConfigureHelper.computeFocusRect(this, x, y, areaSize, previewViewWidth, previewWidth, previewHeight, cameraId);
    }

    /**
     * 设置闪光灯开或者关
     */
    <T> void setFlashMode(T camera, boolean isFlashOn);

    <T> void setCameraType(T camera, CameraBase.CameraType cameraType);

}

package com.pelvaren.common.widget.imageviewer.ui;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 图片页的加载进度视图
 */
public interface ProgressUI {

    /**
     * 进度视图，attach 之后才有
     */
    View getView();

    /**
     * 创建进度视图并加入 parent（带 FrameLayout.LayoutParams），初始隐藏
     */
    void attach(FrameLayout parent);

    void show();

    void hide();

    /**
     * @param progress 0 到 1
     */
    void setProgress(float progress);
}

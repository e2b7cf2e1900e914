package com.pelvaren.common.widget.imageviewer.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 默认进度：系统圆形进度条，进度以 0-100 记录
 */
public class DefaultProgressUI implements ProgressUI {

    public ProgressBar progressBar;

    @Override
    public View getView() {
        return progressBar;
    }

    @Override
    public void attach(FrameLayout parent) {
        progressBar = new ProgressBar(parent.getContext());
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        parent.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    @Override
    public void setProgress(float progress) {
        if (progressBar != null) progressBar.setProgress(Math.round(progress * 100));
    }
}

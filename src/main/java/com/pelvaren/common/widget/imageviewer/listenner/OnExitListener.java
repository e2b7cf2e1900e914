package com.pelvaren.common.widget.imageviewer.listenner;

/**
 * 点击图片或空白处时退出查看器
 */
public interface OnExitListener {

    void onExit();
}

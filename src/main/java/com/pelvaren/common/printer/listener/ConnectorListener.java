/*
 * Callbacks for one printer connection attempt. Only onConnectResult must be implemented; the
 * default onStart and onConnected forward this listener, and the address, to
 * ConnectorListenerHelper.
 */
package com.pelvaren.common.printer.listener;

import com.belleto.treeLetter.helpers.ConnectorListenerHelper;

/**
 * 打印机连接监听
 */
public interface ConnectorListener {

    /**
     * 开始连接
     */
    default void onStart() {
        ConnectorListenerHelper.attachConnectorListener(this);
    }

    /**
     * 已连接到 address
     */
    default void onConnected(String address) {
        ConnectorListenerHelper.onConnectAddress(this, address);
    }

    /**
     * 连接结束：isSuccess 是否成功，resultMsg 结果说明
     */
    void onConnectResult(boolean isSuccess, String resultMsg);
}

/*
 * A single-method connection-change callback whose default body delegates to
 * BleConnectCallbackDefaults, passing the callback itself.
 */
package com.pelvaren.common.bluetooth.callback;

import com.belleto.treeLetter.helpers.BleConnectCallbackDefaults;

/**
 * 蓝牙连接状态回调
 */
public interface BleConnectCallback {

    /**
     * 连接状态变化，默认忽略
     */
    default void onBleConnectState() {
        BleConnectCallbackDefaults.onBleConnectState(this);
    }
}

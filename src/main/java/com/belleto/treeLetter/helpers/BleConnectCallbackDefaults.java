/*
 * Supplies a no-op static fallback for the connection-state callback; it ignores its argument.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.common.bluetooth.callback.BleConnectCallback;

public final class BleConnectCallbackDefaults {
    public static void onBleConnectState(BleConnectCallback bleConnectCallback) {
    }
}

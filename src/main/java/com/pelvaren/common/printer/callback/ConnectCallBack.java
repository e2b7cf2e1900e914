/*
 * Callback for printer connection state changes and connection error messages.
 */
package com.pelvaren.common.printer.callback;

public interface ConnectCallBack {
    void onDisconnected();

    void onConnected();

    void onConnecting();

    void onConnectError(String error);
}

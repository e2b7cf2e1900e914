/*
 * Takes a printer connect callback and does nothing with it.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.common.printer.callback.ConnectCallBack;

public final class ConnectCallbackHelper {
    public static void attachConnectCallback(ConnectCallBack callback) {
    }
}

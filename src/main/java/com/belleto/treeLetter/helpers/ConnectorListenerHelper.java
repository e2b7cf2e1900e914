/*
 * Printer connector hooks that accept a listener, and for one an address, and do nothing.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.common.printer.listener.ConnectorListener;

public final class ConnectorListenerHelper {
    public static void onConnectAddress(ConnectorListener listener, String address) {
    }

    public static void attachConnectorListener(ConnectorListener listener) {
    }
}

/*
 * Each ConnectorListener callback is passed on to the listener read through get() at call time;
 * when that read yields null, the callback is dropped without any error.
 */
package com.pelvaren.common.printer.listener;

import java.lang.ref.SoftReference;

/**
 * 通过软引用持有监听器，监听器被回收后不再回调
 */

public class ConnectorListenerWrapper extends SoftReference<ConnectorListener> implements ConnectorListener {

    public ConnectorListenerWrapper(ConnectorListener referent) {
        super(referent);
    }

    @Override
    public void onStart() {
        // Holding get() in a local keeps the listener reachable for the rest of this call, so it
        // cannot be cleared between the null check and the forward.
        ConnectorListener listener = get();
        if (listener == null) return;
        listener.onStart();
    }

    @Override
    public void onConnected(String address) {
        ConnectorListener listener = get();
        if (listener == null) return;
        listener.onConnected(address);
    }

    @Override
    public void onConnectResult(boolean result, String resultDesc) {
        ConnectorListener listener = get();
        if (listener == null) return;
        listener.onConnectResult(result, resultDesc);
    }
}

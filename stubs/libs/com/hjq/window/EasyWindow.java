/*
 * Stand-in for hjq EasyWindow (com.hjq.window.EasyWindow), a library no registry serves. The app
 * only names the type and its lifecycle listener (helpers that hold the listener's no-op
 * defaults), so only the types are here.
 */
package com.hjq.window;

public class EasyWindow<X extends EasyWindow<?>> {

    /** Listener for a window's show / update / recycle events; no event is called by the app. */
    public interface OnWindowLifecycle {
    }
}

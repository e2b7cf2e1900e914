package com.pelvaren.camera.callback;

/**
 * Result of a touch focus.
 */
public interface IFocusCallback {
    void onFocus(boolean success);
}

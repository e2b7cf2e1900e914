/*
 * Stand-in for hjq EasyWindow's BaseDraggable (com.hjq.window.draggable), a library no registry
 * serves. The app only names the type and its dragging callback, so only the types are here.
 */
package com.hjq.window.draggable;

public abstract class BaseDraggable {

    /** Callback for drag start / move / stop; no event is called by the app. */
    public interface DraggingCallback {
    }
}

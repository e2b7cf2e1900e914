/*
 * Turns a View click into a Listener call that carries a fixed source id, so one binding can tell
 * several click sources apart through a single callback method.
 */
package com.belleto.mine.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackView) {
        mListener._internalCallbackOnClick(mSourceId, callbackView);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackView);
    }
}

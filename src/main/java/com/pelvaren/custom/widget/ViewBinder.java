/*
 * findView is the single lookup path: it caches each found view by id, and every setter and
 * addClickId goes through it, doing nothing when the id is absent under rootView. Clicks of
 * registered views all go to dispatchClick, which applies the per-id throttle using clickIds and
 * lastClickTimes and then calls the one listener.
 */
package com.pelvaren.custom.widget;

import android.os.SystemClock;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Finds views under a root once and keeps them, and routes the clicks of registered ids to one
 * listener. An id registered with throttle ignores a click within 500 ms of its last one.
 */
public class ViewBinder {

    public static final long THROTTLE_MILLIS = 500L;

    public final View rootView;
    public final SparseArray<View> views = new SparseArray<>();
    public final SparseBooleanArray clickIds = new SparseBooleanArray();
    public final SparseArray<Long> lastClickTimes = new SparseArray<>();
    public View.OnClickListener listener;

    public ViewBinder(View rootView) {
        this.rootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // Only found views are cached, so a missing id is searched again on every call.
        if (view == null && rootView != null) {
            view = rootView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the result is assigned, as with findTextView on an ImageView id.
        return (T) view;
    }

    public ImageView findImageView(int id) {
        return findView(id);
    }

    public TextView findTextView(int id) {
        return findView(id);
    }

    public ViewBinder addClickId(int id) {
        return addClickId(id, true);
    }

    public ViewBinder addClickId(int id, boolean throttle) {
        clickIds.put(id, throttle);
        View view = findView(id);
        if (view != null) {
            // The listener is read at click time, so setOnClickListener may come before or after
            // this; an id whose view is not found is registered but gets no click handler.
            view.setOnClickListener(this::dispatchClick);
        }
        return this;
    }

    public ViewBinder setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void dispatchClick(View view) {
        int id = view.getId();
        // Unregistered ids read false and are never throttled. A dropped click does not update the
        // time, so clicks at 0, 300 and 600 ms are passed, dropped and passed.
        if (clickIds.get(id)) {
            // elapsedRealtime does not jump when the wall clock is changed.
            long now = SystemClock.elapsedRealtime();
            Long last = lastClickTimes.get(id);
            if (last != null && now - last < THROTTLE_MILLIS) {
                return;
            }
            lastClickTimes.put(id, now);
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public ViewBinder setSelected(int id, boolean selected) {
        View view = findView(id);
        if (view != null) {
            view.setSelected(selected);
        }
        return this;
    }

    public ViewBinder setText(int id, CharSequence text) {
        TextView view = findTextView(id);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public ViewBinder setVisibility(int id, int visibility) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }
}

/*
 * Caches child views by id, so repeated binds of a recycled row skip the view search, and routes
 * child clicks to one listener per holder. Setters return the holder so a bind callback can chain
 * them. setOnItemChildClickListener may come before or after addOnClickListener, because the click
 * handler reads the field at click time.
 */
package com.pelvaren.custom.recyclerview.multitype.holder;

import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Row holder with chained setters by view id. Ids added with addOnClickListener report their
 * clicks, with the row's position, to the item-child listener; a throttled id ignores a click
 * within 500 ms of its last one.
 */
public class ViewHolderHelper extends BaseBindViewHolder {

    public interface OnItemChildClickListener {
        void onItemChildClick(ViewGroup parent, View view, int position);
    }

    /**
     * Keyed by view id; it lives as long as the holder, which RecyclerView reuses across items.
     */
    public final SparseArray<View> views = new SparseArray<>();
    public OnItemChildClickListener onItemChildClickListener;
    public long lastClickTime = -500L; // the first click always passes

    public ViewHolderHelper(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The row is searched only when the id has no cached view; the result is stored for later
        // binds.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The caller's target type picks the view class, so a mismatch throws ClassCastException
        // at the call site.
        return (T) view;
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public ViewHolderHelper setText(int id, CharSequence text) {
        // The setters expect the id to exist in this row; a missing id makes getView return null,
        // and the call below then throws.
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public ViewHolderHelper setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public ViewHolderHelper setSelected(int id, boolean selected) {
        getView(id).setSelected(selected);
        return this;
    }

    public ViewHolderHelper setImageResource(int id, @DrawableRes int res) {
        getImageView(id).setImageResource(res);
        return this;
    }

    public ViewHolderHelper setRotation(int id, float rotation) {
        getView(id).setRotation(rotation);
        return this;
    }

    public ViewHolderHelper addOnClickListener(int id) {
        return addOnClickListener(id, true);
    }

    public ViewHolderHelper addOnClickListener(int id, boolean throttle) {
        View view = getView(id);
        // Unlike the setters, this method skips an id that is not in the row.
        if (view != null) {
            // Replaces any click listener already set on the view, so calling this on every bind
            // does not stack listeners.
            view.setOnClickListener(v -> {
                long now = SystemClock.elapsedRealtime();
                // One timestamp serves every throttled id in the holder: after a click at 1000 ms,
                // a click on any id of the row at 1200 ms is dropped, while one at 1500 ms passes.
                if (throttle && now - lastClickTime < 500L) {
                    return;
                }
                // Unthrottled clicks also update the timestamp, so they can block a throttled
                // click that follows within 500 ms.
                lastClickTime = now;
                if (onItemChildClickListener != null) {
                    // The parent is the RecyclerView while the row is attached, and null
                    // otherwise.
                    ViewGroup parent = itemView.getParent() instanceof ViewGroup ? (ViewGroup) itemView.getParent() : null;
                    // The position is read at click time and may be RecyclerView.NO_POSITION while
                    // the row is being removed; the listener gets that value unchanged.
                    onItemChildClickListener.onItemChildClick(parent, v, getAdapterPosition());
                }
            });
        }
        return this;
    }

    public ViewHolderHelper setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
        return this;
    }
}

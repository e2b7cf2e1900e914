/*
 * Defines the contract for one row type: a binder keeps the layout to inflate, creates a holder of
 * its own holder type from that layout, and later fills that holder with an item and its adapter
 * position.
 */
package com.pelvaren.custom.recyclerview.multitype.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaren.custom.recyclerview.multitype.holder.ViewHolderHelper;

/**
 * Makes and binds the rows of one item type from a layout.
 */
public abstract class RecyclerViewItemViewBinder<T, VH extends RecyclerView.ViewHolder> {

    /**
     * Callback that the simple binders hand their row helper to, together with the item and its
     * adapter position.
     */
    public interface ItemBindView<T> {
        void onBindView(ViewHolderHelper helper, T item, int position);
    }

    @LayoutRes
    public final int layoutId;

    public RecyclerViewItemViewBinder(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @NonNull
    public abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    public abstract void onBindViewHolder(@NonNull VH holder, T item, int position);
}

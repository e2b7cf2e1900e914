/*
 * Plain-view row binder: the holder is a ViewHolderHelper around the inflated layout, and all
 * binding is delegated to the callback, which reads the row's views by id through that helper.
 */
package com.pelvaren.custom.recyclerview.multitype.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.pelvaren.custom.recyclerview.multitype.holder.ViewHolderHelper;

/**
 * Rows from a layout, bound through a ViewHolderHelper by the given callback.
 */
public class SimpleItemViewBinder<T> extends RecyclerViewItemViewBinder<T, ViewHolderHelper> {

    public final ItemBindView<T> itemBindView;

    public SimpleItemViewBinder(@LayoutRes int layoutId, ItemBindView<T> itemBindView) {
        super(layoutId);
        this.itemBindView = itemBindView;
    }

    @NonNull
    @Override
    public ViewHolderHelper onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against parent so the layout params come from the RecyclerView, but not
        // attached, because the RecyclerView adds the view itself.
        return new ViewHolderHelper(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderHelper holder, T item, int position) {
        // With no callback, the row keeps whatever its layout shows.
        if (itemBindView != null) {
            itemBindView.onBindView(holder, item, position);
        }
    }
}

/*
 * A row-click callback that implementers must supply, plus default child click and long-click
 * handlers that pass this listener and their arguments to ItemClickHelper. onItemChildClick has
 * the same parameters as ViewHolderHelper's child-click callback.
 */
package com.pelvaren.custom.recyclerview.multitype.listener;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belleto.treeLetter.helpers.ItemClickHelper;
import com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder;

/**
 * Clicks on a bound row and on its children.
 */
public interface OnItemClickListener {

    void onItemClick(View view, @NonNull BaseBindViewHolder holder);

    default void onItemChildClick(ViewGroup parent, View view, int position) {
        ItemClickHelper.onItemChildClick(this, parent, view, position);
    }

    default void onItemChildLongClick(@NonNull Object data, @NonNull View view) {
        ItemClickHelper.onItemChildLongClick(this, data, view);
    }
}

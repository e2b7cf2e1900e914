/*
 * Click hooks for recycler items, taking the listener with the clicked view, holder, position or
 * data; all three methods do nothing, so no click reaches the listener passed in.
 */
package com.belleto.treeLetter.helpers;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelvaren.custom.recyclerview.multitype.holder.BaseBindViewHolder;
import com.pelvaren.custom.recyclerview.multitype.listener.OnItemClickListener;

public final class ItemClickHelper {
    public static void onItemClick(OnItemClickListener listener, View view, @NonNull BaseBindViewHolder holder) {
    }

    public static void onItemChildClick(OnItemClickListener listener, ViewGroup viewGroup, View view, int position) {
    }

    public static void onItemChildLongClick(OnItemClickListener listener, @NonNull Object data, @NonNull View view) {
    }
}

/*
 * Lets a callback fill each item's offsets: getItemOffsets resolves the adapter position and item
 * count, then passes the Rect for the provider to write into.
 */
package com.pelvaren.custom.recyclerview.multitype.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item offsets decided per position by a callback.
 */
public class DividerSpaceDecoration extends RecyclerView.ItemDecoration {

    /**
     * Writes into outRect for the item at position; for example, setting outRect.top = 16 only
     * when position == 0 gives just the first item a top gap.
     */
    public interface SpaceProvider {
        void getItemOffsets(int position, int itemCount, Rect outRect);
    }

    public final SpaceProvider provider;

    public DividerSpaceDecoration(SpaceProvider provider) {
        this.provider = provider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without a position, or a list without an adapter, keep the offsets RecyclerView
        // passed in; provider is called with no null check, so it must be set.
        if (position != RecyclerView.NO_POSITION && parent.getAdapter() != null) {
            provider.getItemOffsets(position, parent.getAdapter().getItemCount(), outRect);
        }
    }
}

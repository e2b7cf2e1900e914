/*
 * Gives every item the same right and bottom offsets whatever its position or layout manager, so
 * the last item of each line and the last line keep their gaps too.
 */
package com.pelvaren.custom.recyclerview.multitype.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps for a flex (wrapping) layout: each item keeps horizontal spacing on its right and vertical
 * spacing below it.
 */
public class FlexGridItemDecoration extends RecyclerView.ItemDecoration {

    public final int horizontalSpacing;
    public final int verticalSpacing;

    public FlexGridItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left and top are left untouched; with 8 and 12, each item takes its own size plus 8 px
        // to its right and 12 px below it.
        outRect.right = horizontalSpacing;
        outRect.bottom = verticalSpacing;
    }
}

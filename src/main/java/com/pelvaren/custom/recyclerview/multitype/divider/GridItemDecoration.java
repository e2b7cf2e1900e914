/*
 * Spreads each column gap over the cells next to it, so every cell gives up the same total width
 * and the columns stay equally wide.
 */
package com.pelvaren.custom.recyclerview.multitype.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid: horizontal spacing between columns, vertical spacing
 * between rows, none on the outer edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    public final int horizontalSpacing;
    public final int verticalSpacing;

    public GridItemDecoration(int spacing) {
        this(spacing, spacing);
    }

    public GridItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Any layout manager other than GridLayoutManager is treated as a single column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        // Assumes every item takes exactly one span, so the column is just the position modulo the
        // span count.
        int column = position % spanCount;
        // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left offsets of 0, 10 and 20 and
        // right offsets of 20, 10 and 0. Each cell loses 20 px, and each pair of neighbours shares
        // 30 px between them.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Every item past the first row gets vertical spacing above it, so no gap appears above
        // the first row or below the last one.
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }
}

/*
 * Draws coloured dividers in two passes that must agree: getItemOffsets reserves the gap after
 * each accepted child, and onDraw paints a rectangle into that same gap. Both passes ask
 * hasDivider, which maps the child to its adapter position and asks the optional filter with the
 * current item count.
 */
package com.pelvaren.custom.recyclerview.multitype.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given colour and thickness after each item the filter accepts: below it in a
 * vertical list, to its right in a horizontal one.
 */
public class DividerPaintDecoration extends RecyclerView.ItemDecoration {

    /**
     * Decides from the position and the adapter's item count whether a divider follows; for
     * example, returning position < itemCount - 1 leaves the last item without one.
     */
    public interface DividerFilter {
        boolean hasDivider(int position, int itemCount);
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thickness in pixels; the offset truncates it to an int while the drawn rectangle uses the
     * float, so 2.5 reserves 2 px.
     */
    public final float size;
    /**
     * Compared with RecyclerView.VERTICAL; any other value is treated as horizontal.
     */
    public final int orientation;
    public final DividerFilter filter;

    public DividerPaintDecoration(int color, float size, int orientation, DividerFilter filter) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.size = size;
        this.orientation = orientation;
        this.filter = filter;
    }

    public boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // A child without an adapter position, or a RecyclerView without an adapter, gets no
        // divider; a null filter gives every item one.
        return position != RecyclerView.NO_POSITION && parent.getAdapter() != null
                && (filter == null || filter.hasDivider(position, parent.getAdapter().getItemCount()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            // Only the bottom or right side is written, so the other sides keep the values
            // RecyclerView passed in.
            outRect.bottom = (int) size;
        } else {
            outRect.right = (int) size;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Walks only the attached children, so items off screen cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // The rectangle spans the child's width and starts at its bottom edge, filling the
                // space reserved in getItemOffsets.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}

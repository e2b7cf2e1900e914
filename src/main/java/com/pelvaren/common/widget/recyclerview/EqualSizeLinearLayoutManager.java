package com.pelvaren.common.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that shares the list's width (or height) equally among the items.
 */
public class EqualSizeLinearLayoutManager extends LinearLayoutManager {

    public EqualSizeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecyclerView.LayoutParams sized(RecyclerView.LayoutParams params) {
        int count = getItemCount();
        if (count > 0) {
            if (getOrientation() == HORIZONTAL && getWidth() > 0) {
                params.width = (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
            } else if (getOrientation() == VERTICAL && getHeight() > 0) {
                params.height = (getHeight() - getPaddingTop() - getPaddingBottom()) / count;
            }
        }
        return params;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return sized(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context context, android.util.AttributeSet attrs) {
        return sized(super.generateLayoutParams(context, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams lp) {
        return sized(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Resized in place: false would make RecyclerView swap in new params that lose the holder.
        sized(lp);
        return true;
    }
}

/*
 * Hands out factories rather than managers, so the recyclerview ViewAdapter can build each manager
 * with the RecyclerView's own Context. Every create call makes a new instance, because one manager
 * cannot serve two RecyclerViews.
 */
package com.pelvaren.architecture.base.binding.viewadapter.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的 LayoutManager 工厂
 */
public class LayoutManagers {

    /**
     * Protected, so the class is not created here but may be subclassed to add factories.
     */
    protected LayoutManagers() {
    }

    public interface LayoutManagerFactory {
        RecyclerView.LayoutManager create(RecyclerView recyclerView);
    }

    /** 竖向线性 */
    public static LayoutManagerFactory linear() {
        return recyclerView -> new LinearLayoutManager(recyclerView.getContext());
    }

    public static LayoutManagerFactory linear(final int orientation, final boolean reverseLayout) {
        return recyclerView -> new LinearLayoutManager(recyclerView.getContext(), orientation, reverseLayout);
    }

    public static LayoutManagerFactory grid(final int spanCount) {
        // spanCount goes through unchecked, and GridLayoutManager rejects values below 1.
        return recyclerView -> new GridLayoutManager(recyclerView.getContext(), spanCount);
    }
}

/*
 * Shows a filter tree for one FilterEntity in a popup over the whole activity content, and treats
 * every dismissal as a result. The overridden dismiss reports the entity's current result before
 * closing, so both confirming and tapping outside deliver it. The constructor binds the tree
 * before any entity is set; showWithEntity stores the entity and listener, shows the popup and
 * only then gives the tree its data. updateFilterData swaps the entity without showing the popup.
 */
package com.pelvaren.common.filter.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvaren.common.filter.OnFilterSelectListener;
import com.pelvaren.common.filter.business.FilterEntity;
import com.pelvaren.common.filter.view.FilterTreeView;
import com.pelvaren.custom.helper.CommonHelper;
import com.pelvaren.custom.widget.popup.OverlayPopupWindow;
import com.pelvaren.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FilterTreePopupWindow extends OverlayPopupWindow {

    public final Context context;

    public FilterTreeView treeView;

    /**
     * Null until showWithEntity or updateFilterData; while null, dismiss reports nothing and
     * buildFilterMap returns null.
     */
    public FilterEntity filterEntity;

    public OnFilterSelectListener filterSelectListener;


    public FilterTreePopupWindow(Context context) {
        this(context, 0);
    }

    public FilterTreePopupWindow(Context context, int style) {
        super(context);
        this.context = context;

        int layoutId = R.layout.popup_filter_tree;
        // Only style 1 picks the stroke layout; 0, the default, and any other value use the plain
        // one.
        if (style == 1) {
            layoutId = R.layout.popup_filter_tree_stroke;
        }
        View contentView = LayoutInflater.from(context)
                .inflate(layoutId, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        bindContentView(contentView);
        setAnimationStyle(0);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private boolean onContentTouch(View v, MotionEvent event) {
        return dismissOnOutsideTouch(treeView, event);
    }

    @Override
    public void dismiss() {
        // Runs on each call to dismiss, from confirm or an outside touch alike, so the listener
        // can receive onFilterSelected with unchanged values.
        if (filterSelectListener != null && filterEntity != null) {
            HashMap<String, Object> filterResult = new HashMap<>();
            ArrayList<FilterEntity.FilterItemData> filterItemDataList = new ArrayList<>();
            filterEntity.getFilterResult(filterResult, filterItemDataList);
            filterSelectListener.onFilterSelected(filterResult, filterItemDataList);
        }
        super.dismiss();
    }

    public final Map<String, Object> buildFilterMap() {
        if (filterEntity != null) {
            HashMap<String, Object> filterResult = new HashMap<>();
            // No item list is requested; only the key-value map is filled.
            filterEntity.getFilterResult(filterResult, null);
            return filterResult;
        }
        return null;
    }

    public final boolean dismissOnOutsideTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int viewX = location[0];
            int viewY = location[1];

            // Unlike the overlay popup, the box uses the tree view's own size, e.g. a view at (0,
            // 300) sized 1080x900 dismisses on a touch at y 1201.
            if (event.getX() < viewX
                || event.getX() > viewX + v.getWidth()
                || event.getY() < viewY
                || event.getY() > viewY + v.getHeight()
            ) {
                if (isShowing()) {
                    dismiss();
                }
                return false;
            }
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindContentView(@NonNull View contentView) {
        FilterTreeView filterTreeView = contentView.findViewById(R.id.fv_filter);
        this.treeView = filterTreeView;
        // The tree gets null here, because data arrives only through showWithEntity or
        // updateFilterData.
        filterTreeView.setFilterData(this.filterEntity);
        filterTreeView.setOnFilterSelectListener(new OnFilterSelectListener() {
            @Override
            public boolean onFilterPrepare(@Nullable Map<String, Object> filterMap) {
                if (filterSelectListener != null) {
                    return filterSelectListener.onFilterPrepare(buildFilterMap());
                }
                return true;
            }

            @Override
            public void onFilterAction(String action) {
                if (filterSelectListener != null) {
                    filterSelectListener.onFilterAction(action);
                }
            }

            @Override
            public void onFilterReset() {
                if (filterSelectListener != null) {
                    filterSelectListener.onFilterReset();
                }
            }

            @Override
            public void onFilterConfirm() {
                // Confirm only dismisses; the overridden dismiss does the reporting.
                dismiss();
            }
        });
        contentView.setOnTouchListener((view, event) -> onContentTouch(view, event));
    }

    public void showWithEntity(FilterEntity entity, OnFilterSelectListener filterSelectListener) {
        Activity activity = CommonHelper.getActivity(context);
        // Without an activity or entity nothing is shown, and the stored entity and listener stay
        // unchanged.
        if (context == null || activity == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        this.filterEntity = entity;
        this.filterSelectListener = filterSelectListener;
        // The popup attaches to the activity's content view instead of an anchor.
        View containerView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        showAtLocation(containerView, 0, 0, 0);
        treeView.setFilterData(filterEntity);
    }

    public void updateFilterData(FilterEntity entity) {
        if (entity == null) {
            return;
        }
        this.filterEntity = entity;
        treeView.setFilterData(entity);
    }
}

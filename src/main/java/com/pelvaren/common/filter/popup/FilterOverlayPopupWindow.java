/*
 * Shows a filter panel in a full-width popup lined up with an anchor view, then reports what was
 * picked. The constructor calls bindContentView, which reads the anchor's size and window position
 * at that moment. Later, showFilter stores the entity list, shows the popup and hands the list to
 * the panel. Confirm, reset and cancel in the panel each dismiss the popup before forwarding to
 * the caller's listener, and a down-touch outside the panel's container also dismisses it.
 */
package com.pelvaren.common.filter.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.pelvaren.common.filter.OnFilterSelectListener;
import com.pelvaren.common.filter.business.FilterEntity;
import com.pelvaren.common.filter.view.FilterOverlayView;
import com.pelvaren.custom.widget.popup.OverlayPopupWindow;
import com.pelvaren.library.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会覆盖标题栏
 */
public class FilterOverlayPopupWindow extends OverlayPopupWindow {

    public final Context context;

    /**
     * Held weakly so the popup does not keep the anchor reachable; each use checks it is still
     * present.
     */
    public final WeakReference<View> anchorView;

    public final OnFilterSelectListener filterSelectListener;

    public FilterOverlayView filterView;

    /**
     * Set only by showFilter; while it is null, confirm dismisses but sends no result.
     */
    public List<FilterEntity> filterEntities;
    

    public FilterOverlayPopupWindow(Context context, View anchorView, OnFilterSelectListener filterSelectListener) {
        super(context);
        this.context = context;
        this.anchorView = new WeakReference<>(anchorView);
        this.filterSelectListener = filterSelectListener;

        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_filter_overlay, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Lets the popup extend beyond the screen bounds instead of being kept inside them.
        setClippingEnabled(false);
        bindContentView(contentView);
        setAnimationStyle(0);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private boolean onContentTouch(View v, MotionEvent event) {
        return dismissOnOutsideTouch(filterView, event);
    }

    /**
     * Acts only on ACTION_DOWN, and only for a FilterOverlayView; other views always return true.
     * The hit box is the view's window position plus its container layout's size, e.g. position
     * (0, 200) with a 1080x600 container dismisses on a touch at y 850. An outside touch returns
     * false, so it is not consumed.
     */
    public final boolean dismissOnOutsideTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int viewX = location[0];
            int viewY = location[1];

            if (v instanceof FilterOverlayView) {
                View containerLayout = ((FilterOverlayView) v).getContainLayout();
                if (event.getX() < viewX
                    || event.getX() > viewX + containerLayout.getWidth()
                    || event.getY() < viewY
                    || event.getY() > viewY + containerLayout.getHeight()
                ) {
                    if (isShowing()) {
                        dismiss();
                    }
                    return false;
                }
            }
        }
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindContentView(@NonNull View contentView) {
        FilterOverlayView filterView = contentView.findViewById(R.id.fov_filter);
        this.filterView = filterView;
        filterView.setInPopup(true);
        if (anchorView != null && anchorView.get() != null) {
            filterView.setBackground(null);
            // The tab strip height and the margins below are read once, at construction; an anchor
            // not yet laid out reports zero.
            filterView.setTabLayoutHeight(anchorView.get().getHeight());
            int[] location = new int[2];
            anchorView.get().getLocationInWindow(location);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filterView.getLayoutParams();
            params.leftMargin = location[0];
            // The right margin repeats the left offset, giving equal insets, e.g. an anchor at x
            // 24 leaves 24 px on each side.
            params.rightMargin = location[0];
            params.topMargin = location[1];
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            filterView.setLayoutParams(params);
        }
        filterView.setOnFilterSelectListener(new OnFilterSelectListener() {
            @Override
            public void onFilterConfirm() {
                dismiss();
                if (filterSelectListener != null && filterEntities != null) {
                    Map<String, Object> filterMap = new HashMap<>();
                    List<FilterEntity.FilterItemData> filterItemDataList = new ArrayList<>();
                    // A later entity that repeats a key replaces the earlier value through putAll,
                    // while item lists are appended in entity order.
                    for (FilterEntity filterEntity : filterEntities) {
                        HashMap<String, Object> tempMap = new HashMap<>();
                        ArrayList<FilterEntity.FilterItemData> tempList = new ArrayList<>();
                        filterEntity.getFilterResult(tempMap, tempList);

                        filterMap.putAll(tempMap);
                        filterItemDataList.addAll(tempList);
                    }
                    filterSelectListener.onFilterSelected(filterMap, filterItemDataList);
                }
            }

            @Override
            public void onFilterReset() {
                dismiss();
                if (filterSelectListener != null) {
                    filterSelectListener.onFilterReset();
                }
            }

            @Override
            public void onFilterCancel() {
                dismiss();
                if (filterSelectListener != null) {
                    filterSelectListener.onFilterCancel();
                }
            }
        });
        // Touches on the content are tested against filterView, not the view that received them.
        contentView.setOnTouchListener((view, event) -> onContentTouch(view, event));
    }

    public void showFilter(List<FilterEntity> filterEntityList) {
        if (anchorView == null || anchorView.get() == null) {
            return;
        }
        if (filterEntityList == null) {
            return;
        }
        this.filterEntities = filterEntityList;
        // Gravity and offsets are zero, so the panel's margins do the positioning; the panel gets
        // its data only after the popup is showing.
        showAtLocation(anchorView.get(), 0, 0, 0);
        filterView.setFilterData(filterEntityList);
    }
}

/*
 * A horizontal row of equal-width TextViews, one per CustomTabEntity, each showing its title with
 * an icon above it. setTabList rebuilds the views, and updateTabs restyles them from currentTab. A
 * click or setCurrentTab moves the selection, restyles the row and notifies the
 * OnTabSelectListener. tabList and the child views must stay index-aligned, because updateTabs
 * reads both with the same index.
 */
package com.pelvaren.custom.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvaren.custom.widget.tablayout.entity.CustomTabEntity;
import com.pelvaren.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部 tab 栏：每个 tab 为图标在上、标题在下，选中的 tab 显示选中图标和颜色
 */
public class CommonTabLayout extends LinearLayout {
    public static final int COLOR_SELECTED = Color.parseColor("#4CAF50");
    public static final int COLOR_UNSELECTED = Color.parseColor("#666666");

    /**
     * Holds its own copy of the entities, so later changes to the caller's list do not reach the
     * views; index i is child view i.
     */
    private final List<CustomTabEntity> tabList = new ArrayList<>();
    /**
     * Starts at 0 and is never range-checked. An index outside the tabs leaves every tab styled as
     * unselected.
     */
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Does not reset currentTab and does not notify the listener. For example, after selecting tab
     * 3 and then loading a two-tab list, no tab is highlighted.
     */
    public void setTabList(List<CustomTabEntity> tabs) {
        tabList.clear();
        tabList.addAll(tabs);
        removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setText(tabList.get(i).getTabTitle());
            // A final copy of i for the click lambda; each tab's handler selects its own index.
            int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            // Width 0 with weight 1 splits the row evenly: four tabs each get a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Notifies the listener even when position already equals currentTab, so selecting the same
     * tab again re-runs the listener's work.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    /**
     * Assumes every child is one of the TextViews built by setTabList, with the matching entity at
     * the same index in tabList.
     */
    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            CustomTabEntity entity = tabList.get(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            // Drawable resource ids go in the top slot only; an id of 0 draws no icon in that
            // state.
            tab.setCompoundDrawablesWithIntrinsicBounds(0,
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
    }
}

/*
 * Shows the groups of a FilterEntity in a RecyclerView, with reset and confirm buttons below. Taps
 * reach onNodeSelected, which changes selections through FilterNode, so they land in the entity
 * itself. Reset and confirm then work on that same entity. Every change redraws the whole list.
 */
package com.pelvaren.common.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvaren.common.filter.OnFilterSelectListener;
import com.pelvaren.common.filter.business.FilterEntity;
import com.pelvaren.common.filter.data.NodeActionType;
import com.pelvaren.common.filter.internal.FilterGroup;
import com.pelvaren.common.filter.internal.FilterNode;
import com.pelvaren.common.filter.utils.FilterDataUtils;
import com.pelvaren.library.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 筛选树视图：分组列表加重置、确定按钮
 */
public class FilterTreeView extends BaseFilterTreeView {

    public RecyclerView listRecyclerView;
    public FilterEntity filterEntity;
    public OnFilterSelectListener selectListener;

    public FilterTreeView(@NonNull Context context) {
        this(context, null);
    }

    public FilterTreeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTreeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.filter_view_tree, this, true);
        listRecyclerView = findViewById(R.id.rv_list);
        setupListView(listRecyclerView);
        findViewById(R.id.tv_reset).setOnClickListener(this::onResetClick);
        findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);
    }

    /**
     * 设置筛选数据，null清空列表
     */
    public void setFilterData(@Nullable FilterEntity filterEntity) {
        this.filterEntity = filterEntity;
        FilterGroup root = FilterDataUtils.toFilterGroup(filterEntity);
        // Only the root's groups become list items; the root itself is not listed, and its live
        // child list is handed over.
        adapter.setItems(root != null ? root.getChildList(false) : null);
        refreshAdapter();
    }

    public void setOnFilterSelectListener(OnFilterSelectListener onFilterSelectListener) {
        this.selectListener = onFilterSelectListener;
    }

    /**
     * 重置：恢复默认选项
     */
    private void onResetClick(View v) {
        if (filterEntity != null) {
            // The shown nodes wrap the entity's own data, so a refresh displays whatever reset
            // changed without rebuilding the tree.
            filterEntity.reset();
        }
        refreshAdapter();
        if (selectListener != null) {
            selectListener.onFilterReset();
        }
    }

    /**
     * 确定：校验通过后确认
     */
    private void onConfirmClick(View v) {
        // Without a listener, a confirm tap does nothing, not even collecting the result.
        if (selectListener == null) {
            return;
        }
        Map<String, Object> filterMap = new HashMap<>();
        if (filterEntity != null) {
            // A fresh map is filled on each tap, so with no entity onFilterPrepare receives an
            // empty map, never null.
            filterEntity.getFilterResult(filterMap, null);
        }
        if (selectListener.onFilterPrepare(filterMap)) {
            selectListener.onFilterConfirm();
        }
    }

    /**
     * A CALLBACK node reports its title as the action and keeps its state. Otherwise a tap
     * selects the node, or toggles it in a multiple-choice group.
     */
    @Override
    public void onNodeSelected(FilterNode item) {
        // Taps on disabled nodes, or on nodes in unselectable groups, are ignored with no refresh.
        if (item.isDisabled() || !item.getParentNode().isSelectable()) {
            return;
        }
        if (NodeActionType.CALLBACK == item.getActionType()) {
            if (selectListener != null) {
                selectListener.onFilterAction(item.getTitle());
            }
            return;
        }
        // In single choice the argument is always true, so tapping the selected item keeps it
        // selected: !true || !false gives true. Multiple choice toggles the item.
        item.setSelected(!item.isSelected() || !item.getParentNode().isMultipleChoice());
        refreshAdapter();
    }

    @Override
    public void refreshAdapter() {
        // Redraws every row, because one tap can change siblings and the group's selected flag.
        adapter.notifyDataSetChanged();
    }

    /**
     * The inflated panel decides the size within the parent's limits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only child 0, the inflated panel, decides the size, although measureChildren measures
        // every child with the parent's specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(0);
        setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
            resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The panel fills the whole view from the top-left corner.
        getChildAt(0).layout(0, 0, r - l, b - t);
    }
}

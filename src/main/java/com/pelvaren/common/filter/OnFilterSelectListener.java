/*
 * A callback interface for FilterTreeView and related filter views; every method has a default, so
 * implementers override only what they need. Several defaults forward to FilterSelectHelper with
 * the listener itself. onFilterSelected and onFilterConfirm do nothing, and onFilterPrepare
 * approves by default.
 */
package com.pelvaren.common.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belleto.treeLetter.helpers.FilterSelectHelper;
import com.pelvaren.common.filter.business.FilterEntity;
import com.pelvaren.common.filter.data.BaseFilterItem;

import java.util.List;
import java.util.Map;

/**
 * 筛选事件监听，每个方法都有默认实现，按需覆盖
 */
public interface OnFilterSelectListener {

    /**
     * 筛选结果
     * @param filterData 合并后的筛选参数
     * @param selectedItemList 选中的选项
     */
    default void onFilterSelected(@NonNull Map<String, Object> filterData, @NonNull List<FilterEntity.FilterItemData> selectedItemList) {
    }

    /**
     * 单选下拉选中一项
     */
    default void onItemSelected(BaseFilterItem filterItemData) {
        FilterSelectHelper.onItemSelected(this, filterItemData);
    }

    /**
     * 确认前校验，返回false时不确认
     */
    default boolean onFilterPrepare(@Nullable Map<String, Object> filterMap) {
        // FilterTreeView calls onFilterConfirm only when this returns true.
        return true;
    }

    /**
     * 回调类型选项被点击
     */
    default void onFilterAction(String action) {
        FilterSelectHelper.onFilterAction(this, action);
    }

    default void onFilterReset() {
        FilterSelectHelper.onFilterReset(this);
    }

    /**
     * Called by FilterTreeView after onFilterPrepare succeeds; the prepared map is not passed on.
     */
    default void onFilterConfirm() {
    }

    default void onFilterCancel() {
        FilterSelectHelper.onFilterCancel(this);
    }
}

/*
 * Static hooks for each filter-selection event, each taking the listener plus the event's data;
 * every method except onFilterPrepare does nothing and never calls the listener.
 */
package com.belleto.treeLetter.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvaren.common.filter.OnFilterSelectListener;
import com.pelvaren.common.filter.data.BaseFilterItem;

import java.util.List;
import java.util.Map;

public final class FilterSelectHelper {
    public static void onFilterAction(OnFilterSelectListener listener, String name) {
    }

    public static void onFilterCancel(OnFilterSelectListener listener) {
    }

    public static void onFilterReset(OnFilterSelectListener listener) {
    }

    /**
     * Both collections are marked non-null, but neither is read here.
     */
    public static void onFilterSelected(OnFilterSelectListener listener, @NonNull Map<Integer, BaseFilterItem> selectedTreeMap, @NonNull List<BaseFilterItem> selectedItemList) {
    }

    public static void onFilterStart(OnFilterSelectListener listener) {
    }

    public static void onItemSelected(OnFilterSelectListener listener, BaseFilterItem filterItemData) {
    }

    /**
     * Returns true for any listener and any map, a null map included, without reading either.
     */
    public static boolean onFilterPrepare(OnFilterSelectListener listener, @Nullable Map<String, String> map) {
        return true;
    }
}

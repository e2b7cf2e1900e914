/*
 * Holds a titled list of filter groups and their items, and turns the items a user has selected
 * into a flat result map plus a list of selected items with display labels. getFilterResult walks
 * every group, calling collectItemResult to merge each selected item's map data and time-range
 * values into the result, and buildDisplayName to label it. Items whose action type is CALLBACK
 * are left out of both outputs. Time ranges live in each group's extra data under the KEY_TIME_*
 * constants; resetTimeSelectWithCustom writes them, and they are read back when results and labels
 * are built. reset and resetGroup clear selection state across all groups and items.
 */
package com.pelvaren.common.filter.business;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvaren.common.filter.data.BaseFilterItem;
import com.pelvaren.common.filter.data.NodeActionType;
import com.pelvaren.custom.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 筛选数据 <br/>
 */
public class FilterEntity implements Serializable {

    /**筛选结果的类型Key，此key与FilterGroupData.getStringExtraData(key) 配合使用**/
    public static final String KEY_TIME_START_KEY = "KEY_TIME_START_KEY";
    /**筛选结果的start值**/
    public static final String KEY_TIME_START_VALUE = "KEY_TIME_START_VALUE";
    /**筛选结果的类型Key，此key与FilterGroupData.getStringExtraData(key) 配合使用**/
    public static final String KEY_TIME_END_KEY = "KEY_TIME_END_KEY";
    /**筛选结果的end值**/
    public static final String KEY_TIME_END_VALUE = "KEY_TIME_END_VALUE";

    /**
     * Groups in display order. The list is final and created here, so it is never null; the add
     * methods append or insert into it and ignore null input.
     */
    private final List<FilterGroupData> groupList = new ArrayList<>();
    private String title;
    /**
     * Selection flag of the entity as a whole; nothing in this class reads it besides its getter.
     */
    private boolean isSelected;

    public FilterEntity() {
        this(null);
    }

    public FilterEntity(String title) {this.title = title;}

    /**
     * Fills the caller's map and list in place; either may be null to skip that output. Existing
     * keys in filterResultMap are overwritten by the collected ones. As a side effect, every
     * selected non-CALLBACK item has its display name rewritten.
     */
    public void getFilterResult(@Nullable Map<String, Object> filterResultMap, @Nullable List<FilterItemData> filterItemData) {
        Map<String, Object> tempMap = new HashMap<>();
        List<FilterItemData> leftItemDataList = new ArrayList<>();
        List<FilterItemData> rightItemDataList = new ArrayList<>();
        if (getGroupList() != null && !getGroupList().isEmpty()) {
            for (FilterGroupData filterGroupData : getGroupList()) {
                if (filterGroupData.getItemList() != null && !filterGroupData.getItemList().isEmpty()) {
                    // Two indices walk each group's items from both ends toward the middle. The i
                    // != center check below keeps the middle item of an odd-length list from being
                    // handled twice; for five items the pairs are (0,4), (1,3), (2,2).
                    int center = filterGroupData.getItemList().size() - 1;
                    for (int i = 0; i <= center; ++i, --center) {
                        FilterItemData leftData = filterGroupData.getItemList().get(i);
                        // For five items, results are merged in the order 0,4,1,3,2. A key
                        // repeated in several selected items ends with the value of whichever was
                        // merged last, and groups later in the list overwrite earlier ones.
                        collectItemResult(tempMap, leftData, filterGroupData);
                        if (leftData.isSelected() && NodeActionType.CALLBACK != leftData.getActionType()) {
                            leftData.setDisplayName(buildDisplayName(filterGroupData, leftData));
                            leftItemDataList.add(leftData);
                        }
                        FilterItemData rightData = filterGroupData.getItemList().get(center);
                        if (i != center) {
                            collectItemResult(tempMap, rightData, filterGroupData);
                            if (rightData.isSelected() && NodeActionType.CALLBACK != rightData.getActionType()) {
                                rightData.setDisplayName(buildDisplayName(filterGroupData, rightData));
                                // Right-side items are pushed to the front. For one group of five
                                // items, the left list is [0,1,2], the right list is [3,4], and
                                // the joined list keeps index order.
                                rightItemDataList.add(0, rightData);
                            }
                        }
                    }
                }
            }
        }

        // Joins the right-side items after the left-side ones; both lists collect items from all
        // groups.
        leftItemDataList.addAll(rightItemDataList);

        if (filterResultMap != null) {
            // Results are staged in tempMap and copied only at the end, so the caller's map
            // receives nothing until the walk finishes.
            filterResultMap.putAll(tempMap);
        }
        if (filterItemData != null) {
            filterItemData.addAll(leftItemDataList);
        }
    }

    /**
     * Returns only the merged key/value result in a new map, without the selected-item list.
     */
    public Map<String, Object> getFilterResult() {
        Map<String, Object> result = new HashMap<>();
        getFilterResult(result, null);
        return result;
    }

    /**
     * Adds one item's contribution to result; unselected and CALLBACK items add nothing. The
     * item's own group must be passed, because time values are read from that group's extra data.
     */
    public final void collectItemResult(@NonNull Map<String, Object> result, @NonNull FilterItemData itemData, @NonNull FilterGroupData groupData) {
        if (NodeActionType.CALLBACK == itemData.getActionType() || !itemData.isSelected()) {
            return;
        }
        // Map data is copied whole through an unchecked cast, so its keys land in result as they
        // are. Data of any other type contributes nothing here.
        if (itemData.getData() instanceof Map) {
            Map<String, Object> dataMap = (Map<String, Object>) itemData.getData();
            result.putAll(dataMap);
        }
        //处理时间选项范围
        if (NodeActionType.TIME_SELECT == itemData.getActionType()) {
            // The group names both the result key and its value: KEY_TIME_START_KEY holds the key
            // to write and KEY_TIME_START_VALUE the value. An empty start or end key skips that
            // half, so a range can carry only a start or only an end.
            String key = groupData.getStringExtraData(KEY_TIME_START_KEY);
            if (!TextUtils.isEmpty(key)) {
                result.put(key, groupData.getStringExtraData(KEY_TIME_START_VALUE));
            }
            key = groupData.getStringExtraData(KEY_TIME_END_KEY);
            if (!TextUtils.isEmpty(key)) {
                result.put(key, groupData.getStringExtraData(KEY_TIME_END_VALUE));
            }
        }
    }

    /**
     * Picks a label in this order. The entity title is used when either argument is null or the
     * group is in its initial state. A TIME_SELECT item with both stored dates parsable gets a
     * short range. Otherwise the item title is used. The result can still be null if every
     * candidate is empty.
     */
    public final String buildDisplayName(FilterGroupData groupData, FilterItemData itemData) {
        String displayName = null;
        if (groupData == null || itemData == null || groupData.isInitStatus()) {
            displayName = getTitle();
        } else {
            if (NodeActionType.TIME_SELECT == itemData.getActionType()) {
                String startTime = groupData.getStringExtraData(KEY_TIME_START_VALUE);
                String endTime = groupData.getStringExtraData(KEY_TIME_END_VALUE);
                // Stored dates are expected as yyyy-MM-dd. The range label is built only when both
                // conversions give a positive value; otherwise the item title is used.
                long startTimeMills = TimeUtils.string2Millis(startTime, "yyyy-MM-dd");
                long endTimeMills = TimeUtils.string2Millis(endTime, "yyyy-MM-dd");
                if (startTimeMills > 0 && endTimeMills > 0) {
                    startTime = TimeUtils.millis2String(startTimeMills, "MM.dd");
                    endTime = TimeUtils.millis2String(endTimeMills, "MM.dd");
                    // Produces MM.dd-MM.dd: the start and end month and day joined by a hyphen.
                    displayName = String.format("%s-%s", startTime, endTime);
                }
            }
            if (TextUtils.isEmpty(displayName)) {
                displayName = itemData.getTitle();
            }
        }
        // Second fallback for the initial-state path: if the entity title is empty, the item's own
        // title is used instead.
        if (TextUtils.isEmpty(displayName) && itemData != null) {
            displayName = itemData.getTitle();
        }
        return displayName;
    }


    /**
     * Labels the entity by its first selected item, scanning groups and then items in list order
     * and stopping at the first hit. Groups with a null item list are skipped. If nothing is
     * selected, both arguments stay null and buildDisplayName falls back to the entity title.
     */
    public String getGroupDisplayName() {
        FilterItemData itemData = null;
        FilterGroupData groupData = null;
        for (FilterGroupData filterGroupData : getGroupList()) {
            if (filterGroupData.getItemList() == null) {
                continue;
            }
            for (FilterItemData tmpData : filterGroupData.getItemList()) {
                if (tmpData.isSelected()) {
                    itemData = tmpData;
                    groupData = filterGroupData;
                    break;
                }
            }
            if (itemData != null) {
                break;
            }
        }
        return buildDisplayName(groupData, itemData);
    }

    public void addGroupData(FilterGroupData groupData) {
        if (groupData == null) {
            return;
        }
        groupList.add(groupData);
    }

    /**
     * Valid indexes are 0 to size, where size appends. A null group or an index outside that range
     * is ignored without error; with three groups, index 3 appends and index 4 does nothing.
     */
    public void addGroupDataToList(int index, FilterGroupData groupData) {
        if (groupData == null || index < 0 || index > groupList.size()) {
            return;
        }
        groupList.add(index, groupData);
    }

    /**
     * Appends all groups in order. A null or empty list is ignored, but null entries inside the
     * list are not filtered the way addGroupData filters a single null.
     */
    public void addGroupList(List<FilterGroupData> groupDataList) {
        if (groupDataList == null || groupDataList.isEmpty()) {
            return;
        }
        groupList.addAll(groupDataList);
    }

    /**
     * Returns the live list, so callers that modify it change this entity directly.
     */
    public List<FilterGroupData> getGroupList() {
        return groupList;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Clears every group through resetGroup, which resets the group and each of its items.
     */
    public void reset() {
        if (getGroupList() == null || getGroupList().isEmpty()) {
            return;
        }
        for (FilterGroupData groupData : getGroupList()) {
            groupData.resetGroup();
        }
    }

    /**
     * Styles a group's items can take; the int values pair with FilterGroupData.getItemStyle.
     */
    public enum FilterStyle {
        /**
         * 普通选项
         **/
        NORMAL(0),
        /**
         * 包含开始和结束时间的选项
         **/
        NORMAL_WITH_TIME(1),
        /**
         * 明细选项
         **/
        ITEM_WITH_ICON(2);

        private final int value;

        FilterStyle(int value) {
            this.value = value;
        }

        /**
         * Maps a stored int back to a style. Any value other than 0, 1 or 2 falls back to NORMAL,
         * so -1 and 7 both yield NORMAL.
         */
        public static FilterStyle styleOf(int value) {
            switch (value) {
                case 0:
                    return NORMAL;
                case 1:
                    return NORMAL_WITH_TIME;
                case 2:
                    return ITEM_WITH_ICON;
                default:
                    return NORMAL;
            }
        }

        /**
         * Builds a new array on each call, so callers may change it without affecting later calls.
         */
        public static FilterStyle[] allStyles() {
            return new FilterStyle[]{
                NORMAL,
                NORMAL_WITH_TIME,
                ITEM_WITH_ICON
            };
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A group of items whose extra data, accessed through getStringExtraData and putExtraData,
     * carries the time-range keys and values read when results and labels are built.
     */
    public static class FilterGroupData extends BaseFilterItem {
        /**
         * A separate map exposed only by getGroupExtraData; the time-range code in this file uses
         * getStringExtraData and putExtraData instead.
         */
        private final Map<String, Object> mGroupExtraData = new HashMap<>();
        private String groupType;
        private String mutexGroupType;
        /**
         * May be null; every reader in this file checks for null or empty before iterating.
         */
        private List<FilterItemData> itemList;
        private int itemStyle;

        public String getGroupType() {
            return groupType;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public Map<String, Object> getGroupExtraData() {
            return mGroupExtraData;
        }

        public String getMutexGroupType() {
            return mutexGroupType;
        }

        public void setMutexGroupType(String mutexGroupType) {
            this.mutexGroupType = mutexGroupType;
        }

        /**
         * 按钮的独立样式
         *
         * @see FilterEntity.FilterStyle
         */
        public int getItemStyle() {
            return itemStyle;
        }

        public void setItemStyle(int itemStyle) {
            this.itemStyle = itemStyle;
        }

        public List<FilterItemData> getItemList() {
            return itemList;
        }

        public void setItemList(List<FilterItemData> itemList) {
            this.itemList = itemList;
        }

        /**
         * Resets the group's own state first, then every item, walking from both ends. On an
         * odd-length list the middle item is reset from both sides in the same pass.
         */
        public void resetGroup() {
            super.reset();
            if (getItemList() == null || getItemList().isEmpty()) {
                return;
            }
            for (int i = 0, center = getItemList().size() - 1; i <= center; ++i, --center) {
                getItemList().get(i)
                    .reset();
                getItemList().get(center).reset();
            }
        }
    }

    /**
     * One selectable option. Its data may be a plain Boolean, Integer or String, or a map whose
     * entries are merged into the filter result.
     */
    public static class FilterItemData extends BaseFilterItem {
        /**
         * Defaults to NONE, so a new item counts toward results once it is selected.
         */
        private NodeActionType mActionType = NodeActionType.NONE;
        private final Map<String, Object> mGroupExtraKey = new HashMap<>();
        /**
         * Transient, so Java serialization does not write it and a deserialized item has null data
         * and contributes nothing to results.
         */
        public transient Object data;
        private String displayName;

        public FilterItemData() {
            this(null, false);
        }

        public FilterItemData(String title) {
            this(title, false);
        }

        /**
         * Passes isDefault to the base class; the no-argument and title-only forms pass false.
         */
        public FilterItemData(String title, boolean isDefault) {
            super(isDefault);
            setTitle(title);
        }

        /**
         * Returns data itself when it is a Boolean, ignoring key. When data is a map, returns the
         * key's value only if that value is a Boolean. Otherwise returns null.
         */
        @Nullable public Boolean getBooleanValue(@NonNull String key) {
            if (data == null) {
                return null;
            }
            if (data instanceof Boolean) {
                return (Boolean) data;
            }
            if (data instanceof Map) {
                Object value = ((Map) (data)).get(key);
                if (value instanceof Boolean) {
                    return (Boolean) value;
                }
            }
            return null;
        }

        /**
         * Same lookup as getBooleanValue, but for Integer values; a Long or other Number in the
         * map yields null rather than a conversion.
         */
        @Nullable public Integer getIntegerValue(@NonNull String key) {
            if (data == null) {
                return null;
            }
            if (data instanceof Integer) {
                return (Integer) data;
            }
            if (data instanceof Map) {
                Object value = ((Map) (data)).get(key);
                if (value instanceof Integer) {
                    return (Integer) value;
                }
            }
            return null;
        }

        /**
         * Also turns Integer and Boolean map values into text, so a map value of 5 returns "5".
         * Other value types, and data that is neither a map nor a String, give null.
         */
        @Nullable public String getStringValue(@NonNull String key) {
            if (data == null) {
                return null;
            }
            if (data instanceof String) {
                return data.toString();
            }
            if (data instanceof Map) {
                Object value = ((Map) (data)).get(key);
                if (value instanceof String || value instanceof Integer || value instanceof Boolean) {
                    return value.toString();
                }
            }
            return null;
        }

        public NodeActionType getActionType() {
            return mActionType;
        }

        public Object getData() {
            return data;
        }

        public String getDisplayName() {
            return displayName;
        }

        public Map<String, Object> getGroupExtraKey() {
            return mGroupExtraKey;
        }

        public void setActionType(NodeActionType actionType) {
            mActionType = actionType;
        }

        public void setData(Object data) {
            this.data = data;
        }

        /**
         * Selects this item when the dateTypeKey value in its map data equals type, then stores
         * the non-empty start and end strings in the group under the KEY_TIME_*_VALUE keys; a
         * different value deselects it. If data is not a map or the key is missing, the selection
         * is left as it was. The value must be a Number, or the cast throws ClassCastException.
         * For type 3, an item whose map holds 3 becomes selected, and siblings holding 1 or 2 are
         * deselected when each is called in turn.
         */
        public void resetTimeSelectWithCustom(FilterEntity.FilterGroupData groupData, String dateTypeKey, int type, String startTime, String endTime) {
            if (groupData == null) {
                return;
            }
            Object itemData = getData();
            if (itemData instanceof Map) {
                Number dateTypeVal = (Number) ((Map) itemData).get(dateTypeKey);
                if (dateTypeVal != null) {
                    if (dateTypeVal.intValue() == type) {
                        setSelected(true);
                        // Empty strings leave any previously stored time value in place rather
                        // than clearing it.
                        if (!TextUtils.isEmpty(startTime)) {
                            groupData.putExtraData(FilterEntity.KEY_TIME_START_VALUE, startTime);
                        }
                        if (!TextUtils.isEmpty(endTime)) {
                            groupData.putExtraData(FilterEntity.KEY_TIME_END_VALUE, endTime);
                        }
                    } else {
                        setSelected(false);
                    }
                }
            }
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        /**
         * Sets this item's default flag and, when isSelected is true, marks it selected; false
         * never deselects it. When isDefault is true, every other item in the group loses its
         * default flag, leaving at most one default. Items are matched by identity, so if this
         * item is not in the list, only the others change.
         */
        public void setItemDefault(boolean isDefault, boolean isSelected, FilterGroupData groupData) {
            if (groupData == null || groupData.getItemList() == null || groupData.getItemList().isEmpty()) {
                return;
            }
            for (FilterItemData item : groupData.getItemList()) {
                if (item == this) {
                    super.setDefault(isDefault);
                    if (isSelected) {
                        super.setSelected(true);
                    }
                } else {
                    if (isDefault) {
                        item.setDefault(false);
                    }
                }
            }
        }
    }

}

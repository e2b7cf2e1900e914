/*
 * The group node of the filter tree. It keeps its child nodes in insertion order and derives its
 * own selected flag from them. FilterNode.setSelected calls refreshSelected on the parent after
 * every change and reads isMultipleChoice to decide whether the siblings are cleared.
 */
package com.pelvaren.common.filter.internal;

import com.pelvaren.common.filter.business.FilterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选分组节点：根节点对应整个筛选，其下每个分组对应一个FilterGroupData
 */
public class FilterGroup extends FilterNode {

    /**
     * 分组附加数据的Key，值为true时该分组可多选，否则单选
     */
    public static final String KEY_MULTIPLE_CHOICE = "KEY_MULTIPLE_CHOICE";

    private final List<FilterNode> childList = new ArrayList<>();
    /**
     * Starts collapsed; only setCollapsed changes it.
     */
    private boolean collapsed = true;

    public FilterGroup(FilterEntity.FilterGroupData data, FilterGroup parentNode) {
        super(data, parentNode);
    }

    @Override
    public FilterEntity.FilterGroupData getData() {
        return (FilterEntity.FilterGroupData) data;
    }

    /**
     * @param copy false returns the live child list, true a copy
     */
    public List<FilterNode> getChildList(boolean copy) {
        // The live list is the one FilterNode iterates to clear siblings and the one
        // FilterTreeView hands to its adapter.
        return copy ? new ArrayList<>(childList) : childList;
    }

    public void addChild(FilterNode node) {
        childList.add(node);
    }

    /**
     * @see FilterEntity.FilterStyle
     */
    public int getStyle() {
        return getData().getItemStyle();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * A disabled group takes no selection.
     */
    public boolean isSelectable() {
        return !isDisabled();
    }

    public boolean isMultipleChoice() {
        // A missing key gives null, and parseBoolean(null) is false, so groups default to single
        // choice; only a value reading "true", ignoring case, enables multiple choice.
        return Boolean.parseBoolean(getData().getStringExtraData(KEY_MULTIPLE_CHOICE));
    }

    /**
     * The group counts as selected, and so leaves its initial status, while any child differs
     * from its default.
     */
    void refreshSelected() {
        // With no children, anyMatch is false, so an empty group is always unselected.
        getData().setSelected(childList.stream().anyMatch(t -> !t.data.isInitStatus()));
    }
}

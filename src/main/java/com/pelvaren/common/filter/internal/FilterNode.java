/*
 * A tree node that wraps one BaseFilterItem and links to its parent group, holding no state of its
 * own. Reads pass straight through to the item. setSelected applies the group's single-choice rule
 * and refreshes the parent's flag, so selections should go through nodes rather than through the
 * data.
 */
package com.pelvaren.common.filter.internal;

import com.pelvaren.common.filter.business.FilterEntity;
import com.pelvaren.common.filter.data.BaseFilterItem;
import com.pelvaren.common.filter.data.NodeActionType;

/**
 * 筛选树节点，包装一个选项数据，选中状态直接写入数据
 */
public class FilterNode {

    public final BaseFilterItem data;
    public final FilterGroup parentNode;

    public FilterNode(BaseFilterItem data, FilterGroup parentNode) {
        this.data = data;
        this.parentNode = parentNode;
    }

    public BaseFilterItem getData() {
        return data;
    }

    public FilterGroup getParentNode() {
        return parentNode;
    }

    public String getTitle() {
        return data.getTitle();
    }

    public boolean isSelected() {
        return data.isSelected();
    }

    /**
     * A node of a disabled group is disabled too.
     */
    public boolean isDisabled() {
        // Only the direct parent is checked, but the parent's isDisabled recurses, so disabling
        // any ancestor disables the node.
        return data.isDisabled() || (parentNode != null && parentNode.isDisabled());
    }

    /**
     * Group nodes have no action and report NONE.
     */
    public NodeActionType getActionType() {
        return data instanceof FilterEntity.FilterItemData ? ((FilterEntity.FilterItemData) data).getActionType() : NodeActionType.NONE;
    }

    /**
     * Writes through to the data. Selecting in a single-choice group deselects the siblings. The
     * parent group is then marked selected while any child differs from its default.
     */
    public void setSelected(boolean selected) {
        if (selected && parentNode != null && !parentNode.isMultipleChoice()) {
            // Clears each sibling's data directly, this node included, so refreshSelected runs
            // once below rather than once per sibling.
            for (FilterNode sibling : parentNode.getChildList(false)) {
                sibling.data.setSelected(false);
            }
        }
        data.setSelected(selected);
        if (parentNode != null) {
            // Must follow the write above, because refreshSelected reads the children's current
            // states.
            parentNode.refreshSelected();
        }
    }
}

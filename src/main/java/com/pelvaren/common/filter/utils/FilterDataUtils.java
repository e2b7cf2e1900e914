/*
 * Converts a FilterEntity into the FilterGroup and FilterNode tree that filter views display,
 * creating new node objects on every call around the same data.
 */
package com.pelvaren.common.filter.utils;

import androidx.annotation.Nullable;

import com.pelvaren.common.filter.business.FilterEntity;
import com.pelvaren.common.filter.internal.FilterGroup;
import com.pelvaren.common.filter.internal.FilterNode;

public class FilterDataUtils {

    /**
     * Builds the node tree: a root titled with the entity, one group per FilterGroupData and one
     * node per FilterItemData. The nodes share the entity's data, so selections write into it.
     * A null entity gives null.
     */
    @Nullable
    public static FilterGroup toFilterGroup(@Nullable FilterEntity filterEntity) {
        if (filterEntity == null) {
            return null;
        }
        // The root gets a fresh FilterGroupData rather than the entity, so only the title is
        // copied, and its selected flag is unrelated to the entity.
        FilterEntity.FilterGroupData rootData = new FilterEntity.FilterGroupData();
        rootData.setTitle(filterEntity.getTitle());
        FilterGroup root = new FilterGroup(rootData, null);
        for (FilterEntity.FilterGroupData groupData : filterEntity.getGroupList()) {
            FilterGroup group = new FilterGroup(groupData, root);
            // A group without an item list becomes an empty group that is still added to the tree.
            if (groupData.getItemList() != null) {
                for (FilterEntity.FilterItemData itemData : groupData.getItemList()) {
                    group.addChild(new FilterNode(itemData, group));
                }
            }
            root.addChild(group);
        }
        return root;
    }
}

/*
 * Counts and bulk-toggles selection across any list of selectable items. countSelected visits
 * every item. setAllSelected scans only the leading run of selected items to learn whether the
 * list is fully selected, then writes one state to every item and returns it.
 */
package com.belleto.treeLetter.helpers;

import com.belleto.base.other.MultiSelect;

import java.util.List;

public final class MultiSelectUtils {

    // 统计多选列表中已被选中的项数量
    public static int countSelected(List<? extends MultiSelect> selectList) {
        int count = 0;
        for (MultiSelect selectable : selectList) {
            if (selectable.isSelected()) {
                count++;
            }
        }
        return count;
    }

    // Selects all items unless every item is already selected (or isClear is set), in which case all are cleared
    public static boolean setAllSelected(boolean isClear, List<? extends MultiSelect> selectList) {
        int totalSize = selectList.size();
        boolean targetState = false;

        if (!isClear) {
            int selectedCount = 0;
            for (MultiSelect selectable : selectList) {
                if (selectable.isSelected()) {
                    selectedCount++;
                } else {
                    // The first unselected item already proves the list is not fully selected, so
                    // scanning stops there.
                    break;
                }
            }
            // Example: three items with the first two selected give 2 < 3, so all are selected and
            // true is returned; three selected give false and all are cleared. An empty list gives
            // false.
            targetState = selectedCount < totalSize;
        }

        for (MultiSelect selectable : selectList) {
            selectable.setSelected(targetState);
        }

        return targetState;
    }

}

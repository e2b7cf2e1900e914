/*
 * Kinds of action a filter item can carry: CALLBACK items stay out of results, and TIME_SELECT
 * items add a date range.
 */
package com.pelvaren.common.filter.data;

public enum NodeActionType {
    NONE,
    /**
     * 回调类型，不计入筛选结果
     */
    CALLBACK,
    /**
     * 时间筛选
     */
    TIME_SELECT;

    public static NodeActionType[] allTypes() {
        return new NodeActionType[]{
                NONE,
                CALLBACK,
                TIME_SELECT
        };
    }
}

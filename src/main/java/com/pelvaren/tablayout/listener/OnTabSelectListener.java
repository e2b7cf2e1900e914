/*
 * Tab selection callback whose only method defaults to TabSelectDefaults, so implementers may
 * override nothing.
 */
package com.pelvaren.tablayout.listener;

import com.belleto.treeLetter.helpers.TabSelectDefaults;

/**
 * tab 选中监听
 */
public interface OnTabSelectListener {
    default void onTabSelected(int position) {
        TabSelectDefaults.onTabSelected(this, position);
    }
}

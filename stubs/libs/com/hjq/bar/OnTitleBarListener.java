/*
 * Stand-in for hjq TitleBar's OnTitleBarListener (com.hjq.bar), a library no registry serves:
 * clicks on a title bar's left, title and right views, each a no-op by default.
 */
package com.hjq.bar;

public interface OnTitleBarListener {

    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }

    default void onRightClick(TitleBar titleBar) {
    }
}

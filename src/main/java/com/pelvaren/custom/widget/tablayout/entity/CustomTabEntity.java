/*
 * Supplies a tab's title and one drawable resource id per selection state, which CommonTabLayout
 * draws above the title.
 */
package com.pelvaren.custom.widget.tablayout.entity;

/**
 * 底部 tab 的标题与图标
 */
public interface CustomTabEntity {
    int getTabSelectedIcon();

    String getTabTitle();

    int getTabUnselectedIcon();
}

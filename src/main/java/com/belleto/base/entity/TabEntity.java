/*
 * Supplies a tab's title and its selected and unselected icon ids through the CustomTabEntity
 * getters. The fields are public and read directly by those getters, so changing a field changes
 * what the tab reports.
 */
package com.belleto.base.entity;

import com.pelvaren.custom.widget.tablayout.entity.CustomTabEntity;

public class TabEntity implements CustomTabEntity {
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    /**
     * For title-only tabs; both icon ids become 0.
     */
    public TabEntity(String title) {
        this(title, 0, 0);
    }

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}

/*
 * Holds a function entry: a title and an icon resource id given at construction, plus an optional
 * image name set later. The title can be changed afterwards, while the icon id cannot.
 */
package com.belleto.base.entity;

import androidx.annotation.IdRes;

import com.pelvaren.architecture.base.entity.BaseEntity;

public class FunctionEntity extends BaseEntity {
    private String title; // 标题
    @IdRes private int iconId; // 图片id
    /**
     * Null until setIconImageName is called.
     */
    private String iconImageName; // 图片名称

    public FunctionEntity(String title, int iconId) {
        this.title = title;
        this.iconId = iconId;
    }

    public int getIconId() {
        return iconId;
    }

    public String getIconImageName() {
        return iconImageName;
    }

    public String getTitle() {
        return title;
    }

    public void setIconImageName(String iconImageName) {
        this.iconImageName = iconImageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

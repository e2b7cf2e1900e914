package com.belleto.base.other;

/**
 * 多选接口，用于选中状态的定义
 */
public interface MultiSelect {

    /**
     * 设置选中状态
     */
    void setSelected(boolean selected);

    /**
     * 判断是否选中
     */
    boolean isSelected();

}

/*
 * Holds a filter option's or group's title, selection and default flag, plus a string-keyed extra
 * map. Comparing the selection with the default tells whether the user changed it. FilterNode
 * writes selections straight into these objects, and FilterGroup reads extras for settings such as
 * multiple choice.
 */
package com.pelvaren.common.filter.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 筛选分组与选项的基类：标题、选中与默认状态、附加数据 <br/>
 */
public class BaseFilterItem implements Serializable {

    /**图标地址，带图标的选项使用**/
    public String url;
    /**不可点击的选项或分组**/
    public boolean disabled;
    /**
     * Values are stored as given and read back as text through toString.
     */
    private final Map<String, Object> extraData = new HashMap<>();
    private String title;
    private boolean isSelected;
    private boolean isDefault;

    public BaseFilterItem() {
        this(false);
    }

    /**
     * A default item starts selected, and reset() selects it again.
     */
    public BaseFilterItem(boolean isDefault) {
        this.isDefault = isDefault;
        this.isSelected = isDefault;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setDefault(boolean isDefault) {
        // Changes only the default; the current selection stays until reset is called.
        this.isDefault = isDefault;
    }

    /**
     * 恢复默认选中状态
     */
    public void reset() {
        isSelected = isDefault;
    }

    /**
     * True while the selection equals the default.
     */
    public boolean isInitStatus() {
        // An item that is unselected and not a default is also in its initial status.
        return isSelected == isDefault;
    }

    /**
     * The stored value as text, or null when nothing is stored under the key.
     */
    public String getStringExtraData(String key) {
        Object value = extraData.get(key);
        // For example, Boolean.TRUE stored under a key comes back as "true", which
        // FilterGroup.isMultipleChoice parses.
        return value == null ? null : value.toString();
    }

    public void putExtraData(String key, Object value) {
        extraData.put(key, value);
    }
}

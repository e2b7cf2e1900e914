/*
 * A Serializable pair of display text and value; toString returns the text, so the row shows
 * wherever the bean is printed.
 */
package com.pelvaren.custom.wheelview;

import java.io.Serializable;

/**
 * One wheel row: the text shown and the value it stands for.
 */
public class WheelBean implements Serializable {

    public String text;
    public Object value;

    public WheelBean(String text, Object value) {
        this.text = text;
        this.value = value;
    }

    /**
     * The value as an int, or 0 when it is not a number.
     */
    public int getIntValue() {
        // Numbers convert with intValue, so 3.7 gives 3. Other values go through their text, so "
        // 12 " gives 12, while "3.5" and a null value give 0.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getText() {
        return text;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }
}

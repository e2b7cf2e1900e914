/*
 * Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang.wheelview.widget), a library no
 * registry serves: a wheel of items on android.widget.NumberPicker that lists the items (through
 * the formatter), scrolls to a given value and reports the selected one.
 */
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * This wheel is built on NumberPicker, so it looks and scrolls like that platform widget, whereas
 * AndroidPicker's WheelView draws its own wheel as a custom View.
 */
public class WheelView extends NumberPicker {
    private final List<Object> data = new ArrayList<>();
    private WheelFormatter formatter;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        setData(new ArrayList<>(data));
    }

    /** Lists the items, keeping the selected one when it is still there (else the first). */
    public void setData(List<?> items) {
        Object current = getCurrentItem();
        data.clear();
        data.addAll(items);
        String[] labels = new String[data.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = data.get(i);
            labels[i] = formatter != null ? formatter.formatItem(item) : String.valueOf(item);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, labels.length - 1));
        setDisplayedValues(labels.length > 0 ? labels : null);
        int position = current == null ? -1 : data.indexOf(current);
        setValue(Math.max(position, 0));
    }

    /** Scrolls to the item equal to value (nothing happens when it is not listed). */
    public void setDefaultValue(Object value) {
        int position = data.indexOf(value);
        if (position >= 0) {
            setValue(position);
        }
    }

    public int getCurrentPosition() {
        return getValue();
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        int position = getValue();
        return position >= 0 && position < data.size() ? (T) data.get(position) : null;
    }
}

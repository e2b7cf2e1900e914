/*
 * Keeps a list of WheelView children in a horizontal LinearLayout, each with zero width and weight
 * 1, so all wheels share the width equally. getWheelView is the only place wheels are created, and
 * setData and setOnWheelChangedListener go through it. The select and read methods only touch
 * wheels that already exist. useVibrator is stored here so wheels created later get the current
 * setting.
 */
package com.pelvaren.custom.wheelview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Side-by-side wheels of equal width, made on demand: setData(n, ...) adds wheels up to index n.
 */
public class WheelViewPicker extends LinearLayout {

    public final List<WheelView> wheelViews = new ArrayList<>();
    public boolean useVibrator;

    public WheelViewPicker(Context context) {
        this(context, null);
    }

    public WheelViewPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public int getWheelViewCount() {
        return wheelViews.size();
    }

    public WheelView getWheelView(int index) {
        // Creates every missing wheel up to index, so getWheelView(2) on an empty picker adds
        // three wheels; index must be 0 or more.
        while (wheelViews.size() <= index) {
            WheelView wheelView = new WheelView(getContext());
            wheelView.setUseVibrator(useVibrator);
            wheelViews.add(wheelView);
            addView(wheelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        return wheelViews.get(index);
    }

    public void setData(int index, List<WheelBean> data) {
        getWheelView(index).setData(data);
    }

    public void setOnWheelChangedListener(int index, IOnWheelChangedListener listener) {
        getWheelView(index).setOnWheelChangedListener(listener);
    }

    public void setUseVibrator(boolean useVibrator) {
        this.useVibrator = useVibrator;
        for (WheelView wheelView : wheelViews) {
            wheelView.setUseVibrator(useVibrator);
        }
    }

    /**
     * The selected row of every wheel, or null when any wheel has none.
     */
    public WheelBean[] getSelectValues() {
        // One missing selection is enough to return null, so a caller gets either a full set or
        // nothing.
        WheelBean[] values = getSelectValuesAnyWay();
        for (WheelBean value : values) {
            if (value == null) {
                return null;
            }
        }
        return values;
    }

    /**
     * The selected row of every wheel, null for a wheel with none.
     */
    public WheelBean[] getSelectValuesAnyWay() {
        WheelBean[] values = new WheelBean[wheelViews.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = wheelViews.get(i).getSelectValue();
        }
        return values;
    }

    public void selectByIndex(int index, int position) {
        // An index past the existing wheels is ignored and creates no wheel; a real row change is
        // reported to that wheel's listener.
        if (index < wheelViews.size()) {
            wheelViews.get(index).setSelectIndex(position);
        }
    }

    /**
     * Selects the first row whose value reads as value; nothing changes when none does.
     */
    public void selectByValue(int index, String value) {
        if (index >= wheelViews.size()) {
            return;
        }
        List<WheelBean> items = wheelViews.get(index).getData();
        for (int i = 0; i < items.size(); i++) {
            // Values are compared as text, so an Integer 5 matches "5"; a null value argument
            // matches no row.
            if (TextUtils.equals(String.valueOf(items.get(i).getValue()), value)) {
                wheelViews.get(index).setSelectIndex(i);
                return;
            }
        }
    }

    /**
     * Selects the first row showing text; nothing changes when none does.
     */
    public void selectByText(int index, CharSequence text) {
        if (index >= wheelViews.size() || text == null) {
            return;
        }
        List<WheelBean> items = wheelViews.get(index).getData();
        for (int i = 0; i < items.size(); i++) {
            // TextUtils.equals compares characters, so a styled CharSequence matches a plain
            // String with the same text.
            if (TextUtils.equals(items.get(i).getText(), text)) {
                wheelViews.get(index).setSelectIndex(i);
                return;
            }
        }
    }
}

/*
 * Stand-in for AndroidPicker's TimeWheelLayout (com.github.gzuliyujiang.wheelpicker.widget), a
 * library no registry serves: hour (0-23), minute and second wheels (WheelView) shown through a
 * TimeFormatter. Modes: 0 and 2 hour-minute, 1 and 3 hour-minute-second, -1 none.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TimeWheelLayout extends LinearLayout {
    private final WheelView hourWheelView;
    private final WheelView minuteWheelView;
    private final WheelView secondWheelView;
    private boolean resetWhenLinkage = true;

    public TimeWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourWheelView = wheel(context, 23);
        minuteWheelView = wheel(context, 59);
        secondWheelView = wheel(context, 59);
        addView(hourWheelView);
        addView(minuteWheelView);
        addView(secondWheelView);
    }

    private static WheelView wheel(Context context, int max) {
        WheelView wheelView = new WheelView(context);
        List<Integer> items = new ArrayList<>();
        for (int i = 0; i <= max; i++) {
            items.add(i);
        }
        wheelView.setData(items);
        return wheelView;
    }

    /**
     * Modes 2 and 3 still list hours 0 to 23 here with no AM/PM wheel, whereas AndroidPicker's
     * 12-hour modes add one.
     */
    public void setTimeMode(int timeMode) {
        boolean show = timeMode != -1;
        boolean hasSecond = timeMode == 1 || timeMode == 3;
        hourWheelView.setVisibility(show ? View.VISIBLE : View.GONE);
        minuteWheelView.setVisibility(show ? View.VISIBLE : View.GONE);
        secondWheelView.setVisibility(hasSecond ? View.VISIBLE : View.GONE);
    }

    public void setTimeFormatter(TimeFormatter formatter) {
        hourWheelView.setFormatter((WheelFormatter) item -> formatter.formatHour((Integer) item));
        minuteWheelView.setFormatter((WheelFormatter) item -> formatter.formatMinute((Integer) item));
        secondWheelView.setFormatter((WheelFormatter) item -> formatter.formatSecond((Integer) item));
    }

    /** Kept for the caller; the wheels here do not depend on one another. */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    public void setDefaultValue(TimeEntity defaultValue) {
        hourWheelView.setDefaultValue(defaultValue.getHour());
        minuteWheelView.setDefaultValue(defaultValue.getMinute());
        secondWheelView.setDefaultValue(defaultValue.getSecond());
    }

    public int getSelectedHour() {
        return hourWheelView.<Integer>getCurrentItem();
    }

    public int getSelectedMinute() {
        return minuteWheelView.<Integer>getCurrentItem();
    }

    /** 0 when the mode shows no second wheel. */
    public int getSelectedSecond() {
        return secondWheelView.getVisibility() == View.VISIBLE ? secondWheelView.<Integer>getCurrentItem() : 0;
    }
}

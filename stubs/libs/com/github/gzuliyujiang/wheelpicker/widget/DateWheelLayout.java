/*
 * Stand-in for AndroidPicker's DateWheelLayout (com.github.gzuliyujiang.wheelpicker.widget), a
 * library no registry serves: year, month and day wheels (WheelView) linked within a date range,
 * each followed by its label. Modes: 0 year-month-day, 1 year-month, 2 month-day, -1 none.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateWheelLayout extends LinearLayout {
    private final WheelView yearWheelView;
    private final WheelView monthWheelView;
    private final WheelView dayWheelView;
    private final TextView yearLabelView;
    private final TextView monthLabelView;
    private final TextView dayLabelView;
    private DateEntity startValue;
    private DateEntity endValue;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheelView = new WheelView(context);
        monthWheelView = new WheelView(context);
        dayWheelView = new WheelView(context);
        yearLabelView = new TextView(context);
        monthLabelView = new TextView(context);
        dayLabelView = new TextView(context);
        addView(yearWheelView);
        addView(yearLabelView);
        addView(monthWheelView);
        addView(monthLabelView);
        addView(dayWheelView);
        addView(dayLabelView);
        yearWheelView.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedYear = yearWheelView.<Integer>getCurrentItem();
            if (resetWhenLinkage) {
                selectedMonth = 0;
                selectedDay = 0;
            }
            changeMonth();
        });
        monthWheelView.setOnValueChangedListener((picker, oldVal, newVal) -> {
            selectedMonth = monthWheelView.<Integer>getCurrentItem();
            if (resetWhenLinkage) {
                selectedDay = 0;
            }
            changeDay();
        });
        dayWheelView.setOnValueChangedListener((picker, oldVal, newVal) -> selectedDay = dayWheelView.<Integer>getCurrentItem());
        DateEntity today = DateEntity.yearOnFuture(0);
        setRange(today, DateEntity.yearOnFuture(30));
    }

    public void setDateMode(int dateMode) {
        boolean showYear = dateMode == 0 || dateMode == 1;
        boolean showMonth = dateMode != -1;
        boolean showDay = dateMode == 0 || dateMode == 2;
        yearWheelView.setVisibility(showYear ? View.VISIBLE : View.GONE);
        yearLabelView.setVisibility(showYear ? View.VISIBLE : View.GONE);
        monthWheelView.setVisibility(showMonth ? View.VISIBLE : View.GONE);
        monthLabelView.setVisibility(showMonth ? View.VISIBLE : View.GONE);
        dayWheelView.setVisibility(showDay ? View.VISIBLE : View.GONE);
        dayLabelView.setVisibility(showDay ? View.VISIBLE : View.GONE);
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        yearLabelView.setText(year);
        monthLabelView.setText(month);
        dayLabelView.setText(day);
    }

    /** The selectable dates, both ends included; the selection moves inside them. */
    public void setRange(DateEntity startValue, DateEntity endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        changeYear();
    }

    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    public void setDefaultValue(DateEntity defaultValue) {
        selectedYear = defaultValue.getYear();
        selectedMonth = defaultValue.getMonth();
        selectedDay = defaultValue.getDay();
        changeYear();
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    private void changeYear() {
        selectedYear = fill(yearWheelView, startValue.getYear(), endValue.getYear(), selectedYear);
        changeMonth();
    }

    private void changeMonth() {
        int min = selectedYear == startValue.getYear() ? startValue.getMonth() : 1;
        int max = selectedYear == endValue.getYear() ? endValue.getMonth() : 12;
        selectedMonth = fill(monthWheelView, min, max, selectedMonth);
        changeDay();
    }

    private void changeDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selectedYear, selectedMonth - 1, 1);
        boolean startMonth = selectedYear == startValue.getYear() && selectedMonth == startValue.getMonth();
        boolean endMonth = selectedYear == endValue.getYear() && selectedMonth == endValue.getMonth();
        int min = startMonth ? startValue.getDay() : 1;
        int max = endMonth ? endValue.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        selectedDay = fill(dayWheelView, min, max, selectedDay);
    }

    /** Lists min..max on the wheel and selects value, clamped into that range; returns it. */
    private static int fill(WheelView wheelView, int min, int max, int value) {
        List<Integer> items = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            items.add(i);
        }
        int selected = Math.max(min, Math.min(max, value));
        wheelView.setData(items);
        wheelView.setDefaultValue(selected);
        return selected;
    }
}

/*
 * Bottom dialog with three wheels for year, month and day. setupViews fills in ten years around
 * the current one, months 1 to 12 and days 1 to 31. Every wheel change runs updateDayRange, which
 * moves the day back to the last day of the selected month. showWithInitTime shows the dialog and
 * preselects a yyyy-MM-dd date, or the first entry of each wheel, and submit hands the three
 * selected beans to the listener and dismisses. Each bean's value is the plain number as text,
 * with no leading zero.
 */
package com.belleto.base.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvaren.custom.utils.TimeUtils;
import com.pelvaren.custom.wheelview.WheelBean;
import com.pelvaren.custom.wheelview.WheelView;
import com.pelvaren.custom.wheelview.WheelViewPicker;
import com.pelvaren.custom.widget.ViewBinder;
import com.pelvaren.popup.dialog.BaseBottomDialog;
import com.belleto.base.R;
import com.belleto.base.utils.RegexUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectDateDialog extends BaseBottomDialog {

    public ViewBinder binder;
    public WheelViewPicker wheelPicker;
    public OnSelectTimeListener listener;

    /**
     * Splits the incoming date in showWithInitTime; no wheel value contains it.
     */
    public static final String separator = "-";

    public SelectDateDialog(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_select_year_month_day2, null);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void setupViews(View view) {
        super.setupViews(view);

        binder = new ViewBinder(view);
        wheelPicker = binder.findView(R.id.wvp_time);
        binder.addClickId(R.id.tv_cancel, false);
        binder.addClickId(R.id.tv_submit, false);
        binder.setOnClickListener(this::onButtonClick);

        // Ten years from year+1 to year+10. If the current year were 100, the list would run from 96
        // to 105.
        final int year = TimeUtils.getValueByCalendarField(Calendar.YEAR) - 5;
        List<WheelBean> yearList = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            int showYear = year + i;
            // The label carries the 年 suffix while the value is the bare year: label "N年", value
            // "N".
            yearList.add(new WheelBean(String.format("%d年", showYear), showYear + ""));
        }
        wheelPicker.setData(0, yearList);
        wheelPicker.setOnWheelChangedListener(0, this::onYearChanged);

        List<WheelBean> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(new WheelBean(String.format("%d月", i), i + ""));
        }
        wheelPicker.setData(1, monthList);
        wheelPicker.setOnWheelChangedListener(1, this::onMonthChanged);

        List<WheelBean> dayList = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            // The day list always holds 31 entries. Short months are handled by moving the
            // selection in updateDayRange, not by trimming the list.
            dayList.add(new WheelBean(String.format("%d日", i), i + ""));
        }
        wheelPicker.setData(2, dayList);
        // Listening on the day wheel too means scrolling to 31 in a 30-day month snaps straight
        // back to 30.
        wheelPicker.setOnWheelChangedListener(2, this::onDayChanged);

        wheelPicker.setUseVibrator(true);
    }

    private void onYearChanged(WheelView wheelView, WheelBean wheelBean, int position) {
        updateDayRange();
    }

    private void onMonthChanged(WheelView wheelView, WheelBean wheelBean, int position) {
        updateDayRange();
    }

    private void onDayChanged(WheelView wheelView, WheelBean wheelBean, int position) {
        updateDayRange();
    }

    @SuppressLint("DefaultLocale")
    public final void updateDayRange() {
        // Acts only when all three wheels exist and each has a selected bean.
        if (wheelPicker.getWheelViewCount() == 3) {
            WheelView yearWheel = wheelPicker.getWheelView(0);
            WheelBean year = yearWheel.getSelectValue();
            WheelView monthWheel = wheelPicker.getWheelView(1);
            WheelBean month = monthWheel.getSelectValue();
            WheelView dayWheel = wheelPicker.getWheelView(2);
            WheelBean day = dayWheel.getSelectValue();
            if (year != null && month != null && day != null) {
                int tempYear = 0;
                int tempMonth = 0;
                int tempDay = 0;
                try {
                    tempYear = Integer.parseInt(year.getValue().toString());
                    tempMonth = Integer.parseInt(month.getValue().toString());
                    tempDay = Integer.parseInt(day.getValue().toString());
                } catch (NumberFormatException ignore) {
                }
                if (tempYear != 0 && tempMonth != 0 && tempDay != 0) {
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are 0-based, hence tempMonth - 1. Day 1 is valid in every
                    // month, so the date cannot roll into the next month before the maximum is
                    // read.
                    calendar.set(tempYear, tempMonth - 1, 1);
                    int maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                    // Month 4 with day 31 selected gives a maximum of 30, so the day wheel moves
                    // to "30". Month 2 gives 28 or 29, depending on the year.
                    if (tempDay > maximum) {
                        wheelPicker.selectByValue(2, "" + maximum);
                    }
                }
            }
        }
    }

    private void onButtonClick(View view) {
        if (R.id.tv_cancel == view.getId()) {
            dismiss();
        } else if (R.id.tv_submit == view.getId()) {
            if (listener != null) {
                // The values are read when submit is tapped, so they already include any clamping
                // done by updateDayRange.
                WheelBean[] values = wheelPicker.getSelectValues();
                if (values != null) {
                    // Indexes 0 to 2 are the year, month and day wheels set up in setupViews.
                    listener.onTimeSelected(values[0], values[1], values[2]);
                }
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    /**
     * @param time     yyyy-MM-dd
     */
    public void showWithInitTime(CharSequence time, OnSelectTimeListener listener) {
        if (!isShowing()) {
            show();
        }
        this.listener = listener;
        if (RegexUtils.isValidDate(time)) {
            // Strips leading zeros to match the wheel values: "Y-03-05" becomes "Y-3-5" and splits
            // into the year, "3" and "5". "-10" is left alone because only "-0" is replaced.
            String tmp = time.toString().replace(String.format("%s0", separator), separator);
            String[] array = tmp.split(separator);
            // Index 0 is the year wheel, 1 the month and 2 the day, matching the order of the
            // split parts.
            wheelPicker.selectByValue(0, array[0]);
            wheelPicker.selectByValue(1, array[1]);
            wheelPicker.selectByValue(2, array[2]);
        } else {
            // Any time that fails isValidDate resets all three wheels with selectByIndex(n, 0)
            // instead of parsing.
            wheelPicker.selectByIndex(0, 0);
            wheelPicker.selectByIndex(1, 0);
            wheelPicker.selectByIndex(2, 0);
        }
    }

    public interface OnSelectTimeListener {
        void onTimeSelected(@NonNull WheelBean year, @NonNull WheelBean month, @NonNull WheelBean day);
    }

}

/*
 * Bottom-sheet picker with three linked wheels for a day, an hour and a minute that reports the
 * chosen moment as seconds since the epoch. setupViews fills the wheels and routes each wheel's
 * change to onWheelChanged, which copies the new choice into the selected fields or, when
 * limitBorder is set, snaps the wheels back to the stored minimum. showWithTime shows the dialog,
 * stores the listener and calls setCurrentTime, which seeds both the selected and the minimum
 * fields. The submit button then adds the selected fields up into one value, and the optional
 * anchorTime decides which seconds are added to it.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期-小时-分钟的选择器
 */
public class SelectDateHourMinuteDialog extends BaseBottomDialog {

    public ViewBinder binder;
    public WheelViewPicker picker;

    /**
     * When true, onWheelChanged refuses choices below the minimum held in minDayMillis, minHour
     * and minMinute and moves the wheels back to it.
     */
    public boolean limitBorder;
    /**
     * Number of entries in the day wheel; preDays of them lie before today, so the defaults of 365
     * and 182 cover 182 days back to 182 days ahead.
     */
    public int maxDays;
    public int preDays;
    /**
     * Minute-aligned anchor set by setAnchorDate; zero means the submit handler adds no seconds.
     */
    public long anchorTime;

    public OnSelectTimeListener listener;

    /**
     * Current choice, seeded by setCurrentTime and updated only when a wheel change passes the
     * minimum check; submit reads these fields, not the wheels.
     */
    public int selectedHour;
    public int selectedMinute;
    public int selectedSecond;

    /**
     * Lower bound used when limitBorder is set; replaced only when setCurrentTime gets a positive
     * minimum, otherwise earlier values (zero at first) stay.
     */
    public int minHour;
    public int minMinute;
    public long minDayMillis;

    /**
     * Local midnight of the chosen day in milliseconds, in the same form as the value strings of
     * the day wheel.
     */
    public long selectedDayMillis;

    public SelectDateHourMinuteDialog(Context context, boolean limitBorder) {
        this(context, limitBorder, 365, 182);
    }

    public SelectDateHourMinuteDialog(Context context, boolean limitBorder, int maxDays, int preDays) {
        super(context);
        this.limitBorder = limitBorder;
        this.maxDays = maxDays;
        this.preDays = preDays;
    }

    @NonNull
    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_select_date_hour_minute, null);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void setupViews(View rootLayout) {
        super.setupViews(rootLayout);
        binder = new ViewBinder(rootLayout);

        picker = binder.findView(R.id.wvp_time);

        binder.addClickId(R.id.tv_cancel, false);
        binder.addClickId(R.id.tv_submit, false);
        binder.setOnClickListener(this::onButtonClick);

        // Column 0 holds days whose item values are midnight millisecond strings, which
        // selectByValue later has to match exactly.
        List<WheelBean> dayList = buildDayList();
        picker.setData(0, dayList);
        picker.setOnWheelChangedListener(0, this::onDayChanged);

        List<WheelBean> hourList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            // Text is zero-padded for display while the value is the plain number, so 7 shows as
            // "07" but is selected by the value "7".
            hourList.add(new WheelBean(String.format("%02d", i), i + ""));
        }
        picker.setData(1, hourList);
        picker.setOnWheelChangedListener(1, this::onHourChanged);

        List<WheelBean> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(new WheelBean(String.format("%02d", i), i + ""));
        }
        picker.setData(2, minuteList);
        picker.setOnWheelChangedListener(2, this::onMinuteChanged);

        picker.setUseVibrator(true);
    }

    /**
     * Builds maxDays entries, each the local midnight of today shifted by index minus preDays;
     * every pass restarts from the same midnight so offsets don't add up. With 365 and 182, index
     * 0 is 182 days ago, index 182 is today with the today label, and index 364 is 182 days ahead.
     */
    public final List<WheelBean> buildDayList() {
        List<WheelBean> res = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Clearing the time of day makes each entry an exact midnight, equal to what
        // setCurrentTime computes for the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long startTimeMillis = calendar.getTimeInMillis();

        for (int i = 0; i < maxDays; i++) {
            calendar.setTimeInMillis(startTimeMillis);
            int dayDetal = i - preDays;
            // Adding by DAY_OF_YEAR lets Calendar roll across month and year ends, e.g. Dec 31
            // plus one gives Jan 1.
            calendar.add(Calendar.DAY_OF_YEAR, dayDetal);
            long timeInMillis = calendar.getTimeInMillis();

            String showText = 0 == dayDetal ? "今天" : TimeUtils.millis2String(timeInMillis, "MM月dd日");
            res.add(new WheelBean(showText, timeInMillis + ""));
        }

        return res;
    }

    private void onButtonClick(View view) {
        if (R.id.tv_cancel == view.getId()) {
            dismiss();
        } else if (R.id.tv_submit == view.getId()) {
            // Without a listener the dialog just closes.
            if (listener != null) {
                dismiss();

                // Turns the day into seconds and adds hour and minute: a day of 86,400,000 ms at
                // 08:30 gives 86,400 + 28,800 + 1,800 = 117,000.
                long value = selectedDayMillis / 1000 + selectedHour * 3600L + selectedMinute * 60L;
                if (anchorTime > 0) {
                    Calendar calendar = Calendar.getInstance();
                    int currentSecond = calendar.get(Calendar.SECOND);
                    // When the chosen minute equals the anchor minute, the current clock second is
                    // added; otherwise the second taken by setCurrentTime is added. With no anchor
                    // the result stays on a whole minute.
                    value += anchorTime == value ? currentSecond : selectedSecond;
                }
                listener.onDateTimeSelected(value);
            } else {
                dismiss();
            }
        }
    }

    /**
     * Each wheel callback forwards only its column index; onWheelChanged reads the wheel itself.
     */
    private void onDayChanged(WheelView view, WheelBean item, int position) {
        onWheelChanged(0);
    }

    private void onHourChanged(WheelView view, WheelBean item, int position) {
        onWheelChanged(1);
    }

    private void onMinuteChanged(WheelView view, WheelBean item, int position) {
        onWheelChanged(2);
    }

    /**
     * Takes milliseconds and needs picker to exist, so it runs after the views are set up;
     * showWithTime calls show first. Splits currentMillis into hour, minute, second and day
     * midnight and moves the three wheels there, then does the same split for a positive
     * minTimeMillis. A day outside the built range has no matching item in the day wheel.
     */
    public final void setCurrentTime(long currentMillis, long minTimeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY);
        selectedMinute = calendar.get(Calendar.MINUTE);
        selectedSecond = calendar.get(Calendar.SECOND);

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        selectedDayMillis = calendar.getTimeInMillis();

        picker.selectByValue(0, selectedDayMillis + "");
        picker.selectByValue(1, selectedHour + "");
        picker.selectByValue(2, selectedMinute + "");

        if (minTimeMillis > 0) {
            calendar.setTimeInMillis(minTimeMillis);
            minHour = calendar.get(Calendar.HOUR_OF_DAY);
            minMinute = calendar.get(Calendar.MINUTE);

            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            minDayMillis = calendar.getTimeInMillis();
        }
    }

    @SuppressLint("DefaultLocale")
    public final void onWheelChanged(int level) {
        if (0 == level) {
            //日期滚轮
            WheelView pickerView = picker.getWheelView(0);
            WheelBean selectedDay = pickerView.getSelectValue();

            if (selectedDay == null) {
                return;
            }

            // A missing or non-numeric value leaves dayMillis at 0, and the change is ignored.
            long dayMillis = 0;
            try {
                dayMillis = Long.parseLong(selectedDay.getValue().toString());
            } catch (NumberFormatException e) {
                //非数字时保持为0，下面直接返回
            }
            if (dayMillis == 0) {
                return;
            }

            if (limitBorder) {
                // Both sides combine day, hour and minute in the same way, so the check compares
                // the candidate against the minimum fields term by term.
                long selectedDayTotalMillis = dayMillis + selectedHour * 3600L + selectedMinute * 60L;
                long minDayTotalMillis = minDayMillis + minHour * 3600L + minMinute * 60L;

                // Below the minimum all three wheels return to it, since an earlier day makes the
                // hour and minute invalid too.
                if (selectedDayTotalMillis < minDayTotalMillis) {
                    //选中的时间小于最小时间

                    picker.selectByValue(0, minDayMillis + "");
                    picker.selectByValue(1, minHour + "");
                    picker.selectByValue(2, minMinute + "");

                    return;
                }
            }

            selectedDayMillis = dayMillis;

        } else if (1 == level) {
            //小时滚轮
            WheelView pickerView = picker.getWheelView(1);
            WheelBean item = pickerView.getSelectValue();

            if (item == null) {
                return;
            }

            int hour = item.getIntValue();

            // Uses the new hour with the stored day and minute; on failure only the hour and
            // minute wheels reset, because the day was already accepted.
            if (limitBorder) {
                //这里限制选择的时间不能小于最小时间
                long selectedDayTotalMillis = selectedDayMillis + hour * 3600L + selectedMinute * 60L;
                long minDayTotalMillis = minDayMillis + minHour * 3600L + minMinute * 60L;
                if (selectedDayTotalMillis < minDayTotalMillis) {
                    picker.selectByValue(1, minHour + "");
                    picker.selectByValue(2, minMinute + "");

                    return;
                }
            }

            selectedHour = hour;
        } else if (2 == level) {
            //分钟滚轮
            WheelView pickerView = picker.getWheelView(2);
            WheelBean item = pickerView.getSelectValue();

            if (item == null) {
                return;
            }

            int minute = item.getIntValue();

            // Only the minute changes here, so on failure just the minute wheel goes back to
            // minMinute.
            if (limitBorder) {
                //这里限制时间不能小于最小时间
                long selectedDayTotalMillis = selectedDayMillis + selectedHour * 3600L + minute * 60L;
                long minDayTotalMillis = minDayMillis + minHour * 3600L + minMinute * 60L;
                if (selectedDayTotalMillis < minDayTotalMillis) {

                    picker.selectByValue(2, minMinute + "");
                    return;
                }
            }

            selectedMinute = minute;
        }
    }

    /**
     * Drops the seconds of a value given in seconds, e.g. 1,000 becomes 960; values of 100 or less
     * clear the anchor.
     */
    public void setAnchorDate(long anchorDate) {
        if (anchorDate > 100) {
            //去掉后面的秒
            anchorTime = anchorDate - anchorDate % 60L;
        } else {
            anchorTime = 0;
        }
    }

    /**
     * Both arguments are seconds since the epoch and are turned into milliseconds for
     * setCurrentTime; a minDate of 0 or less leaves the minimum unchanged.
     */
    public void showWithTime(long currentDate, long minDate, OnSelectTimeListener listener) {
        if (!isShowing()) {
            show();
        }

        this.listener = listener;

        setCurrentTime(currentDate * 1000, minDate * 1000);
    }

    /**
     * Receives the chosen moment in seconds since the epoch.
     */
    public interface OnSelectTimeListener {
        void onDateTimeSelected(long dateTime);
    }
}

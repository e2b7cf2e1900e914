/*
 * Shows a bottom dialog with three wheels (year, month and day) for picking a start date and an
 * end date. Tapping the left or right label makes that label the target. updateWheelsFromText then
 * moves the wheels to the label's date, and each wheel change runs updateTextFromWheels, which
 * writes the zero-padded date back into the target label. showWithRange shows the dialog, stores
 * the listener, preloads valid dates and taps the left label. Submit checks both labels and passes
 * them to the listener.
 */
package com.belleto.base.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvaren.custom.utils.TimeUtils;
import com.pelvaren.custom.wheelview.WheelBean;
import com.pelvaren.custom.wheelview.WheelView;
import com.pelvaren.custom.wheelview.WheelViewPicker;
import com.pelvaren.custom.widget.ViewBinder;
import com.pelvaren.popup.dialog.BaseBottomDialog;
import com.belleto.base.R;
import com.belleto.base.common.ToasterHelper;
import com.belleto.base.utils.RegexUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectYearMonthDayDialog extends BaseBottomDialog {
    /**
     * Used both to build the label text and to split it back into parts, so a change here affects
     * both directions.
     */
    public static final String SEPARATOR = "-";

    public ViewBinder binder;
    public WheelViewPicker wheelViewPicker;
    /**
     * Stays null until a left or right label is tapped, and updateTextFromWheels does nothing
     * while it is null.
     */
    public TextView selectedTimeView; // 当前选中的时间

    public SelectYearMonthDayDialog(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_select_year_month_day, null);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void setupViews(View contentView) {
        super.setupViews(contentView);
        binder = new ViewBinder(contentView);

        wheelViewPicker = binder.findView(R.id.wvp_time);

        // 点击事件
        binder.addClickId(R.id.tv_left, false);
        binder.addClickId(R.id.tv_right, false);
        binder.addClickId(R.id.tv_cancel, false);
        binder.addClickId(R.id.tv_submit, false);

        binder.setOnClickListener(this::onClick);

        // The loop below starts at startYear + 1, so the wheel spans four years back to five years
        // ahead; for a current year of 2024 that is 2020 through 2029.
        int startYear = TimeUtils.getValueByCalendarField(Calendar.YEAR) - 5;
        List<WheelBean> yearList = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            int year = startYear + i;
            yearList.add(new WheelBean(String.format("%d年", year), "" + year));
        }
        // The update methods assume this index order: wheel 0 is year, 1 is month, 2 is day.
        wheelViewPicker.setData(0, yearList);
        wheelViewPicker.setOnWheelChangedListener(0, this::onYearChanged);

        List<WheelBean> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(new WheelBean(String.format("%d月", i), "" + i));
        }
        wheelViewPicker.setData(1, monthList);
        wheelViewPicker.setOnWheelChangedListener(1, this::onMonthChanged);

        // All 31 days are always listed; short months are handled in updateTextFromWheels by
        // moving the day wheel back.
        List<WheelBean> dayList = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            dayList.add(new WheelBean(String.format("%d日", i), "" + i));
        }
        wheelViewPicker.setData(2, dayList);
        wheelViewPicker.setOnWheelChangedListener(2, this::onDayChanged);

        wheelViewPicker.setUseVibrator(true);
    }

    private void onClick(View view) {
        int tvLeft = R.id.tv_left;
        if (tvLeft == view.getId()) {
            // Makes the left label the target of wheel edits and loads its current date into the
            // wheels.
            selectedTimeView = binder.findTextView(tvLeft);
            binder.setSelected(tvLeft, true);
            binder.setSelected(R.id.tv_right, false);
            updateWheelsFromText();
        } else {
            int tvRight = R.id.tv_right;
            if (tvRight == view.getId()) {
                selectedTimeView = binder.findTextView(tvRight);
                binder.setSelected(tvLeft, false);
                binder.setSelected(tvRight, true);
                updateWheelsFromText();
            } else if (R.id.tv_cancel == view.getId()) {
                dismiss();
            } else if (R.id.tv_submit == view.getId()) {
                // Without a listener, submit only dismisses and skips validation.
                if (listener != null) {
                    String start = (String) binder.findTextView(tvLeft).getText();
                    if (TextUtils.isEmpty(start)) {
                        ToasterHelper.showWarn("请选择开始时间");
                        return;
                    }

                    String end = (String) binder.findTextView(tvRight).getText();
                    if (TextUtils.isEmpty(end)) {
                        ToasterHelper.showWarn("请选择结束时间");
                        return;
                    }

                    // Compares the strings character by character, which matches date order when
                    // both sides are zero-padded yyyy-MM-dd, as updateTextFromWheels writes them.
                    if (end.compareTo(start) < 0) {
                        ToasterHelper.showWarn("结束时间不能小于开始时间");
                        return;
                    }

                    // The dialog is dismissed before the listener runs.
                    dismiss();
                    listener.onSelectTime(start, end);
                } else {
                    dismiss();
                }
            }
        }
    }

    private void onYearChanged(WheelView view, WheelBean wheelBean, int position) {
        updateTextFromWheels();
    }

    private void onMonthChanged(WheelView view, WheelBean wheelBean, int position) {
        updateTextFromWheels();
    }

    private void onDayChanged(WheelView view, WheelBean wheelBean, int position) {
        updateTextFromWheels();
    }

    public final void updateWheelsFromText() {
        // Removing the zero after each separator turns "2024-03-05" into "2024-3-5", whose parts
        // match the unpadded wheel values; "2024-10-05" becomes "2024-10-5". Text that does not
        // split into exactly three parts leaves the wheels where they are.
        String[] parts = selectedTimeView.getText().toString().replace(String.format("%s0", SEPARATOR), SEPARATOR).split(SEPARATOR);
        if (wheelViewPicker.getWheelViewCount() == parts.length && parts.length == 3) {
            wheelViewPicker.selectByValue(0, parts[0]);
            wheelViewPicker.selectByValue(1, parts[1]);
            wheelViewPicker.selectByValue(2, parts[2]);
        }
    }

    @SuppressLint("DefaultLocale")
    public final void updateTextFromWheels() {
        // Guards against changes fired before any label is the target, or against a picker that
        // does not have three wheels.
        if (selectedTimeView == null
                || wheelViewPicker.getWheelViewCount() != 3) {
            return;
        }

        WheelView wheelYear = wheelViewPicker.getWheelView(0);
        WheelBean yearBean = wheelYear.getSelectValue();
        WheelView wheelMonth = wheelViewPicker.getWheelView(1);
        WheelBean monthBean = wheelMonth.getSelectValue();
        WheelView wheelDay = wheelViewPicker.getWheelView(2);
        WheelBean dayBean = wheelDay.getSelectValue();

        if (yearBean == null || monthBean == null || dayBean == null) {
            return;
        }

        int year = yearBean.getIntValue();
        int month = monthBean.getIntValue();
        int day = dayBean.getIntValue();
        // A zero from any wheel stops the update.
        if (year == 0 || month == 0 || day == 0) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Day 1 is set so that setting the month cannot roll over into the next month; month - 1
        // converts to Calendar's zero-based months.
        calendar.set(year, month - 1, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For February 2023 with day 31 selected, maxDay is 28, so only the day wheel moves to 28
        // and the label is not written in this branch.
        if (day > maxDay) {
            wheelViewPicker.selectByValue(2, "" + maxDay);
        } else {
            // Month and day are padded to two digits, for example 2024, 3, 5 gives "2024-03-05".
            selectedTimeView.setText(String.format("%s%s%02d%s%02d", yearBean.getValue(), SEPARATOR, month, SEPARATOR, day));
        }
    }

    /**
     * The listener is replaced on every call. A start or end value is copied into its field only
     * when RegexUtils.isValidDate accepts it, otherwise the field keeps its previous text.
     */
    public void showWithRange(CharSequence start, CharSequence end, OnSelectTimeListener listener) {
        if (!isShowing()) {
            show();
        }

        this.listener = listener;
        if (RegexUtils.isValidDate(start)) {
            binder.setText(R.id.tv_left, start);
        }
        if (RegexUtils.isValidDate(end)) {
            binder.setText(R.id.tv_right, end);
        }

        // Clicking the left label makes the start field the target and syncs the wheels to it.
        binder.findTextView(R.id.tv_left).performClick();
    }

    /**
     * Set by showWithRange; when null, submit just closes the dialog.
     */
    public OnSelectTimeListener listener;

    public interface OnSelectTimeListener {
        void onSelectTime(String start, String end);
    }
}

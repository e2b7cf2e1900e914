package com.pelvaren.common.filter.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;

public class DatePickerUtils {
    /**
     * 选择日期
     *
     * @param activity 当前activity
     * @param title  标题
     * @param selectValue 选中的日期字符串，为格式化字符串
     * @param mode 日期模式
     * @param onDatePickedListener 日期选择监听
     */
    public static void showDatePicker(final Activity activity, final String title, final String selectValue, final int mode, final OnDatePickedListener onDatePickedListener) {
        DatePicker picker = new DatePicker(activity);
        picker.setTitle(title);
        picker.setOnDatePickedListener(onDatePickedListener);
        DateWheelLayout wheelLayout = picker.getWheelLayout();
        wheelLayout.setDateMode(mode);
        wheelLayout.setDateLabel("年", "月", "日");
        // Selectable dates start at 1 January 2020; the upper bound comes from
        // DateEntity.yearOnFuture(0).
        wheelLayout.setRange(DateEntity.target(2020, 1, 1), DateEntity.yearOnFuture(0));
        wheelLayout.setResetWhenLinkage(false);
        try {
            // The value is split on '-' into year, month and optional day. With two parts the day
            // becomes 1, and parts after the third are ignored. A value that is not a number, or
            // has fewer than two parts, is skipped; the picker still shows, without a default.
            if (!TextUtils.isEmpty(selectValue)) {
                String[] split = selectValue.split("\\-");
                if (split.length >= 3) {
                    wheelLayout.setDefaultValue(DateEntity.target(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2])));
                } else {
                    wheelLayout.setDefaultValue(DateEntity.target(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1));
                }
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        picker.show();
    }
}

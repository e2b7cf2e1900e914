/*
 * Bottom-sheet picker with an hour wheel and a minute wheel. showWithValue shows the dialog, keeps
 * the listener and turns an "H:M" string into wheel positions. The submit button hands both
 * selected wheel items to the listener and closes. Wheel changes need no checks, so their
 * callbacks do nothing.
 */
package com.belleto.base.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvaren.custom.wheelview.WheelBean;
import com.pelvaren.custom.wheelview.WheelView;
import com.pelvaren.custom.wheelview.WheelViewPicker;
import com.pelvaren.custom.widget.ViewBinder;
import com.pelvaren.popup.dialog.BaseBottomDialog;
import com.belleto.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定小时-分钟的选择器
 */
public class SelectHourMinuteDialog extends BaseBottomDialog {

    public ViewBinder binder;
    public WheelViewPicker picker;

    public OnSelectTimeListener listener;

    public SelectHourMinuteDialog(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_select_hour_minute, null);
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

        List<WheelBean> hourList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            // Value is the unpadded number, so an input part "08" parsed to 8 matches the item
            // shown as "08" through its value "8".
            hourList.add(new WheelBean(String.format("%02d", i), i + ""));
        }
        picker.setData(0, hourList);
        picker.setOnWheelChangedListener(0, SelectHourMinuteDialog::onHourChanged);

        List<WheelBean> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(new WheelBean(String.format("%02d", i), i + ""));
        }
        picker.setData(1, minuteList);
        picker.setOnWheelChangedListener(1, SelectHourMinuteDialog::onMinuteChanged);

        picker.setUseVibrator(true);
    }

    /**
     * Submit reports only when the picker returns selections; in every case the dialog closes
     * after the callback.
     */
    private void onButtonClick(View view) {
        if (R.id.tv_cancel == view.getId()) {
            dismiss();
        } else if (R.id.tv_submit == view.getId()) {
            if (listener != null) {
                WheelBean[] values = picker.getSelectValues();
                if (values != null) {
                    listener.onHourMinuteSelected(values[0], values[1]);
                }
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    public static void onHourChanged(WheelView view, WheelBean item, int position) {
    }

    public static void onMinuteChanged(WheelView view, WheelBean item, int position) {
    }

    public void showWithValue(String time, OnSelectTimeListener listener) {
        if (!isShowing()) {
            show();
        }

        this.listener = listener;

        int hour = 0;
        int minute = 0;

        // A null, empty or non two-part string falls back to 00:00. Parts go through
        // Integer.parseInt, so text such as "ab:cd" throws NumberFormatException, and numbers such
        // as 25 have no matching wheel value.
        if (!TextUtils.isEmpty(time)) {
            String[] split = time.split(":");
            if (split.length == 2) {
                //要注意，传过来的时间，必须满足 小时:分钟 的格式
                hour = Integer.parseInt(split[0]);
                minute = Integer.parseInt(split[1]);
            }
        }

        picker.selectByValue(0, hour + "");
        picker.selectByValue(1, minute + "");
    }

    public interface OnSelectTimeListener {
        /**
         * Each item carries the padded display text and the plain number as its value.
         */
        void onHourMinuteSelected(@NonNull WheelBean hourItem, @NonNull WheelBean minuteItem);
    }
}

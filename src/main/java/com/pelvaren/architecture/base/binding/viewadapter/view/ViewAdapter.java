/*
 * Binds onClickCommand and isThrottleFirst on any View. Because requireAll is false, a missing
 * isThrottleFirst arrives as false and a plain click listener is used.
 */
package com.pelvaren.architecture.base.binding.viewadapter.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.jakewharton.rxbinding2.view.RxView;
import com.pelvaren.architecture.base.binding.command.BindingCommand;

import java.util.concurrent.TimeUnit;

/**
 * View 的绑定适配
 */
public class ViewAdapter {

    /** 防重复点击间隔（秒） */
    public static final int CLICK_INTERVAL = 1;

    /**
     * 点击执行命令；isThrottleFirst 为 true 时 1 秒内只响应第一次点击
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    @BindingAdapter(value = {"onClickCommand", "isThrottleFirst"}, requireAll = false)
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        if (isThrottleFirst) {
            // Clicks within one second of a handled click are dropped. For example, taps at 0.0 s,
            // 0.4 s and 1.2 s run the command at 0.0 s and 1.2 s.
            RxView.clicks(view)
                    .throttleFirst(CLICK_INTERVAL, TimeUnit.SECONDS)
                    .subscribe(o -> execute(clickCommand));
        } else {
            // Either branch replaces the view's earlier OnClickListener.
            view.setOnClickListener(v -> execute(clickCommand));
        }
    }

    private static void execute(BindingCommand clickCommand) {
        // A missing command makes clicks do nothing.
        if (clickCommand != null) {
            clickCommand.execute();
        }
    }
}

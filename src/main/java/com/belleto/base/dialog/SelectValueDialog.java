/*
 * Bottom-sheet picker with one wheel filled from a list the caller passes in. showWithTitle shows
 * the dialog, stores the listener and moves the wheel to the item whose text matches. The submit
 * button hands the selected item to the listener and closes.
 */
package com.belleto.base.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvaren.custom.wheelview.WheelBean;
import com.pelvaren.custom.wheelview.WheelView;
import com.pelvaren.custom.wheelview.WheelViewPicker;
import com.pelvaren.custom.widget.ViewBinder;
import com.pelvaren.popup.dialog.BaseBottomDialog;
import com.belleto.base.R;

import java.util.List;

public class SelectValueDialog extends BaseBottomDialog {

    public ViewBinder binder;
    public WheelViewPicker picker;
    /**
     * Keeps the caller's list reference, which is handed to the wheel only in setupViews.
     */
    public final List<WheelBean> values;
    public OnSelectValueListener listener;

    public SelectValueDialog(Context context, List<WheelBean> values) {
        super(context);
        this.values = values;
    }

    @NonNull
    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_select_value, null);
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

        picker.setData(0, values);
        picker.setOnWheelChangedListener(0, SelectValueDialog::onValueChanged);

        picker.setUseVibrator(true);
    }

    private void onButtonClick(View view) {
        if (R.id.tv_cancel == view.getId()) {
            dismiss();
        } else if (R.id.tv_submit == view.getId()) {
            if (listener != null) {
                // Only column 0 exists, so values[0] is the chosen item; a null result closes the
                // dialog without a callback.
                WheelBean[] values = picker.getSelectValues();
                if (values != null) {
                    listener.onValueSelected(values[0]);
                }
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    public static void onValueChanged(WheelView view, WheelBean item, int position) {
    }


    /**
     * Selection matches the displayed text of an item, not its value.
     */
    public void showWithTitle(CharSequence text, OnSelectValueListener listener) {
        if (!isShowing()) {
            show();
        }

        this.listener = listener;

        picker.selectByText(0, text);
    }

    public interface OnSelectValueListener {
        void onValueSelected(@NonNull WheelBean item);
    }
}

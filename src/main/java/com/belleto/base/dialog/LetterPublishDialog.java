/*
 * Bottom dialog for writing a letter: it inflates its layout, counts typed characters into an
 * "n/850" label, toggles the mobile field's visibility from an icon, and flips a selected state on
 * the protocol row. setupViews looks up the views once through a ViewBinder. It hands the icon and
 * the protocol row to handleClick through the click lambda, because neither is kept in a field.
 * The binder field is the state both methods share, for lookups and for changing visibility.
 */
package com.belleto.base.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvaren.custom.widget.SolveEditTextScrollClash;
import com.pelvaren.custom.widget.ViewBinder;
import com.pelvaren.popup.dialog.BaseBottomDialog;
import com.belleto.base.R;

public class LetterPublishDialog extends BaseBottomDialog {

    public ViewBinder binder;

    public LetterPublishDialog(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_letter_publish, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        binder = new ViewBinder(view);
        EditText contentEdit = binder.findView(R.id.et_content);
        TextView totalView = binder.findView(R.id.tv_total);
        EditText mobileEdit = binder.findView(R.id.et_mobile);
        ImageView mobileIcon = binder.findImageView(R.id.iv_mobile_show);
        LinearLayout protocolLayout = binder.findView(R.id.ll_protocol);
        // The protocol row starts in the selected state, so the first tap on it in handleClick
        // turns it off.
        if (protocolLayout != null) {
            protocolLayout.setSelected(true);
        }
        if (contentEdit != null) {
            contentEdit.setOnTouchListener(new SolveEditTextScrollClash(contentEdit));
            contentEdit.addTextChangedListener(new TextWatcher() {
                @SuppressLint("DefaultLocale")
                @Override
                public void afterTextChanged(Editable s) {
                    if (totalView != null) {
                        // Runs after each edit with the full text, so 12 characters show "12/850".
                        // Only the label changes; nothing here limits the text length.
                        totalView.setText(String.format("%d/850", s.length()));
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });
        }
        binder.addClickId(R.id.iv_close);
        binder.addClickId(R.id.iv_mobile_show, false);
        binder.addClickId(R.id.ll_protocol, false);
        binder.addClickId(R.id.tv_protocol);
        // Every id registered above is routed here, and the lambda captures the local icon and row
        // views for handleClick.
        binder.setOnClickListener(v -> handleClick(mobileIcon, protocolLayout, v));
    }

    /**
     * Dispatches on the clicked view's id. An id that matches no branch, or a null icon or row,
     * does nothing.
     */
    private void handleClick(ImageView mobileIcon, LinearLayout protocolLayout, View view) {
        if (R.id.iv_close == view.getId()) {
            dismiss();
        } else if (R.id.iv_mobile_show == view.getId()) {
            if (mobileIcon != null) {
                mobileIcon.setSelected(!mobileIcon.isSelected());
                // INVISIBLE rather than GONE keeps the mobile field's space in the layout, so
                // hiding or showing it does not shift the views around it.
                binder.setVisibility(R.id.et_mobile, mobileIcon.isSelected() ? View.VISIBLE : View.INVISIBLE);
            }
        } else if (R.id.ll_protocol == view.getId()) {
            if (protocolLayout != null) {
                protocolLayout.setSelected(!protocolLayout.isSelected());
            }
        } else if (R.id.tv_protocol == view.getId()) {
            // 协议点击暂无处理
        }
    }
}

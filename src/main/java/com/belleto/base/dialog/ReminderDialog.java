/*
 * Centered prompt dialog with an optional title bar, a plain or spannable message and up to two
 * buttons. Only those buttons close it, because both cancel paths are turned off. The constructors
 * store the text and style, and setupViews applies them. style picks the header colours and the
 * text alignment, while empty title or button texts decide which parts show and which corners get
 * rounded. Either button reports to the listener, true for confirm and false for cancel, and then
 * dismisses.
 */
package com.belleto.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.pelvaren.custom.thread.UiUtils;
import com.pelvaren.custom.utils.CompatUtils;
import com.pelvaren.popup.dialog.BaseCenterDialog;
import com.belleto.base.R;

/**
 * desc   : 温馨提示弹框
 */

public class ReminderDialog extends BaseCenterDialog {

    /**
     * setupViews handles values 0 to 3, and 2 and 3 also left-align the content. Any other value
     * leaves the header in its layout colours.
     */
    public final int style;
    public final String title;
    public final String content;
    public final Spannable spannableContent;
    public final String cancelText;
    public final String confirmText;
    /**
     * When true, setupViews lowers the window type to FIRST_SUB_WINDOW.
     */
    public final boolean downLevel;
    public OnReminderClickListener listener;

    public ReminderDialog(Context context, int style, String title, String content, String leftText, String rightText) {
        this(context, style, title, content, leftText, rightText, false);
    }

    public ReminderDialog(Context context, int style, String title, String content, String leftText, String rightText, boolean down) {
        super(context);
        this.style = style;
        this.title = title;
        this.content = content;
        this.spannableContent = null;
        this.cancelText = leftText;
        this.confirmText = rightText;
        this.downLevel = down;
        // The back key and outside touches do not close the dialog; only the two buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public ReminderDialog(Context context, int style, String title, Spannable content, String leftText, String rightText, boolean down) {
        super(context);
        this.style = style;
        this.title = title;
        // Exactly one of content and spannableContent is set. setupViews uses content when it is
        // non-empty and otherwise falls back to the spannable.
        this.content = null;
        this.spannableContent = content;
        this.cancelText = leftText;
        this.confirmText = rightText;
        this.downLevel = down;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnReminderClickListener(OnReminderClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public View createContentView() {
        return View.inflate(getContext(), R.layout.dialog_reminder, null);
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);

        ShapeLinearLayout headLayout = view.findViewById(R.id.ll_head);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView contentView = view.findViewById(R.id.tv_content);
        ShapeTextView cancelView = view.findViewById(R.id.tv_cancel);
        ShapeTextView confirmView = view.findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);

        titleView.setText(title);
        // A null or empty plain string falls back to the spannable. If that is null too, the
        // content text ends up empty.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        } else {
            contentView.setText(spannableContent);
        }

        if (style == 2 || style == 3) {
            contentView.setGravity(Gravity.START);
        }
        cancelView.setText(cancelText);
        confirmView.setText(confirmText);

        final int PRIMARY = CompatUtils.getColor(getContext(), R.color.colorPrimary);
        final int GREEN = CompatUtils.getColor(getContext(), R.color.green_6AC372);
        final float RADIUS = getContext().getResources().getDimension(R.dimen.m_dp_8);
        ShapeLinearLayout contentLayout = view.findViewById(R.id.ll_content);

        // Without a title the header is hidden and the content block takes the rounded top
        // corners. With a title the header sits on top and the content's top corners are square.
        if (TextUtils.isEmpty(title)) {
            headLayout.setVisibility(View.GONE);
            contentLayout.getShapeDrawableBuilder()
                    .setTopLeftRadius(RADIUS)
                    .setTopRightRadius(RADIUS)
                    .intoBackground();
        } else {
            headLayout.setVisibility(View.VISIBLE);
            contentLayout.getShapeDrawableBuilder()
                    .setTopLeftRadius(0)
                    .setTopRightRadius(0)
                    .intoBackground();
            // Styles 0 and 2 use a primary-colour header with a white title. Styles 1 and 3 use a
            // white header with a green title and no bottom padding, which keeps the title close
            // to the content.
            switch (style) {
                case 0:
                    headLayout.getShapeDrawableBuilder().setSolidColor(PRIMARY).intoBackground();
                    titleView.setTextColor(Color.WHITE);
                    break;
                case 1:
                    headLayout.getShapeDrawableBuilder().setSolidColor(Color.WHITE).intoBackground();
                    headLayout.setPadding(headLayout.getPaddingLeft(), headLayout.getPaddingTop(), headLayout.getPaddingRight(), 0);
                    titleView.setTextColor(GREEN);
                    break;
                case 2:
                    headLayout.getShapeDrawableBuilder().setSolidColor(PRIMARY).intoBackground();
                    titleView.setTextColor(Color.WHITE);
                    break;
                case 3:
                    headLayout.getShapeDrawableBuilder().setSolidColor(Color.WHITE).intoBackground();
                    headLayout.setPadding(headLayout.getPaddingLeft(), headLayout.getPaddingTop(), headLayout.getPaddingRight(), 0);
                    titleView.setTextColor(GREEN);
                    break;
            }
        }

        // With both texts the buttons split the bottom edge and each rounds its outer corner. An
        // empty cancel text, including when both are empty, shows confirm alone with both corners
        // rounded. The last branch is cancel alone.
        if (!TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(confirmText)) {
            cancelView.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.VISIBLE);
            cancelView.getShapeDrawableBuilder()
                    .setBottomLeftRadius(RADIUS)
                    .setBottomRightRadius(0)
                    .intoBackground();
            confirmView.getShapeDrawableBuilder()
                    .setBottomLeftRadius(0)
                    .setBottomRightRadius(RADIUS)
                    .intoBackground();
        } else if (TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.GONE);
            confirmView.getShapeDrawableBuilder()
                    .setBottomLeftRadius(RADIUS)
                    .setBottomRightRadius(RADIUS)
                    .intoBackground();
        } else {
            confirmView.setVisibility(View.GONE);
            cancelView.getShapeDrawableBuilder()
                    .setBottomLeftRadius(RADIUS)
                    .setBottomRightRadius(RADIUS)
                    .intoBackground();
        }

        // adjustHeight reads the measured height, which is 0 before a measure pass, so it goes
        // through UiUtils.post instead of running inline.
        UiUtils.post(contentView, () -> adjustHeight(contentView));

        // getWindow may return null, so the window type is changed only when a window exists.
        if (downLevel && getWindow() != null) {
            getWindow().setType(WindowManager.LayoutParams.FIRST_SUB_WINDOW);
        }
    }

    /**
     * 限制最小高度
     */
    private void adjustHeight(TextView contentView) {
        // The cast needs the content view's parent to be a LinearLayout. If minHeight is 60 px and
        // the text measures 30 px with 5 px margins above and below, the total is 40, so the
        // height becomes 60. A total of 60 or more leaves the layout alone.
        final int minHeight = (int) getContext().getResources().getDimension(R.dimen.m_dp_60);
        int height = contentView.getMeasuredHeight();
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        int totalHeight = height + param.topMargin + param.bottomMargin;
        if (totalHeight < minHeight) {
            // The height is set to minHeight itself, and the margins stay outside it.
            param.height = minHeight;
            contentView.setLayoutParams(param);
        }
    }

    //单击事件
    private void onConfirmClick(View v) {
        // The listener is optional; without one the button only dismisses.
        if (listener != null) {
            listener.onClick(true);
        }
        dismiss();
    }

    private void onCancelClick(View v) {
        if (listener != null) {
            listener.onClick(false);
        }
        dismiss();
    }

    public interface OnReminderClickListener {

        /**
         * isOk is true for the confirm button and false for the cancel button.
         */
        void onClick(boolean isOk);
    }
}

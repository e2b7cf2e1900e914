/*
 * Builds the app's standard dialogs: an action sheet of plain text items and reminder dialogs
 * backed by ReminderDialog. Every reminder variant ends in a ReminderDialog built from the style's
 * ordinal, a title, content, two button labels and a flag for whether the buttons sit below. The
 * dialog's single boolean click result is then routed to either the confirm or the cancel
 * listener. The warning helpers only add a fixed title, and the titled helper fixes the button
 * placement.
 */
package com.belleto.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.pelvaren.custom.utils.CompatUtils;
import com.belleto.base.R;
import com.belleto.base.dialog.ReminderDialog;

import java.util.List;

public class DialogUtils {

    /**
     * 弹框类型
     * <p>
     * 1、蓝色按钮 白色背景
     * 2、白色按钮 绿色背景
     * <p>
     */
    public enum DialogStyle {
        /**
         * ReminderDialog receives these values as ordinals, so reordering or inserting constants
         * changes which style an existing caller gets. A null style maps to ordinal 0, which is
         * BLUE_WHITE_CENTER.
         */
        BLUE_WHITE_CENTER, WHITE_GREEN_CENTER, BLUE_WHITE_LEFT, WHITE_GREEN_LEFT;

        public static DialogStyle[] getAllStyles() {
            // Builds a fresh array in declaration order on each call, so a caller that changes it
            // does not affect other callers.
            return new DialogStyle[]{
                    BLUE_WHITE_CENTER,
                    WHITE_GREEN_CENTER,
                    BLUE_WHITE_LEFT,
                    WHITE_GREEN_LEFT,
            };
        }

    }


    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Calls exactly one listener, depending on which button was pressed. If the listener for that
     * branch is missing, the click is silently ignored.
     */
    public static void dispatchBelowResult(OnConfirmListener confirmListener,
                                           OnCancelListener cancelListener,
                                           boolean isConfirm) {
        if (isConfirm) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        } else {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }
    }


    /**
     * Routes clicks the same way as dispatchBelowResult; this is the one wired to the spannable
     * reminder.
     */
    public static void dispatchCenterResult(OnConfirmListener confirmListener,
                                            OnCancelListener cancelListener,
                                            boolean isConfirm) {
        if (isConfirm) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        } else {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }
    }

    public static void onItemClick(ActionSheetDialog mDialog, OnOperItemClickL listener, AdapterView<?> parent, View view, int position, long id) {
        // The sheet is dismissed before the click is forwarded, so it closes even when no listener
        // is given.
        mDialog.dismiss();
        if (listener != null) {
            listener.onOperItemClick(parent, view, position, id);
        }
    }


    public static void showActionSheet(Context context, List<String> stringList, OnOperItemClickL listener) {
        // No dialog is shown for a null context or for a null or empty list.
        if (context == null || stringList == null || stringList.isEmpty()) {
            return;
        }
        // Sized to the list, so toArray fills this array instead of allocating another.
        String[] items = new String[stringList.size()];
        int pickColor = CompatUtils.getColor(context, R.color.blue_main_007AFF);
        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringList.toArray(items), null);
        // Item text and the cancel button share the same blue, and no layout animation is used on
        // the list.
        dialog.isTitleShow(false)
                .lvBgColor(Color.WHITE)
                .itemTextColor(pickColor)
                .itemTextSize(17.5f)
                .cancelText(pickColor)
                .cancelTextSize(19)
                .layoutAnimation(null)
                .innerAnimDuration(200)
                .show();
        // The click handler is attached after show(). Clicks go through onItemClick, which needs
        // the dialog reference captured here.
        dialog.setOnOperItemClickL((parent, view, position, id) ->
                onItemClick(dialog, listener, parent, view, position, id));
    }

    public static void showContentReminder(final Context context, final String title, final String content,
                                           final String btnCancel, final String btnConfirm,
                                           final DialogStyle style,
                                           final OnConfirmListener confirmListener,
                                           final OnCancelListener cancelListener, boolean btnBelow) {
        // btnBelow is passed straight through, unlike the spannable and titled variants, which
        // always pass false.
        ReminderDialog reminderDialog = new ReminderDialog(context, (style == null ? 0 : style.ordinal())
                , title, content, btnCancel, btnConfirm, btnBelow);
        reminderDialog.setOnReminderClickListener(isConfirm ->
                dispatchBelowResult(confirmListener, cancelListener, isConfirm));
        reminderDialog.show();
    }


    public static void showSpannableReminder(final Context context, final String title, final Spannable content,
                                             final String btnCancel, final String btnConfirm,
                                             final DialogStyle style,
                                             final OnConfirmListener confirmListener,
                                             final OnCancelListener cancelListener) {
        // Takes Spannable content instead of a String, and the buttons are never placed below.
        ReminderDialog reminderDialog = new ReminderDialog(context, (style == null ? 0 : style.ordinal())
                , title, content, btnCancel, btnConfirm, false);
        reminderDialog.setOnReminderClickListener(isConfirm -> dispatchCenterResult(confirmListener,
                cancelListener, isConfirm));
        reminderDialog.show();
    }


    public static void showTitledReminder(final Context context, final String title, final String content,
                                          final String btnCancel, final String btnConfirm,
                                          final DialogStyle style,
                                          final OnConfirmListener confirmListener,
                                          final OnCancelListener cancelListener) {
        // Same as showContentReminder with the buttons not placed below.
        DialogUtils.showContentReminder(context, title, content, btnCancel, btnConfirm, style,
                confirmListener, cancelListener, false);
    }

    public static void showWarning(final Context context, final String content, final String btnCancel,
                                   final String btnConfirm, final DialogStyle style,
                                   final OnConfirmListener confirmListener,
                                   final OnCancelListener cancelListener) {
        showWarningWithPlacement(context, content, btnCancel, btnConfirm, style,
                confirmListener, cancelListener, false);
    }

    public static void showWarningWithPlacement(final Context context, final String content,
                                                final String btnCancel, final String btnConfirm,
                                                final DialogStyle style,
                                                final OnConfirmListener confirmListener,
                                                final OnCancelListener cancelListener,
                                                boolean btnBelow) {
        // Every warning carries the same fixed title, so callers supply only the body.
        showContentReminder(context, "温馨提示", content, btnCancel, btnConfirm, style,
                confirmListener, cancelListener, btnBelow);
    }


}

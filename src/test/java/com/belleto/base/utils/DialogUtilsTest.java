/*
 * Opens DialogUtils' reminder, warning and action-sheet dialogs on a fresh Robolectric activity.
 * Each dialog is found through ShadowDialog.getLatestDialog, so every check must follow the call
 * that showed that dialog. The reminder and warning checks click a button and record which
 * callback ran. The action-sheet check finds the ListView in the sheet's window and performs an
 * item click.
 */
package com.belleto.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belleto.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J27: ReminderDialog through DialogUtils (both buttons report) and the action sheet. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    /**
     * Builds an AppCompatActivity taken through setup, so dialogs have a started activity to
     * attach to.
     */
    private static AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void reminderReportsBothButtons() {
        List<String> reports = new ArrayList<>();
        AppCompatActivity activity = activity();
        // The second-to-last lambda is the confirm callback and the last is the cancel callback,
        // as the order recorded in reports shows.
        DialogUtils.showTitledReminder(activity, "温馨提示", "确定取消该发送吗？", "取消", "确定",
                DialogUtils.DialogStyle.WHITE_GREEN_CENTER, () -> reports.add("confirm"), () -> reports.add("cancel"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("确定取消该发送吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // tv_confirm runs the confirm callback and closes the dialog.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        // No title is passed here, yet tv_title is expected to hold the same text as the
        // reminder's explicit title.
        DialogUtils.showWarning(activity, "余额不足", "取消", "去充值", null, () -> reports.add("confirm"), () -> reports.add("cancel"));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) warning.findViewById(R.id.tv_title)).getText().toString());
        warning.findViewById(R.id.tv_cancel).performClick();
        // One click on each dialog: confirm on the reminder, then cancel on the warning, in that
        // order.
        assertEquals(Arrays.asList("confirm", "cancel"), reports);

        // one button only: the other is gone
        DialogUtils.showWarning(activity, "已提交", "", "知道了", null, null, null);
        // The empty string in the cancel-label position is what hides tv_cancel. The null
        // callbacks are never invoked here.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void actionSheetReportsTheItem() {
        int[] picked = {-1};
        DialogUtils.showActionSheet(activity(), Arrays.asList("拍照", "从相册选择"), (parent, view, position, id) -> picked[0] = position);
        // Flushes pending main-thread work before the sheet is looked up.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = findList(sheet.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getCount());
        // Clicking position 1 reports index 1 to the listener and dismisses the sheet.
        list.performItemClick(null, 1, 1);
        assertEquals(1, picked[0]);
        assertFalse(sheet.isShowing());
    }

    /**
     * Depth-first search of the view tree for the first ListView. Returns null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

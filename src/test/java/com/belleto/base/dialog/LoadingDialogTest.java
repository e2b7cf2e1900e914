/*
 * Robolectric tests of LoadingDialog's message: set through the constructor, changed while
 * showing, and set before the dialog is first shown.
 */
package com.belleto.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belleto.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27: the loading dialog shows its message and a spinner, and takes a new message before and while shown. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsMessage() {
        LoadingDialog dialog = new LoadingDialog(DialogHost.activity(), "正在上传...");
        dialog.show();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.tv_message);
        assertEquals("正在上传...", message.getText().toString());
        // Only checks that the spinner view exists, not that it animates.
        assertTrue(dialog.findViewById(R.id.progress_loading) != null);
        dialog.setMessage("");
        // An empty message leaves the earlier text in place.
        assertEquals("正在上传...", message.getText().toString());
        dialog.setMessage("正在保存...");
        assertEquals("正在保存...", message.getText().toString());
    }

    @Test
    public void messageSetBeforeShowing() {
        LoadingDialog dialog = new LoadingDialog(DialogHost.activity());
        // Set before the dialog is shown; the text must still appear once it is shown.
        dialog.setMessage("正在提交...");
        dialog.show();
        assertEquals("正在提交...", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
    }
}

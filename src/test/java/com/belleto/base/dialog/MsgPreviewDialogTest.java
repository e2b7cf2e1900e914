/*
 * Drives MsgPreviewDialog under Robolectric by showing a message twice: first with no config
 * stored, then after storing a config whose send_config carries a prefix. Each time it reads the
 * single bubble back from the dialog's chat list. StorageUtils is the state the test and the
 * dialog share, and the prefix is expected only after setAppConfig has run, so the two showMessage
 * calls must stay in this order. Every showMessage is followed by bubble, which flushes the main
 * looper before reading.
 */
package com.belleto.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belleto.base.R;
import com.belleto.base.request.entity.config.ConfigEntity;
import com.belleto.base.utils.StorageUtils;
import com.google.gson.Gson;
import com.pelvaren.custom.widget.chatview.view.ChatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** J27: the preview shows the message as one right-side bubble, after the prefix of the config the app stored. */
@RunWith(RobolectricTestRunner.class)
public class MsgPreviewDialogTest {

    /**
     * Returns the holder of the only row. The count check also shows that the second showMessage
     * replaced the first bubble instead of adding a second one.
     */
    private static ChatView.MessageHolder bubble(MsgPreviewDialog dialog) {
        // Runs pending main-thread work so the RecyclerView has bound its row.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out yet.
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.chatView.getRecyclerView();
        assertEquals(1, list.getAdapter().getItemCount());
        return (ChatView.MessageHolder) list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void previewsWithStoredPrefix() {
        AppCompatActivity activity = DialogHost.activity();
        MsgPreviewDialog dialog = new MsgPreviewDialog(activity);
        dialog.showMessage("新年快乐");
        assertEquals("新年快乐", bubble(dialog).contentText.getText().toString());

        // the config as getConfig answers it and MainViewModel stores it
        StorageUtils.setAppConfig(new Gson().fromJson("{\"send_config\":{\"prefix\":\"【树信】\",\"chars_per_leaf\":67}}", ConfigEntity.class));
        // The expected date part of the bubble's time, in the same yyyy-MM-dd pattern the time
        // text is matched against below.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        dialog.showMessage("新年快乐，万事如意");
        ChatView.MessageHolder holder = bubble(dialog);
        assertEquals("【树信】新年快乐，万事如意", holder.contentText.getText().toString());
        // The time text is that day, a space, and a two-digit hour and minute, such as the day
        // followed by " 09:05".
        assertTrue(holder.timeText.getText().toString().matches(day + " \\d{2}:\\d{2}"));
        LinearLayout row = holder.row;
        // The text view comes first in the row and the avatar second. That order is what this test
        // takes as the right-side bubble.
        assertEquals(holder.contentText, row.getChildAt(0));
        ImageView avatar = (ImageView) row.getChildAt(1);
        // Drawables are compared by ConstantState, because getDrawable returns a new Drawable on
        // each call while drawables loaded from one resource share that state.
        assertEquals(activity.getDrawable(R.drawable.icon_avatar_msg).getConstantState(), avatar.getDrawable().getConstantState());

        // Tapping iv_close dismisses the preview.
        DialogHost.click(dialog.contentView, R.id.iv_close);
        assertFalse(dialog.isShowing());
    }
}

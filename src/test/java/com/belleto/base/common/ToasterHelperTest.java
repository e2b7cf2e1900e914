/*
 * Robolectric test that calls every ToasterHelper entry point and reads the result from
 * ShadowToast. latest idles the main looper before reading, so toasts shown through a posted step
 * are seen. assertShown checks the message text, the colour of its background, bottom gravity and
 * the y offset.
 */
package com.belleto.base.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.belleto.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J27: ToasterHelper's toasts show their text in their own colour, 86dp above the bottom; empty ones are dropped. */
@RunWith(RobolectricTestRunner.class)
public class ToasterHelperTest {

    private static TextView latest() {
        // Idled first so that a toast posted to the main looper has been shown before it is read.
        ShadowLooper.idleMainLooper();
        return ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
    }

    private static void assertShown(String text, int colorRes) {
        Context app = RuntimeEnvironment.getApplication();
        TextView message = latest();
        assertEquals(text, message.getText().toString());
        // The background is cast to ColorDrawable, and its colour must equal the resource colour
        // for that kind of toast.
        assertEquals(app.getColor(colorRes), ((ColorDrawable) message.getBackground()).getColor());
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.BOTTOM, toast.getGravity());
        // 86 dp in pixels, truncated: at density 2.75 that is 236 (from 236.5).
        assertEquals((int) (86 * app.getResources().getDisplayMetrics().density), toast.getYOffset());
    }

    @Test
    public void eachKindShowsItsText() {
        ToasterHelper.showError("网络连接失败");
        assertShown("网络连接失败", R.color.widgets_toast_error);
        ToasterHelper.showInfo("已复制");
        assertShown("已复制", R.color.widgets_toast_info);
        ToasterHelper.showSuccess("修改成功");
        assertShown("修改成功", R.color.widgets_toast_success);
        ToasterHelper.showWarn("请选择开始时间");
        assertShown("请选择开始时间", R.color.widgets_toast_warn);
        // showErrorObject takes any object; a StringBuilder must show its text.
        ToasterHelper.showErrorObject(new StringBuilder("服务器错误"));
        assertShown("服务器错误", R.color.widgets_toast_error);

        // show and showWhite are checked only for their text, and show also for gravity; colour
        // and offset are not checked for either.
        ToasterHelper.show("再按一次返回键退出应用");
        assertEquals("再按一次返回键退出应用", latest().getText().toString());
        assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
        ToasterHelper.showWhite("已保存");
        assertEquals("已保存", latest().getText().toString());

        // Counted before the empty and null calls; after idling the count must be unchanged, so
        // none of those calls shows a toast.
        int shown = ShadowToast.shownToastCount();
        ToasterHelper.show("");
        ToasterHelper.showError(null);
        ToasterHelper.showInfoObject(null);
        ToasterHelper.showObject(null);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}

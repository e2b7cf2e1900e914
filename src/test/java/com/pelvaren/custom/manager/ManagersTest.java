/*
 * Exercises several lifecycle-bound helpers against one Robolectric activity per test instance.
 * KeyboardManager is fed layout passes while the display height is shrunk and then restored.
 * DateFormatManager and DateFormatUtils caches are checked per thread and after the activity is
 * destroyed. PowerWakeManager's wake lock and keep-screen-on flag are checked across a pause.
 * CommonHelper's activity lookup, touch-area extension, colour, clipboard and vibration calls are
 * checked through Robolectric shadows. Each manager gets the host as both of its first two
 * arguments and reacts to the lifecycle steps driven through the controller.
 */
package com.pelvaren.custom.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvaren.custom.helper.CommonHelper;
import com.pelvaren.custom.listener.KeyboardWatcher;
import com.pelvaren.custom.other.DateFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVibrator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** J32: the keyboard, date-format and power-wake managers and CommonHelper's calls. */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh controller. Pausing or
     * destroying in one test leaves the others untouched.
     */
    private final ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
    private final AppCompatActivity host = controller.get();

    @Test
    public void keyboardManagerReportsTheKeyboard() {
        List<String> events = new ArrayList<>();
        new KeyboardManager(host, host, new KeyboardWatcher.OnKeyboardToggleListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                events.add("shown " + keyboardHeight);
            }

            @Override
            public void onKeyboardClosed() {
                events.add("closed");
            }
        });
        View decor = host.getWindow().getDecorView();
        // The decor height is read after setup and before the display is changed.
        int height = decor.getHeight();
        // the keyboard takes the lower 40% of the window's visible frame, then goes away
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height * 6 / 10);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
        // Restoring the full height and running another layout pass must produce "closed".
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(List.of("shown " + (height - height * 6 / 10), "closed"), events);
    }

    @Test
    public void dateFormatManagerCachesPerThreadUntilDestroyed() throws Exception {
        DateFormatManager manager = new DateFormatManager(host);
        SimpleDateFormat format = manager.getFormat("yyyy-MM-dd");
        // The same pattern on the same thread returns the cached instance rather than a new one.
        assertSame(format, manager.getFormat("yyyy-MM-dd"));
        // Epoch 0 is expected to format as the first day of 1970, which holds only in a default
        // time zone at or east of UTC.
        assertEquals("1970-01-01", format.format(0L));
        AtomicReference<SimpleDateFormat> other = new AtomicReference<>();
        // Another thread must get its own instance, because SimpleDateFormat is not thread-safe.
        Thread thread = new Thread(() -> other.set(manager.getFormat("yyyy-MM-dd")));
        thread.start();
        thread.join();
        assertNotSame(format, other.get());
        // This fills the static DateFormatUtils cache so that destroying the activity has
        // something to clear.
        DateFormatUtils.getFormat("HH:mm");
        // Destroying the activity sets the manager's formatCache to null and empties the static
        // cache.
        controller.pause().stop().destroy();
        assertNull(manager.formatCache);
        assertTrue(DateFormatUtils.formatCache.isEmpty());
    }

    @Test
    public void powerWakeManagerKeepsTheScreenOnWhileResumed() {
        // Constructed while the activity is resumed, the manager acquires its wake lock at once.
        // getLatestWakeLock returns the most recently created lock.
        new PowerWakeManager(host, host);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertEquals("xbd:bright", shadowOf(lock).getTag());
        assertTrue((host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Pausing releases the lock and clears the keep-screen-on flag.
        controller.pause();
        assertFalse(lock.isHeld());
        assertEquals(0, host.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void commonHelperCalls() {
        // getActivity unwraps the ContextThemeWrapper to reach the host. The application context
        // wraps no activity, so it gives null.
        Context wrapped = new android.view.ContextThemeWrapper(host, 0);
        assertSame(host, CommonHelper.getActivity(wrapped));
        assertNull(CommonHelper.getActivity(host.getApplicationContext()));
        assertTrue(CommonHelper.isActivityAlive(wrapped));

        // a small view gets a touch area 20 px wider on every side, once
        FrameLayout parent = new FrameLayout(host);
        View icon = new View(host);
        parent.addView(icon, new FrameLayout.LayoutParams(40, 40));
        host.setContentView(parent);
        // The first idle lays the 40x40 icon out at 0,0. The second idle runs whatever
        // extendTouchArea posted, because the delegate's bounds come from the laid-out position.
        ShadowLooper.idleMainLooper();
        CommonHelper.extendTouchArea(icon, 20);
        ShadowLooper.idleMainLooper();
        assertEquals("extendViewClickArea", icon.getTag(com.pelvaren.library.R.id.tag_id_extend_touch));
        assertTrue(parent.getTouchDelegate() != null);
        // The bounds are 0-20 and 40+20 on each axis.
        assertEquals(new android.graphics.Rect(-20, -20, 60, 60), shadowOf(parent.getTouchDelegate()).getBounds());

        // The hex string is upper-case with a leading #.
        assertEquals("#FF4444", CommonHelper.getColorHex(host, android.R.color.holo_red_light));
        host.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("l", "粘贴的文字"));
        // The clipboard text comes back unchanged, including non-ASCII characters.
        assertEquals("粘贴的文字", CommonHelper.getClipboardText(host));

        CommonHelper.vibrate(host, 200);
        assertTrue(((ShadowVibrator) shadowOf(host.getSystemService(android.os.Vibrator.class))).isVibrating());
        // The vibrator shadow reports both that a vibration is running and its 200 ms length.
        assertEquals(200, ((ShadowVibrator) shadowOf(host.getSystemService(android.os.Vibrator.class))).getMilliseconds());
    }
}

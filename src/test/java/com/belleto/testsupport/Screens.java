/*
 * Static helpers that drive the main looper from a test thread while answers arrive on other
 * threads. `open` and `openNext` record each activity controller in a shared list. `closeAll`
 * first waits through `settle` for running requests to finish, then tears those screens down.
 * Click helpers wait out the app's click throttles, and the lookup helpers idle the looper before
 * reading dialogs, toasts or list rows.
 */
package com.belleto.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvaren.architecture.base.mvvm.RequestManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/**
 * Test support for screens: waiting for answers that come from the server's thread, opening the pages a
 * test reaches and closing them after it, taps, rows, dialogs and toasts.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Controllers in opening order, added by `open` and emptied only by `closeAll`; if `closeAll`
     * is not run after a test, its screens remain here for the next one.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper, its clock 10 ms at a time, until done holds (20 s at most). */
    public static void until(BooleanSupplier done) {
        // The deadline is wall-clock time, because `idleFor` moves only the looper's own clock,
        // while the awaited answers come from real threads.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            // Advances the paused looper clock by 10 ms, running posted tasks and delayed ones
            // that fall due; about 2000 rounds fit in the 20 s limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // Real time for the server and io threads to produce the answer this loop waits
                // for.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs anything the last answer posted, so callers see its effects once the condition
        // holds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first answer of a request, delivered on the main looper as in the app. */
    public static <T> T await(Observable<T> request) {
        // `test()` subscribes at once and records values and errors as they are delivered, from
        // whatever thread delivers them.
        TestObserver<T> answer = request.test();
        // Stops on an error too, so a failed request fails at `assertNoErrors` with its cause
        // instead of timing out after 20 s.
        until(() -> answer.valueCount() > 0 || !answer.errors().isEmpty());
        answer.assertNoErrors();
        // Only the first value is returned; any later ones are ignored.
        return answer.values().get(0);
    }

    /** Lets running requests answer, so none lands in the next test's storage. */
    public static void settle() {
        // Waits until the manager's request counter is zero or below; with nothing in flight this
        // returns after one final idle.
        until(() -> RequestManager.getInstance().requestCount.get() <= 0);
    }

    /** Builds the activity (created, started, resumed) and keeps it to close after the test. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The check runs only when the intent names a component; a null intent, or one without a
        // component, is built as given.
        if (intent != null && intent.getComponent() != null) assertEquals(cls.getName(), intent.getComponent().getClassName());
        // `setup()` takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    /** The next started activity, opened as the system would and kept to close. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext() throws Exception {
        // Idles first so that a start posted to the main looper has been recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Pauses, stops and destroys an activity, each step whatever state the app left it in. */
    public static void close(ActivityController<?> controller) {
        // An already destroyed activity is skipped, so closing one twice does nothing.
        if (controller.get().isDestroyed()) return;
        try {
            controller.pause();
        } catch (RuntimeException notResumed) {
            // already paused
        }
        try {
            controller.stop();
        } catch (RuntimeException notStarted) {
            // already stopped
        }
        // Destroy is not guarded: it runs on any activity that is not yet destroyed.
        controller.destroy();
    }

    /** Destroys what the test opened, so no screen outlives its test and answers the next one's events. */
    public static void closeAll() {
        // Requests must answer before their screens are destroyed, or an answer could reach a dead
        // screen or the next test.
        settle();
        for (ActivityController<?> controller : opened) {
            close(controller);
        }
        // Emptied so the next test starts with no screens to close.
        opened.clear();
    }

    /** Lays the list out and gives its row at position. */
    public static View row(RecyclerView list, int position) {
        // An exact 1080 px width and at most 4000 px of height: only rows laid out within that
        // height get a holder, so a position further down fails the `assertNotNull` below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A click, a moment after the last one (list rows ignore clicks within 500 ms of each other). */
    public static void click(View view) {
        // 600 ms of looper time is more than the 500 ms window in which rows ignore a repeated
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // `performClick` returns true only when a click listener handled the click.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click once the 800 ms throttle of the buttons has passed since the last one. */
    public static void tap(View view) throws InterruptedException {
        // Real time, not looper time: 850 ms is more than the 800 ms button throttle, before
        // `click` adds its own 600 ms looper advance.
        Thread.sleep(850);
        click(view);
    }

    /** The latest shown dialog of this type that is still showing (the request HUD is a dialog too). */
    public static <T extends Dialog> T shown(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches newest first and skips dismissed dialogs, so a HUD shown after the wanted
        // dialog does not hide it.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** The latest toast's text; ToasterHelper's toasts carry it in their own view. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no toast was shown.
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        if (view == null) return ShadowToast.getTextOfLatestToast();
        TextView message = view.findViewById(android.R.id.message);
        // Falls back to the shadow's recorded text when the toast has no view, or its view has no
        // `android.R.id.message`.
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }
}

package com.belleto.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.utils.StorageUtils;
import com.belleto.testsupport.TestServer;
import com.example.api.ApiServer;
import com.pelvaren.architecture.base.mvvm.RequestManager;
import com.pelvaren.http.RetrofitClient;
import com.pelvaren.http.scheduler.DefaultAppScheduler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/** Test support for the mine screens: a logged-in account on the server stand-in, waiting, rows, toasts. */
final class MineHost {

    private MineHost() {
    }

    /** The server stand-in, its answers delivered on the main looper as in the app. */
    static ApiServer server() {
        ApiServer server = TestServer.get();
        RetrofitClient.setScheduler(new DefaultAppScheduler());
        return server;
    }

    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first answer of a request, delivered on the main looper as in the app. */
    static <T> T await(Observable<T> request) {
        TestObserver<T> answer = request.test();
        until(() -> answer.valueCount() > 0 || !answer.errors().isEmpty());
        answer.assertNoErrors();
        return answer.values().get(0);
    }

    /** Pauses, stops and destroys an activity, each step whatever state the app left it in. */
    static void close(ActivityController<?> controller) {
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
        controller.destroy();
    }

    /** Lets running requests answer, so none lands in the next test's storage. */
    static void settle() {
        until(() -> RequestManager.getInstance().requestCount.get() <= 0);
    }

    static LoginEntity passwordLogin(String phone) {
        HttpResult<LoginEntity> result = await(MainApiRepository.loginByPassword(phone, "123456"));
        return result.isSuccessfully() ? result.getData() : null;
    }

    /** A new account, logged in as the login screens leave it (token, user info) with the config stored. */
    static LoginEntity loggedIn(ApiServer server, String phone, int leaves) {
        settle();
        server.addAccount(phone, "123456");
        server.setLeafNum(phone, leaves);
        LoginEntity login = passwordLogin(phone);
        StorageUtils.setUserToken(login.getToken());
        StorageUtils.setUserInfo(login.getUserInfo());
        StorageUtils.setAppConfig(await(MainApiRepository.getConfig()).getData());
        return login;
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Builds the activity (created, started, resumed) and keeps it to close after the test. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    /** The next started activity, opened as the system would (StartedActivities.openNext) and kept to close. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openNext() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Destroys what the test opened, so no screen outlives its test (the request HUD follows a shared count). */
    static void closeAll() {
        settle();
        for (ActivityController<?> controller : opened) {
            close(controller);
        }
        opened.clear();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lays the list out and clicks its row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Clicks a view again once its 800 ms click throttle has passed. */
    static void clickAgain(View view) throws InterruptedException {
        Thread.sleep(850);
        click(view);
    }

    /** A tap at once. */
    static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, a moment after the last one (list rows ignore taps within 500 ms of each other). */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest shown dialog of this type that is still showing (the request HUD is a dialog too). */
    static <T extends android.app.Dialog> T shown(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        if (view == null) return ShadowToast.getTextOfLatestToast();
        TextView message = view.findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }
}

/*
 * Drives the error and loading paths that every screen shares. Errors are posted to the
 * RequestManager singleton and read back as the latest toast, and the HUD is watched around a
 * request composed through NetworkHelper.requestTransformer. The minimal Host and FragmentHost
 * reuse R.layout.dialog_loading as their layout, and each screen is destroyed before the next one
 * is built.
 */
package com.belleto.base.common;

import static com.belleto.testsupport.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import com.belleto.base.R;
import com.belleto.base.kprogresshud.KProgressHUD;
import com.belleto.testsupport.Screens;
import com.pelvaren.http.NetworkHelper;
import com.pelvaren.architecture.base.mvvm.RequestManager;
import com.pelvaren.architecture.base.mvvm.repository.BaseRepository;
import com.pelvaren.architecture.base.mvvm.viewmodel.NoneViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

/**
 * J27: a BaseActivity shows the "正在加载..." HUD while a request runs and hides it after it answers;
 * BaseActivity and BaseFragment toast failed requests.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHudTest {

    /** The smallest BaseActivity. Its layout is set without data binding. */
    public static class Host extends BaseActivity<ViewDataBinding, NoneViewModel> {
        @Override
        public int getLayoutId() {
            return R.layout.dialog_loading;
        }

        @Override
        public boolean initBinding(View view) {
            // initBinding is where these hosts create their NoneViewModel, on an empty
            // BaseRepository, before returning false.
            viewModel = new NoneViewModel(new BaseRepository());
            return false;
        }
    }

    /** The smallest BaseFragment, its layout set the same way. */
    public static class FragmentHost extends BaseFragment<ViewDataBinding, NoneViewModel> {
        @Override
        public int getLayoutId() {
            return R.layout.dialog_loading;
        }

        @Override
        public boolean initBinding(View view) {
            viewModel = new NoneViewModel(new BaseRepository());
            return false;
        }
    }

    private static String errorToastAfterOneWithoutMessage(String text) {
        // An error with a null message goes first, then one with text; the latest toast is
        // returned, so the assertion holds only if the later text reached the screen after the
        // message-less one.
        RequestManager.getInstance().postError(new RuntimeException());
        RequestManager.getInstance().postError(new RuntimeException(text));
        return Screens.toast();
    }

    @Test
    public void anErrorWithoutMessageLeavesLaterErrorsShown() {
        // setup takes the activity through create, start and resume before any error is posted.
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup();
        assertEquals("网络连接失败", errorToastAfterOneWithoutMessage("网络连接失败"));
        // Destroyed before the fragment host is built, so only one screen is alive for the second
        // check.
        screen.destroy();

        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow attaches the fragment synchronously, before the errors are posted.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentHost()).commitNow();
        assertEquals("服务器错误", errorToastAfterOneWithoutMessage("服务器错误"));
        host.destroy();
    }

    @Test
    public void hudFollowsARunningRequest() throws Exception {
        ActivityController<Host> screen = Robolectric.buildActivity(Host.class).setup();
        KProgressHUD hud = screen.get().progressHud;
        // Runs everything already queued on the main looper, so the hidden check reflects the
        // state after startup work.
        ShadowLooper.idleMainLooper();
        assertFalse(hud.isShowing());

        // a request through the transformer every service call takes, answered when the test says
        PublishSubject<Object> answer = PublishSubject.create();
        // test() subscribes at once, which starts the request; the PublishSubject emits nothing
        // until the test calls onNext.
        TestObserver<Object> request = answer.compose(NetworkHelper.requestTransformer).test();
        until(hud::isShowing);
        // The label is read from the HUD's own dialog once the HUD is showing.
        assertEquals("正在加载...", hud.dialog().labelText.getText().toString());
        answer.onNext("ok");
        // onComplete ends the request; the HUD must then close on its own, with no further call
        // from the test.
        answer.onComplete();
        until(request::isTerminated);
        request.assertComplete();
        until(() -> !hud.isShowing());
        screen.destroy();
    }
}

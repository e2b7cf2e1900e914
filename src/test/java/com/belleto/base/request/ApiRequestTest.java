/*
 * Sends requests through MainApiRepository and PlanApiRepository to the ApiServer obtained from
 * TestServer. It checks both a logged-in request and the handling of an unknown token. Login
 * stores the returned token with StorageUtils, and the repositories send it with later requests,
 * so login must run before any signed request. setUp initializes MMKV for StorageUtils, clears the
 * stored token and calls TestServer.deliverOnCallingThread. The 401 path follows the error from
 * the repository into RequestManager's error subject and a NOT_LOGGED_IN event on RxBus.
 */
package com.belleto.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.belleto.base.event.AppEvent;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.request.api.PlanApiRepository;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.request.entity.plan.PlanListEntity;
import com.belleto.base.utils.StorageUtils;
import com.belleto.testsupport.TestServer;
import com.example.api.ApiServer;
import com.pelvaren.architecture.base.mvvm.RequestManager;
import com.pelvaren.http.exception.BusinessException;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import com.belleto.base.common.BaseFragment;
import com.pelvaren.custom.rxbus.RxBus;
import org.junit.runner.RunWith;
import com.belleto.testsupport.AppTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

/**
 * Issue 5: requests through the app's own repositories against the server stand-in.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class ApiRequestTest {

    private ApiServer server;

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        StorageUtils.setUserToken("");
        server = TestServer.get();
        TestServer.deliverOnCallingThread();
    }

    /**
     * Blocks for the first item and fails with a timeout error after 20 seconds, so the test
     * cannot hang.
     */
    private static <T> T await(io.reactivex.Observable<T> request) {
        return request.timeout(20, TimeUnit.SECONDS).blockingFirst();
    }

    private String login(String phone, String password) {
        HttpResult<LoginEntity> result = await(MainApiRepository.loginByPassword(phone, password));
        // The server's message is the assertion text, so a failed login shows why it failed.
        assertEquals(result.getMsg(), 200, result.getCode());
        StorageUtils.setUserToken(result.getData().getToken());
        return result.getData().getToken();
    }

    @Test
    public void signedRequestWithGoodTokenGetsItsData() {
        server.addAccount("13811110001", "secret1");
        login("13811110001", "secret1");

        HttpResult<PlanListEntity> plans = await(PlanApiRepository.getPlanList());

        assertTrue(plans.isSuccessfully());
        // A fresh account is expected to get exactly three long plans from the server.
        assertEquals(3, plans.getData().getLongPlanList().size());
        assertFalse(plans.getData().getShortPlanList().isEmpty());
        PlanListEntity.PlanDto first = plans.getData().getShortPlanList().get(0);
        // Short plans are scheduled in the future, compared in epoch seconds.
        assertTrue(first.getScheduledTime() > System.currentTimeMillis() / 1000);
        assertNotNull(await(MainApiRepository.getConfig()).getData().getSendConfig().getPrefix());
    }

    @Test
    public void unknownTokenEndsIn401OnRxBus() throws Exception {
        // A token the server never issued.
        StorageUtils.setUserToken("no-such-token");
        TestObserver<AppEvent> events = new TestObserver<>();
        // Subscribed before the request is made, so the event posted while it runs is recorded.
        RxBus.getDefault().bus.ofType(AppEvent.class).subscribe(events);
        TestObserver<Throwable> errors = new TestObserver<>();
        RequestManager.getInstance().getErrorSubject().subscribe(errors);

        TestObserver<HttpResult<PlanListEntity>> request = new TestObserver<>();
        // postError is chained here so the failure also reaches RequestManager's error subject,
        // which the errors observer watches.
        PlanApiRepository.getPlanList().doOnError(RequestManager.getInstance()::postError).subscribe(request);
        // Waits up to 20 seconds for the error, because subscribe itself does not block.
        request.awaitTerminalEvent(20, TimeUnit.SECONDS);

        request.assertError(e -> e instanceof BusinessException && ((BusinessException) e).getCode() == 401);
        errors.assertValueCount(1);
        // what BaseActivity and BaseFragment do with each error on that stream
        assertEquals("", BaseFragment.extractErrorMessage(errors.values().get(0)));
        assertTrue(events.values().stream().anyMatch(e -> e.getFlag() == AppEvent.NOT_LOGGED_IN));
        // Disposes both subscriptions to the shared singletons, so later tests do not feed them.
        errors.dispose();
        events.dispose();
    }
}

/*
 * Checks RetrofitClient's setup against the test server. RetrofitManager's static baseUrl and
 * managers map are saved and cleared before each test, then restored afterwards, so each test
 * starts with no managers and later test classes get the earlier state back. Requests pass through
 * NetworkHelper.requestTransformer and are awaited with blockingFirst, with TestServer set to
 * deliver on the calling thread. The first test signs a header set, installs a response filter
 * that records each response and can swallow it, and checks a GET and a form POST. The second
 * initialises two base URLs and checks that a request through the default service still succeeds.
 */
package com.pelvaren.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.belleto.base.request.HttpResult;
import com.belleto.testsupport.TestServer;
import com.example.api.ApiServer;
import com.pelvaren.http.entity.BaseResponse;
import com.pelvaren.http.response.IResponseFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.belleto.testsupport.AppTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/** J28: RetrofitClient configured with common headers, parameters and a response filter. */
@RunWith(AppTestRunner.class)
public class RetrofitClientTest {

    /** A base URL of its own (the trailing slash). */
    private static final String BASE_URL = "https://api.example/";

    /** The app's base URL and managers, which other tests made before this class ran. */
    private String appBaseUrl;
    private final Map<String, RetrofitManager> appManagers = new java.util.HashMap<>();

    @Before
    public void server() {
        TestServer.get();
        TestServer.deliverOnCallingThread();
        // Each test starts as an app does: no managers, and the first base URL initialised is current.
        appBaseUrl = RetrofitManager.baseUrl;
        RetrofitManager.baseUrl = null;
        appManagers.putAll(RetrofitManager.managers);
        RetrofitManager.managers.clear();
    }

    @After
    public void noFilter() {
        // The filter is static, so it is cleared here to keep it from reaching other tests.
        RetrofitClient.responseFilter = null;
        RetrofitManager.baseUrl = appBaseUrl;
        RetrofitManager.managers.clear();
        RetrofitManager.managers.putAll(appManagers);
    }

    @SuppressWarnings("unchecked")
    private static <T> T request(Observable<T> call) {
        // blockingFirst(null) returns null when the stream completes without an item, which is how
        // a swallowed response shows up. The cast is needed because compose returns the
        // transformer's type.
        return ((Observable<T>) call.compose(NetworkHelper.requestTransformer)).blockingFirst(null);
    }

    @Test
    public void headersParametersAndFilterReachTheServerAndBack() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The server stand-in takes only signed requests: the signature covers every field, so it checks
        // that both the header and the parameter interceptor did their part.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature covers the same channel value that is passed below as the common
        // parameter. If the two differed, the server would reject the request.
        Map<String, Object> headers = Map.of("xbd-time", time, "xbd-sign", ApiServer.sign(Map.of("channel", "j28"), time));
        List<Object[]> seen = new ArrayList<>();
        // The anonymous filter reads this one-element array, so the test can change its answer
        // later.
        boolean[] consume = {false};
        RetrofitClient.initWithFilter((Application) host.getApplicationContext(), BASE_URL, 20, headers, Map.of("channel", "j28"),
                new IResponseFilter() {
                    @Override
                    public boolean filter(BaseResponse response, String url) {
                        seen.add(new Object[]{response, url});
                        return consume[0];
                    }
                });
        DefaultApi api = new DefaultApiImpl();

        HttpResult<?> got = request(api.getRequest(HttpResult.class, "uni_api/common/config/info", null, null));
        assertEquals(200, got.getCode());
        assertNotNull(((Map<?, ?>) got.getData()).get("contact_config"));
        HttpResult<?> posted = request(api.postForm(HttpResult.class, "uni_api/common/config/info", Collections.emptyMap(), null));
        assertEquals(200, posted.getCode());
        // The filter saw both the GET and the POST.
        assertEquals(2, seen.size());
        // The filter receives the very object the caller gets back.
        assertSame(got, seen.get(0)[0]);

        // a filter that handles the answer keeps it from the caller
        consume[0] = true;
        // The swallowed response reaches the caller as null, while the filter still records it,
        // bringing the count to three.
        assertEquals(null, request(api.getRequest(HttpResult.class, "uni_api/common/config/info", null, null)));
        assertEquals(3, seen.size());

        // getDefaultService gives the generic service, no longer null
        assertSame(RetrofitManager.getCurrent().getDefaultApiService(), RetrofitClient.getDefaultService());
    }

    @Test
    public void aSecondBaseUrlLeavesTheCurrentDefaultServiceOnItsOwn() {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> headers = Map.of("xbd-time", time, "xbd-sign", ApiServer.sign(Map.of("channel", "j28"), time));
        // With baseUrl cleared in @Before, the first call makes BASE_URL current. The second adds
        // another base URL.
        RetrofitClient.initWithoutContext(BASE_URL, 20, headers, Map.of("channel", "j28"));
        RetrofitClient.initWithoutContext(BASE_URL + "other/", 20, headers, Map.of("channel", "j28"));

        DefaultApi api = new DefaultApiImpl();
        // A request through DefaultApiImpl after both inits must still get a 200 answer.
        HttpResult<?> got = request(api.getRequest(HttpResult.class, "uni_api/common/config/info", null, null));
        assertEquals(200, got.getCode());
    }
}

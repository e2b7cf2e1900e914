/*
 * Helpers shared by the mine tests, which set up the test server and a newly registered account
 * that is logged in as the login flow leaves it. Call server() first so answers are delivered on
 * the app scheduler. loggedIn() then registers the phone with a fixed password and sets its leaf
 * count. It logs in by password and stores the token, user info and fetched config locally.
 */
package com.belleto.mine;

import static com.belleto.testsupport.Screens.await;
import static com.belleto.testsupport.Screens.settle;

import com.belleto.base.request.HttpResult;
import com.belleto.base.request.api.MainApiRepository;
import com.belleto.base.request.entity.login.LoginEntity;
import com.belleto.base.utils.StorageUtils;
import com.belleto.testsupport.TestServer;
import com.example.api.ApiServer;
import com.pelvaren.http.RetrofitClient;
import com.pelvaren.http.scheduler.DefaultAppScheduler;

/** Test support for the mine screens: a logged-in account on the server stand-in. */
final class MineHost {

    private MineHost() {
    }

    /** The server stand-in, its answers delivered on the main looper as in the app. */
    static ApiServer server() {
        ApiServer server = TestServer.get();
        RetrofitClient.setScheduler(new DefaultAppScheduler());
        return server;
    }

    /**
     * Logs in with the same fixed password that loggedIn registers; a failed result gives null
     * instead of throwing.
     */
    static LoginEntity passwordLogin(String phone) {
        HttpResult<LoginEntity> result = await(MainApiRepository.loginByPassword(phone, "123456"));
        return result.isSuccessfully() ? result.getData() : null;
    }

    /** A new account, logged in as the login screens leave it (token, user info) with the config stored. */
    static LoginEntity loggedIn(ApiServer server, String phone, int leaves) {
        settle();
        server.addAccount(phone, "123456");
        server.setLeafNum(phone, leaves);
        // login is used without a null check, so a refused login ends the test here with a
        // NullPointerException.
        LoginEntity login = passwordLogin(phone);
        StorageUtils.setUserToken(login.getToken());
        StorageUtils.setUserInfo(login.getUserInfo());
        StorageUtils.setAppConfig(await(MainApiRepository.getConfig()).getData());
        return login;
    }
}

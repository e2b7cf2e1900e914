// Stand-in for the WeChat Open SDK's sign-in (IWXAPI.isWXAppInstalled, sendReq(SendAuth.Req) and the
// SendAuth.Resp that the app's WXEntryActivity receives): no WeChat app runs here. It answers "not
// installed" unless a test's own call says what WeChat would answer: an auth code, or a refusal.
package com.tencent.mm.opensdk.openapi;

import android.os.Handler;
import android.os.Looper;

public final class WXAuthStandIn {

    /** BaseResp.ErrCode values of the SDK. */
    public static final int ERR_OK = 0, ERR_USER_CANCEL = -2, ERR_AUTH_DENIED = -4;

    /** What WeChat answers: SendAuth.Resp's errCode and code. */
    public interface AuthResponse {
        void onResp(int errCode, String code);
    }

    private static boolean installed;
    private static int errCode;
    private static String code;

    private WXAuthStandIn() {
    }

    /** Test call: WeChat is installed and the user grants sign-in with this code. */
    public static void answerWithCode(String authCode) {
        installed = true;
        errCode = ERR_OK;
        code = authCode;
    }

    /** Test call: WeChat is installed and answers with this error (ERR_USER_CANCEL, ERR_AUTH_DENIED). */
    public static void answerWithError(int error) {
        installed = true;
        errCode = error;
        code = null;
    }

    /** Back to the default: WeChat not installed. */
    public static void reset() {
        installed = false;
        errCode = ERR_OK;
        code = null;
    }

    public static boolean isWXAppInstalled() {
        return installed;
    }

    /** sendReq(SendAuth.Req{scope, state}); the answer arrives later on the main thread, as the SDK's does. */
    public static boolean sendAuthReq(String scope, String state, AuthResponse response) {
        if (!installed) {
            return false;
        }
        int answerErr = errCode;
        String answerCode = code;
        new Handler(Looper.getMainLooper()).post(() -> response.onResp(answerErr, answerCode));
        return true;
    }
}

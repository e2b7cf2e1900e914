/*
 * Supplies no-op static fallbacks for the start, error and success events of a login listener; the
 * platform and any error passed in are ignored.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.umeng.Platform;
import com.pelvaren.umeng.UmengLogin;

public final class UmengLoginListenerDefaults {
    public static void onLoginStart(UmengLogin.OnLoginListener onLoginListener, Platform platform) {
    }

    public static void onLoginError(UmengLogin.OnLoginListener onLoginListener, Platform platform, Throwable error) {
    }

    public static void onLoginSuccess(UmengLogin.OnLoginListener onLoginListener, Platform platform) {
    }
}

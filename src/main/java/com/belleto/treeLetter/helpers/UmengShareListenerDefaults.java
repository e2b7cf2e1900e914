/*
 * Supplies no-op static fallbacks for the start, error and success events of a share listener; the
 * platform and any error passed in are ignored.
 */
package com.belleto.treeLetter.helpers;

import com.pelvaren.umeng.Platform;
import com.pelvaren.umeng.UmengShare;

public final class UmengShareListenerDefaults {
    public static void onShareStart(UmengShare.OnShareListener onShareListener, Platform platform) {
    }

    public static void onShareError(UmengShare.OnShareListener onShareListener, Platform platform, Throwable error) {
    }

    public static void onShareSuccess(UmengShare.OnShareListener onShareListener, Platform platform) {
    }
}

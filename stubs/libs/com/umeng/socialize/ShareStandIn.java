// Stand-in for the Umeng share SDK (ShareAction(activity).setPlatform(...).withMedia(UMWeb).setCallback(UMShareListener)
// .share(), whose answer comes back through UMShareListener onResult / onError / onCancel): no WeChat app runs here.
// Every share answers "cancelled" unless a test's own call says what the share would answer: success or an error.
package com.umeng.socialize;

import android.os.Handler;
import android.os.Looper;

public final class ShareStandIn {

    /** UMShareListener's answers. */
    public interface ShareCallback {
        void onResult();

        void onError(Throwable error);

        void onCancel();
    }

    /** What was handed to the SDK: platform name and the UMWeb's url, title, description, thumb. */
    public static final class Shared {
        public final String platform, url, title, description;
        public final Object thumb;

        Shared(String platform, String url, String title, String description, Object thumb) {
            this.platform = platform;
            this.url = url;
            this.title = title;
            this.description = description;
            this.thumb = thumb;
        }
    }

    private static Throwable error;
    private static boolean succeed;
    private static Shared last;

    private ShareStandIn() {
    }

    /** Test call: the share completes. */
    public static void answerWithSuccess() {
        succeed = true;
        error = null;
    }

    /** Test call: the share fails with this error. */
    public static void answerWithError(Throwable e) {
        succeed = false;
        error = e;
    }

    /** Back to the default: the share is cancelled. */
    public static void reset() {
        succeed = false;
        error = null;
        last = null;
    }

    /** The last share handed over, or null. */
    public static Shared lastShared() {
        return last;
    }

    /** ShareAction.share(); the answer arrives later on the main thread, as the SDK's does. */
    public static void share(String platform, String url, String title, String description, Object thumb, ShareCallback callback) {
        last = new Shared(platform, url, title, description, thumb);
        boolean ok = succeed;
        Throwable e = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onResult();
            } else if (e != null) {
                callback.onError(e);
            } else {
                callback.onCancel();
            }
        });
    }
}

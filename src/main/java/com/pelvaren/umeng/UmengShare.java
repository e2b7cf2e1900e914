/*
 * Starts a web share through ShareStandIn.share and relays its three outcomes to an
 * OnShareListener, after calling onShareStart first. The listener is used without a null check, so
 * callers must supply one; ShareDialog supplies an empty one when it has none.
 */
package com.pelvaren.umeng;

import android.app.Activity;

import com.belleto.treeLetter.helpers.UmengShareListenerDefaults;
import com.umeng.socialize.ShareStandIn;

/**
 * 第三方分享（网页链接）
 */
public final class UmengShare {

    /**
     * onCancel is the only abstract method, so a lambda can implement this interface; the other
     * three fall back to UmengShareListenerDefaults.
     */
    public interface OnShareListener {

        default void onShareStart(Platform platform) {
            UmengShareListenerDefaults.onShareStart(this, platform);
        }

        default void onShareSuccess(Platform platform) {
            UmengShareListenerDefaults.onShareSuccess(this, platform);
        }

        default void onShareError(Platform platform, Throwable error) {
            UmengShareListenerDefaults.onShareError(this, platform, error);
        }

        void onCancel(Platform platform);
    }

    private UmengShare() {
    }

    /**
     * 分享网页：标题、描述、链接和缩略图（图片地址为空时用本地资源 thumbRes），结果回到主线程
     */
    public static void shareWeb(Activity activity, Platform platform, String title, String content, String url,
                                String imageUrl, int thumbRes, OnShareListener listener) {
        listener.onShareStart(platform);
        // A non-empty imageUrl wins; a null or "" imageUrl sends thumbRes boxed as an Integer, so
        // share receives either a String or an Integer.
        Object thumb = imageUrl != null && !imageUrl.isEmpty() ? imageUrl : Integer.valueOf(thumbRes);
        // The platform is sent by its enum name, e.g. "WECHAT".
        ShareStandIn.share(platform.name(), url, title, content, thumb, new ShareStandIn.ShareCallback() {
            @Override
            public void onResult() {
                listener.onShareSuccess(platform);
            }

            @Override
            public void onError(Throwable error) {
                listener.onShareError(platform, error);
            }

            @Override
            public void onCancel() {
                listener.onCancel(platform);
            }
        });
    }
}

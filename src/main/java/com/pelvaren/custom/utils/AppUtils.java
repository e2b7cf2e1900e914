/*
 * Stateless helpers for WebView setup and teardown, runtime permission checks, and reading the
 * app's version name.
 */
package com.pelvaren.custom.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

/**
 * App 相关工具类：WebView 设置、权限、版本
 */
public class AppUtils {

    /**
     * 初始化 WebView
     *
     * @param useCache 是否使用缓存
     */
    public static void initWebView(WebView webView, boolean useCache) {
        setupWebView(webView, useCache, false);
    }

    /**
     * 设置 WebView
     *
     * @param useCache    是否使用缓存
     * @param supportZoom 是否支持缩放
     */
    public static void setupWebView(WebView webView, boolean useCache, boolean supportZoom) {
        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and file access are turned on for every WebView configured here.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // A wide viewport with overview mode makes pages built for a wider viewport open zoomed
        // out to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_DEFAULT follows the HTTP cache headers, while LOAD_NO_CACHE always loads from the
        // network.
        settings.setCacheMode(useCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(supportZoom);
        settings.setBuiltInZoomControls(supportZoom);
        // Pinch zoom works when supportZoom is set, but the on-screen zoom buttons stay hidden.
        settings.setDisplayZoomControls(false);
    }

    /**
     * 销毁 WebView，防止内存泄漏
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // Detaching from the parent first keeps the view tree from holding the WebView after
        // destroy.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // Loading stops and child views are removed before destroy, which must be the last call
        // made on this WebView.
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * 是否已获得全部权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array gives true; a single permission not granted is enough for false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup of the app's own package is wrapped only because the exception is
            // checked; on failure an empty string is returned.
            return "";
        }
    }
}

/*
 * Stand-in for XUpdate (com.xuexiang.xupdate.XUpdate), a library no registry serves: the global
 * settings (debug, wifi-only, GET, auto mode, request params, silent install, the app's
 * IUpdateHttpService, the failure listener) and newBuild(context) for an UpdateManager. Only the
 * members the app calls.
 */
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;
import java.util.TreeMap;

public class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    private Application mContext;
    boolean mIsDebug;
    /**
     * This stub only stores this flag and never reads it. In the library it limits version checks
     * to Wi-Fi.
     */
    boolean mIsWifiOnly = true;
    boolean mIsGet = true;
    boolean mIsAutoMode;
    boolean mIsSupportSilentInstall;
    final Map<String, Object> mParams = new TreeMap<>();
    IUpdateHttpService mUpdateHttpService;
    private OnUpdateFailureListener mOnUpdateFailureListener;
    private Activity mResumedActivity;

    public static XUpdate get() {
        return INSTANCE;
    }

    public static Context getContext() {
        if (INSTANCE.mContext == null) {
            throw new IllegalStateException("XUpdate has not been initialized");
        }
        return INSTANCE.mContext;
    }

    public static UpdateManager.Builder newBuild(@NonNull Context context) {
        return new UpdateManager.Builder(context);
    }

    /** Keeps the application, and follows the resumed activity, which hosts the update prompt. */
    public void init(Application application) {
        mContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mResumedActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mResumedActivity == activity) {
                    mResumedActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    static Context dialogContext(Context context) {
        return context instanceof Activity || INSTANCE.mResumedActivity == null ? context : INSTANCE.mResumedActivity;
    }

    public XUpdate debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    public XUpdate isWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    public XUpdate isAutoMode(boolean isAutoMode) {
        mIsAutoMode = isAutoMode;
        return this;
    }

    public XUpdate param(@NonNull String key, @NonNull Object value) {
        mParams.put(key, value);
        return this;
    }

    public XUpdate supportSilentInstall(boolean isSupportSilentInstall) {
        mIsSupportSilentInstall = isSupportSilentInstall;
        return this;
    }

    public XUpdate setIUpdateHttpService(@NonNull IUpdateHttpService updateHttpService) {
        mUpdateHttpService = updateHttpService;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(@NonNull OnUpdateFailureListener listener) {
        mOnUpdateFailureListener = listener;
        return this;
    }

    static void onUpdateError(UpdateError error) {
        if (INSTANCE.mOnUpdateFailureListener != null) {
            INSTANCE.mOnUpdateFailureListener.onFailure(error);
        }
    }
}

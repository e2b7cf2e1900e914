/*
 * Keeps the device awake while an activity is in the foreground: onResume takes a partial wake
 * lock and sets the keep-screen-on window flag, and onPause releases both. onDestroy unregisters
 * the observer and drops the context and activity references.
 */
package com.pelvaren.custom.manager;

import android.content.Context;
import android.os.PowerManager;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 防止息屏
 */
public class PowerWakeManager implements DefaultLifecycleObserver {
    public PowerManager.WakeLock wakeLock = null;
    public PowerManager powerManager = null;
    public Context context;
    public FragmentActivity activity;
    
    /**
     * Registering with the activity's lifecycle is what drives the resume and pause handling
     * below.
     */
    public PowerWakeManager(Context context, FragmentActivity activity) {
        this.context = context;
        this.activity = activity;
        this.activity.getLifecycle().addObserver(this);
    }
    
    public void acquireWakeLock(Context context) {
        // At most one lock is held, so a repeated onResume keeps the existing one.
        if(wakeLock == null) {
            powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
            try {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "xbd:bright");
                // Acquired with no timeout, so it is held until releaseWakeLock.
                wakeLock.acquire();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public void releaseWakeLock() {
        // A second call finds wakeLock null and only clears powerManager.
        if(wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        powerManager = null;
    }
    
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        owner.getLifecycle().removeObserver(this);
        this.context = null;
        this.activity = null;
    }
    
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        releaseWakeLock();
        // Dropped on pause together with the lock, mirroring onResume.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        acquireWakeLock(this.context);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }
    
    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }
    
    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}

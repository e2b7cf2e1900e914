/*
 * One shared instance keeps the open activities in opening order, oldest first. Reads and single
 * changes lock on the instance. returnToActivity and finishAllActivities work on a copy, so
 * Activity.finish is called outside the lock.
 */
package com.pelvaren.architecture.base.manager;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：BaseAppActivity 创建时入栈、销毁时出栈，栈顶即当前页面。
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    public final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates and null are ignored, so each activity appears at most once and a single
        // remove drops it entirely.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 当前（栈顶）页面，栈为空时返回 null
     */
    @Nullable
    public synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 栈中的页面（副本，从栈底到栈顶）
     */
    public synchronized List<Activity> getActivityStack() {
        // Returns a snapshot, so callers may iterate while activities come and go.
        return new ArrayList<>(activityStack);
    }

    /**
     * 栈中是否只剩一个页面
     */
    public synchronized boolean isLastActivity() {
        return activityStack.size() == 1;
    }

    /**
     * 是否存在该类型且未关闭的页面
     */
    public synchronized boolean isActivityExist(Class<?> cls) {
        for (Activity activity : activityStack) {
            // This is an exact class match: subclasses of cls do not count, and neither do
            // activities that are already finishing.
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 回到指定类型的页面：关闭其它所有页面
     */
    public void returnToActivity(Class<?> cls) {
        // Iterates a copy because finish removes entries. Every instance of cls stays, so [Main,
        // Detail, Main] keeps both Main entries.
        for (Activity activity : getActivityStack()) {
            if (!activity.getClass().equals(cls)) {
                finish(activity);
            }
        }
    }

    /**
     * 关闭所有页面
     */
    public void finishAllActivities() {
        List<Activity> activities = getActivityStack();
        synchronized (this) {
            // The stack is emptied before finishing, so removals triggered by the activities' own
            // destruction find nothing left.
            activityStack.clear();
        }
        for (Activity activity : activities) {
            // Skips activities that are already finishing, so finish is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private void finish(Activity activity) {
        // Removed first, so currentActivity stops returning it even before its destruction runs.
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}

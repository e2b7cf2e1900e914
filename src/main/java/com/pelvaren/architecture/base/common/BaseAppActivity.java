/*
 * Base activity that drives an optional layout setup and tracks whether state may still be
 * committed. It also hides the keyboard on outside taps and hands out AutoDispose converters.
 * onCreate sets the content view from getLayoutId (unless initBinding takes over), injects ARouter
 * fields, then runs initView, initListener and initData in that order, and registers with
 * ActivityManager. dispatchTouchEvent resolves the touched clickable view through
 * findViewAtPosition, then asks hideInputIfNeed whether to drop focus from an EditText. Subclasses
 * tune this through clearFocusOnTouchOutside, isViewTriggerClickWhenHideKeyboard and onClearFocus.
 */
package com.pelvaren.architecture.base.common;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.pelvaren.architecture.base.manager.ActivityManager;
import com.pelvaren.architecture.utils.RxLifecycleUtils;
import com.belleto.treeLetter.helpers.BaseViewHelper;

import java.util.Stack;

public abstract class BaseAppActivity extends AppCompatActivity implements IActivity, IBaseView {

    /**
     * Read through isAllowCommit; lets callers skip work once the instance state has already been
     * saved.
     */
    private boolean mAllowCommit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAllowCommit = true;

        int layoutId = getLayoutId();
        // A layout id of 0 skips binding, ARouter injection and all three init hooks, but the
        // activity is still registered with ActivityManager.
        if (layoutId != 0) {
            // A true result from initBinding skips setContentView; otherwise the layout id is
            // inflated directly.
            if (!initBinding(null)) {
                setContentView(layoutId);
            }
            // Injection runs before initView so that ARouter-injected fields are already filled
            // when the init hooks read them.
            ARouter.getInstance().inject(this);
            initView();
            initListener();
            initData();
        }

        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // 处理 toolbar 导航按钮的点击事件
            onBackPressed();
        }
        // The home item still falls through to the superclass, so its result, not a fixed true, is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        mAllowCommit = true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mAllowCommit = false;
    }

    /**
     * 是否允许提交，onSaveInstanceState 之后为 false，onCreate、onResume 后为 true
     */
    public boolean isAllowCommit() {
        return mAllowCommit;
    }

    @NonNull
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        // 使用默认的生命周期绑定
        return RxLifecycleUtils.bindLifecycle(this);
    }

    @NonNull
    public <T> AutoDisposeConverter<T> bindLifecycle(@NonNull Lifecycle.Event event) {
        // Use as observable.as(bindLifecycle(event)); the subscription is disposed when the given
        // lifecycle event arrives.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, event));
    }

    @NonNull
    public <T> AutoDisposeConverter<T> bindLifecycleToDestroy() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * Override and return false to turn off the keyboard-hiding logic in dispatchTouchEvent.
     */
    public boolean clearFocusOnTouchOutside() {
        return true;
    }

    /**
     * Hook called after a focused EditText has lost focus because of a tap outside it.
     */
    public void onClearFocus() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 未启用以下逻辑
        if (!clearFocusOnTouchOutside()) {
            return super.dispatchTouchEvent(ev);
        }

        // 获取按下的view,如果为EditText,则不隐藏键盘
        // 如果为其他，则隐藏键盘，清除获取到的焦点
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = findViewAtPosition(ev.getX(), ev.getY());
            // Only a down event that actually hid the keyboard can trigger the click below; move
            // and up events always go to the superclass.
            if (hideInputIfNeed(ev, view)) {
                if (view != null && isViewTriggerClickWhenHideKeyboard(view)) {
                    // Returning true skips super for this down event, so the view hierarchy never
                    // sees it and the click comes only from performClick.
                    view.performClick();
                    // 消费事件
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Override to return true for views that should get a click on the same tap that hides the
     * keyboard.
     */
    public boolean isViewTriggerClickWhenHideKeyboard(View view){
        return false;
    }

    /**
     * @param ev   触摸分发的事件
     * @param view 触摸按下位置的view
     * @return true ：已经隐藏键盘，false ：未隐藏键盘
     */
    public boolean hideInputIfNeed(MotionEvent ev, View view) {
        View currentFocus = getCurrentFocus();
        if (currentFocus instanceof EditText) {
            // A touch inside the focused EditText keeps the keyboard open.
            if (!isPointInView(ev.getX(), ev.getY(), currentFocus)) {
                // 如果点击的是 EditText 类型的控件,不隐藏输入法清除焦点
                if (view instanceof EditText) {
                    return false;
                }
                // 隐藏输入法
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    // 清除焦点
                    currentFocus.clearFocus();
                    // 清除了焦点
                    onClearFocus();
                }
                // Returns true even when no InputMethodManager is available, even though nothing
                // was hidden in that case.
                return true;
            }
        }
        return false;
    }

    /**
     * 判断点击坐标是否在view范围内
     *
     * @param x    x坐标
     * @param y    y坐标
     * @param view 查找的view
     * @return true:坐标在view范围内，否则不在
     */
    public boolean isPointInView(float x, float y, @NonNull View view) {
        int[] location = {0, 0};
        // Window coordinates are used so the rect is in the same space as the event's x and y.
        // Example: a 50x30 view at (100, 200) gives a rect from 100 to 150 and from 200 to 230. A
        // touch at (149.7, 229.9) truncates to (149, 229) and is inside; x = 150 is outside
        // because the right and bottom edges are exclusive.
        view.getLocationInWindow(location);
        Rect viewRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return viewRect.contains((int) x, (int) y);
    }

    /**
     * 在内容布局中寻找触摸位置的可点击view
     *
     * @param x 触摸按下的位置x值
     * @param y 触摸按下的位置y值
     */
    private View findViewAtPosition(float x, float y) {
        // Touches outside the content root, such as on the status bar, yield null.
        ViewGroup contentView = findViewById(android.R.id.content);
        if (contentView == null) {
            return null;
        }
        if (isPointInView(x, y, contentView)) {
            return getViewWithTouchedPosition(x, y, contentView);
        }
        return null;
    }

    /**
     * 获取触摸点坐标落在的view，需要为可点击view类型
     *
     * @param x           触摸点的所在位置，相对于应用窗口而言
     * @param y           触摸点的所在位置，相对于应用窗口而言
     * @param topViewGroup 组件树根
     * @return 相应的view，没有则返回 null
     */
    private View getViewWithTouchedPosition(float x, float y, ViewGroup topViewGroup) {
        // Depth-first search with an explicit stack. The check covers bounds only; visibility and
        // enabled state are not considered.
        Stack<ViewGroup> stack = new Stack<>();
        stack.push(topViewGroup);
        while (!stack.isEmpty()) {
            ViewGroup pop = stack.pop();
            for (int i = pop.getChildCount() - 1; i >= 0; --i) {//逆序遍历，先检查上层的子view
                View child = pop.getChildAt(i);
                // A matching child ViewGroup is pushed to be searched later, never returned, even
                // if it is clickable. A clickable leaf found in the current loop therefore wins
                // over anything inside groups still on the stack.
                if (isPointInView(x, y, child)) {
                    if (child instanceof ViewGroup) {
                        stack.push((ViewGroup) child);
                    } else if (child.isClickable()) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    @Override
    @CallSuper
    @MainThread
    public void initView() {
        // Each init hook passes this activity to BaseViewHelper; subclasses must call super, as
        // the CallSuper annotation requires.
        BaseViewHelper.initView(this);
    }

    @CallSuper
    @MainThread
    @Override
    public void initListener() {
        BaseViewHelper.initListener(this);
    }

    @CallSuper
    @MainThread
    @Override
    public void initData() {
        BaseViewHelper.initData(this);
    }

    @Override
    @MainThread
    public boolean initBinding(View view) {
        return BaseViewHelper.initBinding(this, view);
    }

}

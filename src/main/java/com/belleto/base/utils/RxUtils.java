/*
 * Subscribes callbacks to Rx streams and view events through AutoDispose, so each subscription is
 * disposed when the given LifecycleOwner reaches ON_DESTROY. The Subject and Observable helpers
 * first pass the stream through RxJavaHelper.applyIoMainWithEmptyError; the click and text helpers
 * subscribe to the view's events directly. Every helper supplies a no-op error handler, so an
 * error ends that subscription without reaching RxJava's global handler, as a missing onError
 * would.
 */
package com.belleto.base.utils;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.belleto.base.common.RxJavaHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class RxUtils {
    /**
     * 订阅 BehaviorSubject
     */
    public static <T> void subscribeBehaviorSubject(LifecycleOwner owner, BehaviorSubject<T> subject, Consumer<T> next) {
        // A BehaviorSubject replays its latest value, if it has one, to this new subscriber before
        // any later items.
        subject
                .compose(RxJavaHelper::applyIoMainWithEmptyError)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(next, RxUtils::handleBehaviorError);
    }

    /**
     * Fits the Consumer<Throwable> signature; the error is swallowed, but the stream has still
     * terminated and delivers nothing more.
     */
    public static void handleBehaviorError(Throwable throwable) throws Exception {
        // 忽略错误
    }

    /**
     * 订阅 Click 事件
     */
    public static void bindViewClick(LifecycleOwner owner, @NonNull View v, Consumer<Object> next) {
        // No scheduler transform here: clicks arrive on the main thread, where the view emits
        // them.
        RxView.clicks(v)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(next, RxUtils::handleViewClickError);
    }

    public static void handleViewClickError(Throwable throwable) throws Exception {
        // 忽略错误
    }


    /**
     * 订阅 Click，间隔 800 ms
     */
    public static void bindViewClickDebounced(LifecycleOwner owner, @NonNull View v, Consumer<Object> next) {
        // throttleFirst lets one click through, then drops further clicks for 800 ms: clicks at 0,
        // 300 and 900 ms deliver those at 0 and 900.
        RxView.clicks(v)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(next, RxUtils::handleViewDebounceError);
    }

    public static void handleViewDebounceError(Throwable throwable) throws Exception {
        // 忽略错误
    }

    /**
     * 订阅 Observable
     */
    public static <T> void subscribeObservable(LifecycleOwner owner, Observable<T> observable, Consumer<T> next) {
        observable
                .compose(RxJavaHelper::applyIoMainWithEmptyError)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(next, RxUtils::handleObservableError);
    }

    public static void handleObservableError(Throwable throwable) throws Exception {
        // 忽略错误
    }

    /**
     * 订阅 PublishSubject
     */
    public static <T> void subscribePublishSubject(LifecycleOwner owner, PublishSubject<T> subject, Consumer<T> next) {
        // A PublishSubject delivers only items emitted after this subscription; anything sent
        // earlier is missed.
        subject
                .compose(RxJavaHelper::applyIoMainWithEmptyError)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(next, RxUtils::handlePublishSubjectError);
    }

    public static void handlePublishSubjectError(Throwable throwable) throws Exception {
        // 忽略错误
    }

    /**
     * 绑定 TextChange
     */
    public static void bindTextChanges(LifecycleOwner owner, @NonNull TextView tv, Consumer<CharSequence> next) {
        // RxBinding's textChanges emits the current text on subscribe and then each change, so
        // next runs once right away.
        RxTextView
                .textChanges(tv)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(next, RxUtils::handleTextChangeError);
    }

    public static void handleTextChangeError(Throwable throwable) throws Exception {
        // 忽略错误
    }
}

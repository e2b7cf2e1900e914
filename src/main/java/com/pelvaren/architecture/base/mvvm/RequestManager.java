/*
 * One shared instance counts the requests in flight and publishes each new count; separately, it
 * relays request errors. Callers must pair every increase with one decrease.
 */
package com.pelvaren.architecture.base.mvvm;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 全局请求管理：正在进行的请求数（加载框跟随它显示/隐藏）和请求错误流（页面把它转成提示）。
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    public final AtomicInteger requestCount = new AtomicInteger();
    /**
     * BehaviorSubject starting at 0 gives each new subscriber the latest count at once, and
     * toSerialized lets threads emit concurrently.
     */
    public final Subject<Integer> requestCountSubject = BehaviorSubject.createDefault(0).toSerialized();
    /**
     * Errors posted while nobody is subscribed are not replayed later.
     */
    public final Subject<Throwable> errorSubject = PublishSubject.<Throwable>create().toSerialized();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * 请求开始时调用
     */
    public void increaseRequestCount() {
        requestCountSubject.onNext(requestCount.incrementAndGet());
    }

    /**
     * 请求结束（成功、失败或取消）时调用，计数不会小于 0
     */
    public void decreaseRequestCount() {
        // The count is clamped at 0: count 1 followed by two decreases emits 0 both times instead
        // of -1.
        int count = requestCount.updateAndGet(c -> c > 0 ? c - 1 : 0);
        requestCountSubject.onNext(count);
    }

    public Observable<Integer> getRequestCountObservable() {
        return requestCountSubject;
    }

    public Observable<Throwable> getErrorSubject() {
        return errorSubject;
    }

    public void postError(Throwable throwable) {
        if (throwable != null) {
            errorSubject.onNext(throwable);
        }
    }
}

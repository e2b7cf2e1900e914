/*
 * Process-wide event hub: every post goes into one serialized subject, and each Receiver reads a
 * view of it filtered by type. Delivery happens on the posting thread unless the subscriber adds a
 * scheduler.
 */
package com.pelvaren.custom.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 全局事件总线。post 发送事件；register(订阅者).toObservable(类型) 得到该类型的事件流，
 * 订阅者自己决定线程和生命周期（bindLifecycle）。
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * A PublishSubject delivers only events posted after subscription; toSerialized lets several
     * threads call onNext at once.
     */
    public final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /**
     * 发送事件给当前所有订阅者
     */
    public void post(Object event) {
        // Null is dropped here because RxJava 2 subjects reject null values.
        if (event != null) {
            bus.onNext(event);
        }
    }

    /**
     * 以 subscriber 的身份接收事件
     */
    public Receiver register(Object subscriber) {
        return new Receiver(subscriber);
    }

    public final class Receiver {

        public final Object subscriber;

        Receiver(Object subscriber) {
            this.subscriber = subscriber;
        }

        /**
         * 只接收 eventType 类型（含子类）的事件
         */
        public <T> Observable<T> toObservable(Class<T> eventType) {
            // The stream does not use the subscriber object; ofType filters the shared subject by
            // class, so a posted subclass also reaches receivers of its base type.
            return bus.ofType(eventType);
        }
    }
}

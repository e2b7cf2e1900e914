package com.belleto.base.common;

import android.os.SystemClock;

import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 线程切换与过滤
 */
public class RxJavaHelper {

    /**
     * io 线程订阅，主线程接收
     */
    public static <T> ObservableSource<T> applyIoMainScheduler(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * io 线程订阅，主线程接收，出错时直接结束
     */
    public static <T> ObservableSource<T> applyIoMainWithEmptyError(Observable<T> upstream) {
        return applyIoMainScheduler(upstream.onErrorResumeNext(Observable.empty()));
    }

    /**
     * 过滤一段时间内重复的数据：与上一条相同且间隔不足 millis 毫秒的丢弃
     */
    public static <T> ObservableTransformer<T, T> filterRepeatedTransformer(long millis) {
        return upstream -> Observable.defer(() -> {
            Object[] last = new Object[1];
            long[] lastTime = {Long.MIN_VALUE};
            return upstream.filter(value -> {
                long now = SystemClock.elapsedRealtime();
                boolean repeated = Objects.equals(value, last[0]) && now - lastTime[0] < millis;
                if (!repeated) {
                    last[0] = value;
                    lastTime[0] = now;
                }
                return !repeated;
            });
        });
    }
}

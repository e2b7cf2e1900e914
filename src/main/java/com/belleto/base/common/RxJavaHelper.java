/*
 * Collects RxJava 2 helpers: scheduler setups that subscribe on the io pool and observe on the
 * Android main thread, optionally turning an error into an empty completion or a single empty
 * string, and filters that drop an item equal to the one before it when it arrives within a time
 * window. The transformer form is what BaseActivity and BaseFragment apply to the error stream.
 */
package com.belleto.base.common;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.Timed;

public class RxJavaHelper {


  public static <T> Observable<T> filterRepeatedValues(Observable<T> source, long milliSeconds) {
    // Each item is timestamped, compared with its predecessor, then unwrapped back to its plain
    // value.
    return source.timestamp().distinctUntilChanged((previous, current) -> isSameValueWithinTime(milliSeconds, previous, current)).map(Timed::value);
  }

  public static <T> Observable<T> applyIoMainScheduler(Observable<T> observable) {
    return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * An error is swallowed and the stream just completes without items.
   */
  public static <T> Observable<T> applyIoMainWithEmptyError(Observable<T> observable) {
    return observable.onErrorResumeNext(RxJavaHelper::toEmpty)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * An error becomes one "" item, which the toast helpers ignore.
   */
  public static Observable<String> applyIoMainWithEmptyString(Observable<String> observable) {
    return observable.onErrorResumeNext(RxJavaHelper::toEmptyString)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread());
  }

  public static <T> ObservableTransformer<T, T> filterRepeatedTransformer(long milliSeconds) {
    return observable -> filterRepeatedValuesSource(milliSeconds, observable);
  }

  public static ObservableSource toEmpty(Throwable e) throws Exception {
    return Observable.empty();
  }

  public static ObservableSource toEmptyString(Throwable e) throws Exception {
    return Observable.just("");
  }

  /**
   * distinctUntilChanged compares each item with the one right before it, dropped or not, so with
   * 1000 ms the same message every 400 ms shows only once, while a different value or a gap of
   * 1000 ms passes.
   */
  public static boolean isSameValueWithinTime(long milliSeconds, Timed previous,
                                               Timed current) throws Exception {
    return current.value().equals(previous.value()) && current.time() - previous.time() < milliSeconds;
  }
  public static boolean isSameValueWithin(long milliSeconds, Timed previous,
                                               Timed current) throws Exception {
    return current.value().equals(previous.value()) && current.time() - previous.time() < milliSeconds;
  }

  public static ObservableSource filterRepeatedValuesSource(long milliSeconds, Observable observable) {
    return observable.timestamp()
      .distinctUntilChanged((previous, current) -> isSameValueWithin(milliSeconds, (Timed) previous, (Timed) current))
      .map(timed -> ((Timed) timed).value());
  }
}

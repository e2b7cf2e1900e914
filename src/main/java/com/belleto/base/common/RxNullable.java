/*
 * Wraps a possibly null value so it can travel through RxJava streams, which reject null items;
 * every empty wrapper from ofNullable or empty is the single EMPTY instance.
 */
package com.belleto.base.common;

public class RxNullable<T> {
  public final T value;

  public static final RxNullable<?> EMPTY = new RxNullable<>(null);

  public RxNullable(final T value) {
    this.value = value;
  }

  public static <T> RxNullable<T> ofNullable(T value) {
    return value == null ? empty() : new RxNullable<>(value);
  }

  public static <T> RxNullable<T> empty() {
    // The cast is unchecked; EMPTY holds null, so it can be returned for any T.
    return (RxNullable<T>) EMPTY;
  }

  public T getValue() {
    return value;
  }

  public boolean isEmpty() { return value == null; }

  public boolean isPresent() { return value != null; }

}

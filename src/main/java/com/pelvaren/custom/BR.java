package com.pelvaren.custom;

/**
 * Ids of the binding variables known to this module; 0 means every property changed.
 */
public class BR {
  public static final int _all = 0;

  public static final int customer = 7;

  public static final int item = 1;

  public static final int second = 8;

  public static final int viewHolder = 5;

}

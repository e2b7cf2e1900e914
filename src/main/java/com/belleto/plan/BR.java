/*
 * Holds the int ids that binding.setVariable takes to pick a layout variable; the MVVM base
 * classes skip ids of 0 or below.
 */
package com.belleto.plan;

/**
 * Ids of the binding variables known to this module; 0 means every property changed.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int statusModel = 3;

  public static final int uiHandler = 4;

  public static final int viewHolder = 5;

  public static final int viewModel = 9;

}

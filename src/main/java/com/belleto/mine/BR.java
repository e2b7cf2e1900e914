/*
 * Assigns ids 0 to 6 to binding variable names; DataBinderMapperImpl.InnerBrLookup maps the same
 * ids back to names.
 */
package com.belleto.mine;

public class BR {
  public static final int all = 0;

  public static final int extra = 6;

  public static final int item = 1;

  public static final int onClick = 2;

  public static final int statusModel = 3;

  public static final int uiHandler = 4;

  public static final int viewHolder = 5;
}

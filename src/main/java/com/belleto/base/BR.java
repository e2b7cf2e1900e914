/*
 * Only _all is declared, since this module's layouts bind no variables.
 */
package com.belleto.base;

/**
 * Ids of the binding variables known to this module; 0 means every property changed.
 */
public class BR {
  public static final int _all = 0;

}

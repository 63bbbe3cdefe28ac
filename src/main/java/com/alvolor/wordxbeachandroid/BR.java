/*
 * Defines the one binding-resource id, _all, with value zero.
 */
package com.alvolor.wordxbeachandroid;

public class BR {
  public static final int _all = 0;
}

/*
 * Passes a V6 value to c4.a.a and returns the result; the static block reads c4.a when the class
 * loads.
 */
package com.alvolor.helpchatter;

import com.ironsource.V6;

public abstract class IronSourceAdapterUtil {
  static {
    com.ironsource.c4.c companion = com.ironsource.c4.a;
  }

  public static com.ironsource.c4 toAdapter(V6 v6) {
    return com.ironsource.c4.a.a(v6);
  }
}

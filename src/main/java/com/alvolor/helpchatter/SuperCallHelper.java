/*
 * Calls a on targetClass with code and caller, after rejecting any non-null args with
 * UnsupportedOperationException and replacing caller with null when diff has its 2 bit set.
 */
package com.alvolor.helpchatter;

public abstract class SuperCallHelper {
  public static void invokeOnInitFailed(com.ironsource.re targetClass, com.ironsource.ne code, com.ironsource.d9 caller, int diff, Object args) {
    if (args != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onInitFailed");
    }
    // A diff of 2 or 3 drops caller, while 0 or 1 keeps it.
    if ((diff & 2) != 0 ) {
      caller = null;
    }
    targetClass.a(code, caller);
  }
}

/*
 * Accepts a source and an exception and does nothing with either.
 */
package com.alvolor.helpchatter;

public abstract class NoOpErrorHandler {
  public static void ignoreError(com.bytedance.sdk.openadsdk.gbb.pcc.pcc.gm.pcc source, Exception exc) {
  }
}

/*
 * Offers a static reporting hook whose empty body returns at once and uses none of its five
 * arguments.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzaca;
import com.google.android.gms.internal.ads.zzace;

public abstract class AdsEventHelper {

  public static void reportEvent(zzaca source, zzace target, long firstValue, long secondValue, int index) {}
}

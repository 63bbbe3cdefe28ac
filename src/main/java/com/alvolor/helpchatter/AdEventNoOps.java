/*
 * Supplies static request-started and request-finished hooks that take a zzaqh request and do
 * nothing with it.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzaqh;

public abstract class AdEventNoOps {

    public static void onRequestStarted(zzaqh request) {
    }

    public static void onRequestFinished(zzaqh request) {
    }
}

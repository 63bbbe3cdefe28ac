/*
 * Static hook that takes a zzafs object and ignores it.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzafs;

public abstract class NoOpAdsListener {
    public static void onAdStateChanged(zzafs setting) {}
}

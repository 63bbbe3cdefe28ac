/*
 * Static helpers that take a zzxq and give fixed results: getTrackInfo returns null, configure
 * does nothing, and isEnabled returns true whatever the input. prepareSource calls zze on
 * listenerAd and then always throws IllegalStateException, so it never returns normally.
 */
package com.alvolor.helpchatter;

import com.google.android.gms.internal.ads.zzabu;
import com.google.android.gms.internal.ads.zzak;
import com.google.android.gms.internal.ads.zzbf;
import com.google.android.gms.internal.ads.zzqj;
import com.google.android.gms.internal.ads.zzxp;
import com.google.android.gms.internal.ads.zzxq;

public abstract class AdMediaSourceHelper {
    public static zzbf getTrackInfo(zzxq mediaSource) {
        return null;
    }

    public static void configure(zzxq mediaSource, zzak client) {}

    public static boolean isEnabled(zzxq mediaSource) {
        return true;
    }

    public static void prepareSource(zzxq mediaSource, zzxp listener, zzqj playerId, zzabu listenerAd) {
        listenerAd.zze();
        throw new IllegalStateException("prepareSource(MediaSourceCaller, TransferListener, PlayerId) not implemented");
    }
}

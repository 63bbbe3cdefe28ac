/*
 * Static notifications for ads loaded, load errors, playback state updates and clicks. Each
 * accepts an AdsLoader.EventListener and its event data, but every body is empty, so the listener
 * is never called and nothing is stored.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public abstract class AdsLoaderEvents {
    public static void notifyAdsLoaded(AdsLoader.EventListener eventListener) {
    }

    public static void notifyAdLoadError(AdsLoader.EventListener eventListener, AdsMediaSource.AdLoadException exception, DataSpec dataSpec) {
    }

    public static void notifyAdPlaybackStateUpdated(AdsLoader.EventListener eventListener, AdPlaybackState state) {
    }

    public static void notifyAdClicked(AdsLoader.EventListener eventListener) {
    }
}

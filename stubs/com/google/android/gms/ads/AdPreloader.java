// Part of the Google Mobile Ads stand-in: the buffer behind the RewardedAd, InterstitialAd and AppOpenAd preloaders.
// start fills a buffer per preload id up to its buffer size; each ad taken out is replaced at once.
package com.google.android.gms.ads;

import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class AdPreloader<T extends FullScreenAd> {
    private final Function<String, T> factory;
    private final Map<String, ArrayDeque<T>> buffers = new HashMap<>();
    private final Map<String, PreloadConfiguration> configurations = new HashMap<>();
    private final Map<String, PreloadCallbackV2> callbacks = new HashMap<>();

    public AdPreloader(Function<String, T> factory) {
        this.factory = factory;
    }

    public synchronized boolean start(String preloadId, PreloadConfiguration configuration, PreloadCallbackV2 callback) {
        if (!LocalAds.isValidAdUnit(configuration.getAdUnitId())) {
            AdError error = LocalAds.invalidAdUnit(configuration.getAdUnitId());
            LocalAds.post(() -> callback.onAdFailedToPreload(preloadId, error));
            return false;
        }
        configurations.put(preloadId, configuration);
        callbacks.put(preloadId, callback);
        buffers.putIfAbsent(preloadId, new ArrayDeque<>());
        fill(preloadId);
        return true;
    }

    private void fill(String preloadId) {
        ArrayDeque<T> buffer = buffers.get(preloadId);
        PreloadCallbackV2 callback = callbacks.get(preloadId);
        while (buffer.size() < Math.max(1, configurations.get(preloadId).getBufferSize())) {
            // Ads are built on the spot, not requested over the network, so the buffer is full
            // again as soon as start or pollAd returns.
            T ad = factory.apply(configurations.get(preloadId).getAdUnitId());
            buffer.add(ad);
            LocalAds.post(() -> callback.onAdPreloaded(preloadId, ad.getResponseInfo()));
        }
    }

    public synchronized boolean isAdAvailable(String preloadId) {
        return getNumAdsAvailable(preloadId) > 0;
    }

    public synchronized int getNumAdsAvailable(String preloadId) {
        ArrayDeque<T> buffer = buffers.get(preloadId);
        return buffer == null ? 0 : buffer.size();
    }

    public synchronized T pollAd(String preloadId) {
        ArrayDeque<T> buffer = buffers.get(preloadId);
        T ad = buffer == null ? null : buffer.poll();
        if (ad != null) {
            PreloadCallbackV2 callback = callbacks.get(preloadId);
            if (buffer.isEmpty()) {
                LocalAds.post(() -> callback.onAdsExhausted(preloadId));
            }
            fill(preloadId);
        }
        return ad;
    }

    public synchronized void destroy(String preloadId) {
        buffers.remove(preloadId);
        configurations.remove(preloadId);
        callbacks.remove(preloadId);
    }

    public synchronized void destroyAll() {
        buffers.clear();
        configurations.clear();
        callbacks.clear();
    }
}

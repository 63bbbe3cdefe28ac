/*
 * Handles a successful load by resetting the retry backoff, caching the loaded view and logging
 * its ad source and the cache size. It then rotates if the manager is waiting for a banner, and
 * finally forwards onAdLoaded to adView's listener.
 */
package com.google.android.ads.googlebannerrefresh

import com.google.android.gms.ads.AdView

internal suspend fun BannerManager.handleAdLoaded(view: AdView) {
    // Resetting here means the next failure after any success starts backing off from 1 second
    // again.
    refreshBackoff.resetBackoff()

    bannerCache.addLoaded(view)

    // Extract and log ad source information
    val adSourceName = view.responseInfo?.loadedAdapterResponseInfo?.adSourceName
    val adSourceId = view.responseInfo?.loadedAdapterResponseInfo?.adSourceId

    val logMessage = buildString {
        append("Ad source name: ")
        append(adSourceName ?: "")
        append(", ")
        append("Ad source ID: ")
        append(adSourceId ?: "")
        append(", ")
        append("Banners in cache:")
        append(", ")
        append(bannerCache.getLoadedSize())
        append('.')
    }

    BannerRefreshLogger.log(
        BannerRefreshLogger.Event.LoadAdSuccess,
        logMessage,
        adView.id
    )

    // Rotates at once only when the state is already READY_TO_ROTATE and the cache holds at least
    // one banner.
    if (bannerState == BannerManager.BannerState.READY_TO_ROTATE && bannerCache.getLoadedSize() > 0) {
        tryRotateBannerView()
    }

    adView.adListener?.onAdLoaded()
}

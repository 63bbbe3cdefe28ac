/*
 * After a failed load, this reports the error to adView's listener and waits the current backoff.
 * It doubles the backoff for the next failure, then reloads the same view with a fresh request.
 */
package com.google.android.ads.googlebannerrefresh

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.delay

internal suspend fun BannerManager.retryFailedAdLoad(adError: LoadAdError, view: AdView) {
    adView.adListener?.onAdFailedToLoad(adError)

    val adRequest = createAdRequest(null, null, null)

    val delayInSeconds = refreshBackoff.getCurrentBackoffInSeconds()

    BannerRefreshLogger.log(
        event = BannerRefreshLogger.Event.LoadAdFailure,
        message = "${delayInSeconds}s until next retry.",
        adViewId = adView.id
    )

    // The delay is read before it is increased, so successive retries wait 1s, 2s, 4s and so on.
    refreshBackoff.increaseBackoff()

    delay(delayInSeconds.toLong() * 1000L)
    view.loadAd(adRequest)
}

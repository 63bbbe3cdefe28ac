/*
 * Suspends for the given seconds, clears rotationJob, then attempts to rotate the banner view.
 */
package com.google.android.ads.googlebannerrefresh

import kotlinx.coroutines.delay

internal suspend fun BannerManager.rotateAfterDelay(delayInSeconds: Int) {
    val delayInMillis = delayInSeconds * 1000L

    delay(delayInMillis)
    rotationJob = null
    tryRotateBannerView()
}

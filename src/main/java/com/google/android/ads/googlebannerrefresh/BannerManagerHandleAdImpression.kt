/*
 * Schedules rotation for the given view, then relays the impression to adView's listener.
 */
package com.google.android.ads.googlebannerrefresh

import com.google.android.gms.ads.AdView

internal fun BannerManager.handleAdImpression(view: AdView) {
    scheduleRotation(view)

    adView.adListener?.onAdImpression()
}

package com.alvolor.helpchatter

import com.ironsource.K
import com.ironsource.Vb
import com.ironsource.g6
import com.ironsource.z2

// Each check only requires the ad instance to be non-null.
object AdInstanceChecks {
    /**
     * The receiver may be null. A null instance passed from Java throws NullPointerException on
     * entry.
     */
    @JvmStatic
    fun checkNativeAd(receiver: K?, nativeAdInstance: Vb) {
    }

    @JvmStatic
    fun checkFullscreenAd(receiver: K?, fullscreenAdInstance: g6) {
    }

    @JvmStatic
    fun checkBannerAd(receiver: K?, bannerAdInstance: z2) {
    }
}

/*
 * Runnable that calls one of two LevelPlayNativeAd static methods with the ad and the ad info
 * captured at construction: kind 0 calls d, and any other kind calls f. Running it again repeats
 * the same call.
 */
package com.alvolor.helpchatter;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class NativeAdRunnable implements Runnable {
  public final int kind;
  public final LevelPlayNativeAd ad;
  public final AdInfo info;

  public NativeAdRunnable(LevelPlayNativeAd levelPlayNativeAd, AdInfo adInfo, int kind) {
    this.kind = kind;
    this.ad = levelPlayNativeAd;
    this.info = adInfo;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        LevelPlayNativeAd.d(this.ad, this.info);
        return;
      default:
        LevelPlayNativeAd.f(this.ad, this.info);
        return;
    }
  }
}

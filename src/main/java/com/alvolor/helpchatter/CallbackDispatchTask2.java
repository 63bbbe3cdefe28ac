/*
 * Packs a kind and two untyped arguments into one Runnable class, so many unrelated callbacks
 * across several ad SDKs and the app share one type. Each kind names one static method and fixes
 * the types that first and second must hold. The two values are cast only when run executes, not
 * when the task is built. A pair that does not match its kind therefore fails with a
 * ClassCastException at run time, possibly on another thread. Most kinds use the main constructor.
 * Kind 3 has its own constructor, because its arguments sit in swapped slots.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.ironsource.Bg;
import com.ironsource.J9;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.z2;
import com.unity3d.ironsourceads.interstitial.InterstitialAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.vungle.ads.BidTokenCallback;

import java.util.Map;

import kotlin.Lazy;

// Runs one of several two-argument callbacks, chosen by kind.
public final class CallbackDispatchTask2 implements Runnable {
    /**
     * Selects the branch in run; valid values are 0 through 23, plus any other value for the
     * default branch.
     */
    public final int kind;
    /**
     * Untyped so one field can carry any kind's argument. Its real type is set by the cast in the
     * matching case.
     */
    public final Object first;
    public final Object second;

    public CallbackDispatchTask2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 23 each have a case. Any other value, such as 24 or -1, runs ze.f and casts
        // first to ze and second to ne.
        switch (this.kind) {
            case 0:
                // Kind 0 needs an Activity in first and a Bitmap in second. It hands both to the
                // controller's bitmap callback.
                HelpchatterController.onBitmapReady((Activity) this.first, (Bitmap) this.second);
                return;
            case 1:
                com.applovin.impl.u4.d((com.applovin.impl.u4) this.first, (com.applovin.impl.u4.b) this.second);
                return;
            case 2:
                com.ironsource.sdk.controller.v.d((com.ironsource.sdk.controller.v) this.first, (String) this.second);
                return;
            case 3:
                // Kind 3 reads the v0 from second and the Activity from first, the reverse of the
                // order v0.c takes them. The dedicated constructor below stores them this way.
                com.applovin.impl.v0.c((com.applovin.impl.v0) this.second, (Activity) this.first);
                return;
            case 4:
                // Kinds 4 to 9 each pass a listener or n2 from first, with an ad, error, native ad
                // or string from second, to a static method of v2.
                com.applovin.impl.v2.s((AppLovinAdClickListener) this.first, (AppLovinAd) this.second);
                return;
            case 5:
                com.applovin.impl.v2.z((AppLovinAdVideoPlaybackListener) this.first, (AppLovinAd) this.second);
                return;
            case 6:
                com.applovin.impl.v2.J((com.applovin.impl.n2) this.first, (String) this.second);
                return;
            case 7:
                com.applovin.impl.v2.q((AppLovinNativeAdLoadListener) this.first, (AppLovinError) this.second);
                return;
            case 8:
                com.applovin.impl.v2.n((AppLovinNativeAdEventListener) this.first, (AppLovinNativeAd) this.second);
                return;
            case 9:
                com.applovin.impl.v2.k((AppLovinPostbackListener) this.first, (String) this.second);
                return;
            case 10:
                com.ironsource.v9.b((com.ironsource.v9) this.first, (IronSourceError) this.second);
                return;
            case 11:
                com.ironsource.x9.c((com.ironsource.x9) this.first, (IronSourceError) this.second);
                return;
            case 12:
                com.ironsource.x9.b((com.ironsource.x9) this.first, (J9) this.second);
                return;
            case 13:
                // The Lazy is passed through as built; this task does not evaluate it.
                com.vungle.ads.internal.y2.a((BidTokenCallback) this.first, (Lazy) this.second);
                return;
            case 14:
                com.vungle.ads.internal.ui.z.a((com.vungle.ads.internal.ui.view.n) this.first, (String) this.second);
                return;
            case 15:
                z2.K((z2) this.first, (Map) this.second);
                return;
            case 16:
                z2.Q((z2) this.first, (Bg) this.second);
                return;
            case 17:
                // Kinds 17, 18 and 20 put the error or ad object in first and the owning instance
                // in second, the opposite of their neighbouring kinds.
                com.ironsource.z9.b((IronSourceError) this.first, (com.ironsource.z9) this.second);
                return;
            case 18:
                com.ironsource.z9.c((InterstitialAd) this.first, (com.ironsource.z9) this.second);
                return;
            case 19:
                com.ironsource.za.r((com.ironsource.za) this.first, (LevelPlayImpressionDataListener) this.second);
                return;
            case 20:
                com.ironsource.za.q((LevelPlayAdError) this.first, (com.ironsource.za) this.second);
                return;
            case 21:
                com.ironsource.za.t((com.ironsource.za) this.first, (LevelPlayBannerAdViewListener) this.second);
                return;
            case 22:
                com.ironsource.ze.g((com.ironsource.re) this.first, (com.ironsource.ne) this.second);
                return;
            case 23:
                com.ironsource.ze.e((com.ironsource.ue) this.first, (com.ironsource.ze) this.second);
                return;
            default:
                com.ironsource.ze.f((com.ironsource.ze) this.first, (com.ironsource.ne) this.second);
                return;
        }
    }

    /**
     * Fixes kind at 3 and swaps the arguments into second and first. This matches case 3 in run,
     * so callers can pass the v0 first without knowing the slot order.
     */
    public CallbackDispatchTask2(com.applovin.impl.v0 target, Activity activity) {
        this.kind = 3;
        this.second = target;
        this.first = activity;
    }
}

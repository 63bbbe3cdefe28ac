/*
 * Runnable that stores a mode, a target and an argument as plain Objects and, when run, passes the
 * two to one static method selected by the mode. The branches cover media video event dispatch,
 * several ad SDK callbacks and app handlers on WordBeachActivity and MessageListAdapter. Whoever
 * builds a task must pair each mode with objects of exactly the types that branch casts to; a
 * mismatch only shows up when the task runs, as a ClassCastException. The called method's outcome
 * is not kept, since run returns nothing.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.util.Consumer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.applovin.impl.e3;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.sdk.AppLovinAd;
import com.ironsource.J9;
import com.ironsource.W8;
import com.ironsource.Xd;
import com.ironsource.Y2;
import com.ironsource.Zd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.models.events.RedeemSuccessEvent;
import com.alvolor.wordxbeachandroid.models.events.UpdateCoinsAndBoostEvent;
import com.mbridge.msdk.config.component.wei.WeiCpt;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.rewarded.RewardedAd;
import com.unity3d.mediation.impression.LevelPlayImpressionData;

import java.io.File;

public final class EventDispatchTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int mode;

    /**
     * Parameter order is mode first, then target, then argument, unlike ChartboostViewTask and the
     * other tasks here that take the mode last.
     */
    public EventDispatchTask(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Modes 0 to 28 each have a branch; any other value falls to the default branch, which
        // still casts and calls, so a wrong mode fails on the casts rather than being ignored.
        switch (this.mode) {
            case 0:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) this.target, (Exception) this.argument);
                return;
            case 1:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) this.target, (String) this.argument);
                return;
            case 2:
                W8.b((W8) this.target, (LevelPlayImpressionData) this.argument);
                return;
            case 3:
                WeiCpt.g((WeiCpt) this.target, (com.mbridge.msdk.config.component.wei.model.a_2) this.argument);
                return;
            // Both WordBeachActivity branches need the activity as target and the matching event
            // object as argument.
            case 4:
                WordBeachActivity.onRedeemSuccess((WordBeachActivity) this.target, (RedeemSuccessEvent) this.argument);
                return;
            case 5:
                WordBeachActivity.onCoinsBoostPurchased((WordBeachActivity) this.target, (UpdateCoinsAndBoostEvent) this.argument);
                return;
            case 6:
                Xd.b((Xd) this.target, (IronSourceError) this.argument);
                return;
            case 7:
                Xd.c((Xd) this.target, (J9) this.argument);
                return;
            case 8:
                Y2.b((Y2) this.target, (IronSourceError) this.argument);
                return;
            case 9:
                Zd.c((Zd) this.target, (IronSourceError) this.argument);
                return;
            // The roles swap here: target holds the RewardedAd and argument the Zd instance, so
            // callers must build this mode in that order.
            case 10:
                Zd.b((RewardedAd) this.target, (Zd) this.argument);
                return;
            case 11:
                com.mbridge.msdk.config.component.pipeline.a_2.c((com.mbridge.msdk.config.component.pipeline.a_2) this.target, (com.mbridge.msdk.config.component.base.b_2) this.argument);
                return;
            case 12:
                com.mbridge.msdk.config.component.info.provider.subprovider.a_2.a((com.mbridge.msdk.config.component.info.provider.subprovider.a_2) this.target, (com.mbridge.msdk.config.component.info.provider.listener.a_2) this.argument);
                return;
            case 13:
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) this.target, (MotionEvent) this.argument);
                return;
            case 14:
                com.applovin.impl.adview.a_2.s((com.applovin.impl.adview.a_2) this.target, (WebView) this.argument);
                return;
            case 15:
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) this.target, (AppLovinAd) this.argument);
                return;
            // Modes 16 and 17 swap roles the same way: the a3 instance travels in argument, while
            // target holds a BannerAdView or an IronSourceError.
            case 16:
                com.ironsource.a3.c((BannerAdView) this.target, (com.ironsource.a3) this.argument);
                return;
            case 17:
                com.ironsource.a3.b((IronSourceError) this.target, (com.ironsource.a3) this.argument);
                return;
            case 18:
                com.ironsource.ag.c((com.ironsource.ag) this.target, (String) this.argument);
                return;
            // Target is a File rather than an owning object, with the String as the second
            // parameter.
            case 19:
                com.vungle.ads.internal.session.b_2.a((File) this.target, (String) this.argument);
                return;
            case 20:
                com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2) this.target, (AppLovinNativeAdImpl) this.argument);
                return;
            case 21:
                com.applovin.impl.mediation.b_2.a((com.applovin.impl.mediation.b_2) this.target, (e3) this.argument);
                return;
            // Target is a whole Bitmap array, not a single image, and argument is the ImageView.
            case 22:
                com.mbridge.msdk.config.dynamic.utils.image.b_2.b((Bitmap[]) this.target, (ImageView) this.argument);
                return;
            case 23:
                com.mbridge.msdk.config.dynamic.utils.image.b_2.i((ImageView) this.target, (com.mbridge.msdk.video.dynview.shape.a_2) this.argument);
                return;
            case 24:
                com.vungle.ads.internal.load.c.a((com.vungle.ads.internal.load.i) this.target, (com.vungle.ads.internal.model.b_2) this.argument);
                return;
            case 25:
                com.applovin.impl.mediation.c.a((com.applovin.impl.mediation.c) this.target, (e3) this.argument);
                return;
            case 26:
                com.vungle.ads.internal.platform.c.a((com.vungle.ads.internal.platform.c) this.target, (Consumer) this.argument);
                return;
            case 27:
                MessageListAdapter.removeItemFromAdapter((MessageListAdapter) this.target, (ChatMessage) this.argument);
                return;
            case 28:
                com.mbridge.msdk.config.component.info.provider.subprovider.e.b((com.mbridge.msdk.config.component.info.provider.subprovider.e) this.target, (com.mbridge.msdk.config.component.info.provider.listener.a_2) this.argument);
                return;
            // Covers mode 29 and any unlisted value; here argument must be a Context.
            default:
                com.mbridge.msdk.config.component.info.provider.subprovider.e.a((com.mbridge.msdk.config.component.info.provider.subprovider.e) this.target, (Context) this.argument);
                return;
        }
    }
}

/*
 * Runs one deferred call chosen by an int kind, casting three untyped slots to the argument types
 * of a single SDK static or listener method. Media3 cases go through library statics, while most
 * ExoPlayer 2 counterparts call the listener directly using the dispatcher's window index and
 * period id. Unlisted kinds, including 9, 10, 11, 17 and 25, fall to the default branch. The
 * argument order does not always follow the slot order, so the constructor call must place each
 * value where its case reads it.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.room.QueryInterceptorDatabase;

import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.impl.e3;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.iab.omid.library.amazon5.adsession.FriendlyObstructionPurpose;
import com.ironsource.Ae$a;
import com.ironsource.N9;
import com.ironsource.Q1;
import com.ironsource.R8;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.vungle.ads.internal.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;

import java.nio.charset.Charset;
import java.util.ArrayList;

// Out of the build: the cases of DeferredCall that call ad and media SDKs' obfuscated internals (AppLovin,
// ironSource, Unity, Mintegral, Vungle, Amazon, ExoPlayer 2, media3 and Room internals, Firebase internals),
// which no registry serves here. Nothing in the program starts these cases; they were moved here unchanged
// from DeferredCall.java.
public final class DeferredCallInternals implements Runnable {

    /**
     * Chooses the branch in run; the second constructor fixes it at 24.
     */
    public final int kind;

    /**
     * The meaning and type of each slot depends on kind; a mismatch throws ClassCastException when
     * run executes.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind is the third parameter, between second and third, not the first.
     */
    public DeferredCallInternals(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The first parameter goes into second and the InitListener into first, which is what case 24
     * casts.
     */
    public DeferredCallInternals(com.ironsource.ne second, InitListener first, com.ironsource.ne third) {
        this.kind = 24;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Passes the slots in field order.
                Ae$a.c(
                        (com.ironsource.re) first,
                        (com.ironsource.ne) second,
                        (com.ironsource.d9) third
                );
                break;
            case 1:
                AnalyticsClient.b(
                        (Sdk.SDKError.Reason) first,
                        (String) second,
                        (com.vungle.ads.internal.util.s) third
                );
                break;
            case 2:
                // Passes third before second: here third holds the ad and second the load
                // listener, while in case 3 second holds the error and third the listener.
                AppLovinAdServiceImpl.f((AppLovinAdServiceImpl) first,
                        (AppLovinAd) third,
                        (AppLovinAdLoadListener) second
                );
                break;
            case 3:
                AppLovinAdServiceImpl.b(
                        (AppLovinAdServiceImpl) first,
                        (AppLovinError) second,
                        (AppLovinAdLoadListener) third
                );
                break;
            case 4:
                ApsAdViewImpl.f(
                        (ApsAdViewImpl) first,
                        (String) second,
                        (ValueCallback) third
                );
                break;
            case 5:
                // third goes through uncast, so any object is accepted.
                ApsAsyncUtil.a(
                        (ApsAsyncUtil.ApsExecutionListener) first,
                        (ApsResult) second,
                        third
                );
                break;
            case 6:
                AudioRendererEventListener.EventDispatcher.h(
                        (AudioRendererEventListener.EventDispatcher) first,
                        (Format) second,
                        (DecoderReuseEvaluation) third
                );
                break;
            case 7:
                com.google.android.exoplayer2.audio.AudioRendererEventListener
                        .EventDispatcher eventDispatcher7 =
                        (com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) first;
                com.google.android.exoplayer2.Format format7 = (com.google.android.exoplayer2.Format) second;
                com.google.android.exoplayer2.decoder.DecoderReuseEvaluation decoderReuseEvaluation7 =
                        (com.google.android.exoplayer2.decoder.DecoderReuseEvaluation) third;
                // The listener is read from the dispatcher's field b.
                com.google.android.exoplayer2.audio.AudioRendererEventListener
                        audioRendererEventListener7 = eventDispatcher7.b;
                // The one-argument callback fires first, then the overload that carries the reuse
                // evaluation.
                Util.castNonNull(audioRendererEventListener7).onAudioInputFormatChanged(format7);
                Util.castNonNull(audioRendererEventListener7).onAudioInputFormatChanged(format7, decoderReuseEvaluation7);
                break;
            case 8:
                BiConsumer<String, ConfigContainer> biConsumer8 = (BiConsumer<String, ConfigContainer>) first;
                String key8 = (String) second;
                ConfigContainer configContainer8 = (ConfigContainer) third;
                Charset charset8 = ConfigGetParameterHandler.FRC_BYTE_ARRAY_ENCODING;
                // Hands the key and the config container to the consumer.
                biConsumer8.accept(key8, configContainer8);
                break;
            case 12:
                DrmSessionEventListener.EventDispatcher.e(
                        (DrmSessionEventListener.EventDispatcher) first,
                        (DrmSessionEventListener) second,
                        (Exception) third
                );
                break;
            // ExoPlayer 2 counterpart of case 12: calls the listener itself with the dispatcher's
            // windowIndex and mediaPeriodId.
            case 13:
                com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher eventDispatcher13 =
                        (com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher) first;
                com.google.android.exoplayer2.drm.DrmSessionEventListener eventListener13 =
                        (com.google.android.exoplayer2.drm.DrmSessionEventListener) second;
                Exception exception13 = (Exception) third;
                eventListener13.onDrmSessionManagerError(
                        eventDispatcher13.windowIndex,
                        eventDispatcher13.mediaPeriodId,
                        exception13
                );
                break;
            case 14:
                DtbOmSdkSessionManager.c(
                        (DtbOmSdkSessionManager) first,
                        (View) second,
                        (FriendlyObstructionPurpose) third
                );
                break;
            case 15:
                EnhancedIntentService enhancedIntentService15 = (EnhancedIntentService) first;
                Intent intent15 = (Intent) second;
                TaskCompletionSource<Void> taskCompletionSource15 = (TaskCompletionSource<Void>) third;
                int handlerFlags = EnhancedIntentService.g;
                // The finally block completes the source with null even when handleIntent throws;
                // that exception still leaves run afterwards.
                try {
                    enhancedIntentService15.handleIntent(intent15);
                } finally {
                    taskCompletionSource15.setResult(null);
                }
                break;
            case 16:
                ImageViewUtils.e(
                        (com.applovin.impl.sdk.l) first,
                        (Bitmap) second,
                        (ImageView) third
                );
                break;
            case 18:
                MaxAdViewImpl.l(
                        (MaxAdViewImpl) first,
                        (com.applovin.impl.mediation.ads.a_2.a_3) second,
                        (com.applovin.impl.i) third
                );
                break;
            case 19:
                MaxFullscreenAdImpl.b_2.d(
                        (MaxFullscreenAdImpl.b_2) first,
                        (e3) second,
                        (MaxAd) third
                );
                break;
            case 20:
                MaxFullscreenAdImpl.b_2.b(
                        (MaxFullscreenAdImpl.b_2) first,
                        (String) second,
                        (MaxError) third
                );
                break;
            case 21:
                MediaSourceEventListener.EventDispatcher.e(
                        (MediaSourceEventListener.EventDispatcher) first,
                        (MediaSourceEventListener) second,
                        (MediaLoadData) third
                );
                break;
            // ExoPlayer 2 counterpart of case 21, calling onDownstreamFormatChanged directly.
            case 22:
                com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher eventDispatcher22 =
                        (com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher) first;
                com.google.android.exoplayer2.source.MediaSourceEventListener eventListener22 =
                        (com.google.android.exoplayer2.source.MediaSourceEventListener) second;
                com.google.android.exoplayer2.source.MediaLoadData mediaLoadData22 =
                        (com.google.android.exoplayer2.source.MediaLoadData) third;
                eventListener22.onDownstreamFormatChanged(
                        eventDispatcher22.windowIndex,
                        eventDispatcher22.mediaPeriodId,
                        mediaLoadData22
                );
                break;
            case 23:
                // Takes the request, the Context and the listener in slot order.
                N9.c((InitRequest) first, (Context) second, (InitListener) third);
                break;
            case 24:
                // Reached through the second constructor; second and third hold values of the same
                // type, so swapping them is not caught by the casts.
                N9.b((com.ironsource.ne) second, (InitListener) first, (com.ironsource.ne) third);
                break;
            case 26:
                Q1.c.b(
                        (Q1) first,
                        (String) second,
                        (Q1.d) third
                );
                break;
            case 27:
                // Kind 27 passes bind arguments as an Object array; kind 28 passes them as an
                // ArrayList.
                QueryInterceptorDatabase.g(
                        (QueryInterceptorDatabase) first,
                        (String) second,
                        (Object[]) third
                );
                break;
            case 28:
                QueryInterceptorDatabase.a(
                        (QueryInterceptorDatabase) first,
                        (String) second,
                        (ArrayList) third
                );
                break;
            default:
                // Any kind not matched above ends here and must carry the three types cast below.
                R8.d(
                        (R8) first,
                        (String) second,
                        (LevelPlayImpressionDataListener) third
                );
                break;
        }
    }
}

/*
 * Packs a target and up to two arguments into untyped Object fields, so that many unrelated
 * deferred calls can share one Runnable class: Unity Ads, Media3 and ExoPlayer, Firebase
 * Performance, ironsource, AppLovin and app code. When run, caseId selects a branch that casts the
 * three fields to the types that branch expects and forwards them to a static helper or an
 * instance method. The caller must pair each caseId with objects of matching types, because a
 * mismatch throws ClassCastException only when run executes, not at construction.
 */
package com.alvolor.helpchatter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.browser.customtabs.CustomTabsSession;
import androidx.media3.common.Format;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.GaugeMetric;
import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.perf.v1.TraceMetric;
import com.ironsource.J9;
import com.ironsource.Sc;
import com.ironsource.U2;
import com.ironsource.U2$a;
import com.ironsource.V8;
import com.ironsource.Va;
import com.ironsource.Y2;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.dialogs.WordBeachDialogFragment;
import com.galdelia.android.store.GaldeliaDatasource;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.services.core.properties.SdkProperties;

import java.util.List;
import java.util.Map;

public final class DispatchRunnable3 implements Runnable {
    /**
     * Selects the branch in run: values 0 through 28 each have their own case, and every other
     * value, including negatives, takes the default branch.
     */
    public final int caseId;
    /**
     * Receiver of the deferred call; in most branches it is passed as the first argument of a
     * static helper.
     */
    public final Object target;
    /**
     * First payload; branches 8, 9, 19, 20 and the default pass it after secondArg, so its place
     * in the call depends on caseId.
     */
    public final Object firstArg;
    /**
     * Holds a String when the second constructor is used; otherwise it holds whatever type the
     * chosen branch casts it to.
     */
    public final Object secondArg;

    /**
     * Takes caseId third and secondArg last, while the other overload takes a String secondArg
     * second; the two differ only in argument order and typing, and both fill the same four
     * fields.
     */
    public DispatchRunnable3(Object target, Object firstArg, int caseId, Object secondArg) {
        this.caseId = caseId;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Suits branches that cast secondArg to String, such as 0, 16 and 18.
     */
    public DispatchRunnable3(Object target, String secondArg, Object firstArg, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        Object firstArg = this.firstArg;
        Object secondArg = this.secondArg;
        Object target = this.target;
        // Null fields pass every cast unchanged, so any null check falls to the called method.
        switch (caseId) {
            case 0:
                SdkProperties.a((IUnityAdsInitializationListener) target, (UnityAds.UnityAdsInitializationError) firstArg, (String) secondArg);
                return;
            case 1:
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) target, (ImmutableMap) firstArg, (Timeline) secondArg);
                return;
            case 2:
                SessionManager.a((SessionManager) target, (Context) firstArg, (PerfSession) secondArg);
                return;
            case 3:
                GaldeliaDatasource.e((GaldeliaDatasource) target, (Map) firstArg, (GaldeliaDatasource.GaldeliaCallback) secondArg);
                return;
            case 4:
                // Cases 4, 5 and 6 share one pattern: the metric is set on a fresh PerfMetric
                // builder under the field for its kind (gauge, trace or network request) and
                // passed with the process state to the manager's c method.
                TransportManager transportManager = (TransportManager) target;
                GaugeMetric gaugeMetric = (GaugeMetric) firstArg;
                ApplicationProcessState applicationProcessState = (ApplicationProcessState) secondArg;
                AndroidLogger androidLogger = TransportManager.s;
                // getClass() throws NullPointerException for a null target before any builder is
                // made.
                transportManager.getClass();
                transportManager.c(PerfMetric.newBuilder().setGaugeMetric(gaugeMetric), applicationProcessState);
                return;
            case 5:
                TransportManager transportManager2 = (TransportManager) target;
                TraceMetric traceMetric = (TraceMetric) firstArg;
                ApplicationProcessState applicationProcessState2 = (ApplicationProcessState) secondArg;
                AndroidLogger androidLogger2 = TransportManager.s;
                transportManager2.getClass();
                transportManager2.c(PerfMetric.newBuilder().setTraceMetric(traceMetric), applicationProcessState2);
                return;
            case 6:
                TransportManager transportManager3 = (TransportManager) target;
                NetworkRequestMetric networkRequestMetric = (NetworkRequestMetric) firstArg;
                ApplicationProcessState applicationProcessState3 = (ApplicationProcessState) secondArg;
                AndroidLogger androidLogger3 = TransportManager.s;
                transportManager3.getClass();
                transportManager3.c(PerfMetric.newBuilder().setNetworkRequestMetric(networkRequestMetric), applicationProcessState3);
                return;
            case 7:
                U2$a.g((U2) target, (View) firstArg, (View) secondArg);
                return;
            case 8:
                // Unlike most branches, firstArg is cast to Throwable and passed last, after the
                // String held in secondArg.
                UnityAds.a((IUnityAdsShowListener) target, (String) secondArg, (Throwable) firstArg);
                return;
            case 9:
                // Same argument order as case 8, but with a load listener and the c helper.
                UnityAds.c((IUnityAdsLoadListener) target, (String) secondArg, (Throwable) firstArg);
                return;
            case 10:
                // Case 10 puts an Activity in target, while cases 11 to 13 take an ironsource
                // object there, paired with LevelPlay reward, error or ad info types.
                Va.e((Activity) target, (Va) firstArg, (String) secondArg);
                return;
            case 11:
                Va.l((Sc) target, (LevelPlayReward) firstArg, (String) secondArg);
                return;
            case 12:
                Va.h((Va) target, (LevelPlayReward) firstArg, (LevelPlayAdInfo) secondArg);
                return;
            case 13:
                Va.c((Va) target, (LevelPlayAdError) firstArg, (LevelPlayAdInfo) secondArg);
                return;
            case 14:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) target, (Format) firstArg, (DecoderReuseEvaluation) secondArg);
                return;
            case 15:
                // ExoPlayer counterpart of case 14, done inline: the listener stored in the
                // dispatcher's field b receives both overloads of onVideoInputFormatChanged, first
                // the one-argument form and then the one that also takes the reuse evaluation. A
                // null b throws before either callback runs.
                com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher eventDispatcher = (com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher) target;
                com.google.android.exoplayer2.Format format = (com.google.android.exoplayer2.Format) firstArg;
                com.google.android.exoplayer2.decoder.DecoderReuseEvaluation decoderReuseEvaluation = (com.google.android.exoplayer2.decoder.DecoderReuseEvaluation) secondArg;
                com.google.android.exoplayer2.video.VideoRendererEventListener videoRendererEventListener = eventDispatcher.b;
                Util.castNonNull(videoRendererEventListener).onVideoInputFormatChanged(format);
                Util.castNonNull(videoRendererEventListener).onVideoInputFormatChanged(format, decoderReuseEvaluation);
                return;
            case 16:
                WordBeachActivity.showDialogFragmentNow((WordBeachActivity) target, (WordBeachDialogFragment) firstArg, (String) secondArg);
                return;
            case 17:
                Y2.c((Y2) target, (J9) firstArg, (com.ironsource.d8) secondArg);
                return;
            case 18:
                com.mbridge.msdk.config.manager.a_2.a((com.mbridge.msdk.config.manager.a_2) target, (Context) firstArg, (String) secondArg);
                return;
            case 19:
                // secondArg is cast to String and goes second, while firstArg is passed uncast as
                // the third argument, so any object type fits it.
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.c((com.mbridge.msdk.config.dynamic.binddata.wrapper.d) target, (String) secondArg, firstArg);
                return;
            case 20:
                // Both payloads are Strings and go in reverse order, secondArg before firstArg.
                com.applovin.impl.adview.a_2.n((com.applovin.impl.adview.a_2) target, (String) secondArg, (String) firstArg);
                return;
            case 21:
                com.applovin.impl.a1.b((com.applovin.impl.a1) target, (com.applovin.impl.w0) firstArg, (Activity) secondArg);
                return;
            case 22:
                com.applovin.impl.sdk.network.b_2.e((com.applovin.impl.sdk.network.b_2) target, (com.applovin.impl.sdk.network.d) firstArg, (AppLovinPostbackListener) secondArg);
                return;
            case 23:
                com.ironsource.cc.Q((com.ironsource.cc) target, (AdapterNativeAdData) firstArg, (AdapterNativeAdViewBinder) secondArg);
                return;
            case 24:
                com.applovin.impl.sdk.d.a((com.applovin.impl.sdk.d) target, (com.applovin.impl.sdk.ad.b_2) firstArg, (com.applovin.impl.sdk.d.b_2) secondArg);
                return;
            case 25:
                com.ironsource.f2.b((com.ironsource.f2) target, (ImpressionDataListener) firstArg, (V8) secondArg);
                return;
            case 26:
                // Cases 26 and 27 both target g1 with a CustomTabsSession in secondArg; they
                // differ in the first payload, an h1 instance or a List, and in the helper called.
                com.applovin.impl.g1.b((com.applovin.impl.g1) target, (com.applovin.impl.h1) firstArg, (CustomTabsSession) secondArg);
                return;
            case 27:
                com.applovin.impl.g1.a((com.applovin.impl.g1) target, (List) firstArg, (CustomTabsSession) secondArg);
                return;
            case 28:
                com.applovin.impl.g2.b((com.applovin.impl.g2) target, (com.applovin.impl.f2) firstArg, (List) secondArg);
                return;
            // Reached for every caseId outside 0 to 28; firstArg must be a Runnable and secondArg
            // a String, or the casts throw.
            default:
                com.applovin.impl.mediation.h.r((com.applovin.impl.mediation.h) target, (String) secondArg, (Runnable) firstArg);
                return;
        }
    }
}

/*
 * A single Runnable stands in for many small callbacks: the constructor stores a case number plus
 * two untyped objects, and run casts them to the types that case expects before calling into an
 * ad, media or Firebase library. Cases 0 to 28 are listed explicitly, and every other value,
 * including negatives, runs the Firebase token fetch under default. Because target and argument
 * are plain Objects, a caller must pair each kind with matching types; a mismatch surfaces only at
 * run time as a ClassCastException.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.media.AudioTrack;
import android.view.View;
import android.webkit.WebView;

import androidx.lifecycle.DispatchQueue;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;

import com.amazon.aps.ads.util.adview.ApsAdViewImpl;
import com.amazon.aps.ads.util.adview.ApsAdViewWebBridge;
import com.amazon.device.ads.DTBAdMRAIDBannerController;
import com.amazon.device.ads.DTBAdMRAIDController;
import com.amazon.device.ads.DTBMetricsProcessor;
import com.amazon.device.ads.DtbOmSdkSessionManager;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.v1.TraceMetric;
import com.ironsource.Ae;
import com.ironsource.Cf;
import com.ironsource.Ef;
import com.ironsource.dg;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.vungle.ads.internal.persistence.FilePreferences;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

// kind 값에 따라 target 과 argument 로 해당 콜백을 실행하는 Runnable
public final class MultiCallbackRunnable implements Runnable
{
	public final int kind;
	public final Object target;
	public final Object argument;

	/**
	 * Takes kind first, the reverse of the sibling Runnables that take kind last.
	 */
	public MultiCallbackRunnable(int kind, Object target, Object argument)
	{
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run()
	{
		switch (kind)
		{
			case 0: Ae.j((com.ironsource.re) target, (IronSourceError) argument); break;
			case 1: AppLovinAdServiceImpl.e((AppLovinAdLoadListener) target, (com.applovin.impl.sdk.ad.b_2) argument); break;
			case 2: AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) target, (AppLovinAd) argument); break;
			case 3: AppLovinFullscreenActivity.e((AppLovinFullscreenActivity) target, (Long) argument); break;
			case 4: AppLovinFullscreenActivity.f((AppLovinFullscreenActivity) target, (com.applovin.impl.p2) argument); break;
			case 5: AppStartTrace.a((AppStartTrace) target, (TraceMetric.Builder) argument); break;
			case 6: ApsAdViewImpl.e((ApsAdViewImpl) target, (String) argument); break;
			case 7: ApsAdViewWebBridge.a((ApsAdViewWebBridge) target, (String) argument); break;
			// Util.castNonNull performs no check, so a null listener fails only at the
			// onAudioDecoderReleased call with a NullPointerException.
			case 8: Util.castNonNull(((AudioRendererEventListener.EventDispatcher) target).listener).onAudioDecoderReleased((String) argument); break;
			case 9: androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.l((androidx.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) target, (String) argument); break;
			case 10: BasePreloadManager.a((BasePreloadManager) target, (MediaSource) argument); break;
			case 11: 
				Supplier<String> supplier = (Supplier) target;
				Runnable runnable = (Runnable) argument;
				Thread currentThread = Thread.currentThread();
				String name = currentThread.getName();
				// The current thread is renamed to the supplier's string while the wrapped
				// Runnable runs; the old name is restored in finally only if trySetName reported
				// that the first rename succeeded, so an exception from run still restores it.
				boolean restoreName = Callables.trySetName((String) supplier.get(), currentThread);
				try { runnable.run(); } finally { if (restoreName) Callables.trySetName(name, currentThread); }
				break;
			case 12: Cf.b((dg) target, (com.ironsource.environment.thread.a_2) argument); break;
			case 13: DTBAdMRAIDBannerController.h((DTBAdMRAIDBannerController) target, (Map) argument); break;
			case 14: DTBAdMRAIDBannerController.u((DTBAdMRAIDBannerController) target, (View) argument); break;
			case 15: DTBAdMRAIDController.b((DTBAdMRAIDController) target, (String) argument); break;
			case 16: DTBMetricsProcessor.a((DTBMetricsProcessor) target, (List) argument); break;
			case 17: 
				AudioTrack audioTrack = (AudioTrack) target;
				ConditionVariable conditionVariable = (ConditionVariable) argument;
				try {
					// Flush comes before release so that queued audio is discarded before the
					// track's resources are freed.
					audioTrack.flush();
					audioTrack.release();
				} finally {
					// The finally block opens the condition variable even if flush or release
					// throws, so any thread blocked on it is woken.
					conditionVariable.open();
					// pendingReleaseCount is shared by all pending releases and guarded by
					// releaseExecutorLock; the release that brings it to 0 shuts the executor down
					// and clears the static field. With two releases pending, the first leaves 1
					// and keeps the executor, and the second reaches 0.
					synchronized (DefaultAudioSink.releaseExecutorLock) {
						if (--DefaultAudioSink.pendingReleaseCount == 0) {
							DefaultAudioSink.releaseExecutor.shutdown();
							DefaultAudioSink.releaseExecutor = null;
						}
					}
				}
				break;
			case 18: androidx.media3.exoplayer.audio.DefaultAudioSink.b((AudioSink.Listener) target, (AudioSink.AudioTrackConfig) argument); break;
			case 19: 
				DeviceCacheManager deviceCacheManager = (DeviceCacheManager) target;
				Context context = (Context) argument;
				// Prefs are opened only once: an already-set sharedPref or a null context leaves
				// the field untouched. Mode 0 is Context.MODE_PRIVATE.
				if (deviceCacheManager.sharedPref == null && context != null) {
					deviceCacheManager.sharedPref = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
				}
				break;
			case 20: DispatchQueue.a((DispatchQueue) target, (Runnable) argument); break;
			case 21: 
				DownloadHelper downloadHelper = (DownloadHelper) target;
				DownloadHelper.Callback callback = (DownloadHelper.Callback) argument;
				DefaultTrackSelector.Parameters parameters = DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT;
				// getClass() on downloadHelper throws NullPointerException if it is null, before
				// the callback is reached.
				downloadHelper.getClass();
				callback.onPrepared(downloadHelper);
				break;
			case 22: androidx.media3.exoplayer.offline.DownloadHelper.c((androidx.media3.exoplayer.offline.DownloadHelper) target, (IOException) argument); break;
			case 23: 
				DownloadHelper downloadHelper2 = (DownloadHelper) target;
				IOException exception = (IOException) argument;
				// checkNotNull throws when the helper's callback field is null instead of skipping
				// the report.
				Assertions.checkNotNull(downloadHelper2.callback).onPrepareError(downloadHelper2, exception);
				break;
			case 24: androidx.media3.exoplayer.offline.DownloadHelper.e((androidx.media3.exoplayer.offline.DownloadHelper) target, (androidx.media3.exoplayer.offline.DownloadHelper.Callback) argument); break;
			case 25: DtbOmSdkSessionManager.i((DtbOmSdkSessionManager) target, (WebView) argument); break;
			case 26: Ef.b((WeakReference) target, (Function1) argument); break;
			case 27: 
				((EventHandler) ((Map.Entry) target).getKey()).handle((Event) argument);
				break;
			case 28: FilePreferences.a((File) target, (HashMap) argument); break;
			default:
				FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
				TaskCompletionSource taskCompletionSource = (TaskCompletionSource) argument;
				String scope = FirebaseMessaging.INSTANCE_ID_SCOPE;
				// getClass() acts as a null check on firebaseMessaging.
				firebaseMessaging.getClass();
				// The thread running this case waits in blockingGetToken; the token completes the
				// task, and any Exception, checked or not, is set as its failure instead of
				// propagating.
				try { taskCompletionSource.setResult(firebaseMessaging.blockingGetToken()); } catch (Exception e) { taskCompletionSource.setException(e); }
				break;
		}
	}
}

// Out of the build: the callbacks of MultiListenerAdapter on outside internals no registry serves (Crashlytics,
// Remote Config interop, ExoPlayer 2, AppLovin's shaded okhttp, material's newer views, Galdelia's datasource,
// media3 and datatransport internals). They were moved here unchanged from MultiListenerAdapter.kt; their callers,
// SubtitleParseHelper and TaskDispatcher, are out of the build too.
package com.alvolor.helpchatter

import android.animation.AnimatorSet
import android.graphics.Canvas
import android.view.View
import androidx.core.view.accessibility.AccessibilityManagerCompat
import androidx.media3.common.FlagSet
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.util.Consumer
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.trackselection.RandomTrackSelection
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.internal.Util
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.source.BundledExtractorsAdapter
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.animation.AnimatableView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkUserProfile
import com.alvolor.sharedlibs.socialnetwork.Providers.KaSocialNetworkProvider
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView
import com.alvolor.wordxbeachandroid.interfaces.AnimationCompletionListener
import com.alvolor.wordxbeachandroid.managers.SocialShareManager
import com.galdelia.android.GaldeliaSDK
import com.galdelia.android.store.GaldeliaDatasource
import kotlinx.coroutines.CompletableDeferred
import okhttp3.EventListener

/**
 * Implements many single-method callbacks in one class. mode picks a branch only in accept,
 * execute, onProgress, run and the one-argument invoke, while every other method casts target to
 * one fixed type whatever mode is. A target of the wrong type fails only when the callback runs,
 * as a ClassCastException.
 */
class MultiListenerAdapterInternals(private val target: Any, private val mode: Int): AnimationCompletionListener,
    CanvasCompat.CanvasOperation, ViewPositionCallback,
    CacheWriter.ProgressListener, androidx.media3.datasource.cache.CacheWriter.ProgressListener,
    ProgressiveMediaExtractor.Factory, androidx.media3.exoplayer.source.ProgressiveMediaExtractor.Factory,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    Deferred.DeferredHandler<FirebaseRemoteConfigInterop>, AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    AnimatableView.Listener, Continuation<Any?, Any?>, ListenerSet.Event<Any?>, androidx.media3.common.util.ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, androidx.media3.common.util.ListenerSet.IterationFinishedEvent<Any?>,
    Consumer<CuesWithTiming>,
    GaldeliaDatasource.GaldeliaCallback, SynchronizationGuard.CriticalSection<Any?>, EventListener.Factory,
    com.applovin.shadow.okhttp3.EventListener.Factory {

    /**
     * The tapped view and tap position are ignored, and the target activity is only told that a
     * tap happened.
     */
    override fun onViewTap(view: View, x: Float, y: Float) {
        val activity = target as PhotoViewActivity
        activity.onViewTapped()
    }

    /**
     * Mode 21 hands the cues to the target SubtitleExtractor. Any other mode adds them to an
     * ImmutableList.Builder, collecting cues in arrival order.
     */
    override fun accept(cues: CuesWithTiming) {
        when (mode) {
            21 -> SubtitleExtractor.a(target as SubtitleExtractor, cues)
            else -> (target as ImmutableList.Builder<CuesWithTiming>).add(cues)
        }
    }

    /**
     * This is the shaded okhttp form; the okhttp3 overload further down has the same shape. Both
     * cast target to an EventListener and return Util.a of it and the call.
     */
    override fun create(call: Call): com.applovin.shadow.okhttp3.EventListener = Util.a(target as com.applovin.shadow.okhttp3.EventListener, call)

    /**
     * This is the media3 form: the target factory and the definition go to
     * RandomTrackSelection.Factory.a.
     */
    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection = RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)

    /**
     * This is the media3 form: target must be an ExtractorsFactory, which is passed with the
     * player id.
     */
    override fun createProgressiveMediaExtractor(playerId: PlayerId): androidx.media3.exoplayer.source.ProgressiveMediaExtractor = ProgressiveMediaSource.Factory.a(target as ExtractorsFactory, playerId)


    /**
     * Mode 25 returns the loaded client metrics. Mode 26 resets them through the Uploader's i and
     * returns null. Any other mode returns cleanUp's result.
     */
    override fun execute(): Any? = when (mode) {
        25 -> (target as ClientHealthMetricsStore).loadClientMetrics()
        26 -> {
            (target as Uploader).i.resetClientMetrics()
            null
        }
        else -> (target as EventStore).cleanUp()
    }

    /**
     * provider.get() is called once per call, and the target listener is subscribed under the name
     * "firebase" before the debug line is logged.
     */
    override fun handle(provider: Provider<FirebaseRemoteConfigInterop>) {
        val listener = target as CrashlyticsRemoteConfigListener
        provider.get().registerRolloutsStateSubscriber("firebase", listener)
        Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber")
    }

    /**
     * This is the media3 form: the target player, the listener and the flags go to
     * SimpleBasePlayer.s.
     */
    override fun invoke(
        listener: Any?,
        flags: FlagSet
    ) = SimpleBasePlayer.s(target as SimpleBasePlayer, listener as Player.Listener, flags)

    /**
     * The target view is passed to LetterBoxView.startDolphinIdleAnimation when the completion
     * callback fires.
     */
    override fun onAnimationComplete() = LetterBoxView.startDolphinIdleAnimation(target as LetterBoxView)

    /**
     * The target AnimatorSet is started when the animatable view reports that its animation ended,
     * chaining one animation onto the other.
     */
    override fun onAnimationEnd() = (target as AnimatorSet).start()


    /**
     * The loaded events, which may be null, are passed with the target to GaldeliaSDK.a.
     */
    override fun onEventsLoaded(events: MutableList<*>?) = GaldeliaSDK.a(target as GaldeliaSDK, events)

    override fun onProgress(
        position: Long,
        size: Long,
        estimatedSize: Long
    ) {
        // Mode 4 reports size * 100 / position, so position 200 and size 50 give 25.0. A position
        // of 0 or -1 reports -1.0 instead of an infinite or NaN value, and a null listener f means
        // nothing is reported. Other modes pass all three values to the media3 downloader's a.
        when (mode) {
            4 -> (target as ProgressiveDownloader).f?.onProgress(position, size, when {
                position == -1L || position == 0L -> -1.0f
                else -> size * 100.0f / position
            })
            else -> androidx.media3.exoplayer.offline.ProgressiveDownloader.a(target as androidx.media3.exoplayer.offline.ProgressiveDownloader, position, size, estimatedSize)
        }
    }

    /**
     * The on or off state of touch exploration is passed with the target bar to SearchBar.a.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        SearchBar.a(target as SearchBar, enabled)
    }

    /**
     * Mode 1 draws through MaskableFrameLayout.a. Any other mode treats target as a
     * NavigationView.
     */
    override fun run(canvas: Canvas) {
        when (mode) {
            1 -> MaskableFrameLayout.a(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }

    /**
     * Returns isSuccessful as a Boolean, not the task's result, and also logs. On success, the
     * report's file is deleted and a debug or warning line records whether the delete worked. On
     * failure, a warning carries task.exception. Because the delete happens only after a
     * successful enqueue, the file stays on disk when enqueueing fails.
     */
    override fun then(task: Task<Any?>): Any? {
        return task.isSuccessful.also {
            when {
                it -> {
                    task.result.let { success ->
                        success as CrashlyticsReportWithSessionId
                        Logger.getLogger().d("Crashlytics report successfully enqueued to DataTransport: " + success.sessionId)
                        success.reportFile.let { file ->
                            when {
                                file.delete() -> Logger.getLogger().d("Deleted report file: " + file.path)
                                else -> Logger.getLogger().w("Crashlytics could not delete report file: " + file.path)
                            }
                        }
                    }
                }
                else -> Logger.getLogger().w("Crashlytics report could not be enqueued to DataTransport", task.exception)
            }
        }
    }

    override fun create(call: okhttp3.Call): EventListener = okhttp3.internal.Util.a(target as EventListener, call)

    /**
     * This is the ExoPlayer 2 form: it builds the RandomTrackSelection directly from the
     * definition's group, tracks and type plus the factory's a, instead of calling a factory
     * helper.
     */
    override fun createAdaptiveTrackSelection(definition: com.google.android.exoplayer2.trackselection.ExoTrackSelection.Definition): com.google.android.exoplayer2.trackselection.ExoTrackSelection {
        (target as com.google.android.exoplayer2.trackselection.RandomTrackSelection.Factory).let { f -> return com.google.android.exoplayer2.trackselection.RandomTrackSelection(definition.group, definition.tracks, definition.type, f.a)
        }
    }

    /**
     * Each call wraps the target ExtractorsFactory in a new BundledExtractorsAdapter.
     */
    override fun createProgressiveMediaExtractor(playerId: com.google.android.exoplayer2.analytics.PlayerId): ProgressiveMediaExtractor = BundledExtractorsAdapter(target as com.google.android.exoplayer2.extractor.ExtractorsFactory)

    /**
     * The raw flags are wrapped in Player.Events for the target player, and onEvents is called
     * once for each listener invocation.
     */
    override fun invoke(listener: Any?, flags: com.google.android.exoplayer2.util.FlagSet) = (target as com.google.android.exoplayer2.SimpleBasePlayer).let { player -> (listener as com.google.android.exoplayer2.Player.Listener).onEvents(player, com.google.android.exoplayer2.Player.Events(flags)) }

    /**
     * Modes 14 and 15 call the ExoPlayer 2 listener directly with the target tracks or metadata.
     * Mode 16 and every other mode go through SimpleBasePlayer's static helpers, with target cast
     * to the media3 Tracks or MediaMetadata.
     */
    override fun invoke(listener: Any?) = when (mode) {
        14 -> (listener as com.google.android.exoplayer2.Player.Listener).onTracksChanged(target as Tracks)
        15 -> (listener as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged(target as MediaMetadata)
        16 -> SimpleBasePlayer.d(target as androidx.media3.common.Tracks, listener as Player.Listener)
        else -> SimpleBasePlayer.F(target as androidx.media3.common.MediaMetadata, listener as Player.Listener)
    }
}

/*
 * Adapts one stored object to many SDK and library callback interfaces. Each callback method casts
 * the target to the type that method expects and forwards the call, usually to a static helper on
 * that type. The type number matters only where one interface method serves more than one role:
 * there a specific number picks one branch and every other number falls through to the else
 * branch. Both fields are fixed at construction, so the caller must pair each target with the
 * interface it will be called through and the matching type, or the cast throws ClassCastException
 * when the callback fires.
 */
package com.alvolor.helpchatter

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.arch.core.util.Function
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.ads.util.ApsMraidHandler
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.chartboost.sdk.view.FullscreenAdActivity
import com.google.android.datatransport.Transformer
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.ironsource.C
import com.ironsource.E
import com.ironsource.J2
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource

import java.lang.reflect.Constructor

import kotlin.text.Charsets

/**
 * target is the only state and is cast afresh on every callback. type is read only by methods with
 * a when, so for a single-role method such as onNewToken any number works.
 */
class MultiCallback(val target: Any, val type: Int) : OnSuccessListener<Any?>, OnApplyWindowInsetsListener,
    ApsAsyncUtil.ApsExecutionListener<Any?>,
    ApsAsyncUtil.ApsReturnRunnable<Any?>, DTBMRAIDCloseButtonListener, AccessibilityViewCommand,
    SuccessContinuation<Any?, Any?>, ObjectConstructor<Any?>, Deferred.DeferredHandler<Any?>, Continuation<Any?,
Any?>, DefaultTrackSelector.TrackInfo.Factory<Nothing>, RequirementsWatcher.Listener,
    androidx.media3.exoplayer.scheduler.RequirementsWatcher.Listener, Transformer<Any?, Any?>, Function<Any?,Any?>,
    ListenerSet.Event<Player.Listener>, FirebaseInstanceIdInternal.NewTokenListener,
    BinarySearchSeeker.SeekTimestampConverter, androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter,
    com.chartboost.sdk.impl.pl.b_2, InputConnectionCompat.OnCommitContentListener, E {
    override fun onExecutionCompleted(result: ApsResult?, adRegistration: Any?) {
        // The result and registration arrive from the async utility; the target is the
        // initialization listener to be told about them.
        Aps.a(this.target as ApsInitializationListener, result, adRegistration as AdRegistration?)
    }

    override fun run(): Any? {
        // Supplies the value for the async runner by handing the target to ApsAsyncUtil.e on
        // whatever thread calls run.
        return ApsAsyncUtil.e(this.target)
    }

    override fun useCustomButtonUpdated() {
        // Type 5 routes the close-button update to the interstitial activity; any other type
        // treats target as the MRAID handler.
        when (type) {
            5 -> {
                ApsInterstitialActivity.d(target as ApsInterstitialActivity)
            }
            else -> {
                ApsMraidHandler.e(target as ApsMraidHandler)
            }
        }
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The result tells the accessibility framework whether the drag handle accepted the
        // command.
        return BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)
    }

    override fun then(task: Task<Any?>) : Any? {
        when (type) {
            // Type 12 chains a success-only continuation. For example, a task that failed with an
            // IOException becomes Tasks.forException(IOException) without calling the delegate,
            // and a task with neither success nor exception is reported as cancelled.
            12 -> {
                val continuation = target as SuccessContinuation<Any?, Any?>
                return if (task.isSuccessful) {
                    continuation.then(task.getResult())
                } else if (task.exception != null) {
                    Tasks.forException<Any?>(task.exception!!)
                } else {
                    Tasks.forCanceled<Any?>()
                }
            }
            else -> {
                // Any other type ignores the incoming task and reads the result of the target
                // task, which Task.getResult throws on if that task has not completed
                // successfully.
                val remoteConfigFetchHandler = target as Task<FirebaseRemoteConfigInfo>
                return remoteConfigFetchHandler.result
            }
        }
    }

    override fun construct(): Any? {
        when (type) {
            // Type 9 builds instances through a reflective Constructor; any other type passes the
            // raw Class instead.
            9 -> {
                return ConstructorConstructor.s(target as Constructor<Any?>)
            }
            else -> {
                val rawType = target as Class<Any?>
                return ConstructorConstructor.e(rawType)
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
        val crashlyticsNativeComponentDeferredProxy = target as CrashlyticsNativeComponentDeferredProxy
        Logger.getLogger().d("Crashlytics native component now available.")
        // Runs once the deferred native component is provided; the value from the provider is
        // stored into the proxy's field b, so a provider of any other type fails the cast here.
        crashlyticsNativeComponentDeferredProxy.b.set(provider.get() as CrashlyticsNativeComponent)
    }

    override fun then(container: Any?): Task<Any?> {
        // Ignores the continuation input and wraps the target fetch response in an
        // already-completed task.
        return Tasks.forResult<Any?>(target as ConfigFetchHandler.FetchResponse)
    }

    override fun onSuccess(result: Any?) {
        // The target here must be a CallbackFunction1, which receives the successful result
        // together with it.
        AndroidAppSetIdDataSource.a(target as CallbackFunction1, result)
    }

    override fun onNewToken(_newToken: String) {
        val messaging = target as FirebaseMessaging
        // Passes each newly issued token straight to the messaging instance held as target.
        messaging.f(_newToken)
    }

    override fun create(
        rendererIndex: Int,
        group: TrackGroup,
        tracks: IntArray
    ): List<Nothing> {
        // The returned list is cast unchecked to List<Nothing> to fit the Factory<Nothing>
        // signature.
        return DefaultTrackSelector.a(target as DefaultTrackSelector.Parameters, rendererIndex, group, tracks) as List<Nothing>
    }

    override fun onRequirementsStateChanged(
        requirementsWatcher: androidx.media3.exoplayer.scheduler.RequirementsWatcher,
        stoppedReasons: Int,
    ) {
        // Media3 variant of the requirements callback; the exoplayer2 variant is the overload
        // further down, and overload resolution picks the one matching the watcher's package.
        DownloadManager.a(
            target as DownloadManager,
            requirementsWatcher,
            stoppedReasons
        )
    }

    override fun apply(t: Any?): Any? {
        when (type) {
            // Type 2 forwards a native-ad input to AppLovin with the target holder.
            2 -> return AppLovinNativeAdImpl.v(target as NativeAdHolder, t as com.applovin.impl.j5)
            else -> {
                // Any other type serializes a session event: it is encoded to a string by the
                // session encoder, its type name is logged, and the UTF-8 bytes are returned.
                val event = t as SessionEvent
                val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
                Log.d("FirebaseSessions", "Session Event Type: " + event.eventType.name)
                return encoded.toByteArray(Charsets.UTF_8)
            }
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        when (type) {
            // Type 24 uses exoplayer2 FLAC metadata and any other type the media3 one; both turn a
            // time in microseconds into a sample number for the binary search seeker.
            24 -> {
                return (target as FlacStreamMetadata).getSampleNumber(timeUs)
            }
            else -> {
                return (target as androidx.media3.extractor.FlacStreamMetadata).getSampleNumber(timeUs)
            }
        }
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // The target must be the View that received the committed content; the Boolean reports
        // whether the content was handled.
        return InputConnectionCompat.a(target as View, inputContentInfo, flags, opts)
    }

    /**
     * Bridges the ironsource E interface to J2.l, passing the target J2 first.
     */
    override fun a(c: C, i: com.ironsource.I) = J2.l(target as J2, c, i)

    override fun onRequirementsStateChanged(
        requirementsWatcher: RequirementsWatcher,
        stoppedReasons: Int,
    ) {
        (target as com.google.android.exoplayer2.offline.DownloadManager).b(requirementsWatcher, stoppedReasons)
    }


    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Type 1 lets the web view container handle the insets; any other type gives them to the
        // fullscreen ad activity.
        when (type) {
            1 -> return AndroidWebViewContainer.b(
                target as AndroidWebViewContainer,
                v,
                insets
            )
            else -> return FullscreenAdActivity.a(
                target as FullscreenAdActivity,
                v,
                insets
            )
        }
    }

    override fun invoke(listener: Player.Listener) {
        // Replays one stored player event to each listener: 17 and 18 send cues as a list or a
        // group, 19 metadata, 20 device info. Any other number, 21 for example, sends the target
        // as a VideoSize.
        when (type) {
            17 -> {
                listener.onCues(target as List<Cue>)
            }
            18 -> {
                listener.onCues(target as CueGroup)
            }
            19 -> {
                listener.onMetadata(target as Metadata)
            }
            20 -> {
                listener.onDeviceInfoChanged(target as DeviceInfo)
            }
            else -> {
                listener.onVideoSizeChanged(target as VideoSize)
            }
        }
    }

    override fun a() {
        // The chartboost callback has no arguments, so the stored target is the only input passed
        // on.
        FullscreenAdActivity.a(target as com.chartboost.sdk.impl.l)
    }
}

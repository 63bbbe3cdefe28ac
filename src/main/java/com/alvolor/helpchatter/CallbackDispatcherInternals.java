/*
 * Bundles many one-method callback interfaces into one object whose behaviour depends on an int
 * kind and two untyped slots, receiver and payload; each callback casts the slots to the types it
 * needs and forwards them to a library or activity method. Only then and the one-argument invoke
 * switch on kind; every other callback ignores it. The Task continuation handles kinds 3 and 4 on
 * a config fetch handler, and every other kind runs one attempt of a real-time config HTTP
 * connection. A kind paired with slots of the wrong types fails with ClassCastException at the
 * first cast.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.FlagSet;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.ads.model.ApsInitConfig;
import com.amazon.aps.ads.model.ApsInitializationStatus;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.google.ads.mediation.applovin.AppLovinInitializer;
import com.google.ads.mediation.applovin.AppLovinWaterfallAppOpenAd;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.ConfigSharedPrefsClient;
import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.activities.DailyPuzzleInformationActivity;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;
import com.alvolor.wordxbeachandroid.interfaces.ProgressAnimationUnlockListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.Deferred;

// Out of the build: the callbacks of CallbackDispatcher on the internals of ad SDKs and libraries this build
// does not have, and the daily puzzle information screen's (it now runs them as lambdas). Nothing in the program builds these; they were moved here unchanged from CallbackDispatcher.java.

public final class CallbackDispatcherInternals
    implements AppLovinInitializer.OnInitializeSuccessListener,
        ApsAsyncUtil.ApsReturnRunnable,
        ApsInitializationListener,
        Continuation,
        CallbackToFutureAdapter.Resolver,
        TransitionCompletionListener,
        ProgressAnimationUnlockListener,
        ListenerSet.Event,
        com.google.android.exoplayer2.util.ListenerSet.Event,
        ListenerSet.IterationFinishedEvent,
        com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent {
    /**
     * Read only by the switches in then and invoke(Object); the String/Context constructor fixes
     * it at 1.
     */
    public final int kind;
    /**
     * Holds the object acted on (handler, client, activity, collector) or, for listener-set
     * events, the event time.
     */
    public final Object receiver;
    /**
     * Holds the second argument of the forwarded call; its type depends on kind and on which
     * callback fires.
     */
    public final Object payload;

    /**
     * The caller must pair kind with slot types that match the casts of the branch that will run,
     * because nothing checks this before the callback fires.
     */
    public CallbackDispatcherInternals(int kind, Object receiver, Object payload) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * Casts receiver to Deferred and passes it, payload and the completer to a static adapter;
     * CallbackToFutureAdapter uses the returned object only as a debug label for the future.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((Deferred) receiver, payload, completer);
    }

    /**
     * The returned value becomes the result of the Task that this continuation produces.
     */
    @Override
    public Object then(Task task) throws Exception {
        switch (kind) {
            case 3:
                {
                    // Needs a ConfigFetchHandler receiver and a HashMap payload; a fixed 0L goes
                    // in as the middle argument.
                    return ((ConfigFetchHandler) receiver).b(task, 0L, (HashMap) payload);
                }
            case 4:
                {
                    // Needs a ConfigFetchHandler receiver and a Date payload; see
                    // applyFetchResult.
                    return applyFetchResult(task);
                }
            default:
                {
                    // Every kind other than 3 and 4 lands here, so receiver must be the real-time
                    // client and payload the Task that yields its connection.
                    ConfigRealtimeHttpClient client = (ConfigRealtimeHttpClient) receiver;
                    Task urlTask = (Task) payload;
                    // Stays null when the URL task failed or connecting threw before the code was
                    // read; the finally block treats null as a case to back off and retry.
                    Integer httpStatusCode = null;
                    InputStream in = null;
                    InputStream errorStream = null;
                    Clock clock = client.p;
                    // Still false when passed to client.h below; it is recomputed only after that
                    // call.
                    boolean backoffEnded = false;

                    try {
                        // A failed URL task is rethrown as IOException so it takes the same catch
                        // and finally path as a failed connection.
                        if (!urlTask.isSuccessful()) {
                            throw new IOException(urlTask.getException());
                        }
                        HttpURLConnection httpConnection = (HttpURLConnection)urlTask.getResult();
                        // Stored on the client because the 403 branch later reads the error stream
                        // again through client.f.
                        client.f = httpConnection;
                        in = httpConnection.getInputStream();
                        errorStream = client.f.getErrorStream();
                        httpStatusCode = client.f.getResponseCode();

                        // Only 200 goes on to listen for updates; any other code is handled in
                        // finally.
                        if (httpStatusCode == 200) {
                            // The write is made while holding the client's monitor.
                            synchronized(client) {
                                client.c = 8;
                            }

                            client.q.d(0, ConfigSharedPrefsClient.g);
                            // The object built from the open connection is kept in client.g and
                            // told to listen before finally closes the streams.
                            client.g = client.startAutoFetch(client.f);
                            client.g.listenForNotifications();
                        }
                    } catch (IOException e) {
                        // When client.e is true the exception is handed to client.g(); otherwise
                        // it is only logged, and the retry depends on finally.
                        if (client.e) {
                            client.g();
                        } else {
                            Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
                        }
                    } finally {
                        // Runs after success, IOException or any other throwable; in and
                        // errorStream may still be null here.
                        client.closeRealtimeHttpConnection(in, errorStream);
                        client.h(backoffEnded);
                        // True only when client.e is false and either no code was read or the
                        // static check c accepts the code. Example: the URL task fails, so the
                        // code is null; with e false this is true, the time is recorded and a
                        // retry is scheduled.
                        backoffEnded = !client.e && (httpStatusCode == null || ConfigRealtimeHttpClient.c(httpStatusCode));
                        if (backoffEnded) {
                            client.i(new Date(clock.currentTimeMillis()));
                        }

                        // A 200 also reschedules the connection; a code with no retry here is
                        // reported as an error only when it is non-null.
                        if (backoffEnded || (httpStatusCode != null && httpStatusCode == 200)) {
                            client.retryHttpConnectionWhenBackoffEnds();
                        } else if (httpStatusCode != null) {
                            // Example: a 500 that c rejects gives the message ending "HTTP status
                            // code: 500".
                            String errorMessage = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", httpStatusCode);

                            // For 403 the message becomes the text that static e reads from the
                            // connection's error stream.
                            if (httpStatusCode == 403) {
                                errorMessage = ConfigRealtimeHttpClient.e(client.f.getErrorStream());
                            }

                            // Reported as CONFIG_UPDATE_STREAM_ERROR, carrying the status code.
                            client.f(new FirebaseRemoteConfigServerException(httpStatusCode, errorMessage, FirebaseRemoteConfigException.Code.CONFIG_UPDATE_STREAM_ERROR));
                        }
                    }

                    // Both references are cleared only when the try exits normally or through
                    // IOException; any other exception leaves then before these lines.
                    client.f = null;
                    client.g = null;

                    // Returns a completed Task with a null result whether or not the connection
                    // worked.
                    return Tasks.forResult(null);
                }
        }
    }

    /**
     * Returns the same task in every branch, so the fetch result passes through unchanged and the
     * only effect is bookkeeping in the fetcher's storage client.
     */
    private Object applyFetchResult(Task task) {
        ConfigFetchHandler fetcher = (ConfigFetchHandler) receiver;
        Date firebaseFetchTimeAtStart = (Date) payload;
        if (task.isSuccessful()) {
            ConfigSharedPrefsClient storageClient = fetcher.h;
            // The shared-preferences write happens under the lock object storageClient.b; apply()
            // saves asynchronously, and returning inside the block releases the lock.
            synchronized(storageClient.b) {
                // Stores status -1 with the time the fetch started, taken from payload, not the
                // time it finished.
                storageClient.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", firebaseFetchTimeAtStart.getTime()).apply();
                return task;
            }
        } else {
            Exception fetchException = task.getException();
            // A task that failed without an exception, as a cancelled Task does, changes nothing.
            if (fetchException == null) {
                return task;
            } else if (fetchException instanceof FirebaseRemoteConfigFetchThrottledException)  {
                // Throttled failures go to f and all other failures to e on the storage client.
                fetcher.h.f();
                return task;
            } else {
                fetcher.h.e();
                return task;
            }
        }

    }

    /**
     * Needs a Context receiver and a String payload, the pair that the String/Context constructor
     * stores.
     */
    @Override
    public Object run() {
        String placementId = (String) payload;
        return Aps.c((Context)receiver, placementId);
    }

    @Override
    public void onInitializeSuccess() {
        // Forwards the app-open ad receiver and its String payload to the static a.
        AppLovinWaterfallAppOpenAd.a((AppLovinWaterfallAppOpenAd) receiver, (String) payload);
    }

    @Override
    public void onInitializationCompleted(ApsInitializationStatus status) {
        // Forwards the init config, the listener held in payload and the status to the static b.
        Aps.b((ApsInitConfig) receiver, (ApsInitializationListener) payload, status);
    }

    /**
     * Arguments arrive in the order string, context but are stored as payload and receiver,
     * matching the casts in run.
     */
    public CallbackDispatcherInternals(String s, Context context) {
        this.kind = 1;
        this.payload = s;
        this.receiver = context;
    }

    /**
     * One method satisfies both the media3 and the ExoPlayer 2 ListenerSet.Event interfaces;
     * media3 cases forward to DefaultAnalyticsCollector statics with the listener last, and
     * ExoPlayer 2 cases call the listener directly.
     */
    @Override
    public void invoke(Object listener) {
        switch (kind) {
            case 10:
                DefaultAnalyticsCollector.U((AnalyticsListener.EventTime) receiver, (PlaybackParameters) payload, (AnalyticsListener) listener);
                return;
            // Kind 11 is the ExoPlayer 2 audio attributes event; kind 15 is the media3 one.
            case 11:
                {
                    com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) receiver;
                    AudioAttributes audioAttributes = (AudioAttributes) payload;
                    ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener).onAudioAttributesChanged(eventTime, audioAttributes);
                    return;
                }
            case 12:
                DefaultAnalyticsCollector.j0((AnalyticsListener.EventTime) receiver, (Player.Commands) payload, (AnalyticsListener) listener);
                return;
            // Kind 13 is the ExoPlayer 2 playback parameters event; kind 10 is the media3 one.
            case 13:
                {
                    com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) receiver;
                    com.google.android.exoplayer2.PlaybackParameters params = (com.google.android.exoplayer2.PlaybackParameters) payload;
                    ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener).onPlaybackParametersChanged(eventTime, params);
                    return;
                }
            case 15:
                DefaultAnalyticsCollector.l0((androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) receiver, (androidx.media3.common.AudioAttributes) payload, (AnalyticsListener) listener);
                return;
            case 17:
                DefaultAnalyticsCollector.e0((androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) receiver, (androidx.media3.common.Metadata) payload, (AnalyticsListener) listener);
                return;
            case 18:
                DefaultAnalyticsCollector.h0((androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) receiver, (androidx.media3.common.Tracks) payload, (AnalyticsListener) listener);
                return;
            // Kinds 19 and 24 both call onCues: 19 with a CueGroup and 24 with a raw cue List.
            case 19:
                {
                    com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) receiver;
                    com.google.android.exoplayer2.text.CueGroup cues = (com.google.android.exoplayer2.text.CueGroup) payload;
                    ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener).onCues(eventTime, cues);
                    return;
                }
            case 20:
                {
                    com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) receiver;
                    com.google.android.exoplayer2.Player.Commands commands = (com.google.android.exoplayer2.Player.Commands) payload;
                    ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener).onAvailableCommandsChanged(eventTime, commands);
                    return;
                }
            case 21:
                DefaultAnalyticsCollector.Y((androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) receiver, (List) payload, (AnalyticsListener) listener);
                return;
            case 22:
                {
                    com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) receiver;
                    TrackSelectionParameters trackSelectionParameters = (TrackSelectionParameters) payload;
                    ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener).onTrackSelectionParametersChanged(eventTime, trackSelectionParameters);
                    return;
                }
            case 23:
                DefaultAnalyticsCollector.c0((androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) receiver, (androidx.media3.common.DeviceInfo) payload, (AnalyticsListener) listener);
                return;
            case 24:
                {
                    com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) receiver;
                    List cueList = (List) payload;
                    ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener).onCues(eventTime, cueList);
                    return;
                }
            case 25:
                {
                    com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) receiver;
                    com.google.android.exoplayer2.Tracks tracks = (com.google.android.exoplayer2.Tracks) payload;
                    ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener).onTracksChanged(eventTime, tracks);
                    return;
                }
            // Kind 26 forwards a media3 VideoSize; the ExoPlayer 2 branches have no video size
            // case.
            case 26:
                DefaultAnalyticsCollector.f((androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) receiver, (VideoSize) payload, (AnalyticsListener) listener);
                return;
            case 27:
                DefaultAnalyticsCollector.B((androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime) receiver, (androidx.media3.common.text.CueGroup) payload, (AnalyticsListener) listener);
                return;
            case 28:
                {
                    com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) receiver;
                    com.google.android.exoplayer2.DeviceInfo deviceInfo = (com.google.android.exoplayer2.DeviceInfo) payload;
                    ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener).onDeviceInfoChanged(eventTime, deviceInfo);
                    return;
                }
            // Any kind not listed, such as 14 or 16, is treated as an ExoPlayer 2 metadata event.
            default:
                {
                    com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime) receiver;
                    com.google.android.exoplayer2.metadata.Metadata metadata = (com.google.android.exoplayer2.metadata.Metadata) payload;
                    ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener).onMetadata(eventTime, metadata);
                    return;
                }
        }
    }

    /**
     * Media3 IterationFinishedEvent: forwards collector, player, listener and flags to the static
     * G.
     */
    @Override
    public void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector.G((DefaultAnalyticsCollector) receiver, (Player) payload, (AnalyticsListener) listener, flags);
    }

    /**
     * The ExoPlayer 2 overload has its own FlagSet type, so the two can coexist; it wraps the
     * flags with collector.f into Events before calling onEvents.
     */
    @Override
    public void invoke(Object listener, com.google.android.exoplayer2.util.FlagSet flags) {
        com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector collector = (com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector) receiver;
        com.google.android.exoplayer2.Player player = (com.google.android.exoplayer2.Player) payload;
        ((com.google.android.exoplayer2.analytics.AnalyticsListener) listener).onEvents(player, new com.google.android.exoplayer2.analytics.AnalyticsListener.Events(flags, collector.f));
    }

    @Override
    public void onAnimationComplete() {
        // Runs when the unlock animation ends and passes the activity and the ProgressBar held in
        // payload.
        DailyPuzzleInformationActivity.animateStarsIntoProgressbar((DailyPuzzleInformationActivity) receiver,  (ProgressBar) payload);
    }

    @Override
    public void onTransitionComplete() {
        // Runs when the transition ends and passes the Intent held in payload to start the puzzle.
        DailyPuzzleInformationActivity.startDailyPuzzleFromTransition((DailyPuzzleInformationActivity) receiver, (Intent) payload);
    }
}

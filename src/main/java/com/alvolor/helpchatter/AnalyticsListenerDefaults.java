/*
 * Static no-op versions of ExoPlayer AnalyticsListener callbacks, each taking the listener as its
 * first argument _this followed by that callback's own parameters. Every method has an empty body
 * and returns void, so calling one reads and changes nothing, neither on _this nor on any
 * argument. A listener can route the callbacks it ignores here. Several names appear twice with
 * different parameter lists, and each overload is a separate static method.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.List;

/**
 * Abstract and with only static members, so it is never instantiated; methods are called as
 * AnalyticsListenerDefaults.x(listener, ...).
 */
public abstract class AnalyticsListenerDefaults
{
    /**
     * Track, playlist, repeat and video-size changes are ignored; the Tracks and MediaMetadata
     * objects are not kept.
     */
    public static void onTracksChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Tracks tracks) { }

    public static void onPlaylistMetadataChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) { }

    public static void onRepeatModeChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int repeatMode) { }

    public static void onVideoSizeChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, VideoSize videoSize) { }

    /**
     * Playback flags such as isPlaying and shuffleModeEnabled are dropped, so nothing here records
     * the player's current state.
     */
    public static void onIsPlayingChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, boolean isPlaying) {}

    public static void onShuffleModeChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {}

    /**
     * Seek increments arrive in milliseconds and are not stored.
     */
    public static void onSeekBackIncrementChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, long seekBackIncrementMs) { }

    public static void onSeekForwardIncrementChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, long seekForwardIncrementMs) { }

    /**
     * The codec exception is neither logged nor rethrown, so an audio codec error routed here is
     * lost.
     */
    public static void onAudioCodecError(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Exception audioCodecError) { }

    /**
     * Both playWhenReady and its reason code are ignored.
     */
    public static void onPlayWhenReadyChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) { }

    public static void onDeviceVolumeChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int volume, boolean muted) {}

    public static void onPlaybackParametersChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) { }

    public static void onPlaybackSuppressionChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int playbackSuppressionReason) { }

    public static void onAudioSessionIdChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int audioSessionId) {}

    /**
     * Player errors are not propagated; a caller that needs them must handle them before or
     * instead of forwarding here.
     */
    public static void onPlayerError (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, PlaybackException error) { }

    public static void onPlayerReleased(AnalyticsListener _this, AnalyticsListener.EventTime eventTime) {}

    /**
     * Two onPositionDiscontinuity overloads exist, one with only a reason code and one with the
     * old and new PositionInfo; both do nothing.
     */
    public static void onPositionDiscontinuity (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int reason) {}

    public static void onPositionDiscontinuity (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {}

    /**
     * The IOException and the wasCanceled flag are discarded, so a failed or cancelled load
     * produces no effect.
     */
    public static void onLoadError (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {}

    /**
     * Unlike the other methods this takes a Player and an Events batch instead of a single
     * EventTime; it ignores both.
     */
    public static void onEvents (AnalyticsListener _this, Player player, AnalyticsListener.Events events) { }

    public static void onMetadata(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Metadata metadata) { }

    /**
     * Takes playWhenReady together with the state int; onPlaybackStateChanged below takes the
     * state alone, and neither stores it.
     */
    public static void onPlayerStateChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int state) { }

    public static void onDownstreamFormatChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) { }

    /**
     * Load start, cancel and completion share the LoadEventInfo and MediaLoadData parameter pair,
     * and all three ignore it.
     */
    public static void onLoadStarted (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }

    public static void onLoadCanceled (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }

    public static void onLoadCompleted (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) { }

    public static void onMediaItemTransition (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) { }

    public static void onUpstreamDiscarded (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) { }

    public static void onTimelineChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int reason) { }

    public static void onMediaMetadataChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) { }

    public static void onPlaybackStateChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int state) { }

    public static void onSkipSilenceEnabledChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, boolean skipSilenceEnabled) { }

    /**
     * Called with the error object, which is not kept; like onPlayerError it leaves no trace.
     */
    public static void onPlayerErrorChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, PlaybackException error) { }

    /**
     * Two overloads differ only by the extra initializationDurationMs; both ignore the decoder
     * name and timestamps.
     */
    public static void onAudioDecoderInitialized (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs) { }

    public static void onAudioDecoderInitialized(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

    public static void onAudioDecoderReleased (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, String decoderName) { }

    public static void onAudioDisabled (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) { }

    public static void onAudioEnabled(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {}

    /**
     * The second overload adds a DecoderReuseEvaluation; neither stores the Format.
     */
    public static void onAudioInputFormatChanged (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Format format) {}

    public static void onAudioInputFormatChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {}

    public static void onAudioPositionAdvancing(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, long playoutStartSystemTimeMs) {}

    public static void onAudioAttributesChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {}

    public static void onVolumeChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, float volume) {}

    /**
     * Underrun figures (buffer size in bytes and ms, time since last feed) are not accumulated.
     */
    public static void onAudioUnderrun (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) { }

    /**
     * Dropped-frame counts are not summed, so no running total exists in this class.
     */
    public static void onDroppedVideoFrames(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {}

    public static void onVideoCodecError (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Exception videoCodecError) { }

    public static void onVideoDecoderInitialized(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs) {}

    public static void onVideoDecoderInitialized(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

    /**
     * One overload takes a count and intervalCount besides the decoder name, the other only the
     * name; both are empty.
     */
    public static void onVideoDecoderReleased(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int count, String decoderName, long intervalCount) {}

    public static void onVideoDecoderReleased(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, String decoderName) {}

    public static void onVideoDisabled(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {}

    /**
     * Overloads with and without a leading count; the DecoderCounters are not read.
     */
    public static void onVideoDisabled(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int count, DecoderCounters decoderCounters) {}

    public static void onVideoEnabled(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int count, DecoderCounters decoderCounters) {}

    /**
     * The rendered output is passed as a plain Object and is neither inspected nor held.
     */
    public static void onRenderedFirstFrame (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) { }

    /**
     * DRM session and key events, with or without a state int, are all ignored, including the
     * manager error below.
     */
    public static void onDrmSessionAcquired (AnalyticsListener _this, AnalyticsListener.EventTime eventTime) { }

    public static void onDrmSessionAcquired (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int state) {}

    public static void onDrmKeysLoaded (AnalyticsListener _this, AnalyticsListener.EventTime eventTime) { }

    public static void onDrmKeysRestored(AnalyticsListener _this, AnalyticsListener.EventTime eventTime) {}

    public static void onDrmKeysRemoved (AnalyticsListener _this, AnalyticsListener.EventTime eventTime) { }

    public static void onDrmSessionReleased(AnalyticsListener _this, AnalyticsListener.EventTime eventTime) {}

    public static void onDrmSessionManagerError (AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Exception error) { }

    /**
     * Separate from the VideoSize overload above; this one takes width, height, rotation and pixel
     * ratio as primitives.
     */
    public static void onVideoSizeChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) { }

    public static void onAudioSinkError(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Exception audioSinkError) { }

    /**
     * Two onCues overloads: a raw List of cues and a CueGroup; both drop the subtitles.
     */
    public static void onCues(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, List cues) { }

    public static void onCues(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {}

    /**
     * The bandwidth estimate (load time, bytes, bitrate) is not saved.
     */
    public static void onBandwidthEstimate(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {}

    public static void onAvailableCommandsChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Player.Commands commands) {}

    public static void onTrackSelectionParametersChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {}

    public static void onDeviceInfoChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {}

    public static void onVideoDecoderCounters(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {}

    /**
     * Takes a trackType int with the Format; the two variants after onIsLoadingChanged take a
     * Format alone or with a reuse evaluation, and all three are empty.
     */
    public static void onVideoInputFormatChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int trackType, Format format) {}

    public static void onVideoFrameProcessingOffset(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {}

    /**
     * onLoadingChanged and onIsLoadingChanged both take an isLoading flag and both ignore it.
     */
    public static void onLoadingChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, boolean isLoading) {}

    public static void onIsLoadingChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, boolean isLoading) {}

    public static void onVideoInputFormatChangedEvent(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Format format) {}

    public static void onVideoInputFormatChangedWithReuse(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {}

    public static void onMaxSeekToPreviousPositionChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, long maxSeekToPreviousPositionMs) {}

    /**
     * Seek start and processed events carry only EventTime and do nothing.
     */
    public static void onSeekProcessed(AnalyticsListener _this, AnalyticsListener.EventTime eventTime) {}

    public static void onSeekStarted(AnalyticsListener _this, AnalyticsListener.EventTime eventTime) {}

    /**
     * Surface size in pixels is ignored.
     */
    public static void onSurfaceSizeChanged(AnalyticsListener _this, AnalyticsListener.EventTime eventTime, int width, int height) {}
}

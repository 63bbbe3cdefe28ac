package com.alvolor.helpchatter;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.io.IOException;
import java.util.List;

// Default no-op implementations of the analytics listener callbacks.
public abstract class AnalyticsEventForwarder {
    /**
     * The Exception is neither rethrown nor logged, so an audio sink error routed here leaves no
     * trace; onAudioSinkErrorCount, onAudioCodecError and onVideoCodecError take the same
     * arguments and are equally empty.
     */
    public static void onAudioSinkError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }
    public static void onAudioEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    /**
     * Both count and value are ignored and nothing is accumulated, so repeated underrun reports do
     * not add up anywhere in this class.
     */
    public static void onAudioUnderrun(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int count, long value) {
    }
    /**
     * Unlike its neighbours this takes a Player and an Events set rather than an EventTime; the
     * player is not queried, so no player state is read or changed.
     */
    public static void onEvents(AnalyticsListener listener, Player player, AnalyticsListener.Events events) {
    }
    /**
     * Same parameter list as onSkipSilenceEnabled; both drop the flag, so either gives identical
     * results.
     */
    public static void onSkipSilenceChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean enabled) {
    }
    public static void onLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean loading) {
    }
    /**
     * The started, completed and canceled load hooks all take a LoadEventInfo and MediaLoadData
     * pair and read neither, so null for either raises nothing.
     */
    public static void onLoadStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }
    public static void onLoadCompleted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }
    /**
     * The IOException and the wasCanceled flag are both discarded; no exception propagates, so a
     * failed load reported here does not interrupt the caller.
     */
    public static void onLoadError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }
    public static void onLoadCanceled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }
    /**
     * Takes only a boolean, not a Format, so no format data reaches this hook.
     */
    public static void onDownstreamFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean flag) {
    }
    public static void onPlaybackSuppressionChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long value) {
    }
    public static void onMediaItemTransition(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
    }
    public static void onMediaMetadataChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {
    }
    public static void onMetadata(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Metadata metadata) {
    }
    public static void onPlayWhenReadyChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {
    }
    public static void onPlaybackParametersChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
    }
    /**
     * onPlaybackStatusChanged and onPlaybackStateUpdate take a single int state, while
     * onPlaybackStateChanged also takes playWhenReady; all three ignore their values.
     */
    public static void onPlaybackStatusChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
    }
    public static void onShuffleModeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int mode) {
    }
    /**
     * onPlayerError and onPlayerErrorChanged drop the PlaybackException uninspected, so even a
     * null error passes without failure.
     */
    public static void onPlayerError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackException error) {
    }
    public static void onPlayerErrorChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackException error) {
    }
    public static void onDrmSessionAcquired(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    public static void onPlaybackStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int state) {
    }
    public static void onPlaylistMetadataChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaMetadata playlistMetadata) {
    }
    public static void onPositionDiscontinuity(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {
    }
    /**
     * Both PositionInfo snapshots are ignored, so nothing is derived from comparing old and new
     * position.
     */
    public static void onPositionDiscontinuityInfo(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }
    public static void onAudioAttributesChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
    }
    /**
     * output is typed as Object, so any reference is accepted with no cast or type check.
     */
    public static void onRenderedFirstFrame(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
    }
    public static void onAudioCodecError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }
    public static void onDrmSessionReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int value) {
    }
    public static void onAudioDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
    }
    public static void onDroppedVideoFrames(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long value) {
    }
    /**
     * Same signature as onVideoDecoderInitializedEx; the two timing values are never compared or
     * combined.
     */
    public static void onVideoDecoderInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }
    public static void onVideoEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long value) {
    }
    /**
     * Same signature as onVideoDecoderReleasedName; no bookkeeping keyed on decoderName exists
     * here.
     */
    public static void onVideoDecoderReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName) {
    }
    public static void onVideoDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    /**
     * The enabled and disabled counters hooks for audio and video receive a DecoderCounters object
     * but read none of its fields, so no totals are reported.
     */
    public static void onAudioDisabledCounters(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
    }
    public static void onIsPlayingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isPlaying) {
    }
    public static void onAudioEnabledCounters(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
    }
    public static void onSkipSilenceEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean enabled) {
    }
    /**
     * The DecoderReuseEvaluation arrives beside the Format but is not consulted, as in
     * onVideoInputFormatChanged.
     */
    public static void onAudioInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
    }
    /**
     * width and height have no range check; zero or negative sizes are accepted like any other.
     */
    public static void onVideoSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height) {
    }
    public static void onAudioPositionAdvancing(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long playoutStartSystemTimeMs) {
    }
    public static void onVideoDecoderReleasedCount(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int count) {
    }
    public static void onAudioUnderrunCount(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int count) {
    }
    public static void onTrackSelectionParametersChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
    }
    public static void onAudioSinkErrorCount(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }
    public static void onTracksChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Tracks tracks) {
    }
    /**
     * Initialization and release of an audio track both take an AudioTrackConfig and ignore it, so
     * no pairing of the two calls is tracked or enforced.
     */
    public static void onAudioTrackInitialized(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
    }
    public static void onLoadEventData(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }
    public static void onAudioTrackReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig) {
    }
    public static void onVideoCodecError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {
    }
    public static void onVideoDecoderInitializedTime(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {
    }
    /**
     * None of the three figures is divided into another, so no bitrate is derived and a zero
     * totalLoadTimeMs cannot cause a division fault.
     */
    public static void onBandwidthEstimate(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
    }
    public static void onVideoDecoderInitializedEx(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }
    public static void onAvailableCommandsChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Player.Commands availableCommands) {
    }
    public static void onAudioPositionUpdate(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int count, long first, long second) {
    }
    public static void onVideoDecoderReleasedName(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName) {
    }
    public static void onCues(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {
    }
    public static void onVideoDisabledCounters(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
    }
    /**
     * items is a raw List, so elements of any type are accepted and none are examined.
     */
    public static void onSurfaceSize(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, List items) {
    }
    public static void onVideoEnabledCounters(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters counters) {
    }
    public static void onDeviceInfoChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {
    }
    /**
     * No per-frame average is computed from totalProcessingOffsetUs and frameCount, so a
     * frameCount of zero is harmless.
     */
    public static void onVideoFrameProcessingOffset(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {
    }
    public static void onDeviceVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int volume, boolean muted) {
    }
    public static void onVideoInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
    }
    public static void onLoadRemoved(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
    }
    /**
     * Four frame properties are received and none is applied; rotation and pixel ratio are not
     * validated.
     */
    public static void onVideoFrameSize(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }
    /**
     * onSeekStarted and onSeekProcessed impose no ordering: both are empty, so calling one without
     * the other raises nothing.
     */
    public static void onSeekStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    public static void onVideoSizeChangedInfo(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
    }
    public static void onSeekProcessed(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    /**
     * The float volume is not clamped or checked, so values outside 0 to 1, or NaN, pass
     * unnoticed.
     */
    public static void onVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, float volume) {
    }
    public static void onRenderersReady(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    public static void onPlaybackEnded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {
    }
    public static void onPlaybackStateUpdate(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {
    }
}

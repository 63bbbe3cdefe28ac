/*
 * Provides one static no-op method for each Player.Listener event, each taking the listener first
 * and then that event's arguments. No method reads its arguments, calls the listener or keeps
 * state, so calls may arrive in any order, and null or out-of-range values pass without error.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.List;

/** Empty default handlers for {@link Player.Listener} events. */
public abstract class PlayerEventDispatcher {

  /**
   * timelineChangeReason is not checked against the Player reason constants, so any int is
   * accepted.
   */
  public static void dispatchTimelineChanged(Player.Listener listener, Timeline timeline, int timelineChangeReason) {
  }

  public static void dispatchMediaItemTransition(Player.Listener listener, MediaItem mediaItem, int reason) {
  }

  public static void dispatchTracksChanged(Player.Listener listener, Tracks tracks) {
  }

  public static void dispatchMediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
  }

  public static void dispatchPlaylistMetadataChanged(Player.Listener listener, MediaMetadata playlistMetadata) {
  }

  public static void dispatchAvailableCommandsChanged(Player.Listener listener, Player.Commands availableCommands) {
  }

  /**
   * events can flag several changes at once; like the single-event methods, this one ignores both
   * it and the player.
   */
  public static void dispatchEvents(Player.Listener listener, Player player, Player.Events events) {
  }

  public static void dispatchIsLoadingChanged(Player.Listener listener, boolean isLoading) {
  }

  /**
   * Takes the same boolean as dispatchIsLoadingChanged; the two differ only in name, and neither
   * does anything with it.
   */
  public static void dispatchLoadingChanged(Player.Listener listener, boolean isLoading) {
  }

  public static void dispatchPlaybackStateChanged(Player.Listener listener, int state) {
  }

  public static void dispatchPlayWhenReadyChanged(Player.Listener listener, boolean playWhenReady, int reason) {
  }

  public static void dispatchPlaybackSuppressionReasonChanged(Player.Listener listener, int playbackSuppressionReason) {
  }

  public static void dispatchIsPlayingChanged(Player.Listener listener, boolean isPlaying) {
  }

  public static void dispatchRepeatModeChanged(Player.Listener listener, int repeatMode) {
  }

  public static void dispatchShuffleModeEnabledChanged(Player.Listener listener, boolean shuffleModeEnabled) {
  }

  /**
   * error may be null here and in dispatchPlayerErrorChanged without failing, since neither method
   * reads it.
   */
  public static void dispatchPlayerError(Player.Listener listener, PlaybackException error) {
  }

  public static void dispatchPlayerErrorChanged(Player.Listener listener, PlaybackException error) {
  }

  /**
   * Both unnamed ints are discarded unread, so any pair is accepted.
   */
  public static void dispatchPositionDiscontinuity(Player.Listener listener, int first, int second) {
  }

  public static void dispatchPositionInfoDiscontinuity(Player.Listener listener, Player.PositionInfo oldPositionInfo, Player.PositionInfo newPositionInfo, int discontinuityReason) {
  }

  public static void dispatchPlaybackParametersChanged(Player.Listener listener, PlaybackParameters playbackParameters) {
  }

  /**
   * Millisecond values here and in the next two methods are not checked, so zero or negative
   * increments are accepted.
   */
  public static void dispatchSeekBackIncrementChanged(Player.Listener listener, long seekBackIncrementMs) {
  }

  public static void dispatchSeekForwardIncrementChanged(Player.Listener listener, long seekForwardIncrementMs) {
  }

  public static void dispatchMaxSeekToPreviousPositionChanged(Player.Listener listener, long maxSeekToPreviousPositionMs) {
  }

  public static void dispatchAudioAttributesChanged(Player.Listener listener, AudioAttributes audioAttributes) {
  }

  public static void dispatchVolumeChanged(Player.Listener listener, float volume) {
  }

  public static void dispatchSkipSilenceEnabledChanged(Player.Listener listener, boolean skipSilenceEnabled) {
  }

  public static void dispatchDeviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {
  }

  /**
   * volume is an int here but a float in dispatchVolumeChanged; neither method scales or checks
   * it.
   */
  public static void dispatchDeviceVolumeChanged(Player.Listener listener, int volume, boolean isMuted) {
  }

  public static void dispatchVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {
  }

  public static void dispatchCues(Player.Listener listener, CueGroup cueGroup) {
  }

  /**
   * cues is a raw List whose elements are never read, so a list of any element type, or null, is
   * accepted.
   */
  public static void dispatchCueList(Player.Listener listener, List cues) {
  }

  public static void dispatchMetadata(Player.Listener listener, Metadata metadata) {
  }

  public static void dispatchPositionDiscontinuityReason(Player.Listener listener, int reason) {
  }

  public static void dispatchIdle(Player.Listener listener) {
  }

  /**
   * flag and state are both dropped, and no state value is rejected.
   */
  public static void dispatchPlayerStateChangedWithFlag(Player.Listener listener, boolean flag, int state) {
  }

  public static void dispatchTrackSelectionParametersChanged(Player.Listener listener, TrackSelectionParameters parms){
  }

  /**
   * Accepts any int state, as dispatchPlaybackStateChanged does.
   */
  public static void dispatchPlaybackStateUpdate(Player.Listener listener, int state) {
  }
}

/*
 * Sends one field of a SimpleBasePlayer.State to a Player.Listener when a ListenerSet invokes it,
 * with kind choosing the callback. Every kind reads only the state captured at construction, so
 * all listeners notified by one instance get the same values. Cases 10 and 16 each fire two
 * callbacks in turn, and case 18 reports playWhenReady and playbackState together through one
 * callback.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;

public final class PlayerStateEvent implements ListenerSet.Event {
    /**
     * Kinds 0 to 23 each map to one callback; every other value sends the shuffle mode change.
     */
    public final int kind;
    public final SimpleBasePlayer.State state;

    public PlayerStateEvent(SimpleBasePlayer.State state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The cast runs before the switch, so obj must be a Player.Listener whatever the kind.
        Player.Listener listener = (Player.Listener) obj;
        switch (this.kind) {
            case 0:
                listener.onSeekBackIncrementChanged(this.state.seekBackIncrementMs);
                return;
            case 1:
                listener.onSeekForwardIncrementChanged(this.state.seekForwardIncrementMs);
                return;
            case 2:
                listener.onMaxSeekToPreviousPositionChanged(this.state.maxSeekToPreviousPositionMs);
                return;
            case 3:
                listener.onAudioAttributesChanged(this.state.audioAttributes);
                return;
            case 4:
                listener.onVideoSizeChanged(this.state.videoSize);
                return;
            case 5:
                listener.onDeviceInfoChanged(this.state.deviceInfo);
                return;
            case 6:
                listener.onPlaylistMetadataChanged(this.state.playlistMetadata);
                return;
            case 7:
                // The listener gets width and height as two ints rather than the size object.
                listener.onSurfaceSizeChanged(this.state.surfaceSize.getWidth(), this.state.surfaceSize.getHeight());
                return;
            case 8:
                listener.onVolumeChanged(this.state.volume);
                return;
            case 9:
                // Device volume and the mute flag are sent in one call.
                listener.onDeviceVolumeChanged(this.state.deviceVolume, this.state.isDeviceMuted);
                return;
            case 10:
                // The cue list goes first, then the whole cue group, so listeners implementing
                // either overload receive the cues.
                listener.onCues(this.state.currentCues.cues);
                listener.onCues(this.state.currentCues);
                return;
            case 11:
                listener.onMetadata(this.state.timedMetadata);
                return;
            case 12:
                listener.onAvailableCommandsChanged(this.state.availableCommands);
                return;
            case 13:
                listener.onPlayerErrorChanged(this.state.playerError);
                return;
            case 14:
                // Unlike kind 13, the error goes through Util.castNonNull to a callback that takes
                // a non-null error, so use this kind only when the state holds an error.
                listener.onPlayerError(Util.castNonNull(this.state.playerError));
                return;
            case 15:
                listener.onTrackSelectionParametersChanged(this.state.trackSelectionParameters);
                return;
            case 16:
                // Both loading callbacks receive the same isLoading value, in this order.
                listener.onLoadingChanged(this.state.isLoading);
                listener.onIsLoadingChanged(this.state.isLoading);
                return;
            case 17:
                listener.onPlaybackStateChanged(this.state.playbackState);
                return;
            case 18:
                // Reports playWhenReady and playbackState in one callback, where kinds 17 and 19
                // report them separately.
                listener.onPlayerStateChanged(this.state.playWhenReady, this.state.playbackState);
                return;
            case 19:
                listener.onPlayWhenReadyChanged(this.state.playWhenReady, this.state.playWhenReadyChangeReason);
                return;
            case 20:
                listener.onPlaybackSuppressionReasonChanged(this.state.playbackSuppressionReason);
                return;
            case 21:
                // The value comes from SimpleBasePlayer.n(state) rather than from a state field.
                listener.onIsPlayingChanged(SimpleBasePlayer.n(this.state));
                return;
            case 22:
                listener.onPlaybackParametersChanged(this.state.playbackParameters);
                return;
            case 23:
                listener.onRepeatModeChanged(this.state.repeatMode);
                return;
            default:
                listener.onShuffleModeEnabledChanged(this.state.shuffleModeEnabled);
                return;
        }
    }
}

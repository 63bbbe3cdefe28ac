/*
 * Static audio-sink callbacks with empty bodies; calling them has no effect on the sink, device,
 * position or player id.
 */
package com.alvolor.helpchatter;

import android.media.AudioDeviceInfo;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioSink;

public abstract class AudioSinkHooks {

    public static void onAudioDeviceChanged(AudioSink sink, AudioDeviceInfo audioDeviceInfo) {}

    public static void onPositionAdvanced(AudioSink sink, long position) {}

    public static void onPlayerIdSet(AudioSink sink, PlayerId playerId) {}

}

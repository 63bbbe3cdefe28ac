/*
 * Static defaults for optional AudioSink methods, each taking the sink as _this. Every setter and
 * notification ignores its arguments. getOffloadSupport reports no offload support for any format.
 */
package com.alvolor.helpchatter;

import android.media.AudioDeviceInfo;

import androidx.media3.common.Format;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.audio.AudioOffloadSupport;
import androidx.media3.exoplayer.audio.AudioSink;

public abstract class AudioSinkDefaults
{

    /**
     * Clock, player id, position, session id and preferred device are discarded, so the sink keeps
     * none of them.
     */
    public static void setClock(AudioSink _this, Clock clock) {}

    public static void setPlayerId(AudioSink _this, PlayerId playerId) {}

    public static void setPlayerPosition(AudioSink _this, long playerPositionUs) {}

    public static void setAudioSessionId(AudioSink _this, int audioSessionId) {}

    public static void setPreferredDevice(AudioSink _this, AudioDeviceInfo preferredDeviceInfo) {}

    /**
     * Reset and config-change notifications trigger no work here.
     */
    public static void onSinkReset(AudioSink _this) {}

    public static void onSinkConfigChanged(AudioSink _this, int preferredBufferSizeBytes, int preferredDeviceType) {}

    /**
     * Returns the same constant whatever the format, including null, so offload is always reported
     * as unsupported.
     */
    public static AudioOffloadSupport getOffloadSupport(AudioSink _this, Format format) { return AudioOffloadSupport.DEFAULT_UNSUPPORTED; }
}

/*
 * Carries the details of one decoder initialization. When a ListenerSet delivers it, it notifies
 * an AnalyticsListener through three decoder-initialized callbacks in a fixed order: the
 * three-argument form, the four-argument form, then the generic onDecoderInitialized. Type 0 takes
 * the audio callbacks and any other value the video ones. Every listener gets all three calls, so
 * a listener that overrides any one of the forms sees the event.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DecoderInitializedEvent implements ListenerSet.Event {
    public final int type;
    public final AnalyticsListener.EventTime eventTime;
    public final String decoderName;
    public final long initializationDurationMs;
    public final long initializedTimestampMs;

    public DecoderInitializedEvent(AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs, long initializedTimestampMs, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.decoderName = decoderName;
        this.initializationDurationMs = initializationDurationMs;
        this.initializedTimestampMs = initializedTimestampMs;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                AnalyticsListener audioListener = (AnalyticsListener) obj;
                AnalyticsListener.EventTime audioEventTime = this.eventTime;
                String audioDecoderName = this.decoderName;
                long audioDurationMs = this.initializationDurationMs;
                long audioTimestampMs = this.initializedTimestampMs;
                audioListener.onAudioDecoderInitialized(audioEventTime, audioDecoderName, audioDurationMs);
                // The four-argument form takes the timestamp before the duration, the reverse of
                // the constructor's order. Swapping them here would report each value as the
                // other.
                audioListener.onAudioDecoderInitialized(audioEventTime, audioDecoderName, audioTimestampMs, audioDurationMs);
                // The generic callback receives track type 1 in this audio branch and 2 in the
                // video branch, which lets a single handler tell the two apart.
                audioListener.onDecoderInitialized(audioEventTime, 1, audioDecoderName, audioDurationMs);
                return;
            default:
                AnalyticsListener videoListener = (AnalyticsListener) obj;
                AnalyticsListener.EventTime videoEventTime = this.eventTime;
                String videoDecoderName = this.decoderName;
                long videoDurationMs = this.initializationDurationMs;
                long videoTimestampMs = this.initializedTimestampMs;
                videoListener.onVideoDecoderInitialized(videoEventTime, videoDecoderName, videoDurationMs);
                videoListener.onVideoDecoderInitialized(videoEventTime, videoDecoderName, videoTimestampMs, videoDurationMs);
                videoListener.onDecoderInitialized(videoEventTime, 2, videoDecoderName, videoDurationMs);
                return;
        }
    }
}

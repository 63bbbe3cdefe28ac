/*
 * Packages an analytics event time and audio track config so that a ListenerSet can deliver them
 * to each AnalyticsListener. eventType picks which DefaultAnalyticsCollector static receives the
 * captured values.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AudioConfigEventNotifier implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final AudioSink.AudioTrackConfig audioTrackConfig;

    public AudioConfigEventNotifier(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig, int i) {
        this.eventType = i;
        this.eventTime = eventTime;
        this.audioTrackConfig = audioTrackConfig;
    }

    @Override
    public final void invoke(Object obj) {
        // 0 goes to M, and every other value, negatives included, goes to W. Both branches cast
        // obj to AnalyticsListener, so any other type throws ClassCastException.
        switch (this.eventType) {
            case 0:
                DefaultAnalyticsCollector.M(this.eventTime, this.audioTrackConfig, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.W(this.eventTime, this.audioTrackConfig, (AnalyticsListener) obj);
                return;
        }
    }
}

/*
 * Lets an ExoPlayer listener set report that a decoder was released. It stores the event time and
 * the decoder name; when the set calls invoke() with a registered listener, it casts that listener
 * to AnalyticsListener and calls the audio or video decoder-released callback.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DecoderEventInvoker implements ListenerSet.Event {
    // 0 reports an audio decoder release, anything else a video decoder release
    public final int action;
    public final AnalyticsListener.EventTime eventTime;
    public final String decoderName;

    public DecoderEventInvoker(AnalyticsListener.EventTime eventTime, String decoderName, int action) {
        this.action = action;
        this.eventTime = eventTime;
        this.decoderName = decoderName;
    }

    /**
     * Each call receives one listener, and the stored event time and name are the same for every
     * listener.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object listener) {
        switch (this.action) {
            case 0:
                ((AnalyticsListener) listener).onAudioDecoderReleased(this.eventTime, this.decoderName);
                break;
            default:
                ((AnalyticsListener) listener).onVideoDecoderReleased(this.eventTime, this.decoderName);
                break;
        }
    }
}

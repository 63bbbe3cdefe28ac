/*
 * Wraps one decoder input-format change as a ListenerSet event and, when invoked on a listener,
 * delivers it through the audio or video callbacks chosen by kind.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AudioVideoFormatEvent implements ListenerSet.Event {

    /**
     * 0 selects the audio callbacks; any other value, negatives included, selects the video ones.
     */
    public final int kind;
    public final AnalyticsListener.EventTime time;
    public final Format format;
    public final DecoderReuseEvaluation evaluation;

    public AudioVideoFormatEvent(AnalyticsListener.EventTime time, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int kind) {
        this.kind = kind;
        this.time = time;
        this.format = format;
        this.evaluation = decoderReuseEvaluation;
    }

    /**
     * Casts the listener to AnalyticsListener, so the ListenerSet must hold only AnalyticsListener
     * instances. Both the format-only and the format-plus-evaluation overloads are called so that
     * a listener overriding either receives the change; the generic decoder callback then gets 1
     * in the audio branch or 2 in the video branch.
     */
    @Override
    public final void invoke(Object listener) {
        int kind = this.kind;
        AnalyticsListener analyticsListener = (AnalyticsListener) listener;
        switch (kind) {
            case 0: {
                AnalyticsListener.EventTime time = this.time;
                analyticsListener.onAudioInputFormatChanged(time, this.format);
                analyticsListener.onAudioInputFormatChanged(time, this.format, this.evaluation);
                analyticsListener.onDecoderInputFormatChanged(time, 1, this.format);
                return;
            }
            default: {
                AnalyticsListener.EventTime time = this.time;
                analyticsListener.onVideoInputFormatChanged(time, this.format);
                analyticsListener.onVideoInputFormatChanged(time, this.format, this.evaluation);
                analyticsListener.onDecoderInputFormatChanged(time, 2, this.format);
            }
        }
    }
}

/*
 * Delivers one of two video analytics callbacks to each listener of a ListenerSet, and the
 * constructor's parameter order decides which. A (time, int, long) call sets kind 0 and reports
 * dropped frames; a (time, long, int) call sets kind 1 and reports the frame processing offset.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class VideoEventInvoker implements ListenerSet.Event {

    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    /**
     * Holds the long argument for both kinds, while frameCount holds the int. Each branch puts
     * them back in its callback's order.
     */
    public final long elapsed;
    public final int frameCount;

    /**
     * For example, new VideoEventInvoker(t, 3, 120L) leads to onDroppedVideoFrames(t, 3, 120).
     */
    public VideoEventInvoker(AnalyticsListener.EventTime eventTime, int i, long j) {
        this.kind = 0;
        this.eventTime = eventTime;
        this.frameCount = i;
        this.elapsed = j;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                long j = this.elapsed;
                ((AnalyticsListener) obj).onDroppedVideoFrames(this.eventTime, this.frameCount, j);
                return;
            default:
                int i = this.frameCount;
                ((AnalyticsListener) obj).onVideoFrameProcessingOffset(this.eventTime, this.elapsed, i);
                return;
        }
    }

    /**
     * For example, new VideoEventInvoker(t, 500L, 4) leads to onVideoFrameProcessingOffset(t, 500,
     * 4).
     */
    public VideoEventInvoker(AnalyticsListener.EventTime eventTime, long j, int i) {
        this.kind = 1;
        this.eventTime = eventTime;
        this.elapsed = j;
        this.frameCount = i;
    }
}

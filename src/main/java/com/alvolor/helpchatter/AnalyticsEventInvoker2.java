/*
 * Serves two unrelated media roles with one object. As a ListenerSet event it reports a long value
 * to an AnalyticsListener along with a stored EventTime. As a sliding-window eviction function it
 * asks the bandwidth statistic whether to drop a sample. Both roles share the amount and target
 * fields, and which role is valid depends on the constructor used: the first stores an EventTime,
 * the second a Clock.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Deque;

public final class AnalyticsEventInvoker2 implements ListenerSet.Event, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final int kind;
    public final long amount;
    public final Object target;

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, long amount, int kind) {
        this.kind = kind;
        this.target = eventTime;
        this.amount = amount;
    }

    // Kind 4 is only used as a sample eviction function.
    public AnalyticsEventInvoker2(long amount, Clock target) {
        this.kind = 4;
        this.amount = amount;
        this.target = target;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object eventListener) {
        // target is cast to EventTime before the switch. invoke therefore throws
        // ClassCastException on any instance built with the Clock constructor, whatever its kind.
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.target;
        long amount = this.amount;
        // Kind 0 reports the seek-forward increment, 1 the seek-back increment, and 2 the audio
        // position. Every other value, 3 included, reports the maximum seek-to-previous position,
        // with amount passed through unchanged.
        switch (this.kind) {
            case 0:
                ((AnalyticsListener) eventListener).onSeekForwardIncrementChanged(eventTime, amount);
                return;
            case 1:
                ((AnalyticsListener) eventListener).onSeekBackIncrementChanged(eventTime, amount);
                return;
            case 2:
                ((AnalyticsListener) eventListener).onAudioPositionAdvancing(eventTime, amount);
                return;
            default:
                ((AnalyticsListener) eventListener).onMaxSeekToPreviousPositionChanged(eventTime, amount);
                return;
        }
    }

    @Override // androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction
    public boolean shouldEvictSample(Deque deque) {
        // This method ignores kind and needs target to be a Clock. It fails with
        // ClassCastException for instances built from an EventTime. The deque and amount go
        // straight to the statistic's helper.
        return SlidingWeightedAverageBandwidthStatistic.a(this.amount, (Clock) this.target, deque);
    }
}

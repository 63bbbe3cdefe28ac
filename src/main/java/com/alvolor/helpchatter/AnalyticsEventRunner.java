/*
 * Carries one position-discontinuity event so that a listener set can replay it on each registered
 * analytics listener. One class serves both the media3 and the older ExoPlayer 2 listener-set
 * interfaces. The constructor captures an event time, an int code and the old and new positions as
 * plain Objects, and invoke casts them to the types of the library chosen by kind before
 * delivering them to the listener it is given.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventRunner implements ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event {
    /**
     * Only 0 selects media3 and every other value selects ExoPlayer 2; the other fields must hold
     * that library's types, or the casts in invoke throw ClassCastException.
     */
    public final int kind;
    public final Object eventTime;
    /**
     * Whatever the name, the ExoPlayer 2 path passes this int as the reason argument of both
     * onPositionDiscontinuity callbacks.
     */
    public final int windowIndex;
    public final Object oldPosition;
    public final Object newPosition;

    public AnalyticsEventRunner(int windowIndex, int kind, Object eventTime, Object oldPosition, Object newPosition) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    // Kind 0 forwards to the media3 collector; any other kind notifies an ExoPlayer 2 listener.
    @Override
    public final void invoke(Object object) {
        switch (this.kind) {
            default: {
                com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime eventTime = (com.google.android.exoplayer2.analytics.AnalyticsListener.EventTime)this.eventTime;
                com.google.android.exoplayer2.Player.PositionInfo positionInfo = (com.google.android.exoplayer2.Player.PositionInfo)this.oldPosition;
                com.google.android.exoplayer2.Player.PositionInfo positionInfo2 = (com.google.android.exoplayer2.Player.PositionInfo)this.newPosition;
                com.google.android.exoplayer2.analytics.AnalyticsListener analyticsListener = (com.google.android.exoplayer2.analytics.AnalyticsListener)object;
                int n = this.windowIndex;
                // The two-argument callback fires before the four-argument one, so a listener that
                // overrides either form receives the event.
                analyticsListener.onPositionDiscontinuity(eventTime, n);
                analyticsListener.onPositionDiscontinuity(eventTime, positionInfo, positionInfo2, n);
                return;
            }
            case 0: 
                break;
        }
        DefaultAnalyticsCollector.h((AnalyticsListener.EventTime)this.eventTime, this.windowIndex, (Player.PositionInfo)this.oldPosition, (Player.PositionInfo)this.newPosition, (AnalyticsListener)object);
    }
}

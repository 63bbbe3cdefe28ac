/*
 * Packs one ExoPlayer analytics callback and its arguments into a ListenerSet event, so the same
 * stored values can be replayed to each listener in turn; id picks which AnalyticsListener method
 * invoke calls.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent2 implements ListenerSet.Event {
    public final int id;

    public final AnalyticsListener.EventTime eventTime;
    public final boolean flag;
    public final int state;

    /**
     * Always gives id 2, which invoke sends to onDeviceVolumeChanged with state as the volume and
     * flag as the muted flag.
     */
    public AnalyticsEvent2(final AnalyticsListener.EventTime eventTime, final int state, final boolean flag) {
        this.id = 2;
        this.eventTime = eventTime;
        this.state = state;
        this.flag = flag;
    }

    public AnalyticsEvent2(final AnalyticsListener.EventTime eventTime, final boolean flag, final int state, int id) {
        this.id = id;
        this.eventTime = eventTime;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public final void invoke(final Object o) {
        // Id 0 passes flag and state as playWhenReady and reason, id 1 as playWhenReady and
        // playback state, and any other id takes the volume branch.
        switch (this.id) {
            case 0:
                ((AnalyticsListener)o).onPlayWhenReadyChanged(this.eventTime, this.flag, this.state);
                return;
            case 1:
                ((AnalyticsListener)o).onPlayerStateChanged(this.eventTime, this.flag, this.state);
                return;
            default:
                ((AnalyticsListener)o).onDeviceVolumeChanged(this.eventTime, this.state, this.flag);
        }
    }
}

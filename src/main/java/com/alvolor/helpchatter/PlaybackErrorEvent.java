/*
 * Holds a playback error and its event time until a Media3 ListenerSet delivers them to each
 * AnalyticsListener, passing both to one of two static DefaultAnalyticsCollector methods. Kind 0
 * picks the first; every other kind, negative ones included, picks the second.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class PlaybackErrorEvent implements ListenerSet.Event {
    public final int kind;

    public final PlaybackException error;
    public final AnalyticsListener.EventTime time;

    public PlaybackErrorEvent(AnalyticsListener.EventTime time, PlaybackException error, int kind) {
        this.kind = kind;
        this.time = time;
        this.error = error;
    }

    /**
     * Invoked once per listener; a listener that is not an AnalyticsListener causes
     * ClassCastException before any collector method runs.
     */
    @Override
    public final void invoke(Object listener) {
        switch (kind) {
            case 0:
                DefaultAnalyticsCollector.i(
                        time,
                        error,
                        (AnalyticsListener) listener
                );
                break;
            default:
                DefaultAnalyticsCollector.k0(
                        time,
                        error,
                        (AnalyticsListener) listener
                );
                break;
        }
    }
}

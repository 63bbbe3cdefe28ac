/*
 * Delivers one AnalyticsListener callback, chosen by eventType, to each listener a ListenerSet
 * passes in, always with the stored eventTime. The type and time are fixed at construction, so one
 * instance replays the same event for every listener.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, int eventType) {
        this.eventType = eventType;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object listener) {
        // 0 is seek started, 1 seek processed, 2 DRM keys loaded, 3 DRM session released, 4 DRM
        // keys removed and 5 DRM keys restored. Any other value, including negatives, reports the
        // player released.
        switch (eventType) {
            case 0: {
                // The cast throws ClassCastException if the set holds anything other than an
                // AnalyticsListener.
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.onSeekStarted(eventTime);
                return;
            }
            case 1: {
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.onSeekProcessed(eventTime);
                return;
            }
            case 2: {
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.onDrmKeysLoaded(eventTime);
                return;
            }
            case 3: {
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.onDrmSessionReleased(eventTime);
                return;
            }
            case 4: {
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.onDrmKeysRemoved(eventTime);
                return;
            }
            case 5: {
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.onDrmKeysRestored(eventTime);
                return;
            }
            default: {
                AnalyticsListener analyticsListener = (AnalyticsListener) listener;
                analyticsListener.onPlayerReleased(eventTime);
                return;
            }
        }
    }
}

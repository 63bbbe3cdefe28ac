/*
 * Delivers one stored player error, with its event time, to AnalyticsListener instances through
 * ListenerSet, which calls invoke once per listener.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerErrorEvent implements ListenerSet.Event {

    public final Exception error;
    public final AnalyticsListener.EventTime eventTime;
    public final int type;

    public PlayerErrorEvent(AnalyticsListener.EventTime eventTime, Exception exc, int i) {
        this.type = i;
        this.eventTime = eventTime;
        this.error = exc;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Type 0 reports a video codec error, 1 an audio codec error, 2 an audio sink error, and
        // any other value a DRM session manager error.
        switch (this.type) {
            case 0:
                ((AnalyticsListener) obj).onVideoCodecError(this.eventTime, this.error);
                break;
            case 1:
                ((AnalyticsListener) obj).onAudioCodecError(this.eventTime, this.error);
                break;
            case 2:
                ((AnalyticsListener) obj).onAudioSinkError(this.eventTime, this.error);
                break;
            default:
                ((AnalyticsListener) obj).onDrmSessionManagerError(this.eventTime, this.error);
                break;
        }
    }
}

/*
 * Delivers one media-load event to each AnalyticsListener that a ListenerSet passes to invoke,
 * using the event time and load data captured at construction. Event type 0 reports a downstream
 * format change, and any other value reports discarded upstream data.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaLoadEventInvoker implements ListenerSet.Event {
  public final int eventType;
  public final AnalyticsListener.EventTime eventTime;
  public final MediaLoadData mediaLoadData;

  public MediaLoadEventInvoker(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, int i) {
    this.eventType = i;
    this.eventTime = eventTime;
    this.mediaLoadData = mediaLoadData;
  }

  @Override
  public final void invoke(Object obj) {
    switch (this.eventType) {
      case 0:
        ((AnalyticsListener) obj).onDownstreamFormatChanged(this.eventTime, this.mediaLoadData);
        return;
      default:
        ((AnalyticsListener) obj).onUpstreamDiscarded(this.eventTime, this.mediaLoadData);
        return;
    }
  }
}

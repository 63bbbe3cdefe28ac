/*
 * Packs an event time, an int and two longs so the same values can later be delivered to each
 * AnalyticsListener in a ListenerSet. They go to either the audio underrun callback or the
 * bandwidth estimate callback.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker6 implements ListenerSet.Event {
   public final int type;
   public final AnalyticsListener.EventTime eventTime;
   public final int intValue;
   public final long firstLong;
   public final long secondLong;

   /**
    * The type comes last among the constructor arguments, after the two longs.
    */
   public AnalyticsEventInvoker6(AnalyticsListener.EventTime eventTime, int i, long j, long j2, int i2) {
      this.type = i2;
      this.eventTime = eventTime;
      this.intValue = i;
      this.firstLong = j;
      this.secondLong = j2;
   }

   @Override
   public final void invoke(Object obj) {
      // Type 0 reports an audio underrun and any other value reports a bandwidth estimate, both
      // with the same fields in the same order.
      switch (this.type) {
         case 0:
            ((AnalyticsListener)obj).onAudioUnderrun(this.eventTime, this.intValue, this.firstLong, this.secondLong);
            return;
         default:
            ((AnalyticsListener)obj).onBandwidthEstimate(this.eventTime, this.intValue, this.firstLong, this.secondLong);
            return;
      }
   }
}

/*
 * Wraps one analytics event, with its time, an int and two longs, so a ListenerSet can deliver it
 * later to each listener. invoke casts the target to AnalyticsListener. It forwards the stored
 * values and that listener to O when type is 0, or to d0 for any other type.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsListenerEvent implements ListenerSet.Event {
   // selects which collector callback invoke() uses
   public final int type;
   public final AnalyticsListener.EventTime eventTime;
   public final int intValue;
   public final long firstLongValue;
   public final long secondLongValue;

   public AnalyticsListenerEvent(AnalyticsListener.EventTime eventTime, int intValue, long firstLongValue, long secondLongValue, int type) {
      this.type = type;
      this.eventTime = eventTime;
      this.intValue = intValue;
      this.firstLongValue = firstLongValue;
      this.secondLongValue = secondLongValue;
   }

   @Override
   public final void invoke(Object target) {
      // A target that is not an AnalyticsListener throws ClassCastException before any collector
      // method runs.
      AnalyticsListener listener;
      switch(this.type) {
      case 0:
         listener = (AnalyticsListener)target;
         DefaultAnalyticsCollector.O(this.eventTime, this.intValue, this.firstLongValue, this.secondLongValue, listener);
         break;
      default:
         listener = (AnalyticsListener)target;
         DefaultAnalyticsCollector.d0(this.eventTime, this.intValue, this.firstLongValue, this.secondLongValue, listener);
      }

   }
}

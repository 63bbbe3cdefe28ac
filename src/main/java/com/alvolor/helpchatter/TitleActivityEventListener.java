/*
 * Event listener tied to one TitleActivity: kind 0 passes the event to showRedeemCreditsHint as a
 * RedeemCreditsHintReceivedEvent, and any other kind passes it to onTimestampUpdated as a
 * TimestampUpdatedEvent.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.core.TimestampUpdatedEvent;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.activities.TitleActivity;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsHintReceivedEvent;

public final class TitleActivityEventListener implements EventListener {
   public final int kind;
   public final TitleActivity activity;

   public TitleActivityEventListener(TitleActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onEvent(Event event) {
      switch(this.kind) {
         case 0:
            // Because of the cast, each instance must only receive the event type its kind
            // expects, or onEvent throws ClassCastException.
            TitleActivity.showRedeemCreditsHint(this.activity, (RedeemCreditsHintReceivedEvent)event);
            return;
         default:
            TitleActivity.onTimestampUpdated(this.activity, (TimestampUpdatedEvent)event);
            return;
      }
   }
}

package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.LevelListActivity;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;

/**
 * One class serves many callback interfaces. Type picks the branch in the methods that switch on
 * it, and first and second must hold the types that branch casts to, or the callback throws
 * ClassCastException when it runs.
 * The callbacks on SDK internals are in MultiCallback2Internals, out of the build.
 */
public final class MultiCallback2 implements Action, TransitionCompletionListener {
   public final int type;
   public final Object first;
   public final Object second;

   public MultiCallback2(int type, Object first, Object second) {
      this.type = type;
      this.first = first;
      this.second = second;
   }

   @Override
   public void perform() {
      int type = this.type;
      Object second = this.second;
      Object first = this.first;
      switch (type) {
         case 6: {
            // Case 6 expects a HelpchatterActivity in first and a ConversationManager in second.
            HelpchatterActivity activity = (HelpchatterActivity)first;
            ConversationManager manager = (ConversationManager)second;
            // Only load when nothing has been loaded or queued yet.
            if (manager.getMessageCount() == 0 && manager.getUnsentCount() == 0) {
               manager.addSupportMessage(activity);
            }
            // The UI runnable is posted whether or not loading started, so the screen is updated
            // even when messages were already present.
            activity.runOnUiThread(new HelpchatterRunnable(activity, 9));
            return;
         }
      }
   }

   @Override
   public void onTransitionComplete() {
      switch (this.type) {
         // Every type expects a LevelListActivity with a String. IslandSelectActivity's type 7 is in
         // MultiCallback2Internals, out of the build.
         default:
            LevelListActivity.onTransitionToPuzzleFinished((LevelListActivity)this.first, (String)this.second);
            return;
      }
   }
}

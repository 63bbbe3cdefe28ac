package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.activities.LevelListActivity;
import com.alvolor.wordxbeachandroid.enums.TransitionCompletionListener;

/**
 * One class serves many callback interfaces. Type picks the branch in the methods that switch on
 * it, and first and second must hold the types that branch casts to, or the callback throws
 * ClassCastException when it runs.
 * The callbacks on SDK internals are in MultiCallback2Internals, out of the build.
 */
public final class MultiCallback2 implements Action2, TransitionCompletionListener {
   public final int type;
   public final Object first;
   public final Object second;

   public MultiCallback2(int i, Object obj, Object obj2) {
      this.type = i;
      this.first = obj;
      this.second = obj2;
   }

   @Override
   public void perform() {
      int type = this.type;
      Object second = this.second;
      Object first = this.first;
      switch (type) {
         // The chat screen's type 6 is in MultiCallback2Internals, out of the build until the chat
         // screens come in.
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

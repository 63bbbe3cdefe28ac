/*
 * Routes clicks to one of five static handlers on a WordBeachActivity, passing the activity and
 * the clicked view. Types 0 to 3 choose the first through fourth handler; any other value,
 * negative ones included, goes to the fifth.
 */
package com.alvolor.helpchatter;

import android.view.View;

import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;

public final class WordBeachClickListener implements View.OnClickListener {
   // selects which activity click handler onClick() invokes
   public final int type;
   public final WordBeachActivity activity;

   public WordBeachClickListener(WordBeachActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         WordBeachActivity.handleFirstClick(this.activity, view);
         return;
      case 1:
         WordBeachActivity.handleSecondClick(this.activity, view);
         return;
      case 2:
         WordBeachActivity.handleThirdClick(this.activity, view);
         return;
      case 3:
         WordBeachActivity.handleFourthClick(this.activity, view);
         return;
      default:
         WordBeachActivity.handleFifthClick(this.activity, view);
      }
   }
}

/*
 * Routes touch events for a letter reveal to the touch handler of one of two puzzle screens. It
 * passes the stored letter rectangles, animator sets and letter box view unchanged, together with
 * the touched view and event. The handler's boolean is returned as the touch's consumed flag.
 */
package com.alvolor.helpchatter;

import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;

public final class PuzzleTouchListener implements View.OnTouchListener {
   /**
    * Declared as WordBeachActivity, but each branch casts it: to DailyPuzzleActivityUpdated for
    * type 0 and to PuzzleActivity otherwise. A mismatched activity makes onTouch throw
    * ClassCastException.
    */
   public final WordBeachActivity activity;
   public final LetterBoxView letterBoxView;
   public final AnimatorSet animatorSet;
   public final Rect[] letterRects;
   public final AnimatorSet secondAnimatorSet;
   public final int type;

   /**
    * The argument order differs from the field order: the rectangles come before the first
    * animator set and the letter box view.
    */
   public PuzzleTouchListener(WordBeachActivity wordBeachActivity, Rect[] rectArr, AnimatorSet animatorSet, LetterBoxView letterBoxView, AnimatorSet animatorSet2, int i) {
      this.type = i;
      this.activity = wordBeachActivity;
      this.letterRects = rectArr;
      this.animatorSet = animatorSet;
      this.letterBoxView = letterBoxView;
      this.secondAnimatorSet = animatorSet2;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent motionEvent) {
      switch (this.type) {
         case 0:
            return DailyPuzzleActivityUpdated.onRevealTouch((DailyPuzzleActivityUpdated)this.activity, this.letterRects, this.animatorSet, this.letterBoxView, this.secondAnimatorSet, view, motionEvent);
         default:
            return PuzzleActivity.onRevealTouch((PuzzleActivity)this.activity, this.letterRects, this.animatorSet, this.letterBoxView, this.secondAnimatorSet, view, motionEvent);
      }
   }
}

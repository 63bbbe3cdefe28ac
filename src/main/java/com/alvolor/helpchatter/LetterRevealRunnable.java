/*
 * Reveals letters in a LetterBoxRow, one step per runnable. Kind 0 schedules a staggered reveal of
 * every box, kind 2 or any unlisted kind shows one box's letter, and kind 1 either reveals a hint
 * with a flare event or animates a coin. Kind 0 fans out into kind-2 runnables whose index is the
 * box position, while its own index is the delay step.
 */
package com.alvolor.helpchatter;

import android.os.Handler;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;
import com.alvolor.wordxbeachandroid.models.events.FlareLetterRevealedEvent;
import com.alvolor.wordxbeachandroid.models.ui.LetterBoxRow;

import java.util.ArrayList;

public final class LetterRevealRunnable implements Runnable {
    public final boolean animate;
    public final boolean hint;
    public final int index;
    public final int kind;

    public final LetterBoxRow row;

    /**
     * Sets kind 0; the argument order animate, hint, index differs from the other constructor's
     * index, animate, hint, so swapped booleans compile silently.
     */
    public LetterRevealRunnable(final LetterBoxRow row, final boolean animate, final boolean hint, final int index) {
        this.kind = 0;
        this.row = row;
        this.animate = animate;
        this.hint = hint;
        this.index = index;
    }

    public LetterRevealRunnable(final LetterBoxRow row, final int index, final boolean animate, final boolean hint, final int kind) {
        this.kind = kind;
        this.row = row;
        this.index = index;
        this.animate = animate;
        this.hint = hint;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ((LetterBoxView) this.row.letterBoxes.get(this.index)).showLetter(this.animate, this.index, this.hint);
                return;
            case 1:
                final LetterBoxRow row = this.row;
                final ArrayList<LetterBoxView> letterBoxes = row.letterBoxes;
                final int index = this.index;
                final boolean animate = this.animate;
                final boolean hint = this.hint;
                // Only the first box with animation on gets the hint reveal and a
                // FlareLetterRevealedEvent carrying the answer string and that box; any other
                // position, or a call without animation, animates a coin instead.
                if (index == 0 && animate) {
                    row.revealHintForPosition(index, true, hint);
                    EagerEventDispatcher.dispatch(new FlareLetterRevealedEvent(row.answer.answerString, (LetterBoxView) letterBoxes.get(index)));
                }
                else {
                    row.animateCoinForPosition(index, animate, hint);
                }
                if (row.answer.isMoneyWord) {
                    letterBoxes.size();
                    final int numOfUnlockedLetters = row.answer.numOfUnlockedLetters;
                }
                return;
            case 0:
                // Here index is the delay step between letters.
                for (int i = 0; i < this.row.letterBoxes.size(); ++i) {
                    // new Handler() binds to the calling thread's Looper, so run must execute on a
                    // Looper thread; a step of 120 over four boxes posts reveals at 0, 120, 240
                    // and 360 ms.
                    new Handler().postDelayed((Runnable)new LetterRevealRunnable(this.row, i, this.animate, this.hint, 2), (long) this.index * i);
                }
        }
    }
}

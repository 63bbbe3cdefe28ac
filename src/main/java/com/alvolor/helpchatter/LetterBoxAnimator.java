/*
 * Runnable that animates a row of letter boxes one after another. In mode 0 it schedules one
 * mode-1 task per box, each delayed by its position times the step held in index. In mode 1 it
 * animates only the box at index.
 */
package com.alvolor.helpchatter;

import android.os.Handler;

import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;
import com.alvolor.wordxbeachandroid.models.ui.LetterBoxRow;

public final class LetterBoxAnimator implements Runnable {
    public final int index;
    public final int mode;
    public final LetterBoxRow row;

    public LetterBoxAnimator(LetterBoxRow letterBoxRow, int index, int mode) {
        this.mode = mode;
        this.row = letterBoxRow;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // In this mode, index holds the delay step between consecutive boxes
                for (int i = 0; i < this.row.letterBoxes.size(); i++) {
                    // Delays grow linearly: with a step of 100 and four boxes, the boxes start at
                    // 0, 100, 200 and 300 ms. The no-argument Handler binds to the calling
                    // thread's Looper, so mode 0 must run on a thread that has one.
                    new Handler().postDelayed(new LetterBoxAnimator(this.row, i, 1), (long) this.index * i);
                }
                return;
            // index must be a valid position in letterBoxes, or get throws.
            default:
                ((LetterBoxView) this.row.letterBoxes.get(this.index)).animateLetterBoxAndChangeUI();
                return;
        }
    }
}

/*
 * Gives WordBeachActivity views a shared touch listener class. Each touch goes, with its view and
 * MotionEvent, to one of two static activity handlers chosen by kind.
 */
package com.alvolor.helpchatter;

import android.view.MotionEvent;
import android.view.View;

import com.alvolor.wordxbeachandroid.activities.WordBeachActivity;

public final class WordBeachTouchListener implements View.OnTouchListener {
    public final int kind;
    public final WordBeachActivity activity;

    public WordBeachTouchListener(WordBeachActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only kind 0 reaches the first handler. The handler's boolean is returned as is, so it
        // decides whether Android treats the touch as consumed.
        switch (this.kind) {
            case 0:
                return WordBeachActivity.onFirstViewTouch(this.activity, view, motionEvent);
            default:
                return WordBeachActivity.onSecondViewTouch(this.activity, view, motionEvent);
        }
    }
}

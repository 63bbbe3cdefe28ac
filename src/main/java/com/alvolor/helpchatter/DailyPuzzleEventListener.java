/*
 * Subscribes the daily puzzle screen to three event types through a single EventListener class.
 * Each instance remembers the activity and a mode, and onEvent forwards the event to the matching
 * forward method. Because the mode is fixed, one instance is needed per event type, each built
 * with its own mode.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.activities.DailyPuzzleActivityUpdated;
import com.alvolor.wordxbeachandroid.models.events.AnswerInputEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInCompleteEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInStartEvent;

public final  class DailyPuzzleEventListener implements EventListener {
    public final int mode;
    public final DailyPuzzleActivityUpdated activity;

    public DailyPuzzleEventListener(DailyPuzzleActivityUpdated activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // com.alvolor.sharedlibs.event.EventListener
    public final void onEvent(Event event) {
        // The cast decides which event an instance accepts: mode 0 expects AnswerInputEvent, mode
        // 1 expects PuzzleTransitionInCompleteEvent, and any other mode expects
        // PuzzleTransitionInStartEvent. Delivering a different event type throws
        // ClassCastException.
        switch (mode) {
            case 0:
                DailyPuzzleActivityUpdated.forwardAnswerInput(activity, (AnswerInputEvent) event);
                return;
            case 1:
                DailyPuzzleActivityUpdated.forwardTransitionInComplete(activity, (PuzzleTransitionInCompleteEvent) event);
                return;
            default:
                DailyPuzzleActivityUpdated.forwardTransitionInStart(activity, (PuzzleTransitionInStartEvent) event);
                return;
        }
    }
}

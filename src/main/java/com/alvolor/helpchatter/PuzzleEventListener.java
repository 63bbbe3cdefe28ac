/*
 * Routes events from the shared event system to one of three static PuzzleActivity handlers,
 * chosen by handlerId and always called with the stored activity. Each listener instance serves
 * one handler, and the event is cast to that handler's event class.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.activities.PuzzleActivity;
import com.alvolor.wordxbeachandroid.models.events.FlareLetterRevealedEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInStartEvent;
import com.alvolor.wordxbeachandroid.models.events.RedeemCreditsHintReceivedEvent;

public final class PuzzleEventListener implements EventListener {
    // Selects which PuzzleActivity handler receives the event.
    public final int handlerId;
    public final PuzzleActivity activity;

    @Override // com.alvolor.sharedlibs.event.EventListener
    public final void onEvent(Event event) {
        PuzzleActivity puzzleActivity = this.activity;
        // A handlerId paired with an event of another type fails here with ClassCastException.
        // Every id other than 0 and 1 expects a FlareLetterRevealedEvent.
        switch (this.handlerId) {
            case 0:
                PuzzleActivity.handleRedeemCreditsHint(puzzleActivity, (RedeemCreditsHintReceivedEvent) event);
                return;
            case 1:
                PuzzleActivity.invokePuzzleTransitionInStart(puzzleActivity, (PuzzleTransitionInStartEvent) event);
                return;
            default:
                PuzzleActivity.invokeFlareLetterRevealed(puzzleActivity, (FlareLetterRevealedEvent) event);
                return;
        }
    }

    public PuzzleEventListener(PuzzleActivity puzzleActivity, int i) {
        this.handlerId = i;
        this.activity = puzzleActivity;
    }
}

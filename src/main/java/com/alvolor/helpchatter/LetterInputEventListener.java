/*
 * Switches the inputEnabled flag on a CurrentLetterInputManager in response to puzzle events. Kind
 * 0 expects an AnimateOutEvent and turns input off; any other kind expects a
 * PuzzleTransitionInStartEvent and turns it on. Registering one instance of each kind keeps input
 * disabled from animate-out until the next puzzle transition starts.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.managers.CurrentLetterInputManager;
import com.alvolor.wordxbeachandroid.models.events.AnimateOutEvent;
import com.alvolor.wordxbeachandroid.models.events.PuzzleTransitionInStartEvent;

public final class LetterInputEventListener implements EventListener {
    // Selects which event this instance handles
    public final int kind;

    public final CurrentLetterInputManager manager;

    @Override // com.alvolor.sharedlibs.event.EventListener
    public final void onEvent(Event event) {
        switch (this.kind) {
            case 0:
                // The cast only checks the event type; a mismatched event throws
                // ClassCastException before the flag changes.
                AnimateOutEvent animateOutEvent = (AnimateOutEvent) event;
                this.manager.inputEnabled = false;
                return;
            default:
                PuzzleTransitionInStartEvent puzzleTransitionInStartEvent = (PuzzleTransitionInStartEvent) event;
                this.manager.inputEnabled = true;
                return;
        }
    }

    public LetterInputEventListener(CurrentLetterInputManager currentLetterInputManager, int i) {
        this.kind = i;
        this.manager = currentLetterInputManager;
    }
}

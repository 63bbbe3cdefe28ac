/*
 * Updates a LetterInputManager's flags from events on the shared event bus, with kind choosing the
 * event handled. Kind 0 copies a shuffle event's Boolean payload into isShufflingLetters; any
 * other kind treats the event as a puzzle completion and turns input off.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.managers.LetterInputManager;
import com.alvolor.wordxbeachandroid.models.events.PuzzleCompleteEvent;
import com.alvolor.wordxbeachandroid.models.events.ShuffleLettersEvent;

public final class LetterInputEventListener2 implements EventListener {
    public final int kind;
    public final LetterInputManager manager;

    public LetterInputEventListener2(LetterInputManager letterInputManager, int i) {
        this.kind = i;
        this.manager = letterInputManager;
    }

    @Override // com.alvolor.sharedlibs.event.EventListener
    public final void onEvent(Event event) {
        switch (this.kind) {
            case 0:
                ShuffleLettersEvent shuffleLettersEvent = (ShuffleLettersEvent) event;
                LetterInputManager letterInputManager = this.manager;
                Boolean userInfo = (Boolean) shuffleLettersEvent.getUserInfo();
                // A null payload leaves the current shuffle flag unchanged, and a payload that is
                // not a Boolean fails the cast above.
                if (userInfo != null) {
                    letterInputManager.isShufflingLetters = userInfo;
                }
                return;
            default:
                // The cast checks the event type: any other event class throws ClassCastException
                // before input is disabled.
                PuzzleCompleteEvent puzzleCompleteEvent = (PuzzleCompleteEvent) event;
                this.manager.isInputEnabled = false;
                return;
        }
    }
}

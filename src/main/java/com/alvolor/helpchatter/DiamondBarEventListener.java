/*
 * Forwards events from the shared event bus to the diamond bar fragment: mode 0 delivers letter
 * input, and any other mode delivers answer state.
 */
package com.alvolor.helpchatter;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.fragments.DiamondBarFragment;
import com.alvolor.wordxbeachandroid.models.events.AnswerStateEvent;
import com.alvolor.wordxbeachandroid.models.events.LetterInputEvent;

public final  class DiamondBarEventListener implements EventListener {
    public final int mode;
    public final DiamondBarFragment fragment;

    public DiamondBarEventListener(DiamondBarFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override // com.alvolor.sharedlibs.event.EventListener
    public final void onEvent(Event event) {
        // Each instance handles exactly one event type, so receiving both kinds takes two
        // instances with different modes. An event whose class does not match the mode fails the
        // cast with ClassCastException.
        switch (mode) {
            case 0:
                DiamondBarFragment.onLetterInput(fragment, (LetterInputEvent) event);
                return;
            default:
                DiamondBarFragment.onAnswerState(fragment, (AnswerStateEvent) event);
                return;
        }
    }
}

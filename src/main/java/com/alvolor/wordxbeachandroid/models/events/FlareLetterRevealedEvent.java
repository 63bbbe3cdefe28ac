/*
 * An event for a revealed letter: the answer string goes in the base's source slot and the
 * LetterBoxView in its payload slot.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.customviews.LetterBoxView;

public class FlareLetterRevealedEvent extends Event<String, LetterBoxView> {

    public FlareLetterRevealedEvent(String answerString, LetterBoxView letterBoxView) {
        super(answerString, letterBoxView);
    }

    /**
     * Reads the answer back from the source slot, so it holds whatever string the constructor was
     * given.
     */
    public String getAnswerString() {
        return this.getSource();
    }
    public LetterBoxView getLetterBoxView() { return this.getUserInfo(); }

    @Override
    @NonNull public int getId() {
        return R.string.event_flare_letter_revealed;
    }
}

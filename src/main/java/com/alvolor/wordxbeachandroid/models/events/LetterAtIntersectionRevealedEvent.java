/*
 * An event for a letter revealed at an intersection: the letter string goes in the base's source
 * slot and the list of Answer objects in its payload slot.
 */
package com.alvolor.wordxbeachandroid.models.events;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.answers.Answer;

import java.util.ArrayList;

public class LetterAtIntersectionRevealedEvent extends Event<String, ArrayList<Answer>> {

    public LetterAtIntersectionRevealedEvent(String letterString, ArrayList<Answer> letterAtIntersectionRevealed) {
        super(letterString, letterAtIntersectionRevealed);
    }

    public ArrayList<Answer> getAnswers(){
        return this.getUserInfo();
    }

    /**
     * getAnswers and getLetterString only read back the payload and source slots; getId returns
     * the event_letter_at_intersection_revealed_event string resource.
     */
    public String getLetterString(){
        return this.getSource();
    }

    @Override
    @NonNull public int getId() {
        return R.string.event_letter_at_intersection_revealed_event;
    }
}

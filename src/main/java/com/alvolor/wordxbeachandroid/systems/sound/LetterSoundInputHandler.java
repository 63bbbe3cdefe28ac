/*
 * Plays sound effects in reaction to letter input and answer check events sent through
 * EagerEventDispatcher. The constructor registers two listener fields, and finalize removes them.
 * Field initializers run before the constructor body, so both listeners already exist when they
 * are registered. Letter input picks one of seven rising notes by how many letters are entered, or
 * a falling note for an undo.
 */
package com.alvolor.wordxbeachandroid.systems.sound;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.sound.SoundPlayer;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.events.AnswerStateEvent;
import com.alvolor.wordxbeachandroid.models.events.LetterInputEvent;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;

public class LetterSoundInputHandler {
    public LetterSoundInputHandler() {
        EagerEventDispatcher.addListener(R.string.event_input_letter, this.inputListener);
        EagerEventDispatcher.addListener(R.string.event_answer_state, this.answerStateListener);
    }

    @Override
    public void finalize() throws Throwable {
        EagerEventDispatcher.removeListener(R.string.event_input_letter, this.inputListener);
        EagerEventDispatcher.removeListener(R.string.event_answer_state, this.answerStateListener);
        super.finalize();
    }

    public final EventListener inputListener = new EventListener() {
        @Override
        public final void onEvent(Event event) {
            LetterInputEvent letterInputEvent = (LetterInputEvent) event;
            // Zero-based position of the newest letter: with 3 letters this is 2.
            int letterCount = ((LetterArray) letterInputEvent.getUserInfo()).getLetterCount() - 1;
            int index;
            // Source 1 is an undo, which plays the notes in descending order
            if (((Integer) letterInputEvent.getSource()).intValue() == 1) {
                int[] undoNotes = new int[]{
                        R.raw.game_note_7_undo,
                        R.raw.game_note_6_undo,
                        R.raw.game_note_5_undo,
                        R.raw.game_note_4_undo,
                        R.raw.game_note_3_undo,
                        R.raw.game_note_2_undo,
                        R.raw.game_note_1_undo};
                // The array runs in reverse, so 1 letter left plays note 7 undo and 7 letters play
                // note 1 undo; 8 or more fall back to note 1 undo.
                index = letterCount < undoNotes.length ? undoNotes[letterCount] : R.raw.game_note_1_undo;
            } else{
                    int[] notes = new int[]{
                            R.raw.game_note_1,
                            R.raw.game_note_2,
                            R.raw.game_note_3,
                            R.raw.game_note_4,
                            R.raw.game_note_5,
                            R.raw.game_note_6,
                            R.raw.game_note_7};
                // With 3 letters this plays note 3; 8 or more letters fall back to note 1.
                index = letterCount < notes.length ? notes[letterCount] : R.raw.game_note_1;
            }
            SoundPlayer.playEffect(index);
        }
    };

    public final EventListener answerStateListener = new EventListener() {
        @Override
        public final void onEvent(Event event) {
            AnswerState answerState = ((AnswerStateEvent) event).getUserInfo();
            if (answerState == null) {
                return;
            }
            // A correct answer marked unlocked plays the already-found sound even if it is also
            // secret, because that flag is checked first.
            if (answerState.isCorrect) {
                if (answerState.isUnlocked) {
                    SoundPlayer.playEffect(R.raw.game_word_already_found);
                } else if (answerState.isSecret) {
                    SoundPlayer.playEffect(R.raw.game_secret_word_found);
                } else {
                    SoundPlayer.playEffect(R.raw.game_word_found);
                }
            } else {
                // Every incorrect answer plays the invalid sound, whatever its other flags.
                SoundPlayer.playEffect(R.raw.game_invalid_word);
            }
        }
    };
}

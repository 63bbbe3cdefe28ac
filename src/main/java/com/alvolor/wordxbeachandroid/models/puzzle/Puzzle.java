/*
 * Holds the data for one puzzle: its identifier, the letters offered to the player, the answers to
 * find, and two flags. PuzzleProgressTracker keys saved progress by this identifier.
 */
package com.alvolor.wordxbeachandroid.models.puzzle;

import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;

public class Puzzle {
    public String identifier;
    public LetterArray letters;
    public AnswerArray answers;

    public boolean hasMoneyWord;
    public boolean hardLevel;

    public Puzzle(String identifier, LetterArray letters, AnswerArray answers, boolean hasMoneyWord, boolean isHardLevel) {
        this.identifier = identifier;
        this.letters = letters;
        this.answers = answers;
        this.hasMoneyWord = hasMoneyWord;
        this.hardLevel = isHardLevel;
    }
}

/*
 * Saved state of one puzzle: its locked answers, its unlocked answers and its wrong-guess count,
 * all filled in by PuzzleProgressTracker.
 */
package com.alvolor.wordxbeachandroid.models.puzzle;

import com.alvolor.wordxbeachandroid.models.answers.PersistingAnswerArray;

public class PuzzleProgress {
    public String identifier;
    public PersistingAnswerArray lockedAnswers;

    public PersistingAnswerArray unlockedAnswers;

    public int incorrectCount;

}

/*
 * Builds up the letters a player selects into currentAnswer and tests a string against the
 * puzzle's answers by looking it up in the AnswerArray. clearCurrentAnswer starts a new attempt.
 */
package com.alvolor.wordxbeachandroid.models.puzzle;

import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.letters.Letter;

public class PuzzleAnswerChecker {

    public String currentAnswer;
    public final AnswerArray answers;

    public PuzzleAnswerChecker(AnswerArray answers) {
        this.answers = answers;
        this.currentAnswer = "";
    }

    public void clearCurrentAnswer() {
        currentAnswer = "";
    }

    public boolean isAnswerCorrect(String userInput) {
        // Check if the current input matches any of the allowed answers

        Answer answer = answers.getAnswerWithAnswerString(userInput);
        // Tests the userInput argument, not currentAnswer; any Answer returned by the lookup means
        // the word is correct.
        return answer != null;
    }

    public void updateAnswerWithNewLetter(Letter letter) {
        currentAnswer += letter.letterValue;
    }
}

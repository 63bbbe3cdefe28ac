/*
 * Takes a snapshot of a guessed answer. Fields are copied only when the guess is correct, so for a
 * wrong guess the flags stay false, answerString stays null, and isNewAndCorrectNonSecretAnswer
 * returns false.
 */
package com.alvolor.wordxbeachandroid.models.answers;

public class AnswerState {

    public boolean isSecret;
    public boolean isUnlocked;
    public boolean isCorrect;

    public String answerString;

    public AnswerState(Answer answer, boolean correct) {
        this.isCorrect = correct;
        if(correct){
            this.isSecret = answer.isSecret;
            this.isUnlocked = answer.isAlreadyUnlocked;
            this.answerString = answer.answerString;
        }
    }

    public boolean isNewAndCorrectNonSecretAnswer(){
        if(isCorrect && !this.isSecret && !this.isUnlocked){
            return true;
        }
        return false;
    }

}

/*
 * Models one word of a puzzle: its text built from a LetterArray, flags for secret and money
 * words, and how many letters are revealed. Hint reveals go through the attached HintData, which
 * records which indices are unlocked. unlock marks the whole word as found without touching
 * HintData.
 */
package com.alvolor.wordxbeachandroid.models.answers;

import com.alvolor.wordxbeachandroid.models.hintdata.HintData;
import com.alvolor.wordxbeachandroid.models.letters.Letter;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;

public class Answer {

    public String identifier;
    public boolean isSecret;
    public boolean isMoneyWord;
    public boolean isAlreadyUnlocked;
    public boolean isAlreadyUnlockedByHints;
    public int numOfUnlockedLetters;
    public String answerString;
    public HintData hintData;

    public LetterArray letterArray;

    public Answer(String identifier, LetterArray letterArray, boolean isMoneyWord) {
        this.identifier = identifier;
        this.isSecret = false;
        this.isMoneyWord = isMoneyWord;
        this.isAlreadyUnlocked = false;
        this.isAlreadyUnlockedByHints = false;
        this.numOfUnlockedLetters = 0;
        this.answerString = "";
        this.letterArray = letterArray;
        // Concatenates each letter's value in order, so letters S, A, N, D give answerString
        // "SAND". HintData is created only afterwards because it needs the full string.
        for (int i = 0; i < letterArray.getLetterCount(); i++){
            Letter currentLetter = letterArray.getLetterAtIndex(i);
            this.answerString += currentLetter.letterValue;
        }
        this.hintData = new HintData("", this.answerString);

    }

    /**
     * Assumes letters were revealed front to back: with "SAND" and 2 unlocked it returns "A", and
     * with none it returns "".
     */
    public String latestRevealedLetter(){
        if(numOfUnlockedLetters < 1){
            return "";
        } else {
            return Character.toString(answerString.charAt(numOfUnlockedLetters - 1));
        }
    }

    public void reset(){
        this.numOfUnlockedLetters = 0;
        this.isAlreadyUnlocked = false;
        this.isAlreadyUnlockedByHints = false;
        this.hintData.reset();
    }

    public void unlock(){
        this.isAlreadyUnlocked = true;
        this.numOfUnlockedLetters = this.answerString.length();
    }

    public void unlockNextLetterByHint(){
        int index = this.hintData.getCurrentHintIndex();
        unlockLetterByHintAtIndex(index);
    }

    public void unlockLetterByHintAtIndex(int index){
        // An index already unlocked is skipped, so a repeated hint on it neither raises the count
        // nor reaches the completion check twice. When the count reaches the word length, the
        // answer is flagged as solved by hints and the hint index is set to -1.
        if(!this.hintData.isLetterUnlockedAtIndex(index)) {
            this.numOfUnlockedLetters++;
            hintData.unlockLetterHintAtIndex(index);

            if (this.numOfUnlockedLetters == this.answerString.length()) {
                this.isAlreadyUnlockedByHints = true;
                hintData.setCurrentHintIndex(-1);
            }
        }
    }
}

/*
 * Keeps an answer's text and HintData so its revealed letters can be saved as a masked string. The
 * Answer-based constructor and updateWithAnswer store that Answer's own HintData object. Later
 * reveals on the Answer therefore show up here without another update.
 */
package com.alvolor.wordxbeachandroid.models.answers;

import com.alvolor.wordxbeachandroid.models.hintdata.HintData;

import java.util.HashMap;
import java.util.Map;

public class PersistingAnswer {

    public String answerString;
    public HintData hintData;

    public String getAnswerString() {
        return this.answerString;
    }

    public PersistingAnswer(String answerString, int unlockedNumber){

        this.answerString = answerString;
        this.hintData = new HintData(answerString, "");
    }

    public PersistingAnswer(Answer answer) {
        this.answerString = answer.answerString;
        this.hintData = answer.hintData;
    }

    public void updateWithAnswer(Answer answer){
        this.answerString = answer.answerString;
        this.hintData = answer.hintData;
        if (answer.isAlreadyUnlocked) {
            this.hintData.setUpLockedAndUnlockedIndices(this.answerString);
        }
    }

    /**
     * Keeps each character whose index HintData reports as unlocked and writes "_" for the rest,
     * so "SAND" with indices 0 and 2 unlocked gives "S_N_".
     */
    public String getPersistingAnswerData(){
        String answersToSave;
        Map<Character, String> letterAlphabet = new HashMap<>();
        answersToSave = "";

        for(int stringIndex = 0; stringIndex < answerString.length(); stringIndex++){
            String currentStringCharacter = answerString.charAt(stringIndex) + "";
            //check whether letter is a revealed letter from hints
            if(this.hintData.isLetterUnlockedAtIndex(stringIndex)){
                answersToSave += currentStringCharacter;

            }
            else{
                answersToSave += "_";
            }
        }

        return answersToSave;
    }
}

/*
 * Groups the level's still-hidden answers by their current hint index and picks the answer the
 * next hint should reveal. createAnswerDictionary must run first. It fills answersByHintIndex and
 * sets indexOfLetterToUnlock to the smallest key, which getAnswerToUnlockHint then reads. The
 * price fields and the button-state enum are not used by the methods here.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class HintsManager
{
    public AnswerArray answerModels;
    public int indexOfLetterToUnlock;
    public ConcurrentHashMap answersByHintIndex;
    public int hintPrice;
    public int revealItemPrice;
    public int revealItemWithLocationPrice;

    public void createAnswerDictionary()
    {
        ArrayList<Answer> answers = answerModels.getAllAnswerModels();
        HashMap dictionary = new HashMap();
        for (int i = 0; i < answers.size(); i++)
        {
            Answer answer = answers.get(i);
            // Secret answers, answers already unlocked by play or by hints, and answers whose hint
            // index is -1 are left out of every group.
            if (answer.isSecret == false &&
                    answer.isAlreadyUnlocked == false &&
                    answer.isAlreadyUnlockedByHints == false &&
                    answer.hintData.getCurrentHintIndex() != -1 )
            {
                // Keys are strings that are parsed back with Integer.parseInt below and looked up
                // as "" + index in getAnswerToUnlockHint, so both must produce the same decimal
                // text.
                String indexString = StringHelpers.concatIntString(answer.hintData.getCurrentHintIndex(), "");
                ArrayList answersGroupedByHintIndex = (ArrayList)dictionary.get(indexString);
                if (answersGroupedByHintIndex == null)
                {
                    answersGroupedByHintIndex = new ArrayList();
                    dictionary.put(indexString, answersGroupedByHintIndex);
                }
                answersGroupedByHintIndex.add(answer);
            }
        }
        answersByHintIndex = new ConcurrentHashMap(dictionary);

        //set indexOfLetterToUnlock to the smallest hint index among the keys
        int minIndex = 100;
        // With no eligible answers the map is empty and the index stays 100. For example, keys "3"
        // and "1" give 1.
        ArrayList keys = new ArrayList(answersByHintIndex.keySet());

        for (Iterator it = keys.iterator(); it.hasNext();)
        {
            String value = (String)it.next();
            int intValue = Integer.parseInt(value);
            if (intValue < minIndex)
            {
                minIndex = intValue;
            }
        }

        indexOfLetterToUnlock = minIndex;
    }

    public Answer getAnswerToUnlockHint()
    {
        // Returns null when no group matches, including when the map is empty. Otherwise it
        // returns the first answer added to that group, in getAllAnswerModels order.
        ArrayList minHintArray = (ArrayList) answersByHintIndex.get("" + indexOfLetterToUnlock);
        if (minHintArray == null) {
            return null;
        }
        Answer answer = (Answer) minHintArray.get(0);
        return answer;
    }

    public int getIndexOfLetterToUnlock() {
        return indexOfLetterToUnlock;
    }

    public enum HINT_BUTTON_STATE
    {
        HINT_BUTTON_STATE_FREE,
        HINT_BUTTON_STATE_HAS_STACK,
        HINT_BUTTON_STATE_NORMAL
    }
}

/*
 * Keeps a map from answer identifier to PersistingAnswer and turns it into saved forms. One is a
 * JSONObject of identifier to masked string; the other is a list of masked strings ordered by
 * sorted identifiers. The map can be built from live Answer objects or loaded back from such a
 * JSONObject with init. It is a raw ConcurrentHashMap, so every read casts the value to
 * PersistingAnswer.
 */
package com.alvolor.wordxbeachandroid.models.answers;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.StringNameAndLengthComparator;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PersistingAnswerArray {

    public ConcurrentHashMap persistingAnswers;

    public PersistingAnswerArray(){
        this.persistingAnswers = new ConcurrentHashMap<String, PersistingAnswer>();
    }
    public PersistingAnswerArray(ArrayList<Answer> answers){

        // Built first in a plain HashMap keyed by Answer.identifier, then copied into the
        // concurrent map; when answers share an identifier, only the last one is kept.
        HashMap<String, PersistingAnswer> persistingAnswersFromAnswers = getPersistingAnswersFromAnswers(answers);
        this.persistingAnswers = new ConcurrentHashMap<String, PersistingAnswer>(persistingAnswersFromAnswers);

    }

    /**
     * Replaces any entry already stored under answerId; as a ConcurrentHashMap the map throws
     * NullPointerException for a null id or answer.
     */
    public void addPersistingAnswer(PersistingAnswer persistingAnswer, String answerId){
        this.persistingAnswers.put(answerId, persistingAnswer);
    }

    /**
     * Returns null when no answer is stored under answerId.
     */
    public PersistingAnswer getPersistantAnswer(String answerId) {
        PersistingAnswer persistingAnswer =
                (PersistingAnswer) this.persistingAnswers.get(answerId);
        return persistingAnswer;
    }

    public JSONObject getPersistingAnswerData(){
        JSONObject persistingAnswersArray = new JSONObject();
        // Any exception while filling the object is logged, and the entries added so far are still
        // returned, so a save may hold only part of the answers.
        try {
            
            Set<String> persistingAnswerKeys = this.persistingAnswers.keySet();
            for (String persistingAnswerKey : persistingAnswerKeys) {
                PersistingAnswer persistingAnswer =
                        (PersistingAnswer) this.persistingAnswers.get(persistingAnswerKey);
                persistingAnswersArray.put(persistingAnswerKey, persistingAnswer.getPersistingAnswerData());
            }
        }catch (Exception e){
            Log.e("PersistingAnswerArray", e.getMessage(), e);
        }

        return persistingAnswersArray;
    }

    public ArrayList<String> getPersistingAnswerArrayValue(){
        ArrayList<String> arr = new ArrayList<>();

        ArrayList<String> tempPersistingAnswerKeys = new ArrayList<>();
        Set<String> persistingAnswerKeys = this.persistingAnswers.keySet();
        for (String persistingAnswerKey : persistingAnswerKeys) {
            tempPersistingAnswerKeys.add(persistingAnswerKey);
        }

        // Keys are copied out and sorted with StringNameAndLengthComparator, so the list order
        // does not depend on the map's hash order.
        Collections.sort(tempPersistingAnswerKeys, new StringNameAndLengthComparator());

        for(String persistingAnswerKey : tempPersistingAnswerKeys){
            PersistingAnswer persistingAnswer =
                    (PersistingAnswer) this.persistingAnswers.get(persistingAnswerKey);
            arr.add(persistingAnswer.getPersistingAnswerData());
        }

        return arr;
    }

    public void init(JSONObject answers){

        HashMap<String, PersistingAnswer> persistingAnswersToAdd =
                new HashMap<String, PersistingAnswer>();
        Iterator<String> answerIterator = answers.keys();
        try {
            while (answerIterator.hasNext()) {
                String answerID = answerIterator.next();
                // Each stored string becomes the answer text of a new PersistingAnswer under the
                // same key.
                String currAnswerString = answers.getString(answerID);

                PersistingAnswer persistingAnswer = new PersistingAnswer(currAnswerString, currAnswerString.length());
                persistingAnswersToAdd.put(answerID, persistingAnswer);

            }
            // The new map is swapped in only after every key is read, so on a JSONException the
            // error is logged and the previous map stays in place.
            this.persistingAnswers = new ConcurrentHashMap<String, PersistingAnswer>(persistingAnswersToAdd);
        } catch (JSONException e) {
            Log.e("PersistingAnswerArray", "error ", e);
        }

    }
    public void removePersistingAnswer(String answerId){
        this.persistingAnswers.remove(answerId);
    }


    public HashMap<String, PersistingAnswer> getPersistingAnswersFromAnswers(ArrayList<Answer> answers){
        HashMap<String, PersistingAnswer> persistingAnswersToReturn =
                new HashMap<String, PersistingAnswer>();

        for( int i = 0; i < answers.size(); i++ ){
            Answer currentAnswerObject = answers.get(i);
            PersistingAnswer persistingAnswer = new PersistingAnswer(currentAnswerObject);
            persistingAnswersToReturn.put(currentAnswerObject.identifier, persistingAnswer);
        }
        return persistingAnswersToReturn;
    }
}

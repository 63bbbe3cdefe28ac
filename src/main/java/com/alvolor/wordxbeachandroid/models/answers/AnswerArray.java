/*
 * Wraps a private copy of a puzzle's answer list and answers queries on it: lookups by text or
 * position, and filtered lists by secret and locked state. Each filtered list is built new and
 * keeps the stored order. The Answer objects themselves are shared with callers, so unlocking one
 * through a returned list changes this array's state. Letter counts add up per-answer values kept
 * by Answer and its HintData.
 */
package com.alvolor.wordxbeachandroid.models.answers;

import com.alvolor.helpchatter.TextBuildUtils;

import java.util.ArrayList;

public class AnswerArray {

    public final ArrayList<Answer> answers;

    public AnswerArray(ArrayList<Answer> answers) {
        // Copies the given list so later changes to the caller's list do not change these answers;
        // a null list throws NullPointerException.
        this.answers = new ArrayList<>(answers);
    }

    /**
     * Returns a fresh copy each time, so callers may reorder or remove entries without affecting
     * this array.
     */
    public ArrayList<Answer> getAllAnswerModels(){
        return new ArrayList<>(this.answers);
    }

    public int getAnswerCount(){
        return this.answers.size();
    }

    /**
     * Returns the first exact, case-sensitive match on answerString, or null when no answer has
     * that text.
     */
    public Answer getAnswerWithAnswerString(String answer){
        for(Answer potentialAnswerModel : this.answers){
            if(potentialAnswerModel.answerString.equals(answer)){
                return potentialAnswerModel;
            }
        }
        return null;
    }
    /**
     * Relies on the stored list being ordered shortest first: it returns element 0 and throws
     * IndexOutOfBoundsException when there are no answers.
     */
    public Answer getAnswerWithShortestLength(){
        return this.getAllAnswerModels().get(0);
    }

    /**
     * Returns the last element under the same ordering assumption, and also throws
     * IndexOutOfBoundsException on an empty list.
     */
    public Answer getAnswerWithLongestLength(){
        return this.getAllAnswerModels().get(this.answers.size()-1);
    }

    public ArrayList<Answer> getAnswers(boolean isSecret){
        ArrayList<Answer> ans = new ArrayList<>();
        for(Answer answerModel : this.answers){
            if(isSecret == answerModel.isSecret){ //if wanting secrets and it is secret: true, true
                ans.add(answerModel);
            }
        }
        return ans;
    }

    /**
     * Answer does not override equals, so this matches by identity and gives -1 for an answer not
     * held here, even one with the same text.
     */
    public int getIndexOfAnswer(Answer answerModel){
        return this.answers.indexOf(answerModel);
    }

    public ArrayList<Answer> getLockedAnswers(){
        ArrayList<Answer> ans = new ArrayList<>();
        for(int i = 0; i < this.answers.size(); i++){
            Answer currentAnswer = this.answers.get(i);
            if(!currentAnswer.isAlreadyUnlocked){
                ans.add(currentAnswer);
            }
        }
        return ans;
    }

    public ArrayList<Answer> getLockedSecretAnswers(){
        ArrayList<Answer> ans = new ArrayList<>();
        for(Answer answerModel : this.getSecretAnswers()){
            if(!answerModel.isAlreadyUnlocked){
                ans.add(answerModel);
            }
        }
        return ans;
    }

    public ArrayList<Answer> getLockedNonSecretAnswers(){
        ArrayList<Answer> ans = new ArrayList<>();
        for(int i = 0; i < this.answers.size(); i++){
            Answer currentAnswer = this.answers.get(i);
            if(!currentAnswer.isAlreadyUnlocked && !currentAnswer.isSecret){
                ans.add(currentAnswer);
            }
        }
        return ans;
    }

    public ArrayList<Answer> getUnlockedAnswers(){
        ArrayList<Answer> ans = new ArrayList<>();
        for(int i = 0; i < this.answers.size(); i++){
            Answer currentAnswer = this.answers.get(i);
            if(currentAnswer.isAlreadyUnlocked){
                ans.add(currentAnswer);
            }
        }
        return ans;
    }

    public ArrayList<Answer> getUnlockedSecretAnswers(){
        ArrayList<Answer> ans = new ArrayList<>();
        for(int i = 0; i < this.answers.size(); i++){
            Answer currentAnswer = this.answers.get(i);
            if(currentAnswer.isAlreadyUnlocked && currentAnswer.isSecret){
                ans.add(currentAnswer);
            }
        }
        return ans;
    }

    public ArrayList<Answer> getSecretAnswers(){
        ArrayList<Answer> ans = new ArrayList<>();
        for(Answer answer : this.answers){
            if(answer.isSecret){
                ans.add(answer);
            }
        }
        return ans;
    }

    public Answer getASecretAnswer(){
        for(Answer answer : this.answers){
            if(answer.isSecret){
                return answer;
            }
        }
        return null;
    }

    /**
     * Counts only non-secret answers, summing each one's locked indices as reported by its
     * HintData.
     */
    public int getNumberOfLockedLetters() {
        int totalCount = 0;
        for (Answer answerModel : this.getAnswers(false)) {
            int numOfLockedLetters = answerModel.hintData.numberOfLockedIndices();
            totalCount += numOfLockedLetters;
        }
        return totalCount;
    }

    /**
     * Sums numOfUnlockedLetters over every answer, secret ones included. A word solved through
     * unlock adds its full length, so a solved "SAND" adds 4 even if no hint was used.
     */
    public int getTotalOnHintsUsed(){
        int onHintsTotal = 0;
        for(Answer answerModel : this.answers){
            onHintsTotal += answerModel.numOfUnlockedLetters;
        }

        return onHintsTotal;
    }

    /**
     * Compares against the entry TextBuildUtils.getFromEnd picks from the answers matching
     * isSecret, by text rather than identity, and returns false when either side is null.
     */
    public boolean isAnswerLongestWord(Answer answerModel, boolean isSecret){
        Answer lastAnswerModel = (Answer) TextBuildUtils.getFromEnd(1, this.getAnswers(isSecret));

        if(lastAnswerModel == null) {
            return false;
        }
        else if(answerModel == null) {
            return false;
        }

        return lastAnswerModel.answerString.equals(answerModel.answerString);

    }

    /**
     * Same end lookup as above, applied to the non-secret answers, with the result cast to Answer.
     */
    public Answer getLastAnswer(){
        return (Answer) TextBuildUtils.getFromEnd(1, this.getAnswers(false));
    }
}

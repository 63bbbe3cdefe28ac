/*
 * Tracks which letter positions of a puzzle answer are still hidden (locked) or already shown
 * (unlocked), storing each position as a decimal string. Unlocking moves a position from one list
 * to the other, and the current hint index is recomputed as the first locked entry, or
 * ALL_HINTS_UNLOCKED when none remain.
 */
package com.alvolor.wordxbeachandroid.models.hintdata;

import java.util.ArrayList;
import java.util.Random;

public class HintData {

    public int currentHintIndex = 0;

    public ArrayList lockedIndices;

    public ArrayList unlockedIndices;

    public static final int ALL_HINTS_UNLOCKED = -1;

    public HintData(String puzzleBoardPattern, String puzzleSolution){
        this.lockedIndices = new ArrayList<>();
        this.unlockedIndices = new ArrayList<>();

        // An empty pattern with a non-empty solution becomes all underscores, so every letter
        // starts locked: solution "SAND" gives "____", locked "0" to "3", and current hint 0.
        if(puzzleBoardPattern.isEmpty() && puzzleSolution.isEmpty() != true){
            StringBuilder pattern = new StringBuilder();

            for(int i=0; i<puzzleSolution.length(); i++){
                pattern.append("_");
            }
            puzzleBoardPattern = pattern.toString();
        }
        this.setUpLockedAndUnlockedIndices(puzzleBoardPattern);
    }

    public final void updateCurrentHintIndex(){
        if (lockedIndices.isEmpty()) {
            currentHintIndex = ALL_HINTS_UNLOCKED;
        } else {
            // The first entry of the locked list, parsed back from its string form, becomes the
            // next hint position.
            int firstLockedIndex = Integer.parseInt((String) lockedIndices.get(0));
            currentHintIndex = firstLockedIndex;
        }
    }

    public int getCurrentHintIndex() {
        updateCurrentHintIndex();
        return currentHintIndex;
    }

    public ArrayList<String> getLockedIndices() {
        return lockedIndices;
    }

    public boolean isLetterUnlockedAtIndex(int index){
        String indexString = "" + index;
        return unlockedIndices.contains(indexString);
    }

    public int numberOfLockedIndices(){
        return lockedIndices.size();
    }

    public int numberOfUnlockedIndices(){
        return unlockedIndices.size();
    }

    public int randomHintIndex() {
        // Returns -1 when currentHintIndex holds ALL_HINTS_UNLOCKED; otherwise it picks one locked
        // position uniformly at random.
        if(currentHintIndex == -1){
            return -1;
        }
        Random random = new Random();
        int randomIndex = random.nextInt(lockedIndices.size());
        int hintIndex = Integer.parseInt((String) lockedIndices.get(randomIndex));
        return hintIndex;
    }

    public void reset() {
        lockedIndices.clear();
        unlockedIndices.clear();

        currentHintIndex = 0;
    }

    public void setCurrentHintIndex(int currentHintIndex) {
        this.currentHintIndex = currentHintIndex;
    }

    public void setUpLockedAndUnlockedIndices(String puzzleBoardPattern){
        int patternLength = puzzleBoardPattern.length();
        for (int i = 0; i < patternLength; i++) {
            int nextIndex = i+1;
            // Any character other than "_" counts as revealed: pattern "S_N_" unlocks "0" and "2",
            // locks "1" and "3", and sets the current hint to 1.
            String tileLetter = puzzleBoardPattern.substring(i, nextIndex);
            if (!tileLetter.equals("_")) {
                String indexString = "" + i;
                unlockedIndices.add(indexString);
            } else {
                String indexString = "" + i;
                lockedIndices.add(indexString);
            }
        }
        updateCurrentHintIndex();
    }

    public void unlockLetterHintAtIndex(int index) {
        String indexString = "" + index;
        // Positions that are not currently locked, including ones already unlocked or out of
        // range, are ignored.
        if (!lockedIndices.contains(indexString)) {
            return;
        } else {
            // The String argument selects remove(Object), so the matching entry is removed rather
            // than the element at that numeric position.
            lockedIndices.remove(indexString);
            String indexStr = "" + index;
            unlockedIndices.add(indexStr);
            updateCurrentHintIndex();
        }
    }
}

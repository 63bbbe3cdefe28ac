/*
 * Tracks one word-search word with a per-letter list of LOCKED, UNLOCKED or COLLECTIBLE states.
 * generateWordSearchItemLetterStates must run before the update methods, which only overwrite
 * existing positions. updateSearchItemLetterStates records the positions it makes collectible, and
 * the next update or resetNewlyUnlockedIndices turns them back to LOCKED first.
 * unlockCollectibleLetters converts collectibles to UNLOCKED, after which isWordCompleted reports
 * whether no letter is locked.
 */
package com.alvolor.wordxbeachandroid.models.wordsearch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.utils.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WordSearchItem {
    public static final String WORD_SEARCH_WORD_ID = "id";
    public static final String WORD_SEARCH_WORD_STRING = "word";
    public static final String WORD_SEARCH_IS_ENABLED = "enable";
    public static final String WORD_SEARCH_REWARD_AMOUNT = "reward";
    public static final String WORD_SEARCH_THEME_NAME = "themeName";

    public final String id;
    public final String word;
    public final boolean enabled;
    public final int reward;
    public final String themeName;
    /**
     * Positions marked COLLECTIBLE by the last update, kept so they can be returned to LOCKED.
     */
    public final HashSet<Integer> newlyUnlockedLetterIndices = new HashSet<>();
    public ArrayList<WordSearchItemLetterState> letterStates = new ArrayList<>();

    public enum WordSearchItemLetterState {
        LOCKED, UNLOCKED, COLLECTIBLE
    }

    /**
     * enable and reward must be Integer values; a missing one throws NullPointerException on
     * unboxing. Only an enable value of 1 counts as enabled.
     */
    public WordSearchItem(Map<String, Object> wordSearchItemMap) {
        this.id = (String) wordSearchItemMap.get(WORD_SEARCH_WORD_ID);
        this.word = (String) wordSearchItemMap.get(WORD_SEARCH_WORD_STRING);
        this.enabled = (Integer)wordSearchItemMap.get(WORD_SEARCH_IS_ENABLED) == 1;
        this.reward = (Integer) wordSearchItemMap.get(WORD_SEARCH_REWARD_AMOUNT);
        this.themeName = (String) wordSearchItemMap.get(WORD_SEARCH_THEME_NAME);
    }

    public WordSearchItem(String id, String word, boolean enabled, int reward, String themeName) {
        this.id = id;
        this.word = word;
        this.enabled = enabled;
        this.reward = reward;
        this.themeName = themeName;
    }

    public List<WordSearchItemLetterState> getWordSearchItemLetterStates() {
        return letterStates;
    }

    /**
     * These positions become LOCKED even if revealed; only the next update's isRevealedList
     * restores UNLOCKED.
     */
    public void resetNewlyUnlockedIndices() {
        if (this.newlyUnlockedLetterIndices.isEmpty()) return;

        for (int index : this.newlyUnlockedLetterIndices) {
            letterStates.set(index, WordSearchItemLetterState.LOCKED);
        }
        this.newlyUnlockedLetterIndices.clear();
    }

    /**
     * Stale collectibles are locked, revealed positions unlocked, then collectibles set last so
     * they override UNLOCKED; false entries leave a position as it was. Example: SUN with three
     * LOCKED states, revealed [true, false, false] and collectibles {1} gives [UNLOCKED,
     * COLLECTIBLE, LOCKED] and newly unlocked {1}.
     */
    public void updateSearchItemLetterStates(@NonNull List<Boolean> isRevealedList,
                                             @Nullable Set<Integer> collectibleIndices) {
        //Clear any newly set collectible indices so that the states do not
        //contain stale collectible indices
        for (int index : newlyUnlockedLetterIndices) {
            letterStates.set(index, WordSearchItemLetterState.LOCKED);
        }
        newlyUnlockedLetterIndices.clear();

        for (int i = 0; i < isRevealedList.size(); ++i) {
            if (isRevealedList.get(i)) {
                letterStates.set(i, WordSearchItemLetterState.UNLOCKED);
            }
        }

        if (collectibleIndices != null) {
            for (int index : collectibleIndices) {
                letterStates.set(index, WordSearchItemLetterState.COLLECTIBLE);
                newlyUnlockedLetterIndices.add(index);
            }
        }
        Log.e("yay", "Updated search letter item states: " + letterStates.toString());
    }

    public void updateSearchItemLetterStates(@NonNull List<Boolean> isRevealedList) {
        updateSearchItemLetterStates(isRevealedList, null);
    }

    /**
     * Swaps in a changed copy, so a list taken earlier from getWordSearchItemLetterStates keeps
     * the old states; newlyUnlockedLetterIndices is not cleared.
     */
    public void unlockCollectibleLetters() {
        if (letterStates.isEmpty()) return;
        ArrayList<WordSearchItemLetterState> newStateStrings = new ArrayList<>(letterStates);
        for (int i = 0; i < letterStates.size(); i++) {
            if (letterStates.get(i) == WordSearchItemLetterState.COLLECTIBLE) {
                newStateStrings.set(i, WordSearchItemLetterState.UNLOCKED);
                Log.e("yay", "Unlocked " + word.charAt(i));
            }
        }

        //here letterStates should still be old
        letterStates = newStateStrings;
    }

    /**
     * One LOCKED state per character, so positions match word.charAt.
     */
    public void generateWordSearchItemLetterStates() {
        letterStates.clear();
        for (int i = 0; i < word.length(); i++) {
            letterStates.add(WordSearchItemLetterState.LOCKED);
        }
    }

    /**
     * Any out-of-range index, including every index before generation, reads as LOCKED.
     */
    public WordSearchItemLetterState getLetterStateOfItemAtIndex(int index) {
        if (letterStates.size() <= index || index < 0) {
            return WordSearchItemLetterState.LOCKED;
        }

        return letterStates.get(index);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getWord() {
        return word;
    }

    public String getId() {
        return id;
    }

    public int getReward() {
        return reward;
    }

    public String getThemeName() {
        return themeName;
    }

    /**
     * True for an empty state list, which holds no LOCKED entry.
     */
    public boolean isWordCompleted() {
        return !letterStates.contains(WordSearchItemLetterState.LOCKED);
    }

    public boolean hasCollectibleLetters() {
        return letterStates.contains(WordSearchItemLetterState.COLLECTIBLE);
    }

    public ArrayList<String> getArrayOfCollectibleLetters() {
        ArrayList<String> letters = new ArrayList<>();
        for (int i = 0; i < letterStates.size(); i++) {
            if (letterStates.get(i) == WordSearchItemLetterState.COLLECTIBLE) {
                letters.add(word.charAt(i) + "");
            }
        }
        return letters;
    }

    public Set<Integer> getNewlyUnlockedLetterIndices() {
        return newlyUnlockedLetterIndices;
    }
}

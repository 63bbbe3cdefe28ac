package com.alvolor.wordxbeachandroid.models;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public class ForbiddenWord {

    /**
     * Word.
     */
    public final String word;

    /**
     * Entire world that should be forbidden.
     */
    public final boolean entireWorld;

    /**
     * Duplicate letter if any.
     */
    @Nullable
    public String duplicateLetter;

    /**
     * Word with removed duplicates.
     * <p>
     * The word without repeated consecutive letter(s).
     * ex: beeach --> beach
     */
    @Nullable
    public String removedDuplicatesWord;

    /**
     * Requires a non-empty word, because charAt(0) throws on an empty string.
     */
    public ForbiddenWord(String word, boolean entireWorld) {
        super();

        this.word = word;
        this.entireWorld = entireWorld;

        String prevLetter = word.charAt(0) + "";
        ArrayList<String> alLetters = new ArrayList<String>();
        boolean hasDuplicate = false;
        for (int i = 1; i < word.length(); i++) {
            String currentLetter = word.charAt(i) + "";

            // Only runs of the same letter collapse. For example "beeach" keeps b, e, a, c, h and
            // records "e".
            if (!currentLetter.equals(prevLetter)) {
                alLetters.add(currentLetter);
            } else {
                // If several letters repeat, only the last repeated one is kept.
                duplicateLetter = currentLetter;
                hasDuplicate = true;
            }
            prevLetter = currentLetter;
        }

        // Without a repeat, removedDuplicatesWord and duplicateLetter stay null.
        if (hasDuplicate) {
            // The first letter is added here because the loop started at index 1.
            removedDuplicatesWord = word.charAt(0) + "";
            for (int i = 0; i < alLetters.size(); i++) {
                removedDuplicatesWord += alLetters.get(i);
            }
        }
    }

    @Nullable
    public String getDuplicateLetter() {
        return duplicateLetter;
    }

    @Nullable
    public String getRemovedDuplicatesWord() {
        return removedDuplicatesWord;
    }

    public String getWord() {
        return word;
    }

    /**
     * @return If forbidden word applies to the entire world or not.
     */
    public boolean isEntireWorld() {
        return entireWorld;
    }
}

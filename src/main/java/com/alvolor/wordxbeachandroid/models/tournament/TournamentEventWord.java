/*
 * Immutable holder for one tournament word row, with four values fixed by the constructor and
 * readable both as public fields and through getters.
 */
package com.alvolor.wordxbeachandroid.models.tournament;

/**
 * One word of the tournament's word search, from a tournamentEventWords config row.
 */
public class TournamentEventWord {
    public final String wordID;
    public final String word;
    /**
     * Stored exactly as given; this class does no filtering on it.
     */
    public final boolean enabled;
    public final String wordTheme;

    public TournamentEventWord(String wordID, String word, boolean enabled, String wordTheme) {
        this.wordID = wordID;
        this.word = word;
        this.enabled = enabled;
        this.wordTheme = wordTheme;
    }

    public String getWordID() {
        return wordID;
    }

    public String getWord() {
        return word;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getWordTheme() {
        return wordTheme;
    }
}

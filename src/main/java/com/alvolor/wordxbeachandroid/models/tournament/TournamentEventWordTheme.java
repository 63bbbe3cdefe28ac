package com.alvolor.wordxbeachandroid.models.tournament;

/**
 * A theme of tournament words, from a tournamentEventWordThemes config row; themes are played in
 * ascending order.
 */
public class TournamentEventWordTheme {
    public final String wordThemeKey;
    public final int order;
    public final boolean enabled;

    public TournamentEventWordTheme(String wordThemeKey, int order, boolean enabled) {
        this.wordThemeKey = wordThemeKey;
        this.order = order;
        this.enabled = enabled;
    }

    public String getWordThemeKey() {
        return wordThemeKey;
    }

    public int getOrder() {
        return order;
    }
}

/*
 * Returns the tournament event words that belong to one theme, taken from
 * TournamentEventWordsConfig. That config is built from the shared Config and refreshed through
 * updateConfig.
 */
package com.alvolor.wordxbeachandroid.managers.tournament;

import androidx.annotation.NonNull;

import com.alvolor.wordxbeachandroid.models.configs.TournamentEventWordsConfig;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentEventWord;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.ArrayList;

public class TournamentEventWordsManager {
    public final TournamentEventWordsConfig config;

    public TournamentEventWordsManager(@NonNull Config config){
        this.config = new TournamentEventWordsConfig(config);
    }

    @NonNull
    public ArrayList<TournamentEventWord> listOfAvailableWordsFromThemeKey(@NonNull String useThemeKey) {
        ArrayList<TournamentEventWord> tournamentEventWords = this.config.getTournamentEventWords();

        ArrayList<TournamentEventWord> response = new ArrayList<>();
        for (TournamentEventWord tournamentEventWord : tournamentEventWords) {
            // Skip disabled words and words of other themes
            if (!tournamentEventWord.isEnabled()) continue;
            // The theme key must match exactly, because String.equals is case-sensitive.
            if (!tournamentEventWord.getWordTheme().equals(useThemeKey)) continue;

            response.add(tournamentEventWord);
        }
        return response;
    }

    /**
     * Delegates to the config, so later calls filter the refreshed word list.
     */
    public void updateConfig() {
        this.config.updateConfig();
    }
}

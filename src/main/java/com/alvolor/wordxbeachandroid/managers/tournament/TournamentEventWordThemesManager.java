/*
 * Picks the next tournament event word theme the player has not completed, from the themes in
 * TournamentEventWordThemesConfig. That config is built from the shared Config and refreshed
 * through updateConfig.
 */
package com.alvolor.wordxbeachandroid.managers.tournament;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.models.configs.TournamentEventWordThemesConfig;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentEventWordTheme;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.List;

public class TournamentEventWordThemesManager {
    public final TournamentEventWordThemesConfig config;

    public TournamentEventWordThemesManager(@NonNull Config config){
        this.config = new TournamentEventWordThemesConfig(config);
    }

    @Nullable
    public TournamentEventWordTheme availableTournamentEventWordTheme(@NonNull List<String> completedWordThemes) {
        // Themes are tried in config order and matched by key with List.contains, which uses
        // equals. The first uncompleted theme is returned, and null means every theme is
        // completed.
        for (TournamentEventWordTheme tournamentEventWordTheme : this.config.getTournamentEventWordThemes()) {
            if (!completedWordThemes.contains(tournamentEventWordTheme.getWordThemeKey())) {
                return tournamentEventWordTheme;
            }
        }
        return null;
    }

    /**
     * Delegates to the config, so later calls see the refreshed theme list.
     */
    public void updateConfig() {
        this.config.updateConfig();
    }
}

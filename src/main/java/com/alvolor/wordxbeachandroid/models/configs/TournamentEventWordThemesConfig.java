/*
 * Reads tournament word themes from the Config JSON array and keeps them sorted by ascending order
 * value. updateConfig parses each entry on its own, logging and skipping any that fail, then sorts
 * the new list and assigns it to wordThemes. The getter returns the field itself, so a reference
 * taken earlier keeps the previous list.
 */
package com.alvolor.wordxbeachandroid.models.configs;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentEventWordTheme;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TournamentEventWordThemesConfig {
    public ArrayList<TournamentEventWordTheme> wordThemes = new ArrayList<>();
    public final Config config;

    public TournamentEventWordThemesConfig(Config config) {
        this.config = config;
    }

    @NonNull
    public List<TournamentEventWordTheme> getTournamentEventWordThemes() {
        return wordThemes;
    }

    public void updateConfig() {
        final ArrayList<TournamentEventWordTheme> wordThemes = new ArrayList<>();
        final JSONArray originWordThemesConfig = config.tournamentEventWordThemes;
        for (int i = 0; i < originWordThemesConfig.length(); ++i) {
            try {
                final JSONObject wordThemeConfig = originWordThemesConfig.getJSONObject(i);
                final String wordThemeKey = wordThemeConfig.getString("wordThemeKey");
                final int order = wordThemeConfig.getInt("order");
                // Only the exact string "1" enables a theme; "0", "true" or "yes" all give false.
                final boolean enable = wordThemeConfig.getString("enable").equals("1");

                wordThemes.add(new TournamentEventWordTheme(wordThemeKey, order, enable));
            } catch (Exception ex) {
                Log.e("TournamentEventWordThemesConfig", Log.getStackTraceString(ex));
            }
        }
        // Sort word themes by order.
        Collections.sort(wordThemes, new TournamentEventWordThemeComparator());
        this.wordThemes = wordThemes;
    }

    /**
     * Compares boxed values with compareTo instead of subtracting, so extreme order values cannot
     * overflow and flip the result.
     */
    public class TournamentEventWordThemeComparator implements Comparator<TournamentEventWordTheme> {
        @Override
        public final int compare(TournamentEventWordTheme left, TournamentEventWordTheme right) {
            return Integer.valueOf(left.getOrder()).compareTo(Integer.valueOf(right.getOrder()));
        }
    }
}

/*
 * Parses the tournament word list from the Config JSON array into TournamentEventWord objects.
 * updateConfig builds a new list, logs and skips entries that fail, and assigns the field only
 * once the loop ends. The list keeps the array's order.
 */
package com.alvolor.wordxbeachandroid.models.configs;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentEventWord;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TournamentEventWordsConfig {
    public ArrayList<TournamentEventWord> words = new ArrayList<>();
    public final Config config;

    public TournamentEventWordsConfig(Config config) {
        this.config = config;
    }

    @NonNull
    public ArrayList<TournamentEventWord> getTournamentEventWords() {
        // Returns the live field, not a copy.
        return words;
    }

    public void updateConfig() {
        final ArrayList<TournamentEventWord> words = new ArrayList<>();
        final JSONArray originWordsConfig = config.tournamentEventWords;
        for (int i = 0; i < originWordsConfig.length(); ++i) {
            try {
                final JSONObject wordsConfig = originWordsConfig.getJSONObject(i);
                // The entry's "id" value is what goes in as the first constructor argument.
                final String wordThemeKey = wordsConfig.getString("id");
                final String word = wordsConfig.getString("word");
                // Enabled only when the value is exactly "1".
                final boolean enable = wordsConfig.getString("enable").equals("1");
                final String wordTheme = wordsConfig.getString("wordTheme");

                words.add(new TournamentEventWord(wordThemeKey, word, enable, wordTheme));
            } catch (Exception ex) {
                Log.e("TournamentEventWordsConfig", Log.getStackTraceString(ex));
            }
        }
        this.words = words;
    }
}

/*
 * Builds lists of WordSearchItem from three sources: tournament event words, a fixed test set, and
 * a JSON config array. Each method is static and returns a new list without touching its input.
 * The config path fills a key-value map that the WordSearchItem constructor reads, while the other
 * two paths call the positional constructor directly.
 */
package com.alvolor.wordxbeachandroid.factory;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentEventWord;
import com.alvolor.wordxbeachandroid.models.wordsearch.WordSearchItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WordSearchDataFactory{

    /**
     * Copies the id, word, enabled flag and theme from each tournament word in order, with the
     * reward always 0; an empty input yields an empty list.
     */
    public static ArrayList<WordSearchItem> convertTournamentWordsToWordSearchItems(@NonNull ArrayList<TournamentEventWord> tournamentWordArrayList) {
        ArrayList<WordSearchItem> wordSearchItemArrayList = new ArrayList<>();
        for (int i = 0; i < tournamentWordArrayList.size(); i++) {
            TournamentEventWord tournamentEventWord = tournamentWordArrayList.get(i);
            wordSearchItemArrayList.add(new WordSearchItem(tournamentEventWord.getWordID(), tournamentEventWord.getWord(), tournamentEventWord.isEnabled(), 0, tournamentEventWord.getWordTheme()));
        }
        return wordSearchItemArrayList;
    }

    /**
     * Returns five identical enabled items with word "test", reward 20 and "animal theme", whose
     * ids are built from the loop counter 1 through 5.
     */
    public static ArrayList<WordSearchItem> getDummyWordSearchArray() {
        ArrayList<WordSearchItem> wordSearchItems = new ArrayList<WordSearchItem>();
        //word id start at 1
        for(int i = 1; i < 6; i++)
        {
            wordSearchItems.add(new WordSearchItem(StringHelpers.concatStringInt("", i), "test", true, 20, "animal theme"));
        }
        return wordSearchItems;
    }

    /**
     * Each element must be an object with id, word, enable and reward, and enable is read as an
     * int, not a boolean. getString and getInt throw when a key is missing or can't be converted;
     * the catch logs and skips only that element, so three good entries and one bad one give a
     * list of three. No theme is read here.
     */
    public static ArrayList<WordSearchItem> getWordSearchArrayFromConfig(JSONArray wordsArray)
    {
        ArrayList<WordSearchItem> wordSearchItems = new ArrayList<WordSearchItem>();

        for(int i = 0; i < wordsArray.length(); i++){
            try{
                HashMap<String,Object> tempMap = new HashMap<String,Object>();
                JSONObject jsonObject = wordsArray.getJSONObject(i);
                String itemId = jsonObject.getString("id");
                String word = jsonObject.getString("word");
                int enable = jsonObject.getInt("enable");
                int reward = jsonObject.getInt("reward");
                tempMap.put("id", itemId);
                tempMap.put("word", word);
                tempMap.put("enable", enable);
                tempMap.put("reward", reward);

                WordSearchItem wordSearchItem = new WordSearchItem(tempMap);
                wordSearchItems.add(wordSearchItem);

            }
            catch (Exception exc)
            {
                Log.e("WordSearchDataFactory exc", Log.getStackTraceString(exc));
            }
        }
        return wordSearchItems;
    }
}

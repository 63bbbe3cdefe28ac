/*
 * Loads the tutorial puzzle once, in the constructor. It reads a bundled JSON file through
 * JSONHelper in binary mode and takes its "introTutorialPuzzle" array. That array is turned into a
 * list of maps, and PuzzleFactory builds a Puzzle from the first entry, which callers read through
 * IntroTutorialPuzzle().
 */
package com.alvolor.wordxbeachandroid.models.puzzle;

import android.content.Context;

import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntroTutorialPuzzleProvider {

    /**
     * Stays null if parsing throws a JSONException, in which case IntroTutorialPuzzle() returns
     * null.
     */
    public Puzzle puzzle;

    public IntroTutorialPuzzleProvider(Context context) {
        try {
            JSONHelper.JSONHelperMode jsonHelperMode = JSONHelper.JSONHelperMode.GET_FROM_BINARY;
            JSONObject introTutorialPuzzleJsonObj = JSONHelper.convertJSONStringToJSONObject(context, "json/introTutorialPuzzle.json", jsonHelperMode);
            JSONArray introTutorialPuzzleJsonArray = introTutorialPuzzleJsonObj.getJSONArray("introTutorialPuzzle");
            ArrayList<HashMap<String, Object>> introTutorialPuzzleList = (ArrayList) JSONHelper.toList(introTutorialPuzzleJsonArray);
            // Only index 0 is read; any further entries in the array are ignored.
            this.puzzle = PuzzleFactory.getPuzzleWithDictionary(introTutorialPuzzleList.get(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public Puzzle IntroTutorialPuzzle() {
        return puzzle;
    }
}

/*
 * Loads four crossword data files into JSON objects held by a singleton created on first use, and
 * returns parsed CrossWordDataArray entries by puzzle id. loadCrosswordData must run before any
 * lookup. It also builds mergedPuzzleData from the daily and regular files, which the general
 * lookup and hasValidCrosswordData read. Each entry is stored as a JSON string under its puzzle id
 * and is parsed again on every lookup.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import com.alvolor.sharedlibs.utils.JSONUtil;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.answers.AnswerArray;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordDataArray;

import org.json.JSONException;
import org.json.JSONObject;

public class CrosswordDataManager {
    public static CrosswordDataManager instance = null;


    public JSONObject dailyPuzzleData;
    public JSONObject puzzleData;
    public JSONObject challengePuzzleData;
    public JSONObject abPuzzleData;
    public JSONObject mergedPuzzleData;

    public static CrosswordDataManager sharedInstance() {
        if (instance == null) {
            instance = new CrosswordDataManager();
        }

        return instance;
    }

    /**
     * Returns null when the AB data is not loaded, or when getString throws JSONException, which
     * org.json does for a missing id. It also returns null when the stored string does not parse
     * as a JSON object.
     */
    public CrossWordDataArray getCrossWordDataForABPuzzle(String puzzleID) {
        CrossWordDataArray crossWordDataArray = null;

        try {
            if (abPuzzleData != null) {
                crossWordDataArray = new CrossWordDataArray(new JSONObject(abPuzzleData.getString(puzzleID)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return crossWordDataArray;
    }

    public CrossWordDataArray getCrossWordDataForChallengePuzzleId(String puzzleID) {
        CrossWordDataArray crossWordDataArray = null;

        try {
            if (challengePuzzleData != null) {
                crossWordDataArray = new CrossWordDataArray(new JSONObject(challengePuzzleData.getString(puzzleID)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return crossWordDataArray;
    }

    /**
     * Reads the merged set, so both daily and regular puzzle ids resolve here. Challenge and AB
     * ids go through their own methods.
     */
    public CrossWordDataArray getCrossWordDataForPuzzleId(String puzzleID) {
        CrossWordDataArray crossWordDataArray = null;

        try {
            if (mergedPuzzleData != null) {
                crossWordDataArray = new CrossWordDataArray(new JSONObject(mergedPuzzleData.getString(puzzleID)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return crossWordDataArray;
    }

    /**
     * Returns false when the puzzle has no entry or any answer lacks a crossword entry, stopping
     * at the first one missing. An empty answer list returns true.
     */
    public boolean hasValidCrosswordData(AnswerArray answerArray, String puzzleId) {
        boolean hasValidData = true;
        CrossWordDataArray crossWordDataArray = getCrossWordDataForPuzzleId(puzzleId);
        if (crossWordDataArray == null) {
            return false;
        }

        for (Answer answer : answerArray.getAnswers(false)) {
            if (crossWordDataArray.getCrosswordDataForAnswer(answer.answerString) == null) {
                hasValidData = false;
                break;
            }
        }

        return hasValidData;
    }


    public void loadCrosswordData( Context context) {
        
        // load the cross word data
        dailyPuzzleData = JSONHelper.convertJSONStringToJSONObject(context, "json/DailyPuzzleCrosswordData.json", JSONHelper.JSONHelperMode.GET_FROM_BINARY);

        puzzleData = JSONHelper.convertJSONStringToJSONObject(context, "json/PuzzleCrosswordData.json", JSONHelper.JSONHelperMode.GET_FROM_BINARY);

        challengePuzzleData = JSONHelper.convertJSONStringToJSONObject(context, "json/ChallengePuzzleCrosswordData.json", JSONHelper.JSONHelperMode.GET_FROM_BINARY);

        abPuzzleData = JSONHelper.convertJSONStringToJSONObject(context, "json/ABPuzzleCrosswordData.json", JSONHelper.JSONHelperMode.GET_FROM_BINARY);

        // Starts as an empty object rather than null, so lookups fail in getString and return null
        // until the merge succeeds. If either file fails to load, no puzzles from either file are
        // found through the merged lookup.
        mergedPuzzleData = new JSONObject();
        //merge daily and normal puzzle data together
        if (dailyPuzzleData != null && puzzleData != null) {
            mergedPuzzleData = JSONUtil.mergeJSONObjects(dailyPuzzleData, puzzleData);
        }


    }
}

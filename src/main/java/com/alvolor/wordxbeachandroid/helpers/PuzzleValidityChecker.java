/*
 * Checks each puzzle in a JSON array against word rules and returns a map from puzzle id to a
 * reason for each puzzle that breaks a rule. For each puzzle it splits the comma-separated
 * letters, answers and secret answers, and tests each word's length and characters against the
 * letters. It then looks for words found in both lists and for repeats inside each list, counting
 * repeats in per-puzzle maps. Each failure is also logged under TAG. Each failure overwrites the
 * puzzle's entry, so the map keeps only the last reason found for that puzzle.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.sharedlibs.utils.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PuzzleValidityChecker {

    /**
     * Log tag shared by every failure message below.
     */
    public static final String TAG = "InvalidLevels";

    /**
     * Returns an empty map when every puzzle passes. A missing key or a non-object entry raises
     * JSONException, which ends the whole scan, so the result holds only puzzles checked before
     * that point.
     */
    public static Map<String, String> getInvalidPuzzles(JSONArray puzzles) {
        Map<String, String> invalidLevelsAndReasons = new HashMap<>();
        try {
            for (int i = 0; i < puzzles.length(); ++i) {
                JSONObject currentPuzzle = puzzles.getJSONObject(i);
                String puzzleID = currentPuzzle.getString("id");
                String[] letters = currentPuzzle.getString("letters").split(",");
                String[] answers = currentPuzzle.getString("answers").split(",");
                String[] secretAnswers = currentPuzzle.getString("secretAnswers").split(",");
                HashMap<String, Integer> answerHashMap = new HashMap<>();
                HashMap<String, Integer> secretHashMap = new HashMap<>();
                for (String answer : answers) {
                    if (answerHashMap.containsKey(answer)) {
                        answerHashMap.put(answer, answerHashMap.get(answer) + 1);
                    } else {
                        answerHashMap.put(answer, 1);
                    }
                    // Length is compared with the number of comma-separated letter entries.
                    // Example: letters "A,B,C" and answer "ABCD" give 4 > 3, recorded as Longer
                    // than letters.
                    if (answer.length() > letters.length) {
                        invalidLevelsAndReasons.put(puzzleID, "Longer than letters");
                        Log.e(TAG, puzzleID + " Longer than letters");
                    }
                    if (answer.length() < 2) {
                        invalidLevelsAndReasons.put(puzzleID, "Less than 2 letters");
                        Log.e(TAG, puzzleID + "Less than 2 letters");
                    }
                    // Each character must equal the first character of some letters entry. Only
                    // presence is tested, not how often a letter is used, so "AA" passes with a
                    // single "A" entry.
                    for (int j = 0; j < answer.length(); ++j) {
                        boolean contains = false;
                        for (String letter : letters) {
                            if (letter.charAt(0) == answer.charAt(j)) {
                                contains = true;
                            }
                        }
                        if (!contains) {
                            invalidLevelsAndReasons.put(puzzleID, "Letter not in letter array");
                            Log.e(TAG, puzzleID + " Letter not in letter array");
                        }
                    }
                }
                for (String secret : secretAnswers) {
                    // A "-" entry ends the secret list, so it and any entry after it skip the
                    // length, letter and repeat checks.
                    if (secret.equals("-")) {
                        break;
                    }
                    if (secretHashMap.containsKey(secret)) {
                        secretHashMap.put(secret, secretHashMap.get(secret) + 1);
                    } else {
                        secretHashMap.put(secret, 1);
                    }
                    if (secret.length() > letters.length) {
                        invalidLevelsAndReasons.put(puzzleID, "Longer than letters secret");
                        Log.e(TAG, puzzleID + " Longer than letters secret");
                    }
                    if (secret.length() < 2) {
                        invalidLevelsAndReasons.put(puzzleID, "Less than 2 letters secret");
                        Log.e(TAG, puzzleID + " Less than 2 letters secret");
                    }
                    for (int k = 0; k < secret.length(); ++k) {
                        boolean contains = false;
                        for (String letter : letters) {
                            if (letter.charAt(0) == secret.charAt(k)) {
                                contains = true;
                            }
                        }
                        if (!contains) {
                            invalidLevelsAndReasons.put(puzzleID, "Letter not in letter array secret");
                            Log.e(TAG, puzzleID + " Letter not in letter array secret");
                        }
                    }
                }
                // This overlap scan walks the whole secret array, including "-" and any entries
                // after it, so an answer equal to one of those is still flagged.
                for (String answer : answers) {
                    for (String secret : secretAnswers) {
                        if (answer.equals(secret)) {
                            invalidLevelsAndReasons.put(puzzleID, "Answer both in answer and secret");
                            Log.e(TAG, puzzleID + " Answer both in answer and secret");
                        }
                    }
                }
                // A word counted more than once among this puzzle's answers is reported, and the
                // word itself goes into the reason text.
                Iterator<String> iterator = answerHashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (answerHashMap.get(key) > 1) {
                        invalidLevelsAndReasons.put(puzzleID, key + " has duplicate in answers");
                        Log.e(TAG, puzzleID + " " + key + " has duplicate in answers");
                    }
                }
                iterator = secretHashMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (secretHashMap.get(key) > 1) {
                        invalidLevelsAndReasons.put(puzzleID, key + " has duplicate in secrets");
                        Log.e(TAG, puzzleID + " " + key + " has duplicate in secrets");
                    }
                }
            }
        } catch (JSONException e) { e.printStackTrace(); }

        return invalidLevelsAndReasons;
    }
}

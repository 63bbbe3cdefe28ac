/*
 * Scans every regular and daily puzzle level to find two things: levels whose crossword data fails
 * validation, and words that could be spelled from a level's letters but are not among its
 * answers. The first two loops must both finish before the last two, because they build the shared
 * pool of answer words that the last two loops test each level against. The block list and the
 * local maps are shared by all four loops, so statistics from regular and daily puzzles add up
 * together. The word reports only go to the log; the caller receives only the identifiers of
 * levels with invalid crossword data.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.factory.PuzzleFactory;
import com.alvolor.wordxbeachandroid.managers.CrosswordDataManager;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.models.answers.Answer;
import com.alvolor.wordxbeachandroid.models.letters.LetterArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.puzzle.Puzzle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrossWordDataChecker {
    // Returns the words that can be built from the given letters (each letter used at most as often as it appears)
    public static ArrayList filterFormableWords(String letters, ArrayList words) {
        ArrayList formableWords = new ArrayList();
        int[] letterCount = countLetters(letters);

        // The raw list is cast to strings, so any non-String element throws ClassCastException
        // here.
        for (String word : (ArrayList<String>) words) {
            int[] wordLetterCount = countLetters(word);
            boolean canFormWord = true;

            for (int i = 0; i < 26; i++) {
                // A word is rejected as soon as it needs more copies of any letter than the
                // letters give; for letters "tea", "eat" passes but "tee" fails because it needs
                // two 'e' and only one is present.
                if ((letterCount[i] == 0 && wordLetterCount[i] > 0) || letterCount[i] < wordLetterCount[i]) {
                    canFormWord = false;
                    break;
                }
            }

            if (canFormWord) {
                formableWords.add(word);
            }
        }

        return formableWords;
    }

    /**
     * Maps 'a'..'z' to slots 0..25 and skips every other character (uppercase, digits,
     * separators), so "aAb1" counts as one 'a' and one 'b'.
     */
    public static int[] countLetters(String s) {
        int[] count = new int[26];
        for (char c : s.toCharArray()) {
            int index = c - 'a';
            if (index >= 0 && index < 26) {
                count[index]++;
            }
        }
        return count;
    }

    public static ArrayList<String> getMissingCrossWordDataList (){
        ArrayList<String> missingCrosswordDataList = new ArrayList<>();
        Map<String, String> missingAnswers = new HashMap<>();
        ArrayList<String> allAnswers = new ArrayList<>();
        Map<String, Integer> missingAnswersStats = new HashMap<>();
        // Words in this list are left out of the missing-answer report, and any puzzle that
        // actually uses one as an answer is recorded in missingWordsMap.
        List<String> blackList = new ArrayList<>(Arrays.asList(
                "die",
                "murder",
                "suicide",
                "demise",
                "adam",
                "alts",
                "ass",
                "bem",
                "cain",
                "eden",
                "eff",
                "effs",
                "eire",
                "elbe",
                "erst",
                "glan",
                "iran",
                "juno",
                "kins",
                "larp",
                "las",
                "levi",
                "lur",
                "lyra",
                "mor",
                "nato",
                "noah",
                "odin",
                "ords",
                "ows",
                "pee",
                "peed",
                "piss",
                "poo",
                "resea",
                "seth",
                "slut",
                "sorta",
                "sos",
                "thor",
                "tis",
                "tit",
                "torah",
                "torer",
                "tues",
                "ufo",
                "vier",
                "visel",
                "wol",
                "wons",
                "yale",
                "yapl",
                "yens",
                "zeus"
        ));

        // Keyed by puzzle identifier, holding the block-listed words that appear as answers in
        // that puzzle.
        Map<String, ArrayList<String>> missingWordsMap = new HashMap<>();


        // First pass over regular levels: records levels with invalid crossword data and grows the
        // shared answer pool.
        ArrayList<LevelInfo> levelInfoArray = PuzzleManager.sharedInstance().getAllLevelInfosArray().getArrangedLevelInfoByIdentifier();
        for (LevelInfo levelInfo : levelInfoArray) {
            Puzzle puzzle = PuzzleFactory.getPuzzleWithDictionary(PuzzleManager.sharedInstance().getPuzzleMap(levelInfo.identifier));
            if (!CrosswordDataManager.sharedInstance().hasValidCrosswordData(puzzle.answers, levelInfo.identifier)) {
                missingCrosswordDataList.add(levelInfo.identifier);
            }
            ArrayList<Answer> answerArray = puzzle.answers.getAllAnswerModels();
            for (Answer answer : answerArray) {
                // Only answers longer than two characters enter the pool, and the contains check
                // keeps each word in it once.
                if (answer.answerString.length() > 2 && !allAnswers.contains(answer.answerString)) {
                    allAnswers.add(answer.answerString);
                }

                if (blackList.contains(answer.answerString)) {
                    // Get-or-create: the first block-listed answer of a puzzle starts a new list,
                    // and later ones are appended to it.
                    ArrayList<String> stringArrayList = missingWordsMap.get(puzzle.identifier);
                    if (stringArrayList == null) {
                        stringArrayList = new ArrayList<>();
                    }
                    stringArrayList.add(answer.answerString);
                    missingWordsMap.put(puzzle.identifier, stringArrayList);
                }
            }
        }

        // Daily puzzles get the same treatment, so the pool also holds daily answers and regular
        // levels are compared against them too.
        ArrayList<LevelInfo> dailyPuzzleLevelInfoArray = DailyPuzzleManager.sharedInstance().getDailyPuzzleLevelInfoArray().getArrangedLevelInfoByIdentifier();
        for (LevelInfo levelInfo : dailyPuzzleLevelInfoArray) {
            Puzzle puzzle = PuzzleFactory.getPuzzleWithDictionary(DailyPuzzleManager.sharedInstance().getDailyPuzzleMap(levelInfo.identifier));
            if (!CrosswordDataManager.sharedInstance().hasValidCrosswordData(puzzle.answers, levelInfo.identifier)) {
                missingCrosswordDataList.add(levelInfo.identifier);
            }
            ArrayList<Answer> answerArray = puzzle.answers.getAllAnswerModels();
            for (Answer answer : answerArray) {
                if (answer.answerString.length() > 2 && !allAnswers.contains(answer.answerString)) {
                    allAnswers.add(answer.answerString);
                }

                if (blackList.contains(answer.answerString)) {
                    ArrayList<String> stringArrayList = missingWordsMap.get(puzzle.identifier);
                    if (stringArrayList == null) {
                        stringArrayList = new ArrayList<>();
                    }
                    stringArrayList.add(answer.answerString);
                    missingWordsMap.put(puzzle.identifier, stringArrayList);
                }
            }
        }

        // Puzzle with Missing Answers
        levelInfoArray = PuzzleManager.sharedInstance().getAllLevelInfosArray().getArrangedLevelInfoByIdentifier();
        // Second stage: needs the complete pool from both earlier loops, or words from later
        // levels would never be tested.
        for (LevelInfo levelInfo : levelInfoArray) {
            Puzzle puzzle = PuzzleFactory.getPuzzleWithDictionary(PuzzleManager.sharedInstance().getPuzzleMap(levelInfo.identifier));

            LetterArray letterArray = puzzle.letters;
            // Only the lowercase a–z characters of this string count toward the available letters,
            // because countLetters ignores the rest.
            String letters = letterArray.toString();
            ArrayList<String> missingAnswersArray = new ArrayList<>();

            ArrayList<String> allFormWords = filterFormableWords(letters, allAnswers);
            ArrayList<String> answersList = new ArrayList<>();
            ArrayList<Answer> answerArray = puzzle.answers.getAllAnswerModels();
            for (Answer answer : answerArray) {
                answersList.add(answer.answerString);
            }

            for (String formableWord : allFormWords) {
                // A formable word counts as missing only if this puzzle lacks it as an answer and
                // it is not block-listed.
                if (!answersList.contains(formableWord) && !blackList.contains(formableWord)) {
                    missingAnswersArray.add(formableWord);

                    // Counts how many puzzles each word is missing from, summed over regular and
                    // daily levels.
                    if (missingAnswersStats.containsKey(formableWord)) {
                        int value = missingAnswersStats.get(formableWord);
                        missingAnswersStats.put(formableWord, value + 1);
                    } else {
                        missingAnswersStats.put(formableWord, 1);
                    }
                }
            }
            if (missingAnswersArray.size() > 0) {
                // Stored as the list's toString, so the JSON value is a single string such as
                // "[tea, eat]", not a JSON array.
                missingAnswers.put(puzzle.identifier, missingAnswersArray.toString());
            }
        }

        // Same check for daily puzzles, using the same pool and the same statistics map.
        dailyPuzzleLevelInfoArray = DailyPuzzleManager.sharedInstance().getDailyPuzzleLevelInfoArray().getArrangedLevelInfoByIdentifier();
        for (LevelInfo levelInfo : dailyPuzzleLevelInfoArray) {
            Puzzle puzzle = PuzzleFactory.getPuzzleWithDictionary(DailyPuzzleManager.sharedInstance().getDailyPuzzleMap(levelInfo.identifier));

            LetterArray letterArray = puzzle.letters;
            String letters = letterArray.toString();
            ArrayList<String> missingAnswersArray = new ArrayList<>();

            ArrayList<String> allFormWords = filterFormableWords(letters, allAnswers);
            ArrayList<String> answersList = new ArrayList<>();
            ArrayList<Answer> answerArray = puzzle.answers.getAllAnswerModels();
            for (Answer answer : answerArray) {
                answersList.add(answer.answerString);
            }

            for (String formableWord : allFormWords) {
                if (!answersList.contains(formableWord) && !blackList.contains(formableWord)) {
                    missingAnswersArray.add(formableWord);

                    if (missingAnswersStats.containsKey(formableWord)) {
                        int value = missingAnswersStats.get(formableWord);
                        missingAnswersStats.put(formableWord, value + 1);
                    } else {
                        missingAnswersStats.put(formableWord, 1);
                    }
                }
            }
            if (missingAnswersArray.size() > 0) {
                missingAnswers.put(puzzle.identifier, missingAnswersArray.toString());
            }
        }

        JSONObject jsonReport = new JSONObject(missingAnswers);
        JSONObject jsonLevelWords = new JSONObject(missingWordsMap);
        Log.e("MissingAnswers", jsonReport.toString());

        JSONArray missingWordsArray = new JSONArray();
        // Only words missing from more than one puzzle are logged; a word with a count of 1 is
        // left out.
        for (String key : missingAnswersStats.keySet()) {
            if (missingAnswersStats.get(key) > 1) {
                missingWordsArray.put(key);
            }
        }

        Log.e("MissingAnswer", missingWordsArray.toString());


        // Holds identifiers from both the regular and the daily loops, in the order they were
        // visited.
        return missingCrosswordDataList;
    }
}

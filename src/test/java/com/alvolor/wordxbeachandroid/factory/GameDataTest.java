/*
 * Checks the bundled config through the same factory and crossword loader the game uses, so a
 * broken level or crossword in the data fails here. The config is parsed once into a static field
 * that every test of the class reads. levels() joins the two level arrays, levels then levels2,
 * into the one list the factory is given.
 */
package com.alvolor.wordxbeachandroid.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.alvolor.sharedlibs.utils.JSONUtil;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.managers.CrosswordDataManager;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordData;
import com.alvolor.wordxbeachandroid.models.crossword.CrossWordDataArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bundled game data as the game's own parsers read it: levels grouped into packs and islands,
 * answers that the letters can spell, crossword layouts that agree where words cross, and a daily
 * puzzle for every day of the year.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {
    /**
     * The field is static, so the file is parsed once per JVM rather than once per test;
     * loadConfigOnce fills it on first use.
     */
    static JSONObject config;

    @Before
    public void loadConfigOnce() {
        if (config == null) {
            Context context = RuntimeEnvironment.getApplication();
            config = JSONHelper.convertJSONStringToJSONObject(context, "json/wordBeachAndroidConfig.json", JSONHelper.JSONHelperMode.GET_FROM_BINARY);
        }
    }

    static JSONArray levels() throws Exception {
        // The result is the entries of levels followed by those of levels2.
        return JSONUtil.mergeTwoJsonArrays(config.getJSONArray("levels"), config.getJSONArray("levels2"));
    }

    @Test
    public void levelsFillTheirPacksAndIslandsInOrderWithWordsTheirLettersSpell() throws Exception {
        HashMap puzzles = PuzzleManagerDataFactory.getPuzzleMapFromConfig(levels());
        HashMap packs = PuzzleManagerDataFactory.getPacksMap(config.getJSONArray("levelPacks"), levels());
        HashMap islands = PuzzleManagerDataFactory.getIslandsMap(config.getJSONArray("islands"), config.getJSONArray("levelPacks"));

        // There are twelve levels, three to a pack: pack 1 holds levels 1 to 3, pack 4 holds 10 to
        // 12, and island 2 holds packs 3 and 4.
        assertEquals(12, puzzles.size());
        assertEquals(Arrays.asList("1", "2", "3"), ((HashMap) packs.get("1")).get("puzzles"));
        assertEquals(Arrays.asList("10", "11", "12"), ((HashMap) packs.get("4")).get("puzzles"));
        assertEquals(Arrays.asList("3", "4"), ((HashMap) islands.get("2")).get("packs"));

        for (Object value : puzzles.values()) {
            HashMap puzzle = (HashMap) value;
            List<String> letters = (List<String>) puzzle.get("letters");
            List<String> words = new ArrayList<>((List<String>) puzzle.get("answers"));
            // Rows are shown shortest first, alphabetically within a length.
            for (int i = 1; i < words.size(); i++) {
                String previous = words.get(i - 1), current = words.get(i);
                // For example, SEA comes before TEA because they share a length and S sorts before
                // T, and TEA comes before EAST because it is shorter.
                assertTrue(previous.length() < current.length() || previous.length() == current.length() && previous.compareTo(current) < 0);
            }
            if (puzzle.containsKey("secretAnswers")) {
                // Secret answers must also be spellable from the letters but are left out of the
                // order check above.
                words.addAll((List<String>) puzzle.get("secretAnswers"));
            }
            for (String word : words) {
                // A fresh copy of the letters is taken for each word, and each letter is removed
                // as it is used, so a word may use a letter only as often as the dish holds it.
                // SEE fails on S,E,A at its second E.
                List<String> left = new ArrayList<>(letters);
                for (char c : word.toCharArray()) {
                    assertTrue(word + " from " + letters, left.remove(String.valueOf(c)));
                }
            }
        }
    }

    @Test
    public void everyAnswerHasACrosswordPlaceAndCrossingWordsShareTheirLetter() throws Exception {
        CrosswordDataManager manager = CrosswordDataManager.sharedInstance();
        manager.loadCrosswordData(RuntimeEnvironment.getApplication());
        HashMap puzzles = PuzzleManagerDataFactory.getPuzzleMapFromConfig(levels());
        puzzles.putAll(PuzzleManagerDataFactory.getDailyPuzzleMapFromConfig(config.getJSONArray("dailyPuzzles")));

        // Levels and daily puzzles share one map keyed by id, so a daily id equal to a level id
        // would replace that level here.
        for (Object key : puzzles.keySet()) {
            HashMap puzzle = (HashMap) puzzles.get(key);
            CrossWordDataArray crossword = manager.getCrossWordDataForPuzzleId((String) key);
            assertNotNull((String) key, crossword);
            List<String> answers = (List<String>) puzzle.get("answers");
            HashMap<String, Character> cells = new HashMap<>();
            for (String answer : answers) {
                CrossWordData data = crossword.getCrosswordDataForAnswer(answer);
                assertNotNull(key + " " + answer, data);
                for (int i = 0; i < answer.length(); i++) {
                    // Each coordinate maps to the letter placed there. put returns the letter
                    // already in that cell, so a crossing cell must already hold the same letter.
                    Character before = cells.put(data.getCoordinatesOccupied().get(i), answer.charAt(i));
                    assertTrue(key + " " + answer, before == null || before == answer.charAt(i));
                }
            }
            // The money word is the last answer in row order.
            assertTrue(crossword.getCrosswordDataForAnswer(answers.get(answers.size() - 1)).isMoneyWord());
        }
        // An id with no layout gives null rather than an empty layout.
        assertNull(manager.getCrossWordDataForPuzzleId("999"));
    }

    @Test
    public void everyDayOfTheYearHasOneDailyPuzzle() throws Exception {
        HashMap daily = PuzzleManagerDataFactory.getDailyPuzzleMapFromConfig(config.getJSONArray("dailyPuzzles"));
        HashSet<String> dates = new HashSet<>();
        int count = 0;
        for (Object value : daily.values()) {
            // datesAvailable is a comma-separated list of month-day strings, such as 2-29.
            for (String date : ((String) ((HashMap) value).get("datesAvailable")).split(",")) {
                dates.add(date);
                count++;
            }
        }
        // 366 distinct dates from 366 entries means no day is listed twice, and leap day is
        // included.
        assertEquals(366, dates.size());
        assertEquals(366, count);
        assertTrue(dates.contains("2-29"));
    }
}

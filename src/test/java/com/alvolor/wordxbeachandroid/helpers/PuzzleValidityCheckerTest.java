/*
 * Runs the validity checker on small levels written inline. A level whose answers use only its
 * letters yields no entry, and a level using a letter absent from its dish is reported by its id
 * with a reason.
 */
package com.alvolor.wordxbeachandroid.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleValidityCheckerTest {

    private static JSONArray levels(String json) throws Exception {
        return new JSONArray(json);
    }

    @Test
    public void levelWhoseWordsComeFromItsLettersIsValid() throws Exception {
        Map<String, String> invalid = PuzzleValidityChecker.getInvalidPuzzles(levels(
                "[{id:'1',letters:'S,E,A',answers:'SEA,SE',secretAnswers:'-'}]"));
        assertTrue(invalid.isEmpty());
    }

    @Test
    public void answerWithLetterMissingFromTheDishIsReported() throws Exception {
        Map<String, String> invalid = PuzzleValidityChecker.getInvalidPuzzles(levels(
                "[{id:'1',letters:'S,E,A',answers:'SEA',secretAnswers:'-'},"
                        + "{id:'2',letters:'S,E,A',answers:'SET',secretAnswers:'-'}]"));
        // Only level 2 is reported, because the T of SET is not among S, E, A.
        assertEquals(1, invalid.size());
        assertEquals("Letter not in letter array", invalid.get("2"));
    }
}

/*
 * Feeds the factory levels and a daily puzzle written inline, each with fourteen answers, to show
 * that answers past the first twelve move into the secret answers whether or not secrets were
 * given.
 */
package com.alvolor.wordxbeachandroid.factory;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PuzzleManagerDataFactoryTest {

    /**
     * Sorted shortest first and then alphabetically, these are eight three-letter words followed
     * by EAST, EATS, ETAS, SATE, SEAT, TEAS, so the twelve kept end at SATE and SEAT and TEAS
     * spill over.
     */
    private static final String FOURTEEN_ANSWERS =
            "answers:'TEAS,SEAT,EATS,EAST,ETAS,SATE,TEA,EAT,ATE,ETA,SEA,SAT,SET,TAS'";

    @Test
    public void answersAboveTwelveMoveToTheSecretAnswers() throws Exception {
        // Level 1 marks no secrets with '-' and level 2 omits the key; both must end up with the
        // same two secrets.
        HashMap levels = PuzzleManagerDataFactory.getPuzzleMapFromConfig(new JSONArray(
                "[{id:'1',orderInPack:1,enabled:1,hasMoneyWord:0,letters:'T,E,A,S'," + FOURTEEN_ANSWERS + ",secretAnswers:'-'},"
                        + "{id:'2',orderInPack:2,enabled:1,hasMoneyWord:0,letters:'T,E,A,S'," + FOURTEEN_ANSWERS + "}]"));
        HashMap daily = PuzzleManagerDataFactory.getDailyPuzzleMapFromConfig(new JSONArray(
                "[{id:'1001',enabled:1,letters:'T,E,A,S'," + FOURTEEN_ANSWERS + ",secretAnswers:'ATES'}]"));

        for (Object level : Arrays.asList(levels.get("1"), levels.get("2"))) {
            assertEquals(12, ((List) ((HashMap) level).get("answers")).size());
            assertEquals(Arrays.asList("SEAT", "TEAS"), ((HashMap) level).get("secretAnswers"));
        }
        assertEquals(12, ((List) ((HashMap) daily.get("1001")).get("answers")).size());
        // The daily puzzle's own secret ATES is kept and sorts ahead of the two moved answers.
        assertEquals(Arrays.asList("ATES", "SEAT", "TEAS"), ((HashMap) daily.get("1001")).get("secretAnswers"));
    }
}

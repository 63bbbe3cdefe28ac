package com.alvolor.wordxbeachandroid.models.flyerprogression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvolor.wordxbeachandroid.helpers.JSONHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The flyer ranks of the bundled config: each rank is a band of points, the points of finished
 * puzzles, packs and islands move the player through them, and points past the last band stay on
 * the last rank.
 */
@RunWith(RobolectricTestRunner.class)
public class FlyerProgressionRankHelperTest {

    @Test
    public void finishedPuzzlesPacksAndIslandsMoveThePlayerUpThroughTheRankBands() throws Exception {
        JSONObject config = JSONHelper.convertJSONStringToJSONObject(RuntimeEnvironment.getApplication(), "json/wordBeachAndroidConfig.json", JSONHelper.JSONHelperMode.GET_FROM_BINARY);
        JSONArray rankRows = config.getJSONArray("flyerRanks");
        ArrayList<FlyerProgressionRank> ranks = new ArrayList<>();
        for (int i = 0; i < rankRows.length(); i++) {
            ranks.add(new FlyerProgressionRank(rankRows.getJSONObject(i)));
        }
        FlyerProgressionRankHelper helper = new FlyerProgressionRankHelper(new FlyerProgressionRankList(ranks));
        // The config's point values: 1 a puzzle, 5 a pack, 20 an island.
        FlyerProgressionPointsCalculator calculator = new FlyerProgressionPointsCalculator(1, 5, 20);

        // Bands of 10, 20, 40, ...: 3 puzzles give 3 points, first rank; a finished pack on top
        // of 6 puzzles gives 10, still the first; the first island (6 puzzles, 2 packs) gives 29.
        assertEquals("Beachcomber", helper.getRating(calculator.calculatePoints(3, 0, 0)).getRank().rankName);
        assertEquals(10, calculator.calculatePoints(6, 1, 0));
        assertEquals("Beachcomber", helper.getRating(10).getRank().rankName);
        FlyerProgressionRating rating = helper.getRating(calculator.calculatePoints(6, 2, 1));
        assertEquals("Sand Walker", rating.getRank().rankName);
        assertEquals(19, rating.getRankedPoints());
        assertEquals(20, rating.getRankedPointsToUnlock());
        assertFalse(rating.rankUpIsAvailable());

        // Points past every band are rated against the last rank.
        FlyerProgressionRating past = helper.getRating(1000);
        assertTrue(past.getRank() == helper.getLastAvailableRank());
        assertEquals("Island Legend", past.getRank().rankName);
    }
}

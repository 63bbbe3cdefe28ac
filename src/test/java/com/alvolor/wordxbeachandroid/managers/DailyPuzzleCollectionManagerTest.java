/*
 * Starts the game so the daily puzzle collection manager is set up. It then loads a saved state
 * and a list of two pictures into the manager, unlocks the next picture, and checks that its
 * reward reaches the pending coins.
 */
package com.alvolor.wordxbeachandroid.managers;

import static org.junit.Assert.assertEquals;

import com.alvolor.wordxbeachandroid.activities.GameScreens;
import com.alvolor.wordxbeachandroid.enums.CollectionItemState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily puzzle pictures, through the manager the game loads at its start. */
@RunWith(RobolectricTestRunner.class)
public class DailyPuzzleCollectionManagerTest {

    @Test
    public void theSavedPictureInProgressTakesTheNextStarsAndItsRewardOnceFull() throws Exception {
        GameScreens.launch();
        // The looper runs the start-up work here, before the shared manager is read.
        GameScreens.settle();
        DailyPuzzleCollectionManager collection = DailyPuzzleCollectionManager.sharedInstance();
        // the save: the shell picture done, the star picture at 2 of its 3 stars, 1 star won since
        collection.update(new JSONObject().put("completedIdentifiers", new JSONArray().put("shell"))
                .put("currentCollectibleId", "star").put("currentCollectibleProgress", 2).put("starsCollected", 1));
        JSONArray pictures = new JSONArray();
        for (String id : new String[] {"shell", "star"}) {
            // Each picture needs 3 stars and pays 50 coins, and order follows the array, giving
            // shell 1 and star 2.
            pictures.put(new JSONObject().put("id", id).put("requirement", 3).put("reward", 50).put("order", pictures.length() + 1)
                    .put("infoScreenImage", id).put("thumbnailImage", id).put("shareImage", id).put("assetsDownloadLink", ""));
        }
        collection.updateCollection(pictures);
        // Read before unlocking, so the check adds 50 to whatever start-up had already left
        // pending.
        int pending = UserManager.sharedInstance().getPendingCoinsAmount();

        // The star picture's 2 stars plus the 1 collected make 3, which meets its requirement, so
        // it unlocks and pays out.
        collection.unlockAndCollectReward();
        assertEquals(CollectionItemState.COLLECTION_ITEM_STATE_UNLOCKED,
                collection.getDailyPuzzleCollectionArray().getCollectibleWithId("star").getCollectionItemState());
        assertEquals(pending + 50, UserManager.sharedInstance().getPendingCoinsAmount());
    }
}

/*
 * Builds comparable profiles (completed-level count, coins and a date) for the local user and for
 * a remote account JSON object. Local values come from UserManager and from the tracker given to
 * setLevelProgressTracker, which must be set before any level count is read. Remote values are
 * parsed from named save entries inside the account object, and any parse failure yields 0.
 */
package com.alvolor.wordxbeachandroid.managers.remotedata;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.User;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgress;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;

import java.util.Date;

import org.json.JSONObject;

public class WordBeachRemoteDataUserProfileManager {

    public LevelProgressTracker levelProgressTracker;

    public void setLevelProgressTracker(LevelProgressTracker levelProgressTracker) {
        this.levelProgressTracker = levelProgressTracker;
    }

    public int getCurrentUserCoins() {
        return UserManager.sharedInstance().getCoinCount();
    }

    public int getCurrentUserCompletedLevels() {
        // Requires setLevelProgressTracker to have been called, otherwise levelProgressTracker is
        // null.
        return levelProgressTracker.getNumberOfLevelsCompleted();
    }

    /**
     * Reads the "levelprogresstracker.sav" entry and lets the tracker parse it. A missing entry, a
     * null result or any exception gives 0, and exceptions are logged.
     */
    public int getCompletedLevels(JSONObject accountObject) {
        try {
            JSONObject data = accountObject.getJSONObject("levelprogresstracker.sav");
            LevelProgress levelProgress = levelProgressTracker.getLevelProgress(data);
            if (levelProgress == null) {
                return 0;
            }
            return levelProgress.completedLevels.size();
        } catch (Exception e) {
            Log.e("WBRemoteProfile", "error", e);
            return 0;
        }
    }

    public WordBeachRemoteDataUserProfile getCurrentUserProfile() {
        // Server time is preferred, and the device clock is the fallback when the server time is
        // null.
        Date currentDate = EagerServerTimeHandler.currentDate();
        if (currentDate == null) {
            currentDate = new Date();
        }
        return new WordBeachRemoteDataUserProfile(
                getCurrentUserCompletedLevels(),
                getCurrentUserCoins(),
                currentDate
        );
    }

    public WordBeachRemoteDataUserProfile getRemoteUserProfile(JSONObject accountData) {
        return new WordBeachRemoteDataUserProfile(accountData);
    }

    public class WordBeachRemoteDataUserProfile {

        public final int completedLevels;
        public final int coins;
        /**
         * Not final: the JSON constructor leaves it null.
         */
        public Date date;

        public WordBeachRemoteDataUserProfile(int completedLevels, int coins, Date date) {
            // Stores one more than the given count, for example 5 becomes 6. The JSON constructor
            // adds the same one, so local and remote values line up.
            this.completedLevels = completedLevels + 1;
            this.coins = coins;
            this.date = date;
        }

        public WordBeachRemoteDataUserProfile(JSONObject remoteData) {
            this.completedLevels = WordBeachRemoteDataUserProfileManager.this.getCompletedLevels(remoteData) + 1;
            int coins = 0;

            // Loads "wordbeach.sav" into a fresh User through UserManager.updateUser and takes its
            // coinCount. On any failure, coins stay 0.
            try {
                JSONObject wordBeachData = remoteData.getJSONObject("wordbeach.sav");
                User user = new User();
                UserManager.sharedInstance().updateUser(wordBeachData, user);
                coins = user.coinCount;
            } catch (Exception ignored) {
            }

            this.coins = coins;
        }

        public int getCompletedLevels() {
            return completedLevels;
        }

        public int getCoins() {
            return coins;
        }

        public Date getDate() {
            return date;
        }
    }

}

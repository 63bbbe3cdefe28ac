/*
 * Decides whether a one-time celebration popup is offered and what it rewards. The shared instance
 * restores the stored notification id from UserDefaults when it is created, and setNotificationId
 * writes it back and synchronizes at once. setConfig reads the minimum level and reward from game
 * config; if either key is missing, both fall back to 5 and 400. shouldShowCelebrationPopup
 * requires the feature flag, an uncollected reward and enough completed levels.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.wordxbeachandroid.GameHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class CelebrationPopupManager {
    public static CelebrationPopupManager instance;

    // the notification ID assigned to the popup
    public int notificationId;
    public int minimumLevel;
    public int reward;

    public static CelebrationPopupManager sharedInstance() {
        if (instance == null) {
            CelebrationPopupManager manager = new CelebrationPopupManager();
            manager.notificationId = UserDefaults.getInt("CelebrationNotifID");
            instance = manager;
        }
        return instance;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getReward() {
        return reward;
    }

    public void setConfig(JSONObject gameConfig) {
        try {
            minimumLevel = gameConfig.getInt("celebrationPopupMinimumLevel");
            reward = gameConfig.getInt("celebrationPopupReward");
        } catch (JSONException e) {
            minimumLevel = 5;
            reward = 400;
        }
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
        UserDefaults.putInt("CelebrationNotifID", notificationId);
        UserDefaults.synchronize();
    }

    public boolean shouldShowCelebrationPopup() {

        if (!FeatureManager.sharedInstance().isFeatureEnabled("celebrationPopup")) {
            return false;
        }

        if (UserManager.sharedInstance().hasCollectedCelebrationReward()) {
            return false;
        }

        // Compares against minimumLevel - 1, so with a minimum of 5 the popup is offered once 4
        // levels are completed.
        return GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted() >= (minimumLevel - 1);
    }
}

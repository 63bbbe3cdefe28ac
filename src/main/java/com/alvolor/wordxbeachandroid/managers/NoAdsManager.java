/*
 * Decides when to offer a no-ads popup and holds the coin reward for the thank-you dialog.
 * shouldShowPopup is true only when the feature is enabled, the user has neither bought no-ads nor
 * already seen the popup, and the level equals levelToShow. rewardUser adds the reward as pending
 * coins and saves the user.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.wordxbeachandroid.dialogs.NoAdDialog;
import com.alvolor.wordxbeachandroid.dialogs.ThankYouWatchAdDialog;

public class NoAdsManager {


    public boolean isEnabled;
    /**
     * levelToShow and reward stay 0 until their setters are called, so an unset level only matches
     * level 0.
     */
    public int levelToShow;
    public int reward;

    public NoAdsManager() {
        this.isEnabled = false;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setLevelToShow(int levelToShow) {
        this.levelToShow = levelToShow;
    }

    public boolean shouldShowPopup(int level) {

        if (!isEnabled){
            return false;
        }

        if (UserManager.sharedInstance().getHasPurchasedNoAds()){
            return false;
        }

        if (UserManager.sharedInstance().getHasShownNoAdsPopup()){
            return false;
        }

        if (levelToShow != level){
            return false;
        }

        return true;
    }

    public NoAdDialog getNoAdDialog() {

        return new NoAdDialog();
    }

    public ThankYouWatchAdDialog getThankYouWatchAdDialog() {
        ThankYouWatchAdDialog dialog = new ThankYouWatchAdDialog();
        dialog.setReward(reward);

        return dialog;
    }

    public void rewardUser()
    {
        // The reward goes in as pending coins, and saveUser persists it right away.
        UserManager.sharedInstance().addPendingCoins(reward);
        UserManager.sharedInstance().saveUser();
    }
}

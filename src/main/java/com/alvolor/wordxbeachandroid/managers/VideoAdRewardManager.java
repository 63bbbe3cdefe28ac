/*
 * Holds three coin amounts for video ads, which initWithConfig loads from game config, and returns
 * the right amount for each context. For level complete, it may give the first-video amount
 * instead.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.wordxbeachandroid.systems.config.Config;

import org.json.JSONException;

public class VideoAdRewardManager {
    public int videoAdRewardFirstVideo;
    public int videoAdRewardLevelComplete;
    public int videoAdRewardIAPStore;

    public static VideoAdRewardManager sharedInstance;

    public static VideoAdRewardManager sharedInstance(){
        if(sharedInstance == null){
            sharedInstance = new VideoAdRewardManager();
        }
        return sharedInstance;
    }

    /**
     * Gives the first-video amount only while no first reward has been marked and
     * "firstWatchAdPopupHigherRewardEnabled" is on.
     */
    public int rewardForLevelComplete(){
        boolean firstVideoAdRewardAwarded = UserManager.sharedInstance().getFirstVideoAdRewardAwarded();
        if(!firstVideoAdRewardAwarded){
            if(FeatureManager.sharedInstance().isFeatureEnabled("firstWatchAdPopupHigherRewardEnabled")){
                return videoAdRewardFirstVideo;
            }
        }

        return videoAdRewardLevelComplete;
    }

    public int rewardForFirstVideoAd(){
        return videoAdRewardFirstVideo;
    }

    public int rewardForIapStore(){
        return videoAdRewardIAPStore;
    }

    /**
     * Writes to the shared instance, not this. A missing key keeps the amounts already set and
     * leaves the rest unchanged.
     */
    public void initWithConfig(Config config){
        VideoAdRewardManager manager = VideoAdRewardManager.sharedInstance();

        try {
            manager.videoAdRewardIAPStore = config.gameConfig.getInt("videoAdRewardIAPStore");
            manager.videoAdRewardLevelComplete = config.gameConfig.getInt("videoAdRewardLevelComplete");
            manager.videoAdRewardFirstVideo = config.gameConfig.getInt("videoAdRewardFirstVideo");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

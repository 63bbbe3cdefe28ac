/*
 * Holds the reward amounts for rewarded video ads, read from the config's adSettings into a lazily
 * created shared instance. Callers run initWithConfig before the reward getters; until then every
 * getter returns 0.
 */
package com.alvolor.wordxbeachandroid.ads.rewardedvideo;

import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.systems.config.Config;

public class VideoAdRewardManager {

    public static VideoAdRewardManager sharedInstance;
    public int iapStoreReward;
    public int levelCompleteReward;
    public int firstVideoReward;

    public static VideoAdRewardManager sharedInstance(){

        if(sharedInstance == null){
            sharedInstance = new VideoAdRewardManager();
        }

        return sharedInstance;
    }

    public void initWithConfig(Config config){
        // Values are written to the shared instance, not to this, so calling it on any instance
        // configures the one that sharedInstance() returns.
        VideoAdRewardManager sharedInstance = sharedInstance();
        // Each missing key falls back to its default: 100 for the first video, 15 for the store
        // and 15 for level complete.
        sharedInstance.firstVideoReward = JSONGetterHelper.getInt(config.adSettings,"videoAdRewardFirstVideo",100);
        sharedInstance.iapStoreReward = JSONGetterHelper.getInt(config.adSettings,"videoAdRewardIAPStore",15);
        sharedInstance.levelCompleteReward = JSONGetterHelper.getInt(config.adSettings,"videoAdRewardLevelComplete",15);
    }

    public int rewardForFirstVideoAd(){
        return firstVideoReward;
    }

    public int rewardForIapStore(){
        return iapStoreReward;
    }

    public int rewardForLevelComplete(){
        // Users who have not yet received the first-video reward get the higher amount when the feature is on
        if (!UserManager.sharedInstance().getFirstVideoAdRewardAwarded() && FeatureManager.sharedInstance().isFeatureEnabled("firstWatchAdPopupHigherRewardEnabled")) {
            return firstVideoReward;
        }
        // With the feature off, or once the first-video reward was awarded, the plain
        // level-complete amount applies, 15 by default.
        return levelCompleteReward;
    }
}

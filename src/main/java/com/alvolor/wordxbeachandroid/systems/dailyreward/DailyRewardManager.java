/*
 * Reads the daily login reward list and reset hour from the game config, turns each
 * comma-separated entry into a BasicReward, and hands the resulting array and hour to a
 * SimpleRewardManager that judges eligibility against server time. collectReward checks
 * eligibility and collects at one server-time reading, keeps the collected reward in lastReward,
 * then credits its amount to the user as pending coins and saves the user. getRewardAmount reads
 * lastReward, so it reports 0 until a reward has been collected through this instance.
 */
package com.alvolor.wordxbeachandroid.systems.dailyreward;

import android.content.Context;

import com.alvolor.sharedlibs.KaErrorLogHelper;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.reward.BasicReward;
import com.alvolor.sharedlibs.reward.DailyRewardConfig;
import com.alvolor.sharedlibs.reward.DailyRewardConfigBuilder;
import com.alvolor.sharedlibs.reward.RewardArray;
import com.alvolor.sharedlibs.reward.RewardArrayBuilder;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.systems.reward.SimpleRewardManager;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyRewardManager {
    public static final int MAX_REWARDS_COUNT = 7;
    public final RewardArray<BasicReward> rewards;
    public final SimpleRewardManager rewardManager;
    /**
     * The reward most recently collected through collectReward; null until then, which
     * getRewardAmount turns into 0.
     */
    public BasicReward lastReward;

    public final ArrayList<String> rewardStrings;
    public final int resetHour;

    public DailyRewardManager(Context context) {
        JSONObject configData = GameHandler.sharedInstance().getConfig().gameConfig;
        ArrayList<String> loadedRewardStrings = new ArrayList<>();
        // If the lookup throws, the list keeps whatever was added before the failure and the hour
        // stays 0; a missing reset-hour key still keeps the already parsed reward list.
        int loadedResetHour = 0;
        try {
            String rewardString = configData.getString("dailyLoginRewardArray");
            loadedRewardStrings = new ArrayList<>();
            // The regex splits on commas and drops whitespace around them, so "10, 20 ,30" becomes
            // "10", "20", "30".
            Collections.addAll(loadedRewardStrings, rewardString.split("\\s*,\\s*"));
            loadedResetHour = configData.getInt("dailyLoginNextServerResetHour");

        } catch (JSONException e) {
            KaErrorLogHelper.logError("Daily Reward Manager Error", "Error in loading daily reward info from config");
        }
        rewardStrings = loadedRewardStrings;
        resetHour = loadedResetHour;

        RewardArrayBuilder arrayBuilder = RewardArrayBuilder.builder();

        // Rewards are added in config order, so the array order matches the order of entries in
        // the config string.
        for (int i=0; i < rewardStrings.size(); i++) {
            String rewardString = rewardStrings.get(i);
            int rewardValue = Integer.parseInt(rewardString);
            arrayBuilder.add(new BasicReward(rewardValue));
        }
        rewards = arrayBuilder.build();

        DailyRewardConfigBuilder configBuilder = DailyRewardConfigBuilder.builder();
        configBuilder.setRewards(rewards).setResetHour(resetHour);
        DailyRewardConfig dailyRewardConfig = configBuilder.build();
        rewardManager = new SimpleRewardManager<BasicReward>(context, dailyRewardConfig);
    }

    public boolean canCollectReward() {
        if (rewardManager == null) {
            return false;
        }
        return rewardManager.canCollectReward(EagerServerTimeHandler.currentTime());
    }

    public void collectReward() {
        if (rewardManager == null) {
            return;
        }
        // Server time is read once so the eligibility check and the collection use the same
        // instant, even if a reset hour passes between the two calls.
        long currentTime = EagerServerTimeHandler.currentTime();

        if (!rewardManager.canCollectReward(currentTime)) {
            return;
        }
        // The cast holds because the reward array built in the constructor contains only
        // BasicReward objects.
        lastReward = (BasicReward) rewardManager.collectReward(currentTime);

        // getRewardAmount reads the lastReward just assigned, so the credited coins equal this
        // collection's amount.
        UserManager.sharedInstance().addPendingDailyRewardCoins(getRewardAmount());
        UserManager.sharedInstance().saveUser();
    }

    /**
     * @return current index in the reward array.
     */
    public int getCurrentIndex() {
        return rewardManager.getCurrentIndex();
    }
    public int getRewardAmount() {
        if (lastReward == null) {
            return 0;
        }
        // amount is read as an Integer, matching the int each BasicReward was built from in the
        // constructor.
        return (Integer) lastReward.amount;
    }

    public SimpleRewardManager getRewardManager() {
        return rewardManager;
    }

    public RewardArray<BasicReward> getRewards() {
        return rewards;
    }
}

/*
 * Computes an offerwall reward amount; getReward returns 0 for any provider, reward info and last
 * reward passed in.
 */
package com.alvolor.wordxbeachandroid.ads.offerwall;

import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;

import java.util.HashMap;

public class OfferwallRewardHelper {

    public static int getReward(SolriNoProvider provider, HashMap<String, Object> rewardInfo, double lastReward) {
        int reward = 0;
        return reward;
    }
}

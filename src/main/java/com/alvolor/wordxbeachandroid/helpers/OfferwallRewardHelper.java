/*
 * getReward returns zero for any provider, data and default reward, since nothing changes its
 * local value.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.solrino.core.SolriNoProvider;

import java.util.HashMap;

public class OfferwallRewardHelper {

    public static int getReward(SolriNoProvider provider, HashMap data, double defaultReward) {
        int reward = 0;

        return reward;
    }
}

/*
 * Stores a single count of coins waiting to be rewarded under a fixed UserDefaults key, and
 * synchronizes after every write; setPendingCoinsToZero is simply a write of 0.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.sharedlibs.core.UserDefaults;

public class PendingCoinsRewardManager {

    public static int getPendingCoinsToReward(){
        return UserDefaults.getInt("PENDING_COINS_TO_REWARD");
    }

    public static void setPendingCoinsToReward(int coins){
        UserDefaults.putInt("PENDING_COINS_TO_REWARD", coins);
        UserDefaults.synchronize();
    }

    public static void setPendingCoinsToZero(){
        setPendingCoinsToReward(0);
    }
}

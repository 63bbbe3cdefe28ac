package com.alvolor.sharedlibs.reward;

/**
 * A reward of a number of coins.
 */
public class BasicReward extends Reward {
    public final int amount;

    public BasicReward(int amount) {
        this.amount = amount;
    }
}

package com.alvolor.sharedlibs.reward;

/**
 * One reward of a daily reward row. index is its day in the row, 1 for the first; RewardArrayBuilder
 * sets it.
 */
public abstract class Reward {
    public int index;
}

/*
 * Positions start at 0, so day 1 sits at position 0.
 */
package com.alvolor.sharedlibs.reward;

import java.util.ArrayList;
import java.util.List;

/**
 * The rewards of one row, day 1 first.
 */
public final class RewardArray<R extends Reward> {
    /**
     * The list passed in is kept as it is, without a copy.
     */
    public final List<R> rewards;

    public RewardArray(List<R> rewards) {
        this.rewards = rewards;
    }

    public R get(int position) {
        return rewards.get(position);
    }

    public int size() {
        return rewards.size();
    }
}

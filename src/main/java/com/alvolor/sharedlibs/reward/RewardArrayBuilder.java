package com.alvolor.sharedlibs.reward;

import java.util.ArrayList;

/**
 * Builds a RewardArray in the order the rewards are added, numbering their days from 1.
 */
public final class RewardArrayBuilder<R extends Reward> {
    public final ArrayList<R> rewards = new ArrayList<>();

    public static <R extends Reward> RewardArrayBuilder<R> builder() {
        return new RewardArrayBuilder<>();
    }

    public RewardArrayBuilder<R> add(R reward) {
        rewards.add(reward);
        reward.index = rewards.size();
        return this;
    }

    public RewardArray<R> build() {
        return new RewardArray<>(new ArrayList<>(rewards));
    }
}

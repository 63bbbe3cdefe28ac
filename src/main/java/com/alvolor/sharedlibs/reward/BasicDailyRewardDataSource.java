package com.alvolor.sharedlibs.reward;

/**
 * Hands out the rewards of a config in row order, starting after the given day.
 */
public class BasicDailyRewardDataSource<R extends Reward> {
    public final DailyRewardConfig<R> config;
    public int index;

    public BasicDailyRewardDataSource(DailyRewardConfig<R> config, int index) {
        this.config = config;
        this.index = index;
    }

    public int getResetHour() {
        return config.resetHour;
    }

    /**
     * The reward after the last one collected; a broken row, or one collected to its end, starts again
     * at day 1.
     */
    public R nextReward(boolean rowKept) {
        if (!rowKept || index >= config.rewards.size()) {
            index = 0;
        }
        R reward = config.rewards.get(index);
        index = reward.index;
        return reward;
    }
}

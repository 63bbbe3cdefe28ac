/*
 * Collects a reward row and a reset hour through chained setters, and build passes both to a new
 * DailyRewardConfig. resetHour defaults to 0, and rewards stay null if never set.
 */
package com.alvolor.sharedlibs.reward;

public final class DailyRewardConfigBuilder<R extends Reward> {
    public RewardArray<R> rewards;
    public int resetHour = 0;

    public static <R extends Reward> DailyRewardConfigBuilder<R> builder() {
        return new DailyRewardConfigBuilder<>();
    }

    public DailyRewardConfigBuilder<R> setRewards(RewardArray<R> rewards) {
        this.rewards = rewards;
        return this;
    }

    public DailyRewardConfigBuilder<R> setResetHour(int resetHour) {
        this.resetHour = resetHour;
        return this;
    }

    public DailyRewardConfig<R> build() {
        return new DailyRewardConfig<>(rewards, resetHour);
    }
}

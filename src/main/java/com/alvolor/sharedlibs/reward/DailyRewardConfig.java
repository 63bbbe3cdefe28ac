package com.alvolor.sharedlibs.reward;

/**
 * The reward row and the hour (server time, UTC) at which a new reward day starts.
 */
public final class DailyRewardConfig<R extends Reward> {
    public final RewardArray<R> rewards;
    public final int resetHour;

    public DailyRewardConfig(RewardArray<R> rewards, int resetHour) {
        this.rewards = rewards;
        this.resetHour = resetHour;
    }
}

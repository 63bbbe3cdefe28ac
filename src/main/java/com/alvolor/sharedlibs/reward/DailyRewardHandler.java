package com.alvolor.sharedlibs.reward;

import com.alvolor.sharedlibs.utils.TimeUtil;

/**
 * One reward per reward day. A day starts at the config's reset hour; collecting on the day after the
 * last collection continues the row, a day missed starts it again. Times are server seconds, and a
 * time of 0 or less (no server time yet) collects nothing.
 */
public class DailyRewardHandler<R extends Reward> {
    public final BasicDailyRewardDataSource<R> dataSource;
    public final DailyRewardDayTracker dayTracker;

    public DailyRewardHandler(BasicDailyRewardDataSource<R> dataSource, DailyRewardDayTracker dayTracker) {
        this.dataSource = dataSource;
        this.dayTracker = dayTracker;
    }

    public boolean canCollectReward(long currentTime) {
        if (currentTime <= 0) {
            return false;
        }
        return dayTracker.lastTimestamp <= 0
                || TimeUtil.isDaysPastWithResetHour(dayTracker.lastTimestamp, currentTime, dataSource.getResetHour(), 1);
    }

    /**
     * The reward of this day, or null when it was collected already.
     */
    public R collectReward(long currentTime) {
        if (!canCollectReward(currentTime)) {
            return null;
        }
        boolean rowKept = dayTracker.lastTimestamp > 0
                && !TimeUtil.isDaysPastWithResetHour(dayTracker.lastTimestamp, currentTime, dataSource.getResetHour(), 2);
        R reward = dataSource.nextReward(rowKept);
        dayTracker.lastTimestamp = currentTime;
        return reward;
    }
}

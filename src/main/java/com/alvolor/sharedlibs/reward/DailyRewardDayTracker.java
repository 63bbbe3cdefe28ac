package com.alvolor.sharedlibs.reward;

import java.io.Serializable;

/**
 * The player's place in the reward row: index is the day of the last reward collected (0 before the
 * first), lastTimestamp the server time in seconds it was collected at (0 for never).
 */
public class DailyRewardDayTracker implements Serializable {
    private static final long serialVersionUID = 1L;

    public int index = 0;
    public long lastTimestamp = 0;
}

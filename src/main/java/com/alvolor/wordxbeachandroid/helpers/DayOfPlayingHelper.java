/*
 * Increments the user's days-of-playing counter at most once per reset window. Once the stored
 * reset time has passed, the counter goes up by one, and the next reset is placed 24 hours after
 * the current date with its time of day removed by TimeUtil.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.managers.UserManager;

import java.util.Date;

public final class DayOfPlayingHelper {

    public static void updateUserDayOfPlayingData(UserManager userManager) {
        Date currentDate = new Date();
        long nextDayOfPlayingLong = userManager.getNextDayOfPlayingResetTime();
        // Returns while the reset time is still ahead; a reset time equal to now counts as passed.
        if (nextDayOfPlayingLong > currentDate.getTime()) {
            return;
        }

        int currentDaysOfPlaying = userManager.getDaysOfPlaying();
        // Adds exactly one however many days have passed since the last reset.
        currentDaysOfPlaying++;
        currentDate = TimeUtil.removeHourMinuteSecondMilliFromDate(currentDate);
        Date newDate = TimeUtil.getTimeAfterHours(currentDate, 24);
        userManager.setDaysOfPlayingAndNextDaysOfPlayingResetTime(currentDaysOfPlaying, newDate.getTime());
    }
}

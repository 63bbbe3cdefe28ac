/*
 * Checks KaTimeUtil's reset-hour arithmetic on fixed timestamps, with the reset at hour 5 UTC.
 * getNextResetTimestamp returns the same day's reset if it is still ahead, otherwise the next
 * day's. isDaysPastWithResetHour tells whether the given number of resets lies between its two
 * times.
 */
package com.alvolor.androidsharedlibs.katimeutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Reset-hour days in server seconds (UTC): a day runs from one reset hour to the next.
 */
public class KaTimeUtilTest {
    /** 2023-11-15 00:00 UTC. */
    private static final long MIDNIGHT = 1700006400L;

    @Test
    public void daysTurnAtTheResetHour() {
        long fourAm = MIDNIGHT + 4 * 3600;
        long sixAm = MIDNIGHT + 6 * 3600;
        // At 4:00 today's 5:00 reset is still ahead, so it is returned.
        assertEquals(MIDNIGHT + 5 * 3600, KaTimeUtil.getNextResetTimestamp(fourAm, 5));
        // At 6:00 today's reset has passed, so the result is one day (86400 s) later at 5:00.
        assertEquals(MIDNIGHT + 86400 + 5 * 3600, KaTimeUtil.getNextResetTimestamp(sixAm, 5));

        // From 4:00, the one-day reset is reached at 5:00 the same day, just one hour later.
        assertTrue(KaTimeUtil.isDaysPastWithResetHour(fourAm, MIDNIGHT + 5 * 3600, 5, 1));
        // One second before the next day's 5:00, no reset has passed since 6:00.
        assertFalse(KaTimeUtil.isDaysPastWithResetHour(sixAm, MIDNIGHT + 86400 + 5 * 3600 - 1, 5, 1));
        assertTrue(KaTimeUtil.isDaysPastWithResetHour(sixAm, MIDNIGHT + 86400 + 5 * 3600, 5, 1));
        // At 6:00 the next day only one reset has passed, so two days have not.
        assertFalse(KaTimeUtil.isDaysPastWithResetHour(sixAm, MIDNIGHT + 86400 + 6 * 3600, 5, 2));
    }
}

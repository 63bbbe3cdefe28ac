/*
 * Caps how many impressions count within a window of impressionLimitHours, keeping the count and
 * the window start in UserDefaults through one shared instance. initialize loads the stored
 * values, and onConfigUpdate supplies the limit, the window length and the excluded providers.
 * Both the limit check and the increment start a new window when isResetDue finds that the old one
 * has expired.
 */
package com.alvolor.wordxbeachandroid.utils;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ImpressionLimitTracker {
    //Singleton
    public static final ImpressionLimitTracker sharedInstance = new ImpressionLimitTracker();
    public static ImpressionLimitTracker getInstance() { return sharedInstance; }

    //Server config properties
    public int impressionLimit;
    public int impressionLimitHours;
    public List excludedProviders = new ArrayList();

    //Tracking properties
    public long impressionLimitDate;
    public int impressionCount;

    public void initialize() {
        impressionCount = UserDefaults.getInt("impressionCountRV", 0);
        impressionLimitDate = UserDefaults.getLong("impressionLimitDate");
    }

    public final boolean isResetDue() {
        // No valid stored date yet.
        if (impressionLimitDate <= 0)
            return true;

        // Taking the absolute value makes the order of the two times irrelevant. With a 24-hour
        // window, a start 30 hours back is due and one 23 hours back is not. A window length of 0
        // is always due.
        long hoursDifference = Math.abs(TimeUtil.getHoursBetweenTime(impressionLimitDate, EagerServerTimeHandler.currentTime()));
        return hoursDifference >= impressionLimitHours;
    }

    public boolean hasReachedRVImpressionLimitForToday() {
        //If the reset hours is up, set the impression count to 0.
        if (isResetDue()) {
            impressionCount = 0;
            impressionLimitDate = EagerServerTimeHandler.currentTime();
            UserDefaults.putInt("impressionCountRV", impressionCount);
            UserDefaults.putLong("impressionLimitDate", impressionLimitDate);
            UserDefaults.synchronize();
        }

        // Until onConfigUpdate runs the limit is 0, so this returns true. With a limit of 3,
        // counts 0 to 2 pass and 3 is reached.
        return impressionCount >= impressionLimit;
    }

    /**
     * Persists the count. When a reset is due, a new window starts now and its start is persisted
     * too.
     */
    public void incrementVideoAdImpressions() {
        if (isResetDue()) {
            // The new window begins with this impression, so the count starts at 1 rather than 0.
            impressionCount = 1;
            impressionLimitDate = EagerServerTimeHandler.currentTime();
            UserDefaults.putLong("impressionLimitDate", impressionLimitDate);
        } else {
            impressionCount += 1;
        }

        UserDefaults.putInt("impressionCountRV", impressionCount);
        UserDefaults.synchronize();
    }

    public boolean isProviderExcluded(String theProviderName) {
        // Throws if onConfigUpdate was given a null list, since contains is then called on null.
        return excludedProviders.contains(theProviderName);
    }

    public void onConfigUpdate(int impressionLimit, int impressionLimitHours, List<String> excludedProviders)
    {
        this.impressionLimit = impressionLimit;
        this.impressionLimitHours = impressionLimitHours;
        this.excludedProviders = excludedProviders;
    }
}

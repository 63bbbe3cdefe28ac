package com.solrino.utils;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for keeping track of how many RV ads user has watched
 * in a specific time window.
 * Also contains a list of excluded providers.
 */
public class ImpressionLimitTracker {
    /**
     * Single shared tracker. Values are loaded by initialize and onConfigUpdate.
     */
    public static final ImpressionLimitTracker instance = new ImpressionLimitTracker();

    public int impressionLimit;
    /**
     * If the number of hours since impressionLimitDate is at least this number,
     * then we'll assume the impression count is reset.
     */
    public int limitWindowHours;
    /**
     * List of providers excluded from the impression limit
     */
    public List<String> excludedProviders = new ArrayList<String>();

    public int impressionCount;
    /**
     * The start of the current limit window.
     */
    public long impressionLimitDate;

    /**
     * Checks if at least limitWindowHours have passed since the impressionLimitDate
     * The impressionLimitDate will be 0 if no limit window has been started yet.
     */
    public final boolean isLimitWindowExpired() {
        // A start time of 0 or less means no window has begun yet. Math.abs makes a clock that
        // moved backwards still count toward expiry. With limitWindowHours at 0 the window is
        // always expired.
        if (impressionLimitDate<=0) return true;
        return Math.abs(TimeUtil.getHoursBetweenTime(impressionLimitDate, getCurrentTime()))>=this.limitWindowHours;
    }

    /**
     * If the limit window has expired, then reset the impressionCount to 0
     * and set the impressionLimitDate to the current time.
     */
    public final void resetImpressionCountIfExpired() {
        // A new window starts at the current server time, and both the count and the start time
        // are persisted.
        if (isLimitWindowExpired()) {
            impressionCount = 0;
            impressionLimitDate = getCurrentTime();
            UserDefaults.putInt("impressionCountRV",impressionCount);
            UserDefaults.putLong("impressionLimitDate", impressionLimitDate);
            UserDefaults.synchronize();
        }
    }

    public boolean hasReachedRVImpressionLimitForToday() {
        // Resets first so that a count from an expired window does not block ads. With
        // impressionLimit at 0 the limit is always reached.
        resetImpressionCountIfExpired();
        return this.impressionCount>=this.impressionLimit;
    }

    /**
     * Persists the count. If the window has expired, a new window is started and its start is persisted too.
     */
    public void incrementVideoAdImpressions() {
        if (isLimitWindowExpired()) {
            impressionCount = 1;
            impressionLimitDate = getCurrentTime();
            UserDefaults.putLong("impressionLimitDate", impressionLimitDate);
        } else {
            impressionCount++;
        }
        UserDefaults.putInt("impressionCountRV", impressionCount);
        UserDefaults.synchronize();
    }

    /**
     * Initialize the Impression Limit Tracker. Pulls all the information out of
     * the UserDefaults and sets it into the appropriate variables
     */
    public void initialize() {
        this.impressionCount = UserDefaults.getInt("impressionCountRV",0);
        this.impressionLimitDate = UserDefaults.getLong("impressionLimitDate");
    }

    /**
     * Initializes and/or update the values for the impression limits and excluded providers
     */
    public void onConfigUpdate(int impressionLimit, int limitWindowHours, List<String> excludedProviders) {
        this.impressionLimit = impressionLimit;
        this.limitWindowHours = limitWindowHours;
        // The list is stored as given, without copying.
        this.excludedProviders = excludedProviders;
    }

    public static ImpressionLimitTracker getInstance() {
        return instance;
    }

    public final long getCurrentTime() {
        return EagerServerTimeHandler.currentTime();
    }

    public boolean isProviderExcluded(String provider) {
        return this.excludedProviders.contains(provider);
    }
}

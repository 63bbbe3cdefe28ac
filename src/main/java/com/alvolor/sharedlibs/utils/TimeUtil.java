/*
 * Static time helpers. They keep a process-wide start mark for elapsed readings on the boot clock,
 * truncate and shift dates with Calendar, and turn millisecond differences into whole days or
 * hours. The reset-hour methods share one calculation of the latest daily reset at or before a
 * given epoch second.
 */
package com.alvolor.sharedlibs.utils;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class TimeUtil {

    public static final long UNSET_START_TIME = -1L;
    /**
     * Shared by elapsedTime and elapsedTimeInMillis; until init() runs it stays -1, so readings
     * equal the time since boot plus one millisecond.
     */
    public static long startElapsedTime = UNSET_START_TIME;

    public static void init() {
        startElapsedTime = SystemClock.elapsedRealtime();
    }

    /**
     *
     * @return The number of seconds that have elapsed since init() was
     * called (in realtime).
     */
    public static final long elapsedTime() {
        // Integer division truncates, so 2999 ms reads as 2 seconds.
        return elapsedTimeInMillis() / 1000L;
    }

    /**
     *
     * @return The number of milliseconds that have elapsed since init() was
     * called (in realtime).
     */
    public static final long elapsedTimeInMillis() {
        return SystemClock.elapsedRealtime() - startElapsedTime;
    }

    /**
     *
     * @return Checks if the input date is between the given start and end date
     */
    public static boolean isDateWithinTwoDates(@NonNull final Date startDate,
                                               @NonNull final Date endDate,
                                               @NonNull final Date inDate) {

        // Both bounds are inclusive: a date equal to startDate or endDate counts as within.
        if (inDate.before(startDate) || inDate.after(endDate)) {
            return false;
        }

        return true;
    }

    /**
     *
     * @return removes the hour, minutes, seconds and milliseconds from the
     * date.
     */
    @NonNull
    public static Date removeHourMinuteSecondMilliFromDate(@NonNull final Date inDate) {

        //Set the inputDate to have minutes, hours, seconds and milliseconds
        //equals to 0
        final Calendar cal = Calendar.getInstance();
        // Calendar.getInstance() uses the default time zone, so the result is midnight in that
        // zone.
        cal.setTime(inDate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        final Date inputDate = cal.getTime();

        return inputDate;
    }

    public static Date getTimeAfterHours(@NonNull final Date inDate, int hours) {
        final Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(inDate);
        // A negative hours value moves the date backwards.
        cal.add(Calendar.HOUR, hours);
        final Date resultDate = cal.getTime();
        return resultDate;
    }

    public static Date getTimeAfterMinutes(@NonNull final Date inDate, int minutes) {
        final Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(inDate);
        cal.add(Calendar.MINUTE, minutes);
        final Date resultDate = cal.getTime();
        return resultDate;
    }

    /**
     *
     * @return the date with time set to midnight.
     */
    @NonNull
    public static Date dateOnlyFromDate(@NonNull final Date inDate) {
        return removeHourMinuteSecondMilliFromDate(inDate);
    }

    /**
     *
     * @return number of whole days from outDate to inDate.
     */
    public static long daysBetweenDate(final Date outDate,final Date inDate) {
        // TimeUnit.convert truncates toward zero, so 36 hours gives 1 day, and an inDate before
        // outDate gives a negative count.
        final long difference = inDate.getTime() - outDate.getTime();
        return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
    }

    /**
     *
     * @return the year, month and day only from the date. The month is
     * zero-based, e.g. 2017-01-01 11:20:32.200 would be 2017-0-1.
     */
    @NonNull
    public static String getYearMonthDay(@NonNull final Date date) {
        final java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);

        return "" + year + "-" + month + "-" + day;
    }

    public static long getDaysBetweenTime(long timeInMillis, long otherTimeInMillis) {
        long difference = otherTimeInMillis - timeInMillis;
        return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
    }

    public static long getHoursBetweenTime(long timeInMillis, long otherTimeInMillis) {
        long difference = otherTimeInMillis - timeInMillis;
        return TimeUnit.HOURS.convert(difference, TimeUnit.MILLISECONDS);
    }

    public static boolean isDaysPastWithResetHour(long timeInEpoch, long otherTimeInEpoch, long resetHour,
                                                  int daysPast) {
        // Taking the epoch seconds modulo 86400 makes days start at 00:00 UTC. For example,
        // timeInEpoch 90000 (01:00 on day one) with resetHour 4 falls before that day's reset, so
        // startDate is the previous reset, 14400. With daysPast 1, the result is true once
        // otherTimeInEpoch reaches 100800.
        long secondsSinceDayStart = timeInEpoch % 86400;
        long secondsToReset = resetHour * 3600;
        long startDate;

        // Most recent reset at or before timeInEpoch
        if (secondsSinceDayStart >= secondsToReset) {
            startDate = timeInEpoch - (secondsSinceDayStart - secondsToReset);
        } else {
            startDate = timeInEpoch - secondsSinceDayStart - (86400 - secondsToReset);
        }

        long daysInSeconds = daysPast * 86400L;
        return otherTimeInEpoch >= startDate + daysInSeconds;
    }

    public static long getNextResetTimestamp(long timeInEpoch, long resetHour) {
        long secondsSinceDayStart = timeInEpoch % 86400;
        long secondsToReset = resetHour * 3600;
        long nextReset;

        if (secondsSinceDayStart >= secondsToReset) {
            // The next reset is one day after the latest reset at or before timeInEpoch: for 90000
            // with resetHour 4 that is 14400 + 86400 = 100800.
            nextReset = timeInEpoch - (secondsSinceDayStart - secondsToReset) + 86400;
        } else {
            nextReset = timeInEpoch - secondsSinceDayStart - (86400 - secondsToReset) + 86400;
        }

        // The value is converted to milliseconds only for the log line; the returned value stays
        // in epoch seconds.
        Date date = new Date(nextReset * 1000);
        Log.e("NextReset", date + "'");

        return nextReset;
    }

    public static long hoursToMillis(int hours) {
        // Chains the converters: 2 hours gives 120 minutes, then 7200 seconds, then 7,200,000 ms.
        return secondsToMillis(minutesToSeconds(hoursToMinutes(hours)));
    }

    public static long secondsToMillis(long seconds) {
        return seconds * 1000;
    }

    public static long hoursToSeconds(int hours) {
        return (hours * 60 * 60);
    }

    public static long minutesToSeconds(long minutes) {
        return minutes * 60;
    }

    public static long hoursToMinutes(int hours) {
        return hours * 60;
    }
}

package com.alvolor.androidsharedlibs.katimeutil;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helper class to deal with time-related functions.
 */
public final class KaTimeUtil {
	public static final long UNSET_START_TIME = -1;

	/**
	 * The start time, from {@link SystemClock#elapsedRealtime()}, set by {@link #init()}.
	 */
	public static long startTime = UNSET_START_TIME;

	/**
	 * Initializes the elapsed time system.
	 * 
	 * This calls {@link SystemClock#elapsedRealtime()} internally.
	 */
	public static void init() {
		//Create the start time.
		startTime = SystemClock.elapsedRealtime();
	}

	/**
	 * Gets the elapsed time since {@link #init()} was called, in milliseconds,
	 * including time spent in deep sleep.
	 * 
	 * @return the elapsed time since the start, in milliseconds.
	 * @see {@link SystemClock#elapsedRealtime()}
	 */
	public static final long elapsedTimeInMillis() {
		return SystemClock.elapsedRealtime() - startTime;
	}

	/**
	 * Gets the elapsed time since {@link #init()} was called, in seconds,
	 * including time spent in deep sleep.
	 * 
	 * @return the elapsed time since the start, in seconds.
	 * @see {@link SystemClock#elapsedRealtime()}
	 */
	public static final long elapsedTime() {
		return elapsedTimeInMillis() / 1000;
	}

	/**
	 * Converts seconds to milliseconds.
	 */
	public static long secondsToMillis(long seconds) {
		return seconds * 1000;
	}

	public static long minutesToSeconds(long minutes) {
		return minutes * 60;
	}

	public static long hoursToSeconds(int hours) {
		return hours * 3600;
	}

	public static long hoursToMinutes(int hours) {
		return hours * 60;
	}

	public static long hoursToMillis(int hours) {
		return secondsToMillis(minutesToSeconds(hoursToMinutes(hours)));
	}

	public static String getTimeString(long time) {
		long hourCount = TimeUnit.MILLISECONDS.toHours(time);
		time -= TimeUnit.HOURS.toMillis(hourCount);

		long minuteCount = TimeUnit.MILLISECONDS.toMinutes(time);
		time -= TimeUnit.MINUTES.toMillis(minuteCount);

		long secondCount = TimeUnit.MILLISECONDS.toSeconds(time);

		return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hourCount, minuteCount, secondCount);
	}

	public static Date getTimeAfterHours(@NonNull Date now, int hours) {
		Calendar calendar = Calendar.getInstance(Locale.US);
		calendar.setTime(now);
		calendar.add(Calendar.HOUR, hours);

		return calendar.getTime();
	}

	public static Date getTimeAfterMinutes(@NonNull Date now, int minutes) {
		Calendar calendar = Calendar.getInstance(Locale.US);
		calendar.setTime(now);
		calendar.add(Calendar.MINUTE, minutes);

		return calendar.getTime();
	}

	public static long getMinutesBetweenTime(long timeA, long timeB) {
		return TimeUnit.MINUTES.convert((timeB - timeA), TimeUnit.MILLISECONDS);
	}

	public static long getHoursBetweenTime(long timeA, long timeB) {
		return TimeUnit.HOURS.convert((timeB - timeA), TimeUnit.MILLISECONDS);
	}
	
	public static long getDaysBetweenTime(long timeA, long timeB) {
		return TimeUnit.DAYS.convert((timeB - timeA), TimeUnit.MILLISECONDS);
	}

	public static long getSecondsBetweenTime(long timeA, long timeB) {
		return TimeUnit.SECONDS.convert((timeB - timeA), TimeUnit.MILLISECONDS);
	}
	
	public static boolean isTimeBeforeHour(Date time, int hour){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		return calendar.get(Calendar.HOUR_OF_DAY) < hour;
	}

	public static boolean isTimeEqualOrGreaterThanHour(Date time, int hour){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		return calendar.get(Calendar.HOUR_OF_DAY) >= hour;
	}

	public static boolean isDateWithinTwoDates(@NonNull Date date1, @NonNull Date date2, @NonNull Date date){
		return !date.before(date1) && !date.after(date2);
	}

	public static boolean isSameDay(Date date1, Date date2){
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		calendar1.setTime(date1);
		calendar2.setTime(date2);
		return (calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR));
	}

	@NonNull
	public static Date removeHourMinuteSecondMilliFromDate(@NonNull Date date){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return calendar.getTime();
	}

	@NonNull
	public static Date dateOnlyFromDate(@NonNull Date date) {
		return removeHourMinuteSecondMilliFromDate(date);
	}

	public static long daysBetweenDate(Date date1, Date date2) {
		long diff = date2.getTime() - date1.getTime();
		return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
	}


	public static long getNextResetTimestamp(long timestamp, long resetHour) {
		//Get time since 12AM
		long lastResetTimestamp = timestamp % TimeUnit.DAYS.toSeconds(1);
		//Find the last timestamp of the last reset hour
		if(lastResetTimestamp >= resetHour*3600) {
			lastResetTimestamp = timestamp - (lastResetTimestamp - resetHour*3600);
		} else {
			lastResetTimestamp = timestamp - lastResetTimestamp - (TimeUnit.DAYS.toSeconds(1) - resetHour*3600);
		}

		return lastResetTimestamp + TimeUnit.DAYS.toSeconds(1);
	}

	/**
	 *
	 * @param lastResetTimestamp
	 * @param currentTimestamp
	 * @param resetHour
	 * @param days
	 * @return true if the currentTimestamp is surpassed days count after lastResetTimestamp considering reset hour.
	 */
	public static boolean isDaysPastWithResetHour(long lastResetTimestamp, long currentTimestamp, long resetHour, int days) {
		//Get time since 12AM
		long lastResetTimestampSince12Am = lastResetTimestamp % TimeUnit.DAYS.toSeconds(1);
		//Find the last timestamp of the last reset hour
		if(lastResetTimestampSince12Am >= resetHour*3600) {
			lastResetTimestampSince12Am = lastResetTimestamp - (lastResetTimestampSince12Am - resetHour*3600);
		} else {
			lastResetTimestampSince12Am = lastResetTimestamp - lastResetTimestampSince12Am - (TimeUnit.DAYS.toSeconds(1) - resetHour*3600);
		}

		//Check whether the given number of days has passed since the last reset.
		return currentTimestamp >= (lastResetTimestampSince12Am+TimeUnit.DAYS.toSeconds(days));
	}
}

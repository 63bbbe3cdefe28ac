/*
 * Formats durations and calendar values as display strings. A seconds count is split into days,
 * hours, minutes and seconds and joined as labelled parts, capped by a part count. Month names and
 * the day of the month come from the date held by EagerServerTimeHandler, or from the device clock
 * when that date is null. A seconds-since-1970 timestamp is rendered as a full English date and
 * time.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeStringFormatHelper {
    /**
     * Defaults to four parts, which is enough for days through seconds.
     */
    public static String changeRemainingTimeFromSecondsToString(long totalSeconds){
        return changeRemainingTimeFromSecondsToString(totalSeconds, 4);
    }
    /**
     * Takes whole days first, then hours and minutes, subtracting each unit's seconds before the
     * next conversion. Each non-zero unit uses one of delimitersCount slots, and output stops when
     * the slots run out. Example: 90061 seconds with 2 slots gives 1 day (86400 taken, 3661 left),
     * then 1 hour, leaving no slots, so the result is "1 D 1 H ".
     */
    public static String changeRemainingTimeFromSecondsToString(long totalSeconds, int delimitersCount){
        String resultStr = "";
        // Zero and negative totals return an empty string rather than "0 S ".
        if (totalSeconds < 1) {
            return resultStr;
        }
        int leftDelimitersCount = delimitersCount;
        long days = TimeUnit.SECONDS.toDays(totalSeconds);
        long daysInSeconds = TimeUnit.DAYS.toSeconds(days);
        totalSeconds -= daysInSeconds;
        long hours = TimeUnit.SECONDS.toHours(totalSeconds);
        long hoursInSeconds = TimeUnit.HOURS.toSeconds(hours);
        totalSeconds-= hoursInSeconds;
        long minutes = TimeUnit.SECONDS.toMinutes(totalSeconds);
        long minutesInSeconds = TimeUnit.MINUTES.toSeconds(minutes);
        totalSeconds-= minutesInSeconds;
        long seconds = totalSeconds;
        if (days > 0) {
            resultStr += days + " D ";
            leftDelimitersCount--;
        }
        if (leftDelimitersCount <= 0){
            return resultStr;
        }
        if (hours > 0) {
            resultStr += hours + " H ";
            leftDelimitersCount--;
        }
        if (leftDelimitersCount <= 0){
            return resultStr;
        }
        if (minutes > 0) {
            resultStr += minutes + " M ";
            leftDelimitersCount--;
        }
        if (leftDelimitersCount <= 0){
            return resultStr;
        }
        // Seconds are appended even when zero, and zero-valued units above them use no slot, so
        // 3600 with the default 4 slots gives "1 H 0 S ".
        if (seconds >= 0) {
            resultStr += seconds + " S ";
        }
        return resultStr;
    }
    // Uses the primary locale of the configuration
    public static String getCurrentMonthString(boolean shortFormat,
                                              @NonNull Context context) {
        Locale locale;
        // API 24 added a locale list, and its first entry is used there; older releases read the
        // single locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Implemented on API 24
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return getCurrentMonthString(shortFormat, locale);
    }

    public static String getCurrentMonthString(boolean shortFormat,
                                                Locale locale) {
        Calendar c = Calendar.getInstance();
        // MMM gives the abbreviated month name and MMMM the full one, in the given locale's
        // language, for the device's current time.
        SimpleDateFormat month_date = new SimpleDateFormat(shortFormat ? "MMM" : "MMMM", locale);
        String month_name = month_date.format(c.getTime());
        return month_name;
    }

    public static String getCurrentDateString() {
        Calendar c = Calendar.getInstance();
        // Calendar.DATE is the day of the month, 1 to 31, from the device clock.
        int dateNumber = c.get(Calendar.DATE);
        return StringHelpers.concatIntString(dateNumber,"");
    }

    public static String getServerDateString(){
        String dayOfTheMonth;
        // The server date is preferred. The "dd" pattern pads to two digits, so the 5th gives
        // "05".
        if (EagerServerTimeHandler.currentDate() != null) {
            dayOfTheMonth = (String) DateFormat.format("dd", EagerServerTimeHandler.currentDate());
        }
        else {
            dayOfTheMonth = TimeStringFormatHelper.getCurrentDateString();
        }

        return dayOfTheMonth;
    }

    public static String getServerTimeMonthString(boolean shortFormat,
                                                  Locale locale) {
        SimpleDateFormat month_date = new SimpleDateFormat(shortFormat ? "MMM" : "MMMM", locale);
        String month_name;

        // The formatter is built before this check but used only when a server date exists;
        // otherwise the device-clock overload formats the month.
        if (EagerServerTimeHandler.currentDate() != null) {
            month_name = month_date.format(EagerServerTimeHandler.currentDate());
        }
        else {
            month_name = getCurrentMonthString(shortFormat, locale);
        }

        return month_name;
    }

    // sample format: Tuesday, January 21, 2014 12:04
    public static String getFormattedDateString(long serverSecondsSince1970) {
        final String DateFormat = "EEEE, MMMM d, yyyy HH:mm";
        // Date expects milliseconds since 1970, hence the multiply by 1000 in long arithmetic.
        long serverTimeMilli = serverSecondsSince1970 *1000;
        // Locale.US fixes English day and month names whatever the device language; no time zone
        // is set, so the default zone applies.
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormat, Locale.US);
        String result = sdf.format(new Date(serverTimeMilli));

        return result;
    }
}

/*
 * Supplies wall-clock time and stores a birth-day timestamp in the "PhoenixTime" shared
 * preferences. initialize must run first, because preferences stays null until then.
 */
package com.miterix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

public class PhoenixTime {
    public static SharedPreferences preferences;

    public static long getTimeNow() {
        return getLocalTime();
    }

    public static long getLocalTime() {
        return System.currentTimeMillis();
    }

    public static void setBirthDay(long time) {
        preferences.edit().putLong("birthDay", time).apply();
    }

    public static Long getBirthDay() {
        // Returns 0 when no birth day has been stored.
        return preferences.getLong("birthDay", 0);
    }

    public static boolean isSameDay(long lhs, long rhs) {
        // Compares whole UTC days since the epoch, so 0 and 86,399,999 fall on the same day.
        return lhs / DateUtils.DAY_IN_MILLIS == rhs / DateUtils.DAY_IN_MILLIS;
    }

    public static void initialize(Context context) {
        preferences = context.getSharedPreferences("PhoenixTime", Context.MODE_PRIVATE);
    }
}

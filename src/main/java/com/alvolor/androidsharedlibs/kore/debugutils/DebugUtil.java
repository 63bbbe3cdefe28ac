/*
 * Wall-clock stopwatch helpers: one unnamed timer in startTime and any number of named timers in a
 * concurrent map. end() returns the milliseconds elapsed, or 0 if start() was never called, and
 * leaves the timer running. end(name) removes its entry, so a second call for the same name
 * returns 0.
 */
package com.alvolor.androidsharedlibs.kore.debugutils;

import j$.util.concurrent.ConcurrentHashMap;

public class DebugUtil {
    public static final ConcurrentHashMap<String, Long> timers = new ConcurrentHashMap<>();
    public static long startTime = 0;

    public static void start() {
        startTime = System.currentTimeMillis();
    }

    public static void start(String timerName) {
        timers.put(timerName, System.currentTimeMillis());
    }

    public static long end() {
        if (startTime == 0) {
            return 0;
        }
        return System.currentTimeMillis() - startTime;
    }

    public static long end(String timerName) {
        Long timer = timers.get(timerName);
        if (timer == null) {
            return 0;
        }
        timers.remove(timerName);
        return System.currentTimeMillis() - timer;
    }

    public static void end(String prefix, String timerName) {
        end(timerName);
    }
}

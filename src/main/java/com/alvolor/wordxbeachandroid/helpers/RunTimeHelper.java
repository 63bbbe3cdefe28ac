/*
 * Times a Runnable with System.nanoTime and logs the figure for this run together with a running
 * average over all runs, kept in static counters.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.sharedlibs.utils.Log;

public final class RunTimeHelper {

    public static int totalTime, runCount;

    public static void checkRunTime(Runnable runnable) {
        long start = System.nanoTime();
        runnable.run();
        long end = System.nanoTime();

        ++runCount;
        // Elapsed nanoseconds are divided by 10000 before they are added, so 2,500,000 ns adds
        // 250. The average uses integer division.
        totalTime += (end - start) / 10000;
        long averageTime = totalTime / runCount;
        Log.e("yay", "Run #" + runCount + ": Execution time: " + (end - start) / 10000 + " ms" +
                "\nAverage: " + averageTime);
    }
}

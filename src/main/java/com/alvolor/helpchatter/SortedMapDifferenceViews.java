/*
 * Static accessors that return each of the four entry views of a Guava SortedMapDifference:
 * entries in common, differing, only on the left and only on the right. Each returns the library's
 * result unchanged.
 */
package com.alvolor.helpchatter;

import com.google.common.collect.SortedMapDifference;

import java.util.Map;

public abstract class SortedMapDifferenceViews {
    public static Map commonEntries(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesInCommon();
    }

    public static Map differingEntries(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesDiffering();
    }

    public static Map leftOnlyEntries(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesOnlyOnLeft();
    }

    public static Map rightOnlyEntries(SortedMapDifference sortedMapDifference) {
        return sortedMapDifference.entriesOnlyOnRight();
    }
}

/*
 * Exposes the distinct elements of a sorted multiset under two static types, Set and SortedSet,
 * both taken from the same elementSet call.
 */
package com.alvolor.helpchatter;

import com.google.common.collect.SortedMultiset;

import java.util.Set;
import java.util.SortedSet;

public abstract class MultisetHelper {
    public static Set elementSetAsSet(SortedMultiset sortedMultiset) {
        return sortedMultiset.elementSet();
    }

    public static SortedSet elementSetAsSortedSet(SortedMultiset sortedMultiset) {
        return sortedMultiset.elementSet();
    }
}

/*
 * Static forwards for SortedSetMultimap's get, removeAll and replaceValues, each offered twice:
 * one typed as Set and one as Collection, both returning the same multimap result.
 */
package com.alvolor.helpchatter;

import com.google.common.collect.SortedSetMultimap;

import java.util.Collection;
import java.util.Set;

public abstract class SortedSetMultimapStubs {
    /**
     * get returns a view of the key's values that is empty, but still live, when the key is
     * absent; changes made through it update the multimap.
     */
    public static Set getValueSet(SortedSetMultimap sortedSetMultimap, Object obj) {
        return sortedSetMultimap.get(obj);
    }

    public static Collection getValues(SortedSetMultimap sortedSetMultimap, Object obj) {
        return sortedSetMultimap.get(obj);
    }

    public static Set removeValueSet(SortedSetMultimap sortedSetMultimap, Object obj) {
        return sortedSetMultimap.removeAll(obj);
    }

    public static Collection removeValues(SortedSetMultimap sortedSetMultimap, Object obj) {
        return sortedSetMultimap.removeAll(obj);
    }

    public static Set replaceValueSet(SortedSetMultimap sortedSetMultimap, Object obj, Iterable iterable) {
        return sortedSetMultimap.replaceValues(obj, iterable);
    }

    public static Collection replaceValues(SortedSetMultimap sortedSetMultimap, Object obj, Iterable iterable) {
        return sortedSetMultimap.replaceValues(obj, iterable);
    }
}

/*
 * Static forwards to ListMultimap get, replaceValues and removeAll, returning their results typed
 * as plain Collection.
 */
package com.alvolor.helpchatter;

import com.google.common.collect.ListMultimap;

import java.util.Collection;

public abstract class ListMultimapHelper {
    /**
     * For an absent key, Guava's get gives an empty live view, not null.
     */
    public static Collection getValues(ListMultimap listMultimap, Object obj) {
        return listMultimap.get(obj);
    }

    public static Collection replaceAllValues(ListMultimap listMultimap, Object obj, Iterable iterable) {
        return listMultimap.replaceValues(obj, iterable);
    }

    public static Collection removeAllValues(ListMultimap listMultimap, Object obj) {
        return listMultimap.removeAll(obj);
    }
}

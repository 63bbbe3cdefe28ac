/*
 * Static helper returning the given BiMap's values collection.
 */
package com.alvolor.helpchatter;

import com.google.common.collect.BiMap;

import java.util.Collection;

public abstract class BiMapValues {
    public static Collection values(BiMap biMap) {
        return biMap.values();
    }
}

/*
 * Recycles KoreHashMap instances through one shared stack. getMap pops a map, or makes a new one
 * when the stack is empty, and the return methods clear a map before pushing it. A map must not be
 * used after it is returned, because a later getMap may hand it out again.
 */
package com.miterix;

import com.cynovik.KoreHashMap;

import java.util.List;
import java.util.Map;
import java.util.Stack;

public class InternalPools {
    public static final Stack pool = new Stack();

    public static KoreHashMap<String, Object> getMap() {
        Stack pool = InternalPools.pool;
        synchronized (pool) {
            if (pool.empty())
                return new KoreHashMap<>();

            KoreHashMap<String, Object> map = (KoreHashMap) pool.pop();
            return map;
        }
    }

    public static void maybeReturn(Map<String, Object> map) {
        if (map instanceof KoreHashMap) {
            map.clear();
            pool.push((KoreHashMap) map);
        }
    }

    /**
     * Returns each entry's nested custom and custom_dimension maps, then the entry itself when it
     * is a KoreHashMap, and finally empties the list.
     */
    public static void returnChildren(List<? extends Map<String, Object>> list) {
        for (Map<String, Object> attrs : list) {
            final Object custom = attrs.get("custom");
            if (custom instanceof KoreHashMap)
                returnMap((KoreHashMap) custom);
            final Object customDimension = attrs.get("custom_dimension");
            if (customDimension instanceof KoreHashMap)
                returnMap((KoreHashMap) customDimension);

            maybeReturn(attrs);
        }
        list.clear();
    }

    public static void returnMap(KoreHashMap<String, Object> map) {
        map.clear();
        pool.push(map);
    }
}

/*
 * Static wrappers that return a Guava SetMultimap's own results. entries and get give live views,
 * removeAll returns the removed values, and replaceValues returns the values previously stored for
 * the key.
 */
package com.alvolor.helpchatter;

import com.google.common.collect.SetMultimap;

import java.util.Collection;

public abstract class MultimapUtils {
   public static Collection entries(SetMultimap multimap) {
      return multimap.entries();
   }

   public static Collection getValues(SetMultimap multimap, Object key) {
      return multimap.get(key);
   }

   public static Collection removeAllValues(SetMultimap multimap, Object key) {
      return multimap.removeAll(key);
   }

   public static Collection replaceValues(SetMultimap multimap, Object key, Iterable values) {
      return multimap.replaceValues(key, values);
   }
}

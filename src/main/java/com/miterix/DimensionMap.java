/*
 * Wraps a pooled KoreHashMap as a Map of dimensions and keeps any number of tracked copies in step
 * with it. makeTrackedMap copies the current entries into a map from InternalPools and registers
 * it. After that, put, putAll and set also write each change into every tracked copy, while remove
 * and clear change only the backing map. clearTrackedObjects hands the tracked copies back to the
 * pool, so anyone holding them must stop using them first.
 */
package com.miterix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovik.KoreHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class DimensionMap implements Map<String, Object> {

    /**
     * Backing store for every Map method here; release sets it to null, so no other method may be
     * called afterwards.
     */
    public KoreHashMap<String, Object> data = new KoreHashMap();
    public final ArrayList<KoreHashMap<String, Object>> trackedMaps = new ArrayList<>();

    @Override
    public void clear() {
        this.data.clear();
    }

    public void clearTrackedObjects() {
        final ArrayList<KoreHashMap<String, Object>> tm = this.trackedMaps;
        for (KoreHashMap<String, Object> map : tm) {
            InternalPools.returnMap(map);
        }
        tm.clear();
    }

    @Override
    public boolean containsKey(@Nullable Object key) {
        return this.data.containsKey(key);
    }

    @Override
    public boolean containsValue(@Nullable Object value) {
        return this.data.containsValue(value);
    }

    /**
     * Checks sizes first, then walks only this map's entries. A null value here matches whatever
     * the other map holds under that key, so {a=null} equals {a=5}.
     */
    public boolean deepEquals(Map<String, Object> otherMapUntyped) {
        if (this.data.size() != otherMapUntyped.size())
            return false;

        KoreHashMap<String, Object> ours = this.data;
        Map<String, Object> theirs = otherMapUntyped;

        for (Entry<String, Object> entry : ours.entrySet()) {
            // if they don't have this entry or a non-null value differs, not equal.
            final String key = entry.getKey();
            final Object val = entry.getValue();
            if (theirs.containsKey(key) == false || (val != null && val.equals(theirs.get(key)) == false)) {
                return false;
            }

        }

        return true;
    }

    @Override
    @NonNull
    public Set<Entry<String, Object>> entrySet() {
        return this.data.entrySet();
    }

    public Object get(String key) {
        return this.data.get(key);
    }

    @Override
    public boolean isEmpty() {
        return this.data.isEmpty();
    }

    @Override
    @NonNull
    public Set<String> keySet() {
        return this.data.keySet();
    }

    /**
     * The copy stays registered and keeps receiving later writes until clearTrackedObjects returns
     * it to the pool.
     */
    public KoreHashMap<String, Object> makeTrackedMap() {
        final KoreHashMap<String, Object> copy = makeUntrackedMap();
        this.trackedMaps.add(copy);
        return copy;
    }

    /**
     * The caller owns this pooled copy; it is not registered, so later writes here do not reach
     * it.
     */
    public KoreHashMap<String, Object> makeUntrackedMap() {
        final KoreHashMap<String, Object> copy = InternalPools.getMap();
        final KoreHashMap<String, Object> me = this.data;
        for (String key : me.keySet()) {
            copy.put(key, me.get(key));
        }
        return copy;
    }

    @Override
    public void putAll(@NonNull Map<? extends String, ?> mapUntyped) {
        for (String key : mapUntyped.keySet()) {
            Object value = mapUntyped.get(key);
            put(key, value);
        }
    }

    public void release() {
        this.data = null;
    }

    @Override
    @Nullable
    public Object remove(@Nullable Object key) {
        return this.data.remove(key);
    }

    /**
     * Writes only when the key is absent or the value differs by equals, with null counting as
     * equal to null. Example: with a=1, set(a, 1) changes nothing in data or in the tracked
     * copies, while set(a, 2) updates all of them.
     */
    public void set(String key, Object value) {
        // is our new value equal to what we have?
        KoreHashMap<String, Object> map = this.data;
        final boolean needsUpdate = map.containsKey(key) == false
                || ((map.get(key) == null)
                    ? value != null
                    : map.get(key).equals(value) == false);

        if (needsUpdate) {
            map.put(key, value);
            for (KoreHashMap tracked : trackedMaps) {
                tracked.put(key, value);
            }
        }
    }

    @Override
    public int size() {
        return this.data.size();
    }

    @Override
    @NonNull
    public Collection<Object> values() {
        return this.data.values();
    }

    @Override
    @Nullable
    public Object get(@Nullable Object key) {
        return this.data.get(key);
    }

    @Override
    @Nullable
    public Object put(String key, Object value) {
        // Unlike set, this writes to data and to every tracked copy even when the value is
        // unchanged.
        Object old = this.data.put(key, value);

        for (KoreHashMap tracked : trackedMaps) {
            tracked.put(key, value);
        }

        return old;
    }
}

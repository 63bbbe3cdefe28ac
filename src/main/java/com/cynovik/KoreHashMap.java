/*
 * A HashMap with set-style operations against another map, each changing this map in place. They
 * go through the three-argument put, which keeps an existing non-null value unless told to
 * overwrite it.
 */
package com.cynovik;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

public class KoreHashMap<K, V> extends HashMap<K, V> {
	public KoreHashMap() {}
	public void symmetricExcept(Map<K, V> map) {
		for(final Map.Entry<K, V> entry : map.entrySet()) {
			// Keys present in both maps are dropped and keys only in the argument are added, so
			// {a,b} against {b,c} leaves {a,c}.
			if(this.containsKey(entry.getKey())) {
				this.remove(entry.getKey());
			}
			else {
				this.put(entry.getKey(), entry.getValue(), true);
			}
		}
	}
	public void union(Map<K, V> map) {
		union(map, false);
	}

	/**
	 * Adds every entry in the provided map unless the key already exists unless overwrite argument is set to true.
	 * @param map
	 * @param overwrite
	 */
	public void union(Map<K, V> map, boolean overwrite) {
		for(final Map.Entry<K, V> entry : map.entrySet()) {
			// Example: this {a=1} with argument {a=2, b=3} becomes {a=1, b=3}, or {a=2, b=3} with
			// overwrite.
			this.put(entry.getKey(), entry.getValue(), overwrite);
		}
	}
	public void intersect(Map<K, V> map, boolean overwriteValue) {
		final Iterator<Map.Entry<K, V>> iterator = this.entrySet().iterator();
		while(iterator.hasNext()) {
			final Map.Entry<K, V> entry = iterator.next();
			if(map.containsKey(entry.getKey())) {
				// Replacing the value of an existing key is not a structural change, so the
				// iterator stays valid; without overwriteValue only null values are replaced.
				this.put(entry.getKey(), map.get(entry.getKey()), overwriteValue);
			}
			else {
				iterator.remove();
			}
		}
	}
	public void except(Map<K, V> map) {
		for(final Map.Entry<K, V> entry : map.entrySet()) {
			this.remove(entry.getKey());
		}
	}
	public void unmapAllKeys() {
		final Iterator<Entry<K, V>> iterator = this.entrySet().iterator();
		while (iterator.hasNext()) {
			iterator.next();
			iterator.remove();
		}
	}
	public void unmap(String jsonKey) {
		this.remove(jsonKey);
	}
	public String serialize() {
		return GsonUtility.convertToJSONString(this);
	}

	/**
	 * Values removed by unmapNulls: null and the empty string. Null keys are not removed.
	 */
	public static HashSet nullAndEmptyValues;

	public void unmapNulls() {
		if (nullAndEmptyValues == null) {
			nullAndEmptyValues = new HashSet();
			nullAndEmptyValues.add(null);
			nullAndEmptyValues.add("");
		}
		// Removing through values() drops every entry whose value equals null or "".
		this.values().removeAll(nullAndEmptyValues);
	}

	public Object put(K key, V value, boolean overwriteValue) {
		V previous = this.get(key);
		// A key mapped to null counts as free, so it is filled even without overwriteValue; when
		// the value is kept, the kept value is returned.
		if(previous == null || overwriteValue){
			return super.put(key, value);
		}
		else{
			return previous;
		}
	}
	public void remap(K key, V value) {
		if (this.containsKey(key)) {
			this.put(key, value);
		}
	}
	@Nullable
	public V pop(K key) {
		// Returns null both when the key is absent and when it maps to null.
		V v = this.get(key);
		super.remove(key);
		return v;
	}

	@Override
	public String toString() {
		Iterator<Entry<K,V>> i = entrySet().iterator();

		StringBuilder sb = new StringBuilder();
		sb.append("\n");
		while (i.hasNext()) {
			Entry<K,V> e = i.next();
			K key = e.getKey();
			V value = e.getValue();
			// Self-references print as a marker instead of recursing; an empty map gives "", and
			// any other output starts with a newline.
			sb.append(key   == this ? "(this Map)" : key);
			sb.append('=');
			sb.append(value == this ? "(this Map)" : value);
			if (!i.hasNext())
				return sb.append("").toString();

			sb.append('\n');
		}
		return "";
	}
}

/*
 * Stateless static helpers that build strings, layout params, maps and pair lists only from their
 * arguments, so they can be called in any order.
 */
package com.alvolor.helpchatter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// Small shared helpers for string building, logging, JSON and collections.
public abstract class MiscHelpers {

	public static void addPair(ArrayList list, String key, String value) {
		list.add(new Pair(key, value));
	}

	/**
	 * Only null is rejected; an empty list still returns true.
	 */
	public static boolean isNonNullList(List list) {
		return list != null;
	}

	/**
	 * Sums both ints with the string's length, so (3, 4, "abc") gives 10. A null string throws
	 * NullPointerException.
	 */
	public static int totalLength(int impressionId, int seqId, String reasonId) {
		int length = reasonId.length();
		return seqId + length + impressionId;
	}

	public static RelativeLayout.LayoutParams createRelativeParams(int width, int height, int alignMode) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

		params.addRule(alignMode);
		return params;
	}

	/**
	 * Appends to the caller's builder and keeps its earlier content: a builder holding "a" with
	 * (5, "x", "y") returns "ax5y".
	 */
	public static String appendAll(int index, String prefix, String suffix, StringBuilder unitName) {
		unitName.append(prefix);
		unitName.append(index);
		unitName.append(suffix);
		return unitName.toString();
	}

	public static String concatLong(long index, String id) {
		return index + id;
	}

	/**
	 * Puts id before the number, the reverse of concatLong: (7, "n") appends "n7".
	 */
	public static String appendLong(long index, String id, StringBuilder unitName) {
		unitName.append(id);
		unitName.append(index);
		return unitName.toString();
	}

	/**
	 * Uses the runtime class name, not the value: Integer 5 with "#" gives "java.lang.Integer#".
	 */
	public static String classNameWith(Number index, String id) {
		return index.getClass().getName().concat(id);
	}

	/**
	 * Separators go only between elements: {"a","b","c"} gives "a,b,c", and an empty array gives
	 * an empty string.
	 */
	public static String joinWithComma(CharSequence[] idSequence) {
		StringBuilder specName = new StringBuilder();

		if (idSequence.length > 0) {
			specName.append(idSequence[0]);

			for (int i = 1; i < idSequence.length; i++) {
				specName.append(",");
				specName.append(idSequence[i]);
			}
		}
		return specName.toString();
	}

	public static StringBuilder buildLongString(long index, String first, String second, String third) {
		return new StringBuilder(first)
			.append(second)
			.append(third)
			.append(index);
	}

	public static StringBuilder newBuilder(String id) {
		return new StringBuilder().append(id);
	}

	/**
	 * If the two keys are equal, the map holds one entry with secondValue.
	 */
	public static HashMap newStringMap(String firstKey, String firstValue, String secondKey, String secondValue) {
		HashMap map = new HashMap();
		map.put(firstKey, firstValue);
		map.put(secondKey, secondValue);
		return map;
	}

	/**
	 * Color.rgb makes the color fully opaque, and the color is stored as a boxed Integer.
	 */
	public static void putColor(int red, int green, int blue, HashMap map, String key) {
		int color = Color.rgb(red, green, blue);
		map.put(key, color);
	}

}

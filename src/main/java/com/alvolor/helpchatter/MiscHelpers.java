package com.alvolor.helpchatter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RelativeLayout;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.google.android.exoplayer2.util.Log;
import com.ironsource.sdk.utils.Logger;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

// Small shared helpers for string building, logging, JSON and collections.
public abstract class MiscHelpers {

	public static void addPair(ArrayList list, String key, String value) {
		list.add(new Pair(key, value));
	}

	public static boolean isSameText(com.bytedance.sdk.component.adexpress.dynamic.oo.kj tryRender, String showDislikeIal) {
		return TextUtils.equals(tryRender.ork().sf(), showDislikeIal);
	}

	public static boolean isNonNullList(List list) {
		// Only checks for null; an empty list still returns true.
		return list != null;
	}

	public static void logPair(String prefix, String suffix, String tag) {
		com.mbridge.msdk.foundation.tools.q0.a(tag, new StringBuilder(prefix).append(suffix).toString());
	}

	/**
	 * Adds both ints to the string's length, e.g. 2, 3 and "abcd" give 9. A null string throws
	 * NullPointerException.
	 */
	public static int totalLength(int impressionId, int seqId, String reasonId) {
		int length = reasonId.length();
		return seqId + length + impressionId;
	}

	public static RelativeLayout.LayoutParams createRelativeParams(int width, int height, int alignMode) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

		// alignMode must be a RelativeLayout rule verb. It is added without an anchor view.
		params.addRule(alignMode);
		return params;
	}

	public static com.applovin.impl.z4 createTimedEntry(String uuId, long timeout, TimeUnit oempTimeout) {
		// The timeout is converted to milliseconds first, e.g. 2 with TimeUnit.SECONDS becomes
		// 2000.
		return com.applovin.impl.z4.a(uuId, Long.valueOf(oempTimeout.toMillis(timeout)));
	}

	public static com.mbridge.msdk.foundation.same.image.b_2 getImageLoader() {
		return com.mbridge.msdk.foundation.same.image.b_2.a(com.mbridge.msdk.foundation.controller.c.n().d());
	}

	public static com.mbridge.msdk.setting.g getSettings(com.mbridge.msdk.setting.i settingManager) {
		return settingManager.f(com.mbridge.msdk.foundation.controller.c.n().b());
	}

	/**
	 * Appends to the caller's builder, which keeps the added text, and returns its whole content,
	 * e.g. "a", 3, "b" adds "a3b".
	 */
	public static String appendAll(int index, String prefix, String suffix, StringBuilder unitName) {
		unitName.append(prefix);
		unitName.append(index);
		unitName.append(suffix);
		return unitName.toString();
	}

	public static String concatLong(long index, String id) {
		// The number comes first, e.g. 12 and "x" give "12x".
		return index + id;
	}

	/**
	 * Unlike concatLong, the id comes before the number here, e.g. "x" then 12 gives "x12".
	 */
	public static String appendLong(long index, String id, StringBuilder unitName) {
		unitName.append(id);
		unitName.append(index);
		return unitName.toString();
	}

	public static String classNameWith(Number index, String id) {
		// Uses the runtime class name, not the value, e.g. an Integer gives "java.lang.Integer"
		// followed by id.
		return index.getClass().getName().concat(id);
	}

	public static String getMapValue(String preloadMapKey, Map map) {
		// The key is transformed before lookup. A missing entry yields the text "null", because
		// String.valueOf turns a null value into that string.
		return String.valueOf(map.get(com.mbridge.msdk.config.component.common.util.c.c(preloadMapKey)));
	}

	/**
	 * An empty array gives an empty string. Commas go only between elements, e.g. {"a", "b"} gives
	 * "a,b".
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

	/**
	 * The number is appended last, after the three strings.
	 */
	public static StringBuilder buildLongString(long index, String first, String second, String third) {
		return new StringBuilder(first)
			.append(second)
			.append(third)
			.append(index);
	}

	public static StringBuilder newBuilder(String id) {
		return new StringBuilder().append(id);
	}

	public static StringBuilder buildErrorMessage(Throwable t, com.mbridge.msdk.video.bt.component.a_2 errorMessage, Object instance, String id) {
		// The message goes to the reporter; the returned builder holds only id.
		errorMessage.a(instance, t.getMessage());
		return new StringBuilder(id);
	}

	public static HashMap newStringMap(String firstKey, String firstValue, String secondKey, String secondValue) {
		HashMap map = new HashMap();
		map.put(firstKey, firstValue);
		map.put(secondKey, secondValue);
		return map;
	}

	public static List newSynchronizedList() {
		// Each single call is synchronized, but iterating still needs the caller to hold the
		// list's lock.
		return DesugarCollections.synchronizedList(new ArrayList());
	}

	public static JSONArray getJsonArray(String key, JSONObject sourceObj) {
		// A fresh empty array is passed as the fallback value.
		return JsonUtils.getJSONArray(sourceObj, key, new JSONArray());
	}

	public static JSONObject getJsonObject(com.applovin.impl.j5 json, String message) {
		return json.a(message, new JSONObject());
	}

	public static void putColor(int red, int green, int blue, HashMap map, String key) {
		// Alpha is fixed at 255, e.g. 255, 0, 0 packs to 0xFFFF0000.
		int color = Color.rgb(red, green, blue);
		map.put(key, color);
	}

	public static void logError(Exception t, StringBuilder errorMessage, String id) {
		// Mutates the caller's builder. A null exception message appends the text "null".
		errorMessage.append(t.getMessage());
		com.mbridge.msdk.foundation.tools.q0.b(id, errorMessage.toString());
	}

	public static void logSessionMessage(String values, String taskName, com.applovin.impl.sdk.p passbackUrlPropName, String tag) {
		String message = new StringBuilder(values)
			.append(taskName)
			.toString();
		passbackUrlPropName.a(tag, message);
	}

	public static void logWarning(String values, String taskName, String tag) {
		String message = new StringBuilder(values)
			.append(taskName)
			.toString();
		Log.w(tag, message);
	}

	public static void logInfo(String values, String taskName, String loadType, String dataZoneForSession) {
		String message = new StringBuilder(values)
			.append(taskName)
			.append(loadType)
			.toString();
		Logger.i(dataZoneForSession, message);
	}

	public static void logThrowable(String values, String taskName, Throwable message, int i, Object throwable) {
		String preloadMapKey = new StringBuilder(values)
			.append(taskName)
			.toString();
		com.chartboost.sdk.impl.xb.a(preloadMapKey, message, i, throwable);
	}

	public static void appendAndLog(StringBuilder errorMessage, String id, com.applovin.impl.sdk.p passbackUrlPropName, String errorCode) {
		// The caller's builder keeps the appended id after this call.
		errorMessage.append(id);
		String errorMessageDetails = errorMessage.toString();
		passbackUrlPropName.a(errorCode, errorMessageDetails);
	}

	public static void appendAndLogError(Throwable t, StringBuilder errorMessage, String id) {
		// Mutates the caller's builder. A null message appends "null".
		errorMessage.append(t.getMessage());
		com.mbridge.msdk.foundation.tools.q0.a(id, errorMessage.toString());
	}

}

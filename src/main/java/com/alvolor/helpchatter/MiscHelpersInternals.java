/*
 * Static one-line helpers that join strings, read JSON values with empty defaults, build a
 * synchronized list and pass messages to library loggers. None keeps state or calls another, so
 * they can be called in any order. buildErrorMessage returns a StringBuilder holding only the id,
 * and logError or appendAndLogError can later append an exception message to it and pass it on.
 */
package com.alvolor.helpchatter;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.google.android.exoplayer2.util.Log;
import com.ironsource.sdk.utils.Logger;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

// Out of the build: the MiscHelpers methods that call ad SDKs' obfuscated internals (AppLovin, Pangle, Mintegral,
// ironSource, Chartboost), ExoPlayer 2's logger and the j$ desugaring runtime, which no registry serves here. Nothing
// calls them; they were moved here unchanged from MiscHelpers.java.
public abstract class MiscHelpersInternals {

	/**
	 * TextUtils.equals counts two nulls as equal and a null against a non-null string as unequal,
	 * where String.equals on a null receiver would throw.
	 */
	public static boolean isSameText(com.bytedance.sdk.component.adexpress.dynamic.oo.kj tryRender, String showDislikeIal) {
		return TextUtils.equals(tryRender.ork().sf(), showDislikeIal);
	}

	public static void logPair(String prefix, String suffix, String tag) {
		// The prefix comes first, so "Load " and "ok" give "Load ok". A null suffix is appended as
		// the text "null", but a null prefix makes the StringBuilder constructor throw.
		com.mbridge.msdk.foundation.tools.q0.a(tag, new StringBuilder(prefix).append(suffix).toString());
	}

	/**
	 * The timeout is converted to milliseconds before boxing, so 5 with TimeUnit.SECONDS is passed
	 * on as 5000L. toMillis saturates at Long.MAX_VALUE rather than overflowing.
	 */
	public static com.applovin.impl.z4 createTimedEntry(String uuId, long timeout, TimeUnit oempTimeout) {
		return com.applovin.impl.z4.a(uuId, Long.valueOf(oempTimeout.toMillis(timeout)));
	}

	public static com.mbridge.msdk.foundation.same.image.b_2 getImageLoader() {
		return com.mbridge.msdk.foundation.same.image.b_2.a(com.mbridge.msdk.foundation.controller.c.n().d());
	}

	/**
	 * Unlike getImageLoader, which passes c.n().d(), this passes c.n().b() to the given manager's
	 * f.
	 */
	public static com.mbridge.msdk.setting.g getSettings(com.mbridge.msdk.setting.i settingManager) {
		return settingManager.f(com.mbridge.msdk.foundation.controller.c.n().b());
	}

	public static String getMapValue(String preloadMapKey, Map map) {
		// The map is looked up with the key returned by c.c, not with preloadMapKey itself.
		// String.valueOf turns a missing entry into the text "null" rather than a null reference.
		return String.valueOf(map.get(com.mbridge.msdk.config.component.common.util.c.c(preloadMapKey)));
	}

	/**
	 * The message is handed to errorMessage.a first. The returned builder holds only id, so the
	 * message still has to be appended to it.
	 */
	public static StringBuilder buildErrorMessage(Throwable t, com.mbridge.msdk.video.bt.component.a_2 errorMessage, Object instance, String id) {
		errorMessage.a(instance, t.getMessage());
		return new StringBuilder(id);
	}

	/**
	 * Single calls lock on the wrapper, but iterating over the list still needs a synchronized
	 * block on the returned list.
	 */
	public static List newSynchronizedList() {
		return DesugarCollections.synchronizedList(new ArrayList());
	}

	/**
	 * The arguments arrive as key and then object but are passed object first, with a new empty
	 * JSONArray as the fallback argument.
	 */
	public static JSONArray getJsonArray(String key, JSONObject sourceObj) {
		return JsonUtils.getJSONArray(sourceObj, key, new JSONArray());
	}

	public static JSONObject getJsonObject(com.applovin.impl.j5 json, String message) {
		return json.a(message, new JSONObject());
	}

	/**
	 * The caller's builder is changed in place, so passing the same builder twice accumulates both
	 * messages. A null message is appended as "null".
	 */
	public static void logError(Exception t, StringBuilder errorMessage, String id) {
		errorMessage.append(t.getMessage());
		com.mbridge.msdk.foundation.tools.q0.b(id, errorMessage.toString());
	}

	/**
	 * taskName follows values with no separator, so "Loaded" and "Task" give "LoadedTask".
	 */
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

	/**
	 * The three parts are joined with no separators and passed to Logger.i with dataZoneForSession
	 * as the tag.
	 */
	public static void logInfo(String values, String taskName, String loadType, String dataZoneForSession) {
		String message = new StringBuilder(values)
			.append(taskName)
			.append(loadType)
			.toString();
		Logger.i(dataZoneForSession, message);
	}

	/**
	 * Only values and taskName are joined. The throwable, the int and the extra object go to xb.a
	 * unchanged.
	 */
	public static void logThrowable(String values, String taskName, Throwable message, int i, Object throwable) {
		String preloadMapKey = new StringBuilder(values)
			.append(taskName)
			.toString();
		com.chartboost.sdk.impl.xb.a(preloadMapKey, message, i, throwable);
	}

	/**
	 * id is appended to the caller's builder before it is read, so the text passed on ends with id
	 * and the builder keeps it afterwards. errorCode is passed as the first argument.
	 */
	public static void appendAndLog(StringBuilder errorMessage, String id, com.applovin.impl.sdk.p passbackUrlPropName, String errorCode) {
		errorMessage.append(id);
		String errorMessageDetails = errorMessage.toString();
		passbackUrlPropName.a(errorCode, errorMessageDetails);
	}

	/**
	 * Works like logError but hands the text to q0.a instead of q0.b.
	 */
	public static void appendAndLogError(Throwable t, StringBuilder errorMessage, String id) {
		errorMessage.append(t.getMessage());
		com.mbridge.msdk.foundation.tools.q0.a(id, errorMessage.toString());
	}

}

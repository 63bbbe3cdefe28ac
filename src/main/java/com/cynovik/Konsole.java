/*
 * Debug logging wrappers around android.util.Log, all gated by one flag read from
 * PhoenixCloud.isDebug() when the class loads. The d, i and v methods add the calling thread's
 * name after the message. debugLink dumps a request body as key/value lines through d and passes
 * failures to e. With the flag off, each method returns without side effects, and
 * getStackTraceString returns an empty string.
 */
package com.cynovik;

import android.util.Log;

import com.google.common.io.CharStreams;
import com.alvolor.helpchatter.StringHelpers;
import com.miterix.PhoenixCloud;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Iterator;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class Konsole {
	/**
	 * The flag is fixed at class initialization, so a later change in debug mode is not seen.
	 */
	public static final boolean debugEnabled = PhoenixCloud.isDebug();

	public static void d(String tag, String msg) {
		if (debugEnabled) {
			// The logged text is msg followed by a newline, "THREAD : " and the current thread's
			// name.
			Log.d(tag, StringHelpers.newBuilderConcat(msg, "\nTHREAD : ").append(Thread.currentThread().getName()).toString());
		}
	}

	public static void debugLink(String _url, StringEntity _entity) {
		if (!debugEnabled) return;
		try {

			// The entity body is decoded with the platform default charset and must be a single
			// JSON object; otherwise JSONException reaches the catch.
			java.io.Reader reader = new InputStreamReader(_entity.getContent(), Charset.defaultCharset());
			String string = CharStreams.toString(reader);
			String params = "";
			JSONObject json = new JSONObject(string);
			Iterator<String> iterator = json.keys();
			// Each key becomes one "key : value" line, so {"a":1,"b":"x"} gives "a : 1\nb : x\n",
			// in the order JSONObject iterates.
			while(iterator.hasNext()) {
				String key = iterator.next();
				params += key + " : " + json.get(key) + "\n";
			}
			d("URLDebug", _url + "\nparams:\n" + params);
		}
		catch (Exception e) {
			Konsole.e("URLDebug", e.getMessage(), e);
		}
	}

	public static void debugResponse(int statusCode, String responseString, @Nullable Throwable throwable) {
		if (!debugEnabled) return;
		if (null == throwable) return;
		try {
			throwable.toString();
		}
		catch (Exception e) {
			e.getMessage();
		}
	}

	public static void debugResponse(int statusCode, byte[] bytes, @Nullable Throwable throwable) {
		if (!debugEnabled) return;
		try {
			if (null != bytes) {
				new String(bytes, "UTF-8");
			}

			if (null == throwable) {
				return;
			}
			throwable.toString();
		}
		catch (Exception e) {
			e.getMessage();
		}
	}

	public static void e(String tag, String msg) {
		if (debugEnabled) {
			Thread.currentThread().getName();
		}
	}

	public static void e(String tag, String msg, Throwable throwable) {
		if (debugEnabled) {
			Thread.currentThread().getName();
		}
	}

	public static String getStackTraceString(Throwable throwable) {
		if (debugEnabled) {
			// Log.getStackTraceString returns the whole trace as text, including causes.
			return Log.getStackTraceString(throwable);
		}

		return "";
	}

	public static void i(String tag, String msg) {
		if (debugEnabled) {
			Log.i(tag, StringHelpers.newBuilderConcat(msg, "\nTHREAD : ").append(Thread.currentThread().getName()).toString());
		}
	}

	public static void printStackTrace(Throwable throwable) {
		if (debugEnabled) {
			throwable.printStackTrace();
		}
	}

	public static void v(String tag, String msg) {
		if (debugEnabled) {
			Log.v(tag, StringHelpers.newBuilderConcat(msg, "\nTHREAD : ").append(Thread.currentThread().getName()).toString());
		}
	}

	public static void v(String tag, String msg, Throwable throwable) {
		if (debugEnabled) {
			Log.v(tag, StringHelpers.newBuilderConcat(msg, "\nTHREAD : ").append(Thread.currentThread().getName()).toString(), throwable);
		}
	}

	public static void w(String tag, String msg) {
		if (debugEnabled) {
			Thread.currentThread().getName();
		}
	}

	public static void w(String tag, String msg, Throwable throwable) {
		if (debugEnabled) {
			Thread.currentThread().getName();
		}
	}
}

/*
 * Static access to one SharedPreferences file and one shared Editor. Getters read the file, and
 * most put methods only stage changes on the editor, which getters don't see until synchronize
 * applies them. putBundle is the exception and applies at once. init must run before any other
 * call, or preferences is null.
 */
package com.alvolor.sharedlibs.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.utils.Log;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Convenience class to store all preferences in a single place.
 */
public final class UserDefaults {
    /**
     * Set only by the first init; later calls, even with another name, leave it unchanged.
     */
    public static SharedPreferences preferences;
    /**
     * Created lazily and reused, so changes staged by different callers are applied together by
     * the next apply.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Key of the cached device id written by Udid.getAndroidId.
     */
    public static final String USER_UDID = "userUdid";
    public static final String LAST_SHARED_SCREENSHOT_LOCATION = "lastSharedScreenshotLocation";
    public static final String KEY_IS_CMP_CONSENT = "isCmpConsent";
    public static final String KEY_CMP_CONSENT_DATE = "cmpConsentDate";

    public static SharedPreferences.Editor getEditor() {
        if(editor == null) {
            editor = preferences.edit();
        }

        return editor;
    }

    public static void clear() {
        // Stages removal of all keys; the file keeps them until synchronize.
        getEditor().clear();
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    public static boolean getBoolean(@NonNull String key) {
        return preferences.getBoolean(key, false);
    }

    public static boolean getBoolean(@NonNull String key, boolean value) {
        return preferences.getBoolean(key, value);
    }

    public static Bundle getBundle(String key) {
        // A missing key gives "", which JSONObject rejects, so getBundle returns null instead of
        // an empty Bundle.
        String b = preferences.getString(key, "");

        Bundle bToReturn = new Bundle();
        try {
            JSONObject json = new JSONObject(b);

            Iterator<String> keys = json.keys();

            while(keys.hasNext() ){
                String currentKey = keys.next();
                // Every value comes back as a String. A bundle stored with "a" set to int 5 is
                // saved as {"a":5} and read back with "a" set to "5".
                String currentString = json.getString(currentKey);
                bToReturn.putString(currentKey, currentString);
            }

        } catch (JSONException e) {
            Log.e("UserDefaults", "getMap " + e.getMessage());
            // Any parse failure returns null, so callers must check for null.
            return null;
        }

        return bToReturn;
    }

    public static float getFloat(@NonNull String key) {
        return preferences.getFloat(key, 0.0f);
    }

    public static float getFloat(@NonNull String key, float value) {
        return preferences.getFloat(key, value);
    }

    public static int getInt(@NonNull String key) {
        return preferences.getInt(key, 0);
    }

    public static int getInt(@NonNull String key, int value) {
        return preferences.getInt(key, value);
    }

    public static long getLong(@NonNull String key) {
        return preferences.getLong(key, 0);
    }

    @Nullable
    public static String getString(@NonNull String key) {
        return preferences.getString(key, null);
    }

    public static String getString(@NonNull String key, String value) {
        return preferences.getString(key, value);
    }

    @Nullable
    public static Set<String> getStringSet(@NonNull String key) {
        return preferences.getStringSet(key, null);
    }

    public static void init(@NonNull Context context) {
        // The default preferences file name used by SmurfApplication.
        init(context, "com.alvolor.userdefaults");
    }

    public static void init(@NonNull Context context, @NonNull String name) {
        if(preferences == null) {
            preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public static void putBoolean(@NonNull String key, boolean value) {
        getEditor().putBoolean(key, value);
    }

    public static void putBundle(@NonNull String key, Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        try {
            Set<String> keys = bundle.keySet();
            for (String k : keys) {
                // Values go into the JSONObject as stored; put throws JSONException for a NaN or
                // infinite number, and then nothing is saved.
                Object val = bundle.get(k);
                jsonObject.put(k, val);
            }
        } catch (JSONException e) {
            Log.e("UserDefaults", "putMap "+ e.getMessage());
            return;
        }

        // Unlike the other putters this applies at once, which also applies anything already
        // staged on the shared editor.
        getEditor().putString(key, jsonObject.toString());
        getEditor().apply();
    }

    public static void putFloat(@NonNull String key, float value) {
        getEditor().putFloat(key, value);
    }

    public static void putInt(@NonNull String key, int value) {
        getEditor().putInt(key, value);
    }

    public static void putLong(@NonNull String key, long value) {
        getEditor().putLong(key, value);
    }

    public static void putString(@NonNull String key, @NonNull String value) {
        getEditor().putString(key, value);
    }

    public static void putStringSet(@NonNull String key, @NonNull Set<String> values) {
        getEditor().putStringSet(key, values);
    }

    public static void remove(@NonNull String key) {
        getEditor().remove(key);
    }

    /**
     * Applies all staged changes asynchronously in one step; the in-memory values update before
     * the write reaches disk.
     */
    public static void synchronize() {
        getEditor().apply();
    }

}

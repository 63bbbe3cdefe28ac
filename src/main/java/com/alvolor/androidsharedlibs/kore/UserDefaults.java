/*
 * Static, process-wide wrapper around a single SharedPreferences file. Every getter and setter
 * goes through getPreferences or getEditor, and both throw UserDefaultsInitException until init
 * has run. Setters stage their changes on one cached Editor, and nothing takes effect until
 * synchronize, or putBundle, calls apply. Callers therefore batch puts and then synchronize. A
 * Bundle is stored as a JSON string and rebuilt from it.
 */
package com.alvolor.androidsharedlibs.kore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.kore.error.exceptions.UserDefaultsInitException;

import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserDefaults {

    /**
     * A null value here is exactly what isInitialized reports as not initialized.
     */
    public static SharedPreferences preferences = null;
    /**
     * One Editor is shared by all setters, so their pending changes accumulate together until the
     * next apply.
     */
    public static SharedPreferences.Editor editor = null;


    /**
     * <p>Initializes {@link UserDefaults} using <i>com.alvolor.userdefaults</i>
     * as default name for {@link SharedPreferences}.</p>
     * <p> This method is normally used by {@link Kore} to manage {@link UserDefaults}</p>
     *
     * @param context {@link Context} of the application
     */
    public static void init(@NonNull Context context) {
        UserDefaults.init(context, "com.alvolor.userdefaults");
    }

    /**
     * <p> Initializes {@link UserDefaults}</p>
     *
     * @param context            {@link Context} of the application
     * @param preferencesFileKey Name of the {@link SharedPreferences}
     */
    public static void init(@NonNull Context context, @NonNull String preferencesFileKey) {
        // Only the first init takes effect. A later call with a different file name keeps the file
        // opened first.
        if (UserDefaults.preferences == null)
            UserDefaults.preferences = context.getSharedPreferences(preferencesFileKey, Context.MODE_PRIVATE);
    }

    public static boolean isInitialized() {
        return UserDefaults.preferences != null;
    }

    public static SharedPreferences getPreferences() {
        if (!isInitialized()) throw new UserDefaultsInitException();
        return UserDefaults.preferences;
    }

    public static SharedPreferences.Editor getEditor() {
        if (!isInitialized()) throw new UserDefaultsInitException();
        // The editor is created on the first write and reused afterwards.
        if (editor == null) editor = UserDefaults.preferences.edit();
        return editor;
    }

    public static void clear() {
        // The clear is only staged. By the SharedPreferences contract, when the edit is applied,
        // clear runs before any puts in the same edit, whatever the call order.
        getEditor().clear();
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static boolean getBoolean(@NonNull String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static boolean getBoolean(@NonNull String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static Bundle getBundle(String key) {
        // A missing key and a stored empty string both return null.
        String s = getPreferences().getString(key, "");
        if (s.isEmpty()) return null;
        Bundle bundle = new Bundle();
        try {
            JSONObject jo = new JSONObject(s);
            Iterator<String> iterator = jo.keys();
            while (iterator.hasNext()) {
                String bundleKey = iterator.next();
                Object value = jo.get(bundleKey);
                // The JSON parser gives whole numbers as Integer, or as Long when they exceed int
                // range, and decimals as Double. So {"a":1,"b":3000000000,"c":1.5} becomes putInt,
                // putLong and putDouble. Anything else, including nested objects, is stored as a
                // string. After a round trip, a value's type follows its JSON text, not the type
                // that was put.
                if (value instanceof Boolean) bundle.putBoolean(bundleKey, (Boolean) value);
                else if (value instanceof Integer) bundle.putInt(bundleKey, (Integer) value);
                else if (value instanceof Long) bundle.putLong(bundleKey, (Long) value);
                else if (value instanceof Double) bundle.putDouble(bundleKey, (Double) value);
                else bundle.putString(bundleKey, jo.getString(bundleKey));
            }
        } catch (JSONException e) {
            // Malformed JSON discards the whole bundle instead of returning the entries read so
            // far.
            bundle = null;
        }
        return bundle;
    }

    public static float getFloat(@NonNull String key) {
        return getPreferences().getFloat(key, 0);
    }

    public static float getFloat(@NonNull String key, float defValue) {
        return getPreferences().getFloat(key, defValue);
    }

    public static int getInt(@NonNull String key) {
        return getPreferences().getInt(key, 0);
    }

    public static int getInt(@NonNull String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static long getLong(@NonNull String key) {
        return getPreferences().getLong(key, 0);
    }

    public static long getLong(@NonNull String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    /**
     * Returns null when the key is absent, unlike the overload that takes a default.
     */
    @Nullable
    public static String getString(@NonNull String key) {
        return getPreferences().getString(key, null);
    }

    public static String getString(@NonNull String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    @Nullable
    public static Set<String> getStringSet(@NonNull String key) {
        return getPreferences().getStringSet(key, null);
    }

    public static void putBoolean(@NonNull String key, boolean value) {
        getEditor().putBoolean(key, value);
    }

    public static void putBundle(@NonNull String key, Bundle bundle) {
        JSONObject jo = new JSONObject();
        try {
            // A JSONException abandons the entire write, for example when JSONObject.put rejects a
            // NaN or infinite number, and nothing is stored.
            for (String bundleKey : bundle.keySet())
                jo.put(bundleKey, bundle.get(bundleKey));
        } catch (JSONException e) {
            return;
        }
        getEditor().putString(key, jo.toString());
        // Unlike the other setters, this applies at once, which also commits any changes other
        // setters have staged on the shared editor.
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

    public static void putStringSet(@NonNull String key, @NonNull Set<String> value) {
        getEditor().putStringSet(key, value);
    }

    public static void remove(@NonNull String key) {
        getEditor().remove(key);
    }

    public static void synchronize() {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        getEditor().apply();
    }

}

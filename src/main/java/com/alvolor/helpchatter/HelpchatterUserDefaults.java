/*
 * Static wrapper around one SharedPreferences file and one shared editor. init or initPreferences
 * must run first, because every getter and putter dereferences the static fields. The put methods
 * only stage changes on the editor, and apply must be called to save them.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class HelpchatterUserDefaults {
  public static SharedPreferences prefs;
  public static SharedPreferences.Editor editor;

  public static int getInt(@NonNull String key) {
    return prefs.getInt(key, 0);
  }



  @Nullable
  public static String getString(@NonNull String key) {
    // Returns null when the key is absent, unlike getStringOrDefault.
    return prefs.getString(key, null);
  }



  public static String getStringOrDefault(@NonNull String key, String value) {
    return prefs.getString(key, value);
  }



  public static void putString(@NonNull String key, @NonNull String value) {
    editor.putString(key, value);
  }



  public static void apply() {
    editor.apply();
  }



  public static void putBoolean(@NonNull String key, boolean value) {
    editor.putBoolean(key, value);
  }



  public static void init(@NonNull Context context) {
    initPreferences(context,"com.alvolor.userdefaults");
  }



  public static void initPreferences(@NonNull Context context, @NonNull String preferenceName) {
    // Once both fields are set, later calls return here, so a second call with a different
    // preference name keeps using the first file.
    if (prefs != null && editor != null) {
      return;
    }

    prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    editor = prefs.edit();
  }



  public static void putInt(@NonNull String key, int value) {
    editor.putInt(key, value);
  }



  public static boolean getBoolean(@NonNull String key, boolean defValue) {
    return prefs.getBoolean(key, defValue);
  }

}

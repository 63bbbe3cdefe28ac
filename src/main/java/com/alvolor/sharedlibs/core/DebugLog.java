/*
 * Static wrappers over android.util.Log that take the tag from the class of the object passed in,
 * returning Log's result.
 */
package com.alvolor.sharedlibs.core;

import android.util.Log;

import androidx.annotation.NonNull;

public final class DebugLog {

    public static @NonNull
    String getTag(@NonNull Object object) {
        // Class.toString adds a "class " or "interface " prefix before the full name, so the tag
        // is longer than the simple class name.
        return object.getClass().toString();
    }

    public static int verbose(@NonNull Object object, @NonNull String msg) {
        return Log.v(getTag(object), msg);
    }

    public static int warning(@NonNull Object object, @NonNull String msg) {
        return Log.w(getTag(object), msg);
    }

    public static int error(@NonNull Object object, @NonNull String msg) {
        return Log.e(getTag(object), msg);
    }

    public static int debug(@NonNull Object object, @NonNull String msg) {
        return Log.d(getTag(object), msg);
    }
}

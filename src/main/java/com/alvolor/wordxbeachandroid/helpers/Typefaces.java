/*
 * Caches Typefaces loaded from app assets in one static table, keyed by asset path and shared by
 * all callers.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;
import android.graphics.Typeface;

import com.alvolor.sharedlibs.utils.Log;

import java.util.Hashtable;

public class Typefaces {
    public static final Hashtable cache = new Hashtable();

    public static Typeface get(Context c, String assetPath) {
        synchronized (cache) {
            Typeface t = (Typeface)cache.get(assetPath);
            // A failed load is logged and returns null without caching, so the next call for that
            // path tries again.
            if (t == null) {
                try {
                    t = Typeface.createFromAsset(c.getAssets(), assetPath);
                    cache.put(assetPath, t);
                }
                catch (Exception e) {
                    Log.e("Typefaces", "Could not get typeface '" + assetPath + "' because " + e.getMessage());
                    return null;
                }
            }
            return t;
        }
    }
}

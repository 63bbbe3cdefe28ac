/*
 * Caches the result of the RootBeer root check in a static instance. init must run before
 * isJailBroken, which otherwise returns the default false. An exception during the check also
 * leaves the result false.
 */
package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;

import com.scottyab.rootbeer.RootBeer;

public class RootBeerHelper {

    public static final RootBeerHelper instance = new RootBeerHelper();

    public boolean rooted;

    public static void init(Context context) {
        try {
            RootBeer rootBeer = new RootBeer(context);
            instance.rooted = rootBeer.isRooted();
        } catch (Exception e) {
            instance.rooted = false;
        }
    }

    public static boolean isJailBroken() {
        return instance.rooted;
    }
}

package com.cynovik.ServerUtils;

import com.alvolor.androidsharedlibs.kaserverutils.KaServerutils;

import java.util.HashMap;
import java.util.Map;

/**
 * The request hash of the location lookups: the platform hash over the sorted values, keyed by the
 * value of keyForName.
 */
public final class ServerUtils {

    public static String generateHash(Map<String, String> params, String keyForName) {
        return KaServerutils.generateHash(new HashMap<>(params), keyForName);
    }
}

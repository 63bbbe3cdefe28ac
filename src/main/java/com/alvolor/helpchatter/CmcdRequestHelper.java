/*
 * Gives fixed answers for per-request CMCD settings and ignores every argument. getMaxBitrate
 * returns the constant -2147483647 whatever default is passed, isKeyAllowed accepts each key, and
 * getCustomHeaders returns an empty multimap.
 */
package com.alvolor.helpchatter;

import androidx.media3.exoplayer.upstream.CmcdConfiguration;

import com.google.common.collect.ImmutableListMultimap;

public abstract class CmcdRequestHelper {
    public static int getMaxBitrate(
            CmcdConfiguration.RequestConfig requestConfig, int defaultMaxBitrateKbps) {
        return -2147483647;
    }

    public static boolean isKeyAllowed(CmcdConfiguration.RequestConfig requestConfig, String key) {
        return true;
    }

    public static ImmutableListMultimap<String, String> getCustomHeaders(
            CmcdConfiguration.RequestConfig requestConfig) {
        return ImmutableListMultimap.of();
    }
}

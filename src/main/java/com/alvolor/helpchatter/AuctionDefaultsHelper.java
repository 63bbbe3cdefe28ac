/*
 * Static bridges that forward auction failure and success callbacks to a t2 listener, using null
 * for the B argument when a given bit of defaultsMask is set. Each method also takes a trailing
 * object that must be null; any other value throws instead of forwarding.
 */
package com.alvolor.helpchatter;

import com.ironsource.B;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class AuctionDefaultsHelper {
    public static void onAuctionFailedWithDefaults(com.ironsource.t2 listener, int i, String str, int i2, String str2, long j, B b, int defaultsMask, Object obj) {
        if (obj == null) {
            // Bit 32 swaps b for null. For example, a mask of 33 has that bit set, so null is
            // passed, while a mask of 1 passes b unchanged.
            listener.a(i, str, i2, str2, j, (defaultsMask & 32) != 0 ? null : b);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onAuctionFailed");
    }

    public static void onAuctionSuccessWithDefaults(com.ironsource.t2 listener, List list, Map map, String str, com.ironsource.o2 auctionData, JSONObject json, JSONObject json2, int i, long j, int i2, String str2, B b, int defaultsMask, Object obj) {
        if (obj == null) {
            // Bit 1024 selects null for b. A mask of 1000 lacks that bit, since 1000 is below
            // 1024, so b is passed as given.
            listener.a(list, map, str, auctionData, json, json2, i, j, i2, str2, (defaultsMask & 1024) != 0 ? null : b);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onAuctionSuccess");
    }
}

/*
 * Holds one cache record: a key, a byte payload and a timestamp. Equality and hashing use only the
 * key, so two entries with the same key but different payloads or timestamps are equal and collide
 * in hash-based collections.
 */
package com.ironsource.adqualitysdk.sdk.data;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.alvolor.helpchatter.StringHelpers;

public final class CacheEntry {

    public final String key;
    /**
     * The constructor stores the caller's array reference, so later changes to that array show
     * through this field.
     */
    public final byte[] payload;
    public final long timestamp;

    public CacheEntry(String key, byte[] payload, long timestamp) {
        this.key = key;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CacheEntry)) {
            return false;
        }
        CacheEntry c = (CacheEntry) o;
        // The key must be non-null; a null key throws NullPointerException here and in hashCode.
        return key.equals(c.key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringFog.decrypt("", ""));
        sb.append(key);
        sb.append('\'');
        sb.append(StringFog.decrypt("", "")).append(1);
        sb.append(StringFog.decrypt("", "")).append(2);
        sb.append(StringFog.decrypt("", ""));
        return StringHelpers.appendTail(sb, timestamp, '}');
    }
}

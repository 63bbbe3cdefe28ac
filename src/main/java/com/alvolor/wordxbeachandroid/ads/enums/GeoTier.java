/*
 * Ranks geographic tiers 0 to 3. Each tier exposes its number, a label for logging, and a
 * lowercase form of its constant name.
 */
package com.alvolor.wordxbeachandroid.ads.enums;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.StringHelpers;

import java.util.Locale;

public enum GeoTier {
    TIER_0(0),
    TIER_1(1),
    TIER_2(2),
    TIER_3(3);

    public final int value;

    GeoTier(int value) {
        this.value = value;
    }

    /**
     * TIER_0 returns the fixed label "t3". Every other tier is built from "t" and its own value.
     */
    @NonNull
    public String getLoggingValue()
    {
        if (TIER_0.getValue() == value)
            return "t3";
        else
            return StringHelpers.concatStringInt("t", value);
    }

    public int getValue()
    {
        return this.value;
    }

    /**
     * This lowercases the constant name, so TIER_2 prints as "tier_2".
     */
    @NonNull
    @Override
    public String toString()
    {
        return super.toString().toLowerCase(Locale.ROOT);
    }
}

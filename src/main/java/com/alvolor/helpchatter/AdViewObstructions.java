/*
 * Returns an empty immutable list for any provider, null included, because the argument is never
 * read.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.AdViewProvider;

import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class AdViewObstructions {
    public static List getFriendlyObstructions(AdViewProvider provider) {
        return ImmutableList.of();
    }
}

/*
 * Two fixed extractor helpers: one maps any extractor to an empty immutable list, and the other
 * returns its argument unchanged.
 */
package com.alvolor.helpchatter;

import androidx.media3.extractor.Extractor;

import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class ExtractorUtils {
    public static List emptyExtractorList(Extractor extractor) {
        return ImmutableList.of();
    }

    public static Extractor passThrough(Extractor extractor) {
        return extractor;
    }
}

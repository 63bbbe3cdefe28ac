/*
 * Fallback answers for a Metadata.Entry that ignore it: no raw data and no Format, both null, and
 * populating MediaMetadata leaves the builder untouched.
 */
package com.alvolor.helpchatter;

import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;

public abstract class MetadataEntryHelper2 {
    public static byte[] getRawData(Metadata.Entry entry) {
        return null;
    }

    public static Format toFormat(Metadata.Entry entry) {
        return null;
    }

    public static void populateMediaMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {
    }
}

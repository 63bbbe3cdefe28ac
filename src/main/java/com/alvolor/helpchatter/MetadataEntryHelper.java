/*
 * Static fallbacks for a metadata entry: the byte and format lookups answer null, and populating a
 * builder changes nothing, so callers must handle null results.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;

/** No-op defaults for {@link Metadata.Entry}. */
public abstract class MetadataEntryHelper {

    public static byte[] toEntryBytes(Metadata.Entry entry) {
        return null;
    }

    public static Format toFormat(Metadata.Entry entry) {
        return null;
    }

    public static void populateMetadata(Metadata.Entry entry, MediaMetadata.Builder builder) {}
}

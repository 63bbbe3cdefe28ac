/*
 * Reads two entries from Media3 cache content metadata and falls back to a default when an entry
 * is absent.
 */
package com.alvolor.helpchatter;

import android.net.Uri;

import androidx.media3.datasource.cache.ContentMetadata;

public abstract class CacheMetadataUtil {
    /**
     * Returns -1 when the "exo_len" key is unset, so callers must treat a negative result as an
     * unknown length.
     */
    public static long getContentLength(ContentMetadata value) {
        return value.get("exo_len", -1L);
    }

    public static Uri getRedirectUri(ContentMetadata value) {
        String redirectUri = value.get("exo_redir", (String) null);
        // Yields null, not an empty Uri, when no redirect string is stored.
        return redirectUri == null ? null : Uri.parse(redirectUri);
    }
}

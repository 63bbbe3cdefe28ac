/*
 * Static readers for a cache ContentMetadata entry. They give the content length, or -1 when none
 * is stored, and the redirect target, or null when none is stored and otherwise parsed into a Uri.
 */
package com.alvolor.helpchatter;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.ContentMetadata;

public abstract class ContentMetadataUtil {

    public static long getContentLength(ContentMetadata contentMetadata) {
        return contentMetadata.get(ContentMetadata.KEY_CONTENT_LENGTH, -1L);
    }

    public static Uri getRedirectUri(ContentMetadata contentMetadata) {
        String redirectedUri = contentMetadata.get(ContentMetadata.KEY_REDIRECTED_URI, (String) null);
        if (redirectedUri == null) {
            return null;
        }
        return Uri.parse(redirectedUri);
    }
}

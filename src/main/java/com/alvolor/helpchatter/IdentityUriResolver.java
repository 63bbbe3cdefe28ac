/*
 * Static URI hook that ignores the resolver argument and hands back the same URI it received.
 */
package com.alvolor.helpchatter;

import android.net.Uri;

import androidx.media3.datasource.ResolvingDataSource;

public abstract class IdentityUriResolver {
    /** Returns {@code uri} unchanged. */
    public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
        return uri;
    }
}

/*
 * Returns the given Uri unchanged; the resolver argument is never read.
 */
package com.alvolor.helpchatter;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ResolvingDataSource;

public abstract class UriResolverPassthrough {
    public static Uri resolve(ResolvingDataSource.Resolver resolver, Uri uri) {
        return uri;
    }
}

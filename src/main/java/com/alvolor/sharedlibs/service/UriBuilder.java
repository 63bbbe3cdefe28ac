package com.alvolor.sharedlibs.service;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * The request URL of a query: the configured base URL, the service path and the parameters.
 */
public final class UriBuilder {
    @NonNull
    public final ServiceConfig config;
    @NonNull
    public final Query query;

    public UriBuilder(@NonNull ServiceConfig config, @NonNull Query query) {
        this.config = config;
        this.query = query;
    }

    @NonNull
    public Uri build() {
        Uri.Builder builder = Uri.parse(config.baseUrl).buildUpon().appendEncodedPath(query.path);
        for (QueryItem item : query.items) {
            builder.appendQueryParameter(item.name, item.value);
        }
        return builder.build();
    }
}

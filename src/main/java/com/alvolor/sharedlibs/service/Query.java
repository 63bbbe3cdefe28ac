package com.alvolor.sharedlibs.service;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * The path of a service on the server and the parameters sent to it.
 */
public final class Query {
    @NonNull
    public final String path;
    @NonNull
    public final ArrayList<QueryItem> items;

    public Query(@NonNull String path, @NonNull ArrayList<QueryItem> items) {
        this.path = path;
        this.items = items;
    }
}

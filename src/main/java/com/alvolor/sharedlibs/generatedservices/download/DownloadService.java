/*
 * Holds a request path that callers set through setPath or the public field, and reports it from
 * getPath; until one of them runs, getPath returns null.
 */
package com.alvolor.sharedlibs.generatedservices.download;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;
import com.alvolor.sharedlibs.service.QueryItem;
import com.alvolor.sharedlibs.service.QueryResult;
import com.alvolor.sharedlibs.service.Service;

import java.util.ArrayList;

public class DownloadService extends Service {

    /**
     * Public and writable directly, so setPath is not the only writer; getPath returns whatever
     * was stored last.
     */
    public String path;

    @Override
    public void getResultFromData(@NonNull byte[] data, @NonNull CompletionListener listener) throws Throwable {

    }

    @Override
    @NonNull
    public ArrayList<QueryItem> getQueryItems() {
        return null;
    }

    @Override
    @NonNull
    public String getPath() {
        return path;
    }

    @NonNull
    @Override
    public QueryResult getResultFromData(@NonNull byte[] data) throws Throwable {
        return null;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

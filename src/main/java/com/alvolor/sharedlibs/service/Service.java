package com.alvolor.sharedlibs.service;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.CompletionListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * One request to the platform server: a path and query items in, the answer parsed by
 * getResultFromData and handed to resultHandler. One request at a time; a call made while one is
 * in flight is dropped.
 */
public abstract class Service<T> {

    public ServiceQueryResultHandler<T> resultHandler;
    public volatile boolean mIsBusy = false;

    @NonNull
    public abstract String getPath();

    @NonNull
    public abstract ArrayList<QueryItem> getQueryItems();

    @NonNull
    public abstract QueryResult<T> getResultFromData(@NonNull byte[] data) throws Throwable;

    public abstract void getResultFromData(@NonNull byte[] data, @NonNull CompletionListener<QueryResult<T>> listener) throws Throwable;

    public boolean isBusy() {
        return mIsBusy;
    }

    @NonNull
    public ServiceConfig getConfig() {
        return ServiceConfig.shared;
    }

    @NonNull
    public Query getQuery() {
        return new Query(getPath(), getQueryItems());
    }

    /**
     * Runs the request on a new thread.
     */
    public void execute() {
        new Thread(this::executeOnBackground).start();
    }

    /**
     * Runs the request on this thread and blocks until the handler has the result or the error.
     */
    public void executeOnBackground() {
        synchronized (this) {
            if (isBusy()) {
                return;
            }
            mIsBusy = true;
        }

        QueryResult<T> result;
        try {
            result = getResultFromData(post(new UriBuilder(getConfig(), getQuery()).build().toString()));
        } catch (Throwable throwable) {
            mIsBusy = false;
            if (resultHandler != null) {
                resultHandler.onError(throwable);
            }
            return;
        }
        mIsBusy = false;
        if (resultHandler != null) {
            resultHandler.onComplete(result);
        }
    }

    /**
     * Posts with no body, like HttpRequest.post; any status but 200 is an error.
     */
    @NonNull
    public static byte[] post(@NonNull String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}

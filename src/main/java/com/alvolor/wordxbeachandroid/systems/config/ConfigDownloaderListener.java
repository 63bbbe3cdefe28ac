/*
 * Receives a ConfigDownloader's outcome: either the downloaded config JSON or the error that ended
 * the query.
 */
package com.alvolor.wordxbeachandroid.systems.config;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface ConfigDownloaderListener {
    void onComplete(@NonNull final JSONObject jsonObject);
    void onFail(@NonNull final Throwable reason);
}

package com.alvolor.sharedlibs.service;

import androidx.annotation.NonNull;

/**
 * Where the services are: the server's base URL, from the setting "alvolor.server.url" (a system property)
 * or the platform server.
 */
public final class ServiceConfig {
    public static final ServiceConfig shared = new ServiceConfig(System.getProperty("alvolor.server.url", "https://api.server.example/"));

    @NonNull
    public final String baseUrl;

    public ServiceConfig(@NonNull String baseUrl) {
        this.baseUrl = baseUrl;
    }
}

package com.miterix.interfaces;

/**
 * Receives the session problems PhoenixErrorChecker finds.
 */
public interface PhoenixErrorListener {
    void onError(String message, String details, Exception exception);
}

/*
 * Callback interface with a single no-argument, no-result notification method.
 */
package com.cynovik.interfaces;

public interface LogSentListener {

    void onLogsSent();
}

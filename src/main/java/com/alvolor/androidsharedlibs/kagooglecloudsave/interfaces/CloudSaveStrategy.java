/*
 * Declares the settings, validity checks, version code and debug logging that an implementer
 * supplies for cloud saving.
 */
package com.alvolor.androidsharedlibs.kagooglecloudsave.interfaces;

public interface CloudSaveStrategy {
    boolean isCloudSaveEnabled();

    boolean isSaveDataValid();

    boolean canUploadCloudSaveData();

    void debugLog(String msg);

    void debugLog(String msg, Exception e);

    boolean isSaveVersionCheckEnabled();

    int getVersionCode();
}

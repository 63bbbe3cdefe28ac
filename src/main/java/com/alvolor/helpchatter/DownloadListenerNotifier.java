/*
 * Static hooks, one per DownloadManager.Listener event, taking the listener, the manager and the
 * event data. Every body is empty, so calling any of them has no effect and the listener passed in
 * is not invoked.
 */
package com.alvolor.helpchatter;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

// No-op download listener callbacks.
public abstract class DownloadListenerNotifier {
    /**
     * The listener, manager and download arguments are all ignored.
     */
    public static void dispatchDownloadChanged(DownloadManager.Listener listener, DownloadManager downloadManager, Download download) {
    }

    public static void dispatchDownloadError(DownloadManager.Listener listener, DownloadManager downloadManager, Download download, Exception exception) {
    }

    public static void dispatchDownloadsPaused(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    public static void dispatchIdleChanged(DownloadManager.Listener listener, DownloadManager downloadManager, boolean value) {
    }

    public static void dispatchInitialized(DownloadManager.Listener listener, DownloadManager downloadManager) {
    }

    /**
     * Both the Requirements and the int state are accepted only to match the event's signature;
     * neither is read.
     */
    public static void dispatchRequirementsChanged(DownloadManager.Listener listener, DownloadManager downloadManager, Requirements requirements, int state) {
    }

    public static void dispatchWaitingChanged(DownloadManager.Listener listener, DownloadManager downloadManager, boolean value) {
    }
}

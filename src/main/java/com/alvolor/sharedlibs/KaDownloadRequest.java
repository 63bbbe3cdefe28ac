/*
 * Describes a single download: source URL, target file, optional unzip directory, status and
 * result listener. start hands a DownloadRunnable wrapping this request to one handler thread
 * shared by every request, so requests run one after another off the caller's thread. The listener
 * and willUnzip should be set before start, because the runnable reads them from this object.
 */
package com.alvolor.sharedlibs;

import com.alvolor.sharedlibs.utils.KaHandlerThread;

import java.io.File;

public class KaDownloadRequest {
    public final String url;
    public final File destination;
    public final File unzipDirectory;

    /**
     * Left null by the constructor, so getState returns null rather than Idle until something
     * assigns it.
     */
    public KaDownloadRequestState state;
    public boolean willUnzip;
    public KaDownloadRequestResultListener downloadRequestListener;
    /**
     * Each request gets its own KaFileManager, which has no state.
     */
    public final KaFileManager fileManager = new KaFileManager();

    static public enum KaDownloadRequestState {
        Idle,
        Running,
        DownloadOK,
        DownloadFailed,
        WriteFailed,
        ZipFailed
    }

    /**
     * Static, so all requests queue on the same thread; the first constructor call creates it.
     */
    public static KaHandlerThread handlerThread;

    public KaDownloadRequest(String url, File destination, File unzipDirectory) {
        if (handlerThread == null) {
            handlerThread = new KaHandlerThread("KaDownloadRequestThread");
        }
        this.url = url;
        this.destination = destination;
        this.unzipDirectory = unzipDirectory;
    }

    public void start() {
        // The download work runs on the shared handler thread
        handlerThread.doRunnable(new DownloadRunnable(this));
    }

    public KaDownloadRequestState getState() {
        return state;
    }

    public boolean isWillUnzip() {
        return willUnzip;
    }

    public void setDownloadRequestListener(KaDownloadRequestResultListener listener) {
        this.downloadRequestListener = listener;
    }

    public void setWillUnzip(boolean willUnzip) {
        this.willUnzip = willUnzip;
    }

    public interface KaDownloadRequestResultListener {

        void onWriteFinished(KaDownloadRequestState state);

        void onFail(int status, KaDownloadRequestState state);
    }
}

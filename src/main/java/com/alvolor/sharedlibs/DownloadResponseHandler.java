/*
 * Handles the HTTP result for one download. On success it writes the response bytes through the
 * request's file manager to unzipDirectory, and can then decompress that file into the parent
 * folder of destination. Every path stores an outcome in the request's state before telling the
 * listener, if one is set. DownloadRunnable creates it and passes itself, so the request is
 * reached through owner. Transfer failures go to onFail with the status code; empty bodies, write
 * failures, unzip failures and success all go to onWriteFinished.
 */
package com.alvolor.sharedlibs;

import com.alvolor.sharedlibs.networking.HttpResponse;
import com.alvolor.sharedlibs.networking.HttpResponseHandler;
import com.alvolor.sharedlibs.utils.Log;

public final class DownloadResponseHandler implements HttpResponseHandler {
    public final DownloadRunnable owner;

    public DownloadResponseHandler(DownloadRunnable downloadRunnable) {
        owner = downloadRunnable;
    }

    /**
     * Logs, marks the request failed and gives the listener the response's status.
     */
    @Override
    public final void onFailure(HttpResponse response, Throwable t) {
        Log.e("Download", t.getMessage());
        KaDownloadRequest downloadRequest = owner.request;
        downloadRequest.state = KaDownloadRequest.KaDownloadRequestState.DownloadFailed;
        if (downloadRequest.downloadRequestListener != null) {
            downloadRequest.downloadRequestListener.onFail(response.statusCode, KaDownloadRequest.KaDownloadRequestState.DownloadFailed);
        }
    }

    @Override
    public final void onSuccess(HttpResponse response) {
        KaDownloadRequest downloadRequest = owner.request;
        // An absent or zero-length body counts as a failed download, and nothing is written.
        if (response.responseData == null || response.responseData.length <= 0) {
            downloadRequest.state = KaDownloadRequest.KaDownloadRequestState.DownloadFailed;
            if (downloadRequest.downloadRequestListener != null) {
                downloadRequest.downloadRequestListener.onWriteFinished(KaDownloadRequest.KaDownloadRequestState.DownloadFailed);
            }
            return;
        }

        // The archive path later handed to the decompressor is this same unzipDirectory, so the
        // bytes must land there first.
        if (!downloadRequest.fileManager.write(response.responseData, downloadRequest.unzipDirectory)) {
            downloadRequest.state = KaDownloadRequest.KaDownloadRequestState.WriteFailed;

            if (downloadRequest.downloadRequestListener != null) {
                downloadRequest.downloadRequestListener.onWriteFinished(KaDownloadRequest.KaDownloadRequestState.WriteFailed);
            }
            return;
        }

        if (downloadRequest.willUnzip) {
            // Decompression runs synchronously. Passing true makes the shared manager delete the
            // written archive once extraction ends, whether it succeeded or failed. The boolean
            // result picks DownloadOK or ZipFailed.
            if (ZipArchiveDecompressManager.getSharedInstance().decompress(downloadRequest.unzipDirectory.getAbsolutePath(), downloadRequest.destination.getParentFile().getAbsolutePath(), true)) {
                downloadRequest.state = KaDownloadRequest.KaDownloadRequestState.DownloadOK;
                if (downloadRequest.downloadRequestListener != null) {
                    downloadRequest.downloadRequestListener.onWriteFinished(KaDownloadRequest.KaDownloadRequestState.DownloadOK);
                }
            } else {
                downloadRequest.state = KaDownloadRequest.KaDownloadRequestState.ZipFailed;
                if (downloadRequest.downloadRequestListener != null) {
                    downloadRequest.downloadRequestListener.onWriteFinished(KaDownloadRequest.KaDownloadRequestState.ZipFailed);
                }
            }
        } else {
            downloadRequest.state = KaDownloadRequest.KaDownloadRequestState.DownloadOK;

            if (downloadRequest.downloadRequestListener != null) {
                downloadRequest.downloadRequestListener.onWriteFinished(KaDownloadRequest.KaDownloadRequestState.DownloadOK);
            }
        }
    }
}

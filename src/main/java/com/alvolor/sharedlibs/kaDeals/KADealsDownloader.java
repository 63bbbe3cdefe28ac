/*
 * Starts one download of a deal asset's archive to its destination, staging it in the temp file
 * and unzipping it, and passes the outcome to the caller's listener under the caller's key.
 */
package com.alvolor.sharedlibs.kaDeals;

import android.content.Context;

import com.alvolor.sharedlibs.KaDownloadRequest;

import java.io.File;

public class KADealsDownloader {

    public interface KaDealsDownloadResultListener {
        abstract void onAssetDownloaded(String key);
        abstract void onAssetFailed(String key);
    }

    public static void download(KADealsDownloadable downloadable, Context context, KaDealsDownloadResultListener originalListener, boolean willRedownload, final String originalKey) {

        String source = downloadable.downloadableURL();
        File destinationFile = new File(downloadable.downloadableDestination(context));
        File tempFile = new File(downloadable.downloadableTempDestination(context));

        KaDownloadRequest downloadRequest = new KaDownloadRequest(source, destinationFile, tempFile);

        // willRedownload becomes the forwarder's notifyOnFail, so failures reach the listener only
        // when it is true, while success is always forwarded.
        KaDownloadRequest.KaDownloadRequestResultListener kaRequestListener = new DownloadResultForwarder(originalListener, originalKey, willRedownload);
        downloadRequest.setDownloadRequestListener(kaRequestListener);
        downloadRequest.setWillUnzip(true);
        downloadRequest.start();

    }


}

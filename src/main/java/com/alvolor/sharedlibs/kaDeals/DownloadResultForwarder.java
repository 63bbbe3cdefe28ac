/*
 * Adapts a download request's result callbacks to a KaDealsDownloadResultListener, tagging each
 * report with the key of the asset the request was made for.
 */
package com.alvolor.sharedlibs.kaDeals;

import com.alvolor.sharedlibs.KaDownloadRequest;

public final class DownloadResultForwarder implements KaDownloadRequest.KaDownloadRequestResultListener {

    public final KADealsDownloader.KaDealsDownloadResultListener listener;
    public final String requestKey;
    /**
     * Set from the willRedownload argument of KADealsDownloader.download; when false, a failed
     * download calls no listener method.
     */
    public final boolean notifyOnFail;

    public DownloadResultForwarder(KADealsDownloader.KaDealsDownloadResultListener listener, String requestKey, boolean notifyOnFail) {
        this.listener = listener;
        this.requestKey = requestKey;
        this.notifyOnFail = notifyOnFail;
    }

    @Override
    public final void onFail(int status, KaDownloadRequest.KaDownloadRequestState state) {

        if (this.notifyOnFail) {
            this.listener.onAssetFailed(this.requestKey);
        }

    }

    @Override
    public final void onWriteFinished(KaDownloadRequest.KaDownloadRequestState kaDownloadRequestState) {
        // Success is forwarded once the downloaded data is written; the request state is not read.
        this.listener.onAssetDownloaded(this.requestKey);
    }

}

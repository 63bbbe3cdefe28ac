package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.Interface.ErrorHandler;

/**
 * Uploads the save data again once the authentication error has been resolved.
 */
public final class UploadAfterResolveHandler implements ErrorHandler {

    public final CloudSaveUpdateErrorListener listener;

    public UploadAfterResolveHandler(CloudSaveUpdateErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResolveError(boolean wasResolved) {
        // Retries with a null listener only when the error was resolved. An unresolved error ends
        // here.
        if (wasResolved) {
            listener.remoteDataManager.cloudSaveManager.uploadSaveData(null);
        }
    }
}

/*
 * Sends a failed upload to AuthenticationErrorHandler and pairs it with
 * UploadAfterResolveHandlerAlt, which calls uploadSaveData(null) again if the error is resolved. A
 * null error is ignored.
 */
package com.alvolor.sharedlibs.cloudtest;

import com.alvolor.sharedlibs.cloudtest.serverauthentication.AuthenticationErrorHandler;

public final class RemoteSaveUpdateErrorListener implements CloudSaveManager.CloudManagerUpdateDataListener {

    public final RemoteDataManager remoteDataManager;

    public RemoteSaveUpdateErrorListener(RemoteDataManager remoteDataManager) {
        this.remoteDataManager = remoteDataManager;
    }

    @Override
    public void didUpdateSaveData(KaServerError error) {
        if (error != null) {
            AuthenticationErrorHandler.getInstance().handleError(error, new UploadAfterResolveHandlerAlt(this));
        }
    }
}

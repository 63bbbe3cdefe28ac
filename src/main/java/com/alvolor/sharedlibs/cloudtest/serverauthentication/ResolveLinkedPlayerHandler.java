/*
 * Finishes the UDID login that AuthenticationErrorHandler started and tells the waiting
 * ErrorHandler whether recovery worked. A login error, or no linked player in the cloud save
 * manager, reports false. Otherwise it reports true, after copying the local player's fresh auth
 * token onto the linked player when both have the same kaUserId.
 */
package com.alvolor.sharedlibs.cloudtest.serverauthentication;

import com.alvolor.sharedlibs.cloudtest.Interface.ErrorHandler;
import com.alvolor.sharedlibs.cloudtest.KaServerError;
import com.alvolor.sharedlibs.cloudtest.kaPlatformUser.KaPlatformUser;

public final class ResolveLinkedPlayerHandler implements ServerAuthenticationManager.CompletionHandler {

    public final AuthenticationErrorHandler errorHandler;
    public final ErrorHandler resolveHandler;

    public ResolveLinkedPlayerHandler(AuthenticationErrorHandler errorHandler, ErrorHandler resolveHandler) {
        this.errorHandler = errorHandler;
        this.resolveHandler = resolveHandler;
    }

    @Override
    public final void onCompletion(KaServerError error) {
        if (error != null) {
            resolveHandler.onResolveError(false);
            return;
        }
        KaPlatformUser linkedPlayer = errorHandler.cloudSaveManager.getLinkedPlayer();
        if (linkedPlayer == null) {
            resolveHandler.onResolveError(false);
            return;
        }

        boolean sameLinkedPlayer = linkedPlayer.kaUserId.equals(KaPlatformUser.getLocalPlayer().kaUserId);

        // A different kaUserId still reports true, only without the token copy.
        if (sameLinkedPlayer) {
            // copy authToken to linked player
            linkedPlayer.authToken = KaPlatformUser.getLocalPlayer().authToken;
        }

        resolveHandler.onResolveError(true);
    }

}

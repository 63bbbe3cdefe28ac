/*
 * Login result handler that ignores every callback, used where the caller needs no outcome, such
 * as logout.
 */
package com.alvolor.sharedlibs.socialnetwork.Core;

import com.alvolor.sharedlibs.socialnetwork.Providers.KaSocialNetworkProvider;

public final class KaSocialNetworkNoOpLoginResult implements KaSocialNetworkProviderInterface.KaSocialNetworkProviderLoginResult {
    @Override
    public final void kaSocialNetworkProviderLoginResult(KaSocialNetworkProvider socialNetworkProvider, boolean result, String message) {
    }
}

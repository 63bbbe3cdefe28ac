/*
 * Bridges a provider's login callback to a profile login listener and forwards the outcome only
 * when login succeeded, so a failed login reaches no listener.
 */
package com.alvolor.sharedlibs.socialnetwork.Core;

import com.alvolor.sharedlibs.socialnetwork.Providers.KaSocialNetworkProvider;

public final class KaSocialNetworkLoginResultAdapter implements KaSocialNetworkProviderInterface.KaSocialNetworkProviderLoginResult {
    public final KaSocialNetworkUserProfile.KaSocialNetworkUserProfileLoginListener listener;

    public KaSocialNetworkLoginResultAdapter(KaSocialNetworkUserProfile.KaSocialNetworkUserProfileLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public final void kaSocialNetworkProviderLoginResult(KaSocialNetworkProvider socialNetworkProvider, boolean success, String message) {
        if (success) {
            this.listener.didFinishLoggingIn(socialNetworkProvider, success, message);
        }
    }
}

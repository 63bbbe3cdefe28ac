/*
 * Contract each social network provider fulfils: availability and login-state checks, login and
 * logout that report through KaSocialNetworkProviderLoginResult, and startProvider, which returns
 * the instance to use afterwards.
 */
package com.alvolor.sharedlibs.socialnetwork.Core;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.socialnetwork.Providers.KaSocialNetworkProvider;

import java.util.HashMap;

public interface KaSocialNetworkProviderInterface <T> {
    interface KaSocialNetworkProviderLoginResult {
        /**
         * message may be null, so handlers must allow for that.
         */
        void kaSocialNetworkProviderLoginResult(KaSocialNetworkProvider socialNetworkProvider, boolean success, @Nullable String message);
    }

    String getProviderName();

    boolean isAvailable();

    String providerUnavailableMessage();

    boolean isLoggedIn();

    void login(KaSocialNetworkProviderLoginResult loginResult);

    T startProvider(Context context, HashMap arguments);

    void logout(KaSocialNetworkProviderLoginResult loginResult);
}

/*
 * Collects the two halves of one sign-in attempt into a single GoogleAccountData: the player id
 * and name from one request, and the server auth code from the other. Each half has its own flag,
 * so GoogleManagerV2.checkCompletion can tell when both have arrived, in either order.
 */
package com.alvolor.sharedlibs.cloudtest.google;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;

public class PlayerDetailCompletionChecker {
    @NonNull
    public final GoogleAccountData accountData = new GoogleAccountData();

    public boolean playerDetailsFetched = false;
    public boolean authDetailsFetched = false;

    @NonNull
    public GoogleAccountData getGoogleAccountData() {
        return accountData;
    }

    public boolean hasFetchedAuthDetails() {
        return authDetailsFetched;
    }

    public boolean hasFetchedPlayerDetails() {
        return playerDetailsFetched;
    }

    /**
     * A null code still sets the flag, so a failed auth-code request ends the wait rather than
     * stalling it.
     */
    public void onAuthFetched(final String code) {
        accountData.auth = code;
        authDetailsFetched = true;
    }

    public void onPlayerDetailFetched(final String id, final String name) {
        accountData.id = id;
        accountData.name = name;
        playerDetailsFetched = true;
    }

    @NonNull
    @Override
    public String toString() {
        return "PlayerDetailCompletionChecker - " + accountData;
    }
}

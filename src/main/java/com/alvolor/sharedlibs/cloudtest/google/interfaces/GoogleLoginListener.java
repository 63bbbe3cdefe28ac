/*
 * Callback that reports fetched Google account data, which may be null, with separate success and
 * error flags.
 */
package com.alvolor.sharedlibs.cloudtest.google.interfaces;

import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.cloudtest.google.models.GoogleAccountData;

public interface GoogleLoginListener {
    public void onGoogleAccountDataFetched(@Nullable GoogleAccountData googleAccountData, boolean success, boolean error);
}

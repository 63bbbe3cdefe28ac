/*
 * Holds the ads manager given at construction and a refreshing flag that starts false; execute
 * accepts a force flag and its body runs no code.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.interfaces.AdsManagerInterface;

public class RefreshAds {
    public final AdsManagerInterface adsManager;
    public boolean isRefreshing = false;

    public RefreshAds(AdsManagerInterface adsManager) {
        this.adsManager = adsManager;
    }

    public void execute(boolean forceRefresh) {
    }
}

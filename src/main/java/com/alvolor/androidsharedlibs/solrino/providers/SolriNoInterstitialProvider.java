package com.alvolor.androidsharedlibs.solrino.providers;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;

/**
 * This class inherits from the main base ads provider, in order to prepare an interstitial ads object
 * */
public class SolriNoInterstitialProvider extends SolriNoBaseProvider {
    /*
     * This method returns the interstitial ad type for this provider
     */
    @Override
    public KooAdType kooAdType() {
        // The base class returns KooAdTypeUnset, so this override is what marks interstitial
        // providers.
        return KooAdType.KooAdTypeInterstitial;
    }
}

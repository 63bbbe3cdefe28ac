package com.alvolor.androidsharedlibs.solrino.providers;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;

/**
 * This class inherits from the main base ads provider, in order to prepare an app open ads object
 */
public class SolriNoAppOpenProvider extends SolriNoBaseProvider {
    /*
     * This method returns the app open ad type for this provider
     */
    @Override
    public KooAdType kooAdType() {
        // The base class returns KooAdTypeUnset, so this override is what marks app open
        // providers.
        return KooAdType.KooAdTypeAppOpen;
    }
}

package com.alvolor.androidsharedlibs.solrino.providers;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;

/**
 * This class inherits from the main base ads provider, in order to prepare a general video ad object
 */
public class SolriNoVideoProvider extends SolriNoBaseProvider {
    /*
     * This method returns the video ad type for this provider
     */
    @Override
    public KooAdType kooAdType() {
        // The base class returns KooAdTypeUnset, so this override is what marks video providers.
        return KooAdType.KooAdTypeVideo;
    }
}

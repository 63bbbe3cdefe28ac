package com.alvolor.androidsharedlibs.solrino.core;

import java.util.HashMap;

/**
 * A separate listener set whose information maps are String to String, except in didPresent. Its
 * nested type names clash with those inside SolriNoProvider, so imports must pick one explicitly.
 */
public interface SolriNoProviderInterface {

    interface SolriNoProviderListener {
        void didPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didDismissAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> adRequestInformation);
        void didFailToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> adRequestInformation, SolriNoProviderError error);
        void didAttemptToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> adRequestInformation);
    }

    interface SolriNoProviderListenerOptional extends SolriNoProviderListener {
        void didPreloadAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> adRequestInformation);
        void didCompleteOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, String> adRequestInformation, double value);
    }
}

/*
 * Groups callback interfaces, one per ad format, through which ad events are reported back to
 * callers. Every callback receives the SolriNoProvider that raised it, and most also get a
 * String-to-Object information map. Failure callbacks add a message String, and reward or
 * completion callbacks add a double value. SolriNoListenerOptional extends SolriNoListener with a
 * preload callback; no other interface here inherits from another.
 */
package com.alvolor.androidsharedlibs.solrino.core;

import java.util.HashMap;

/**
 * Provides listener interfaces for various types of ads.
 */
public interface SolriNoListeners {

    /**
     * Interstitial events, including preload, reward and load failure; didFailToLoadAd takes only
     * a message, with no information map.
     */
    interface SolriNoInterstitialListener {
        void didAttemptToPresentInsterstitialAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didPresentInterstitialAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didFailToPresentInterstitialAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation, String message);
        void didDismissInterstitialAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        /**
         * Click callbacks here and in the other interfaces take only the provider, with no
         * information map.
         */
        void didClickAdWithInformation(SolriNoProvider adProvider);
        void didPreloadInterstitialAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didGiveRewardWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation, double value);
        void didFailToLoadAd(SolriNoProvider adProvider, String message);
    }

    /**
     * Format-neutral lifecycle covering attempt, present, failure with a message, dismiss and
     * click; it has no preload callback, which SolriNoListenerOptional adds.
     */
    interface SolriNoListener {
        void didAttemptToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didFailToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation, String message);
        void didDismissAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didClickAdWithInformation(SolriNoProvider adProvider);
    }

    /**
     * Adds only a preload callback, so an implementer must still supply all five SolriNoListener
     * methods.
     */
    interface SolriNoListenerOptional extends SolriNoListener {
        void didPreloadAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
    }

    /**
     * Offerwall events, from receipt through presentation and dismissal; completion carries a
     * double rewardValue.
     */
    interface SolriNoOfferwallListener {
        void didReceiverOfferwall(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didAttemptToPresentOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didPresentOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        /**
         * Failure callbacks across these interfaces pass the reason as a plain String, not as a
         * SolriNoProviderError.
         */
        void didFailToPresentOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation, String message);
        void didDismissOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didCompleteOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation, double rewardValue);
    }

    /**
     * Banner events have no present or click callback, and a receive failure passes only a
     * message, with no information map.
     */
    interface SolriNoBannerListener {
        void didReceiveBannerAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didAttemptToPresentBannerAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didFailToReceiveBannerAdWithError(SolriNoProvider adProvider, String message);
        void didDismissBannerAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
    }

    /**
     * Video events; showNextAdExcluding passes a network name rather than an information map.
     */
    interface SolriNoVideoAdListener {
        void didPreloadVideoAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void showNextAdExcluding(SolriNoProvider adProvider, String networkName);
        void didAttemptToPresentVideoAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didGiveRewardWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation, double value);
        void didPresentVideoAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didDismissVideoAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didClickAdWithInformation(SolriNoProvider adProvider);
        void didFailToPresentVideoAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation, String message);
    }

    /**
     * App-open events match the interstitial set without the click, reward and load-failure
     * callbacks.
     */
    interface SolriNoAppOpenListener {
        void didAttemptToPresentAppOpenAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didPresentAppOpenAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didFailToPresentAppOpendWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation, String message);
        void didDismissAppOpenAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didPreloadAppOpenAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
    }

}

/*
 * Groups the callback contracts that receive ad events, with one general interface plus one per ad
 * kind, and each callback gets the SolriNoProvider involved. Attempt and failure callbacks carry
 * String-valued maps, while present, dismiss and impression callbacks carry Object-valued maps.
 * Several interfaces declare identical click and load-failure signatures, so a class that
 * implements more than one needs only a single method for each.
 */
package com.solrino.core;

import java.util.HashMap;

public interface SolriNoListeners
{

    /**
     * Matches SolriNoProvider.SolriNoProviderListener method for method, except that it has no
     * onImpression.
     */
    public interface SolriNoListener {
        public abstract void didAttempToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info);
        public abstract void didPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> info);
        public abstract void didDismissAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> info);
        public abstract void didClickAdWithInformation(SolriNoProvider adProvider);
        public abstract void didFailToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info, SolriNoProviderError error);
    }

    public interface SolriNoListenerOptional extends SolriNoListener
    {
        public abstract void didPreloadAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info);
        /**
         * It is named didFailToLoadAd, unlike didFailLoadAd in SolriNoProvider's optional
         * listener, so the two are separate methods.
         */
        public abstract void didFailToLoadAd(SolriNoProvider adProvider, HashMap<String, String> info);
    }

    public interface SolriNoBannerListener
    {
        void didAttemptToPresentBannerAdWithInformation(SolriNoProvider provider, HashMap<String, String> information);

        void didReceiveBannerAdWithInformation(SolriNoProvider provider, HashMap<String, Object> information);

        /**
         * Carries only the error, with no information map, unlike the other failure callbacks
         * here.
         */
        void didFailToReceiveBannerAdWithError(SolriNoProvider provider, SolriNoProviderError error);

        void willDismissBannerAdWithInformation(SolriNoProvider provider, HashMap<String, String> information);

        void didDismissBannerAdWithInformation(SolriNoProvider provider, HashMap<String, Object> information);

        void willPresetBannerAdWithInformation(SolriNoProvider provider, HashMap<String, String> information);

        void onImpression(SolriNoProvider provider, HashMap<String, Object> information);
    }

    public interface SolriNoInterstitialListener
    {
        public abstract void didDismissInterstitialAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> info);
        public abstract void didAttempToPresentInsterstitialAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info);
        public abstract void didPresentInterstitialAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> info);
        public abstract void didClickAdWithInformation(SolriNoProvider adProvider);
        public abstract void didFailToPresentInterstitialAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info, SolriNoProviderError error);
        /**
         * Same signature as SolriNoListenerOptional.didFailToLoadAd, so one method serves both.
         */
        public abstract void didFailToLoadAd(SolriNoProvider adProvider, HashMap<String, String> info);
        /**
         * Reports the event value as a double, with the same signature as
         * didGiveRewardWithInformation in SolriNoProvider's optional listener.
         */
        public abstract void didGiveRewardWithInformation(SolriNoProvider adProvider, HashMap<String, String> rewardInfo, double eventValue);
    }

    public interface SolriNoOfferwallListener
    {
        public abstract void didDismissOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, Object> info);
        public abstract void didAttemptToPresentOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, String> info);
        public abstract void didPresentOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, Object> info);
        /**
         * Same signature as the completion callback in SolriNoProviderInterface's optional
         * listener.
         */
        public abstract void didCompleteOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, String> info, double eventValue);
        public abstract void didFailToPresentOfferwallWithInformation(SolriNoProvider adProvider, HashMap<String, String> info, SolriNoProviderError error);
        public abstract void didReceiverOfferwall(SolriNoProvider adProvider, HashMap<String, String> info);
    }

    public interface SolriNoVideoAdListener
    {
        public abstract void didDismissVideoAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> info);
        public abstract void didAttemptToPresentVideoAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info);
        public abstract void didPresentVideoAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> info);
        public abstract void didClickAdWithInformation(SolriNoProvider adProvider);
        public abstract void didFailToPresentVideoAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info, SolriNoProviderError error);
        /**
         * Spelled showNextAdExcluding, while SolriNoProvider's optional listener has
         * showNextAdExluding, so implementing both takes two methods.
         */
        public abstract void showNextAdExcluding(SolriNoProvider provider, HashMap<String, String> information);
    }

    public interface SolriNoVideoAdListenerOptional extends SolriNoVideoAdListener
    {
        public abstract void didPreloadVideoAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info);
        /**
         * The reward info is a raw HashMap and carries no event value, unlike the interstitial
         * reward callback.
         */
        public abstract void didRewardWithInformation(SolriNoProvider adProvider, HashMap rewardInfo);
    }


}

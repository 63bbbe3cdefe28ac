/*
 * Drives a Facebook RewardedVideoAd through the provider lifecycle and reports the outcome to
 * solriNoProviderListener. Unless an ad is already loaded, requestAd destroys any previous ad. On
 * the UI thread it then creates and loads a new ad for configurationValue1, with a new listener
 * from getListener. presentAd either shows the ad or reports a not-ready failure. mIsShowing spans
 * the time from show to close, and mHasRewarded records whether the video completed, so the close
 * callback can report either a dismissal or a skip failure. onDestroy keeps an ad that is showing;
 * otherwise it drops the ad when the activity is finishing or nothing is loaded.
 */
package com.solrino.providers;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.FacebookInitializeHelper;

import java.util.HashMap;

public class FacebookVideoProvider extends SolriNoVideoProvider {

        protected static final String TAG = "FacebookVideoProvider";

        /**
         * This field is assigned only inside the UI-thread runnable of createFacebookRV, and
         * onDestroy sets it back to null.
         */
        protected RewardedVideoAd mFacebookVideoAd;
        /**
         * True from a successful show call until onRewardedVideoClosed. While it is set, onDestroy
         * leaves the ad alone.
         */
        protected boolean mIsShowing = false;
        /**
         * Set by onRewardedVideoCompleted and cleared after every close, so each showing starts
         * out unrewarded.
         */
        protected boolean mHasRewarded = false;

        @Override
        public void initializeAdProvider(Activity activity) {
                super.initializeAdProvider(activity);
                FacebookInitializeHelper.sharedInstance().initializeFacebook(activity.getApplicationContext());
                mActivity = activity;
                setCanRequestAds(true);
                // Starts from a clean state: requests are allowed and no fetch failure is
                // recorded.
                didFailToFetchAd = false;
        }

        protected void createFacebookRV(final Activity activity, final String placementId) {
                // The old ad is destroyed right away on the calling thread, but the field is
                // reassigned only when the runnable below runs.
                if (mFacebookVideoAd != null) {
                        mFacebookVideoAd.destroy();
                }

                // With no activity, nothing is created and the request flag keeps its current
                // value.
                if (activity == null) {
                        return;
                }

                activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                // The request flag is cleared on the UI thread, not when requestAd
                                // returns. onError or onRewardedVideoClosed set it back.
                                setCanRequestAds(false);
                                Context context = activity.getApplicationContext();
                                // The ad is built with the application context rather than the
                                // activity.
                                mFacebookVideoAd = new RewardedVideoAd(context, placementId);
                                mFacebookVideoAd.loadAd(mFacebookVideoAd.buildLoadAdConfig().withAdListener(getListener()).build());
                        }
                });
        }

        /**
         * Each call returns a new anonymous listener, which updates this provider's flags and
         * forwards events to solriNoProviderListener.
         */
        protected RewardedVideoAdListener getListener() {
                return new RewardedVideoAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                                setCanRequestAds(true);
                                didFailToFetchAd = true;
                                Log.e(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                                didFailToFetchAd = false;
                                // The preload notice carries no extra information.
                                solriNoProviderListener.didPreloadAdWithInformation(FacebookVideoProvider.this, null);
                                Log.e(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                                solriNoProviderListener.didClickAdWithInformation(FacebookVideoProvider.this);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                                // The SDK's impression-logging event is what reports a
                                // presentation to the listener.
                                solriNoProviderListener.didPresentAdWithInformation(FacebookVideoProvider.this, null);
                        }

                        @Override
                        public void onRewardedVideoCompleted() {
                                mHasRewarded = true;
                        }

                        @Override
                        public void onRewardedVideoClosed() {
                                // Closing ends the showing state and reopens requests before the
                                // outcome is reported.
                                mIsShowing = false;
                                setCanRequestAds(true);

                                // Completed gives a dismissal; closed before completion gives a
                                // failure with SolriNoProviderErrorSkipped.
                                if (mHasRewarded) {
                                        solriNoProviderListener.didDismissAdWithInformation(FacebookVideoProvider.this, null);
                                 } else {
                                        HashMap<String, String> errorInformation = new HashMap<>();
                                        errorInformation.put("details", "Skipped watching rewarded video");
                                        solriNoProviderListener.didFailToPresentAdWithInformation(FacebookVideoProvider.this, errorInformation, SolriNoProviderError.SolriNoProviderErrorSkipped);
                                }

                                // Cleared after reporting, so the next showing is judged on its
                                // own.
                                mHasRewarded = false;
                        }
                };
        }

        /**
         * Rewarded video is ready to present an ad AND the ad has been fetched
         *
         * @return true if the rewarded video is ready
         */
        @Override
        public boolean isReadyToPresentAd() {
                boolean isReady = super.isReadyToPresentAd();
                if (!isReady) {
                        return false;
                }

                if (mFacebookVideoAd == null) {
                        return false;
                }

                // This requires base readiness, an existing ad object and the SDK's loaded flag.
                return mFacebookVideoAd.isAdLoaded();
        }

        @Override
        protected void requestAd() {
                super.requestAd();
                // An ad that is already loaded is not reloaded.
                if (isReadyToPresentAd()) {
                        return;
                }

                String placementId = configurationValue1; //rvPlacementID
                // If mActivity is null, createFacebookRV destroys the old ad and returns without
                // loading a new one.
                createFacebookRV(mActivity, placementId);
        }

        @Override
        public void presentAd() {
                super.presentAd();
                // The attempt is reported on every call, before readiness is checked.
                solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
                if (isReadyToPresentAd()) {
                        // mIsShowing is set before show, so an onDestroy during playback keeps the
                        // ad.
                        mIsShowing = true;
                        mFacebookVideoAd.show();
                } else {
                        HashMap<String, String> errorInformation = new HashMap<>();
                        String details = "Not ready to present Ad";
                        errorInformation.put("details", details);
                        // When the ad is not ready, the only outcome is this failure with the
                        // not-ready error; nothing is shown.
                        solriNoProviderListener.didFailToPresentAdWithInformation(FacebookVideoProvider.this, errorInformation, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
                        mIsShowing = false;
                }
        }

        @Override
        public String getPlacementId() {
                return configurationValue1;
        }

        @Override
        public void onDestroy(Activity activity, boolean isFinishing) {
                super.onDestroy(activity, isFinishing);
                // An ad that is on screen is never torn down here.
                if (mIsShowing) {
                        return;
                }

                // Otherwise the ad is destroyed if the activity is finishing or nothing is loaded,
                // for example while a load is pending or after a failure. A loaded ad survives a
                // destroy where the activity is not finishing, such as a configuration change.
                if (mFacebookVideoAd != null && (isFinishing || !mFacebookVideoAd.isAdLoaded())) {
                        mFacebookVideoAd.destroy();
                        mFacebookVideoAd = null;
                        // Clearing the field and reopening requests lets the next requestAd build
                        // a new ad.
                        setCanRequestAds(true);
                }
        }

        @Override
        protected void destroyAd() {
                // The reference is kept after destroy; createFacebookRV destroys whatever it finds
                // before loading again.
                if (mFacebookVideoAd != null) {
                        mFacebookVideoAd.destroy();
                }
        }

        @Override
        public String getNetworkName() {
                return "facebook";
        }

        @Override
        public String sdkVersion() {
                return "5.4.0";
        }

}

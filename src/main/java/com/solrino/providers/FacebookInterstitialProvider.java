/*
 * Wraps a Facebook InterstitialAd in the provider lifecycle. requestAd builds a new interstitial
 * for the placement in configurationValue1 and loads it on the UI thread, with this provider as
 * the SDK listener. presentAd shows the ad once it is loaded and not invalidated. The SDK
 * callbacks keep didFailToFetchAd current and forward display, dismissal and click to
 * solriNoProviderListener. The request flag is cleared when a load starts and is set again on
 * initialize, on error and on dismissal.
 */
package com.solrino.providers;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.FacebookInitializeHelper;

public class FacebookInterstitialProvider extends SolriNoInterstitialProvider implements InterstitialAdListener {

        protected InterstitialAd facebookInterstitialAd;

        @Override
        public void initializeAdProvider(Activity activity) {
                super.initializeAdProvider(activity);
                Log.e("FbInterstitial", "INIT " + identifier);
                FacebookInitializeHelper.sharedInstance().initializeFacebook(activity.getApplicationContext());
                // Requests are allowed from here until the first load starts.
                setCanRequestAds(true);
                setActivity(activity);
        }

        @Override
        protected void requestAd() {
                super.requestAd();
                if (mActivity == null) {
                        return;
                }
                // A loaded, valid ad is kept rather than replaced by a new request.
                if (isReadyToPresentAd()) {
                        return;
                }
                Activity activeActivity = mActivity;
                if (activeActivity == null) {
                        return;
                }
                Log.e("FbInterstitial", "REQUEST " + identifier);
                // This is the same value that getPlacementId returns.
                String placementId = configurationValue1;
                createFacebookInterstitial(activeActivity, placementId);
        }

        protected void createFacebookInterstitial(final Activity activity, String placementId) {
                // The request flag stays cleared while the load is outstanding; onError or
                // onInterstitialDismissed set it back.
                setCanRequestAds(false);

                // The field is this class's only reference to the previous ad, so that ad is
                // destroyed before the field is overwritten.
                if (facebookInterstitialAd != null) {
                        facebookInterstitialAd.destroy();
                }

                facebookInterstitialAd = new InterstitialAd(activity, placementId);
                // The ad object is built on the calling thread, but loadAd runs on the UI thread.
                // The runnable reads the field when it runs, so it loads whichever instance the
                // field holds at that moment.
                activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().withAdListener(FacebookInterstitialProvider.this).build());
                        }
                });
        }

        @Override
        public void presentAd() {
                // The attempt is reported only when customData is set, and before readiness is
                // checked. If the ad is not ready, the method returns without sending any failure
                // callback.
                if (customData != null) {
                        solriNoProviderListener.didAttempToPresentAdWithInformation(this, customData);
                }

                if (!isReadyToPresentAd()) {
                        return;
                }

                facebookInterstitialAd.show();
        }

        /**
         * Interstitial is ready to present an ad AND the ad has been fetched
         *
         * @return if the interstitial is ready to present an ad
         */
        @Override
        public boolean isReadyToPresentAd() {
                boolean isReady = super.isReadyToPresentAd();
                // Readiness needs all four conditions: base readiness, an existing ad object, an
                // SDK-loaded ad and one the SDK has not invalidated.
                return isReady && (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded() && !facebookInterstitialAd.isAdInvalidated());
        }

        @Override
        protected void destroyAd() {
                // The reference is kept after destroy. A later createFacebookInterstitial destroys
                // it again before replacing it.
                if (facebookInterstitialAd != null) {
                        facebookInterstitialAd.destroy();
                }
        }

        @Override
        public String getPlacementId() {
                return configurationValue1;
        }

        @Override
        public void onAdLoaded(Ad ad) {
                // Only the failure flag changes here; readiness itself comes from the SDK's
                // isAdLoaded.
                didFailToFetchAd = false;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
                // Records the failure and reopens requests so that a later requestAd can retry.
                didFailToFetchAd = true;
                setCanRequestAds(true);
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
                solriNoProviderListener.didPresentAdWithInformation(this, customData);
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
                // Dismissal reopens requests and destroys the shown ad, so the next request
                // creates a fresh instance.
                solriNoProviderListener.didDismissAdWithInformation(this, customData);
                setCanRequestAds(true);
                facebookInterstitialAd.destroy();
        }

        @Override
        public void onAdClicked(Ad ad) {
                solriNoProviderListener.didClickAdWithInformation(this);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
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

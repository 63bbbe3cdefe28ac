/*
 * Plugs the YouAPPi rewarded video SDK into the SolriNo video provider base. The SDK starts with
 * configurationValue1 and the current consent state. The ad object for the configurationValue2
 * placement is built, with its listener, on the first load. Each load clears the inherited
 * canRequestAds flag. Load failure or the ad closing sets it again, and didFailToFetchAd follows
 * each load's outcome. presentAd shows the ad when available, or reports a not-ready error to the
 * provider listener.
 */
package com.solrino.providers;

import android.app.Activity;

import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.consent.ConsentChangeListener;
import com.alvolor.sharedlibs.consent.ConsentManager;
import com.alvolor.sharedlibs.logging.Logger;
import com.youappi.sdk.YAErrorCode;
import com.youappi.sdk.YouAPPi;
import com.youappi.sdk.ads.YARewardedVideoAd;

import java.util.HashMap;

public class YouAppiVideoProvider extends SolriNoVideoProvider implements ConsentChangeListener {

    /**
     * Stays null until the first load, so isReadyToPresentAd returns false before any request.
     */
    private YARewardedVideoAd mRewardedVideoAd;

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);

        // Consent is read once here. Later changes reach the SDK through
        // updateUserDidProvideConsent.
        YouAPPi.init(activity, this.configurationValue1, ConsentManager.getInstance().hasUserConsent());

        this.canRequestAds = true;
        this.didFailToFetchAd = false;
    }

    private void loadYouAppiRewardedVideoAd() {
        // The ad and its listener are created only once. Later loads reuse them, so the callbacks
        // are never registered twice.
        if (mRewardedVideoAd == null) {
            mRewardedVideoAd = YouAPPi.getInstance().rewardedVideoAd(this.configurationValue2);
            mRewardedVideoAd.setRewardedVideoAdListener(new YARewardedVideoAd.RewardedVideoAdListener() {
                @Override
                public void onCardClose(String s) {
                    // The listener is told the ad was dismissed, and requests are allowed again
                    // for the next ad.
                    YouAppiVideoProvider.this.solriNoProviderListener.onAdDismissed(YouAppiVideoProvider.this, null);

                    YouAppiVideoProvider.this.canRequestAds = true;
                }

                @Override
                public void onCardShow(String s) {

                }

                @Override
                public void onRewarded(String s) {

                }

                @Override
                public void onLoadSuccess(String s) {
                    // A successful load clears the failure flag but leaves canRequestAds false,
                    // since the ad is not shown yet.
                    YouAppiVideoProvider.this.didFailToFetchAd = false;

                    Logger.log("YouAppi", "On Load Success " + s);
                }

                @Override
                public void onLoadFailure(String s, YAErrorCode yaErrorCode, Exception e) {
                    Logger.log("YouAppi", "On Load Failure " + yaErrorCode.name());

                    // A failed load allows a retry and marks the fetch as failed. The log includes
                    // the error code name.
                    YouAppiVideoProvider.this.canRequestAds = true;
                    YouAppiVideoProvider.this.didFailToFetchAd = true;
                }

                @Override
                public void onShowFailure(String s, YAErrorCode yaErrorCode, Exception e) {

                    HashMap<String,String> errorMap = new HashMap<>();
                    errorMap.put("details", yaErrorCode.name());

                    // A show failure is reported with the SDK error code name under "details",
                    // using the same not-ready error code as presentAd.
                    YouAppiVideoProvider.this.solriNoProviderListener.onAdError(YouAppiVideoProvider.this, errorMap, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
                }

                @Override
                public void onAdStarted(String s) {

                }

                @Override
                public void onAdClick(String s) {

                }

                @Override
                public void onAdEnded(String s) {

                }

                @Override
                public void onAdLeftApplication(String s) {

                }

                @Override
                public void onVideoStart(String s) {

                }

                @Override
                public void onVideoEnd(String s) {

                }

                @Override
                public void onVideoSkipped(String s, int i) {

                }
            });
        }

        // Requests stay blocked until the load fails or the card closes.
        this.canRequestAds = false;
        mRewardedVideoAd.load();
        Logger.log("YouAppi", "Load ad");
    }

    @Override
    public boolean isReadyToPresentAd() {
        if (!super.isReadyToPresentAd()) {
            return false;
        }

        if (mRewardedVideoAd == null) {
            return false;
        }

        // The SDK decides readiness here, once the base checks and the null check have passed.
        return mRewardedVideoAd.isAvailable();
    }

    @Override
    protected void requestAd() {
        super.requestAd();

        // Nothing is loaded while an ad is already available, so a ready ad is not replaced.
        if (!isReadyToPresentAd()) {
            loadYouAppiRewardedVideoAd();
        }
    }

    @Override
    public void presentAd() {
        super.presentAd();

        // When the ad is not available, the listener gets an error with a "details" entry instead.
        if (isReadyToPresentAd()) {
            mRewardedVideoAd.show();
        }
        else {
            HashMap<String,String> errorMap = new HashMap<String, String>();

            errorMap.put("details", "Not ready to present Ad");

            this.solriNoProviderListener.onAdError(this, errorMap, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    /***
     *
     * GDPR
     *
     */

    @Override
    public void updateUserDidProvideConsent(boolean userDidProvideConsent) {
        // YouAppi
        YouAPPi.getInstance().setUserConsent(userDidProvideConsent);
    }


}

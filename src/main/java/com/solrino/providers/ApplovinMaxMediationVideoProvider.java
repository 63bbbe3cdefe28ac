/*
 * Wraps a MAX rewarded ad for the provider framework. requestAd takes the SDK's rewarded ad for
 * the ad unit, attaches this object as listener and loads it. Load, display, dismiss and reward
 * callbacks go on to solriNoProviderListener. retryAttempt counts failures since the last
 * successful load and sets the back-off returned by getNoFillRetryDelay.
 */
package com.solrino.providers;

import android.app.Activity;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.AppLovinInitializeHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ApplovinMaxMediationVideoProvider extends SolriNoVideoProvider implements MaxRewardedAdListener {

    private MaxRewardedAd ad;
    private int retryAttempt;
    private static final String TAG = "MAXVID";

    @Override
    public double getNoFillRetryDelay() {
        // The wait doubles per failure up to 2^6: attempt 2 gives 4 s and 7 gives 64 s.
        // getMaxRetrySec caps the value, which is returned in milliseconds.
        long delaySec = (long) Math.pow(2, Math.min(6, retryAttempt));
        if (delaySec > AppLovinInitializeHelper.getMaxRetrySec()){
            delaySec = AppLovinInitializeHelper.getMaxRetrySec();
        }
        Log.e(TAG, "getNoFillRetryDelay "+delaySec);
        return TimeUnit.SECONDS.toMillis(delaySec);
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        Log.e(TAG, "initializeAdProvider");
        setCanRequestAds(true);
    }

    @Override
    public boolean isReadyToPresentAd() {
        return ad != null && ad.isReady();
    }

    @Override
    public String name() {
        return "MaxRV";
    }

    @Override
    public void onAdClicked(com.applovin.mediation.MaxAd ad) {
        Log.e(TAG, "onAdClicked ");
    }

    @Override
    public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, MaxError error) {
        Log.e(TAG, "onAdDisplayFailed "+error.getMessage());
        retryAttempt++;
        HashMap<String, String> info = new HashMap<>();
        // The listener gets the SDK's error message under the "details" key.
        info.put("details", error.getMessage());
        solriNoProviderListener.didFailToPresentAdWithInformation(this, info, SolriNoProviderError.SolriNoProviderErrorInternal);
    }

    @Override
    public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {
        Log.e(TAG, "onAdDisplayed ");
        solriNoProviderListener.didPresentAdWithInformation(this, null);
    }

    @Override
    public void onAdHidden(com.applovin.mediation.MaxAd ad) {
        Log.e(TAG, "onAdHidden ");
        solriNoProviderListener.didDismissAdWithInformation(this, null);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e(TAG, "onAdLoadFailed "+error.getMessage());
        retryAttempt++;
        solriNoProviderListener.didFailLoadAd(this, null);
    }

    @Override
    public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
        Log.e(TAG, "onAdLoaded ");
        solriNoProviderListener.didPreloadAdWithInformation(this, null);
        // Resets the back-off to its shortest delay.
        retryAttempt = 0;
    }

    @Override
    public void onRewardedVideoCompleted(com.applovin.mediation.MaxAd ad) {
        Log.e(TAG, "onRewardedVideoCompleted ");
    }

    @Override
    public void onRewardedVideoStarted(com.applovin.mediation.MaxAd ad) {
        Log.e(TAG, "onRewardedVideoStarted ");
    }

    @Override
    public void onUserRewarded(com.applovin.mediation.MaxAd ad, MaxReward reward) {
        Log.e(TAG, "onUserRewarded ");
        // Reports the reward with amount 0 whatever the MaxReward holds.
        solriNoProviderListener.didGiveRewardWithInformation(this, null, 0);
    }

    @Override
    public void presentAd() {
        Log.e(TAG, "presentAd ");
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, this.customData);
        try{
            // If no ad was requested yet, ad is null and the resulting exception is reported as a
            // presentation failure.
            ad.showAd();
        } catch (Exception e){
            solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorInternal);
        }
    }

    @Override
    public void requestAd() {
        Activity activity = getActivity();

        Log.e(TAG, "requestAd "+activity+" "+configurationValue1);
        // With the activity or ad unit missing, nothing is loaded and no callback follows.
        if (activity != null && configurationValue1 != null){
            // Obtained through getInstance rather than constructed, then given this listener and
            // loaded.
            ad = MaxRewardedAd.getInstance(configurationValue1, activity);
            ad.setListener(this);
            ad.loadAd();
        }
    }
}

/*
 * Wraps a MAX interstitial for the provider framework. requestAd builds a new MaxInterstitialAd
 * each time and loads it with this object as listener, and load and display callbacks go on to
 * solriNoProviderListener. retryAttempt counts failures since the last successful load and sets
 * the back-off that getNoFillRetryDelay returns.
 */
package com.solrino.providers;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.AppLovinInitializeHelper;

import java.util.concurrent.TimeUnit;

public class ApplovinMaxMediationInterstitialProvider extends SolriNoInterstitialProvider implements MaxAdListener {

    private MaxInterstitialAd ad;
    private int retryAttempt;
    private static final String TAG = "MAXINT";
    @Override
    public double getNoFillRetryDelay() {
        // The wait doubles per failure up to 2^6: attempt 0 gives 1 s, 3 gives 8 s and 10 gives 64
        // s. getMaxRetrySec caps the value, which is returned in milliseconds, e.g. 8000.
        long delaySec = (long) Math.pow(2, Math.min(6, retryAttempt));
        if (delaySec > AppLovinInitializeHelper.getMaxRetrySec()){
            delaySec = AppLovinInitializeHelper.getMaxRetrySec();
        }
        Log.e(TAG, "delaySec " +delaySec);
        return TimeUnit.SECONDS.toMillis(delaySec);
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        Log.e(TAG, "INIT");
        // Lets the provider request ads right after initialization.
        setCanRequestAds(true);
    }

    @Override
    public boolean isReadyToPresentAd() {
        return ad != null && ad.isReady();
    }

    @Override
    public String name() {
        return "MaxInterstitial";
    }

    @Override
    public void onAdClicked(com.applovin.mediation.MaxAd ad) {
        Log.e(TAG, "onAdClicked ");
    }

    @Override
    public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, MaxError error) {
        Log.e(TAG, "onAdLoadFailed "+error.getMessage());
        // A display failure lengthens the next retry delay just as a load failure does.
        retryAttempt++;
        solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorInternal);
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
    public void presentAd() {
        Log.e(TAG, "presentAd ");
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, this.customData);
        try{
            // If no ad was requested yet, ad is null and the resulting exception is reported as a
            // presentation failure like any other.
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
            ad = new MaxInterstitialAd(configurationValue1, activity);
            ad.setListener(this);
            ad.loadAd();
        }
    }
}

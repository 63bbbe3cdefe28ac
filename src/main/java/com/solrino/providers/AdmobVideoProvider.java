/*
 * Adapts AdMob's shared RewardedVideoAd to the SolriNo video provider, with this class acting as
 * its own RewardedVideoAdListener. Loads, readiness checks and display are posted to the main
 * looper, so state such as mIsAdReadyToPresent is updated asynchronously and read later.
 * onRewarded sets mHasRewarded, and on close that flag decides between a dismiss report and a
 * skipped failure before it resets. Activity pause and resume are forwarded to the SDK, and
 * onDestroy keeps the ad while it is showing or, when the destroy is not animated, while one is
 * ready.
 */
package com.solrino.providers;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.wordxbeachandroid.helpers.AdMobInitializeHelper;

import java.util.HashMap;

public class AdmobVideoProvider extends SolriNoVideoProvider implements RewardedVideoAdListener, KaUserConsent {
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Cached copy of the SDK's isLoaded, refreshed on the main thread by the load callback and by
     * isReadyToPresentAd itself.
     */
    private boolean mIsAdReadyToPresent = false;
    /**
     * True from show until the close or a show exception; while it is set, onDestroy does not
     * destroy the ad.
     */
    private boolean mIsShowing = false;
    /**
     * Set by onRewarded during playback and reset after every close.
     */
    private boolean mHasRewarded = false;
    /**
     * Defaults to false, so loads carry the rdp and npa extras until consent is reported.
     */
    boolean hasGDPRConsent;

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        // A null activity leaves the provider unconfigured: no instance is fetched, no listener is
        // set and the gate is not opened.
        if (activity == null) return;
        mActivity = activity;
        AdMobInitializeHelper.sharedInstance().initializeAdMob(mActivity);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);

        // Listener registration and opening of requests happen on the UI thread, after the
        // instance was fetched on the caller's thread.
        mActivity.runOnUiThread(() -> {
            if (mRewardedVideoAd == null) {
                return;
            }
            mRewardedVideoAd.setRewardedVideoAdListener(AdmobVideoProvider.this);
            setCanRequestAds(true);
            didFailToFetchAd = false;
        });
    }

    protected void requestAd() {
        super.requestAd();
        // No new load is made while an ad is already reported ready.
        if (isReadyToPresentAd()) return;
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        // The gate closes before the load is posted; a load failure, the catch below, a close or
        // onDestroy reopens it, while a successful load leaves it closed.
        setCanRequestAds(false);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // The Activity may be gone by the time the post runs; that case is counted as a
                // failed fetch.
                if (mActivity == null) {
                    didFailToFetchAd = true;
                    return;
                }
                // Obtains a fresh instance when onDestroy has nulled the old one.
                if (mRewardedVideoAd == null) {
                    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
                }
                Bundle extras = new Bundle();
                if(!hasGDPRConsent){
                    extras.putInt("rdp",1);
                    extras.putString("npa", "1");
                    AdMobInitializeHelper.sharedInstance().setRDP(mActivity, 1);
                }

                // Set again on every load so an instance obtained just above also reports to this
                // provider.
                mRewardedVideoAd.setRewardedVideoAdListener(this);
                mRewardedVideoAd.loadAd(configurationValue1,
                        new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
            } catch (Exception e) {
                // Any exception is logged, the gate reopened and the fetch marked failed, so a
                // later requestAd can retry.
                KaErrorLog.getSharedInstance().logExceptionStack("admob rv error", e.getMessage(), e);
                setCanRequestAds(true);
                didFailToFetchAd = true;
            }
        });
    }

    public boolean isReadyToPresentAd() {
        if (!super.isReadyToPresentAd()) {
            return false;
        }
        if (mRewardedVideoAd == null) {
            return false;
        }
        // The refresh is posted and not awaited, so this call returns the cached flag and the
        // posted check only affects later calls.
        new Handler(Looper.getMainLooper()).post(() -> {
            if(mRewardedVideoAd != null) {
                mIsAdReadyToPresent = mRewardedVideoAd.isLoaded();
            }
        });
        return mIsAdReadyToPresent;
    }

    public void presentAd() {
        super.presentAd();
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, customData);
        // Shown on the main thread only if the SDK still reports the ad loaded; otherwise, or when
        // an exception is thrown, a failure is reported, carrying the exception message as details
        // in the exception case.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                    mIsShowing = true;
                    mRewardedVideoAd.show();
                } else {
                    HashMap<String, String> customData = new HashMap<>();
                    customData.put("details", "Not ready to present Ad");
                    solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
                }
            } catch (Exception e) {
                HashMap<String, String> customData = new HashMap<>();
                customData.put("details", e.getMessage());
                solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorInternal);
                mIsShowing = false;
            }
        });
    }

    public String sdkVersion() {
        return MobileAds.getVersionString();
    }

    public String getPlacementId() {
        return configurationValue1;
    }

    /* RewardedVideoAdListener */
    @Override
    public void onRewardedVideoAdLoaded() {
        // Readiness is re-read from the SDK on the main thread, and only a confirmed load clears
        // the failure flag and reports the preload.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mRewardedVideoAd == null) {
                return;
            }
            mIsAdReadyToPresent = mRewardedVideoAd.isLoaded();
            if (mIsAdReadyToPresent) {
                didFailToFetchAd = false;
                solriNoProviderListener.didPreloadAdWithInformation(this, null);
            }
        });
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
        // Presentation is reported when playback starts, not when the ad opens.
        solriNoProviderListener.didPresentAdWithInformation(this, null);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A close resets showing, readiness and the gate; closing after onRewarded reports a
        // dismiss, while closing before it reports SolriNoProviderErrorSkipped.
        mIsShowing = false;
        mIsAdReadyToPresent = false;
        setCanRequestAds(true);
        if (mHasRewarded) {
            solriNoProviderListener.didDismissAdWithInformation(this, null);
        } else {
            HashMap<String, String> customData = new HashMap<>();
            customData.put("details", "Skipped watching rewarded video");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorSkipped);
        }
        mHasRewarded = false;
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        mHasRewarded = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        solriNoProviderListener.didClickAdWithInformation(this);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Reopens requests and marks the fetch failed so the base class can react.
        setCanRequestAds(true);
        didFailToFetchAd = true;
        mIsAdReadyToPresent = false;
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity, boolean animated) {
        // With an ad ready, only an animated destroy goes ahead and a non-animated one keeps the
        // ad; an ad on screen is never destroyed here.
        if(mIsAdReadyToPresent && !animated){
            return;
        }
        if (mIsShowing) return;

        mIsAdReadyToPresent = false;
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(activity);
        }
        // Nulling the instance makes loadRewardedVideoAd fetch a fresh one from MobileAds.
        mRewardedVideoAd = null;
        setCanRequestAds(true);
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        if (mRewardedVideoAd != null) {
            // Destroys with mContext rather than an Activity and, unlike onDestroy, keeps the
            // reference and the readiness flag.
            mRewardedVideoAd.destroy(mContext);
        }
    }

    @Override
    public void updateUserDidProvideConsent(boolean didUserProvideConsent) {
        hasGDPRConsent = didUserProvideConsent;
    }

    @Override
    public String getNetworkName() {
        return "admob";
    }
}

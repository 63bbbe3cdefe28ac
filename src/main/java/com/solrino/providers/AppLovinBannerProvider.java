/*
 * Provides banners from an AppLovinAdView to the SolriNo banner layer. Each fetchBannerAd removes
 * any existing view and builds a new one on the UI thread, using the size chosen at initialization
 * and configurationValue2. The view's load callbacks set mIsBannerAdReady and report presentation
 * or failure. presentAd and addToParent hand the view to bannerAdsHolderFragment, and consent is
 * passed straight to AppLovinPrivacySettings instead of being stored.
 */
package com.solrino.providers;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.AppLovinInitializeHelper;

import java.util.Locale;

public class AppLovinBannerProvider extends SolriNoBannerProvider implements KaUserConsent {
    public static final String TAG = "AppLovinBanner";
    private AppLovinAdView mAdView;
    private AppLovinAdSize mAdSize;
    private boolean mIsBannerAdReady;

    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        mActivity = activity;
        AppLovinInitializeHelper.sharedInstance().initializeAppLovin(mActivity);
        mIsBannerAdReady = false;
        setCanRequestAds(true);
        isAvailableForTablet = true;
        // The size is fixed once from AppLovin's own tablet check: LEADER on tablets, BANNER
        // otherwise.
        mAdSize = AppLovinSdkUtils.isTablet(mActivity) ? AppLovinAdSize.LEADER : AppLovinAdSize.BANNER;
    }

    @Override
    public boolean isReadyToPresentAd() {
        return super.isReadyToPresentAd() && mIsBannerAdReady;
    }

    public void fetchBannerAd() {
        super.fetchBannerAd();
        createAppLovinBannerAd();
    }

    private void createAppLovinBannerAd() {
        if(mActivity == null){
            solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorInternal);
            return;
        }
        // Any previous view is detached and destroyed first, so every fetch starts with a fresh
        // AdView and readiness stays false until its ad arrives.
        if(mAdView != null){
            removeAd();
        }
        AppLovinBannerProvider.this.mActivity.runOnUiThread(()->{
            // configurationValue2 is passed to the view and is also what getPlacementId reports.
            mAdView = new AppLovinAdView(mAdSize,configurationValue2,mActivity);
            mAdView.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    Log.e(TAG, "Ad Loaded");
                    mIsBannerAdReady = true;
                    solriNoProviderListener.didPresentAdWithInformation(AppLovinBannerProvider.this, null);
                    solriNoProviderListener.onImpression(AppLovinBannerProvider.this, null);
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    String ErrorReason = String.format(Locale.US,"Ad Failed : ErrorCode: %d",errorCode);
                    Log.e(TAG, ErrorReason);
                    // A banner already marked ready is torn down through removeAd; otherwise the
                    // view is destroyed here, and in both cases it is dropped and the failure
                    // reported as not ready.
                    if(mIsBannerAdReady){
                        removeAd();
                    }
                    mIsBannerAdReady = false;
                    if(mAdView != null){
                        mAdView.destroy();
                    }
                    mAdView = null;
                    solriNoProviderListener.didFailToPresentAdWithInformation(AppLovinBannerProvider.this, null, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
                }
            });
            mAdView.loadNextAd();
        });
    }


    public String sdkVersion() {
        return AppLovinSdk.VERSION;
    }

    public String getPlacementId() {
        return configurationValue2;
    }

    public void presentAd() {
        super.presentAd();
        // Nothing is reported when no view exists, for example before the first fetch has run on
        // the UI thread.
        if(mAdView == null){
            return;
        }
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        // Detached first because a view may have only one parent.
        removeFromParent();
        bannerAdsHolderFragment.addBannerAdView(mAdView);
    }

    @Override
    public void addToParent() {
        if(mAdView != null){
            bannerAdsHolderFragment.addBannerAdView(mAdView);
        }
    }

    public void removeFromParent() {
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }

    public void removeAd() {
        super.removeAd();
        removeFromParent();
        if (mAdView != null) {
            Log.e(TAG, "Destroyed");
            mAdView.destroy();
            mAdView = null;
        }
        mIsBannerAdReady = false;
    }

    @Override
    public void updateUserDidProvideConsent(boolean hasUserConsent) {
        // A context is required; a call made before mContext is set is dropped and not remembered.
        if(mContext == null) return;
        AppLovinPrivacySettings.setHasUserConsent( hasUserConsent, mContext );
        // Do-not-sell is always set to the inverse of consent, so consent true sets it false and
        // consent false sets it true.
        AppLovinPrivacySettings.setDoNotSell(!hasUserConsent, mContext);
    }

    @Override
    public String getNetworkName() {
        return "applovin";
    }
}

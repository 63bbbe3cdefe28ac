/*
 * Wraps one AdMob AdView as a banner source for the SolriNo provider layer. initializeAdProvider
 * sets up AdMob and opens requests. fetchBannerAd either reloads the existing view or builds a new
 * one on the UI thread, and the listener callbacks report loads and failures to
 * solriNoProviderListener. Only a successful load sets mIsBannerAdReady, which gates
 * isReadyToPresentAd, and presentAd then moves the view into bannerAdsHolderFragment. A failed
 * load destroys the view, so the next fetch creates a fresh one.
 */
package com.solrino.providers;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.AdMobInitializeHelper;

import java.util.Locale;

public class AdMobBannerProvider extends SolriNoBannerProvider implements KaUserConsent {
    /**
     * Defaults to false, so until updateUserDidProvideConsent is called every request carries the
     * rdp and npa extras.
     */
    boolean hasGDPRConsent;
    private AdView adView;
    /**
     * Set true only by onAdLoaded and cleared by a load failure or removeAd; isReadyToPresentAd
     * requires it on top of the base check.
     */
    private boolean mIsBannerAdReady;

    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        mActivity = activity;
        AdMobInitializeHelper.sharedInstance().initializeAdMob(mActivity);
        // Starts not ready; only a later onAdLoaded callback turns this on.
        mIsBannerAdReady = false;
        setCanRequestAds(true);
        isAvailableForTablet = true;
    }

    @Override
    public boolean isReadyToPresentAd() {
        return super.isReadyToPresentAd() && mIsBannerAdReady;
    }

    public void fetchBannerAd() {
        super.fetchBannerAd();
        createAdMobBannerAd();
    }

    private void createAdMobBannerAd() {
        // Without an Activity no AdView can be created, so the failure is reported at once as an
        // internal error instead of attempting a load.
        if (mActivity == null) {
            solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorInternal);
            return;
        }
        // An existing view is reused: only a new request is issued, and the listener attached when
        // it was created still handles the result. This branch runs on the caller's thread, not
        // through runOnUiThread.
        if (adView != null) {
            Bundle extras = new Bundle();
            // Without consent the request gets the rdp and npa extras and setRDP is called with 1;
            // with consent the extras bundle is sent empty.
            if(!hasGDPRConsent){
                extras.putInt("rdp",1);
                extras.putString("npa", "1");
                AdMobInitializeHelper.sharedInstance().setRDP(mActivity, 1);
            }

            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            adView.loadAd(adRequest);
        } else {
            // View creation, listener setup and the first load run on the UI thread, so adView may
            // still be null when fetchBannerAd returns unless it was called from the UI thread.
            AdMobBannerProvider.this.mActivity.runOnUiThread(() -> {
                adView = new AdView(mActivity);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("AdMobBanner", "Ad Loaded");
                        // A single load callback both marks the banner ready and reports it as
                        // presented and as an impression.
                        mIsBannerAdReady = true;
                        solriNoProviderListener.didPresentAdWithInformation(AdMobBannerProvider.this, null);
                        solriNoProviderListener.onImpression(AdMobBannerProvider.this, null);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        String ErrorReason = String.format(Locale.US, "Ad Failed : ErrorCode: %d", errorCode);
                        Log.e("AdMobBanner", ErrorReason);
                        // A banner that was already ready is first torn down through removeAd;
                        // then readiness is cleared and the view dropped, so the next
                        // fetchBannerAd takes the create branch.
                        if (mIsBannerAdReady) {
                            removeAd();
                        }
                        mIsBannerAdReady = false;
                        if (adView != null) {
                            adView.destroy();
                        }
                        adView = null;
                        solriNoProviderListener.didFailToPresentAdWithInformation(AdMobBannerProvider.this, null, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when an ad opens an overlay that
                        // covers the screen.
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }
                });
                // isDeviceTablet selects SMART_BANNER; otherwise the fixed BANNER size is used.
                if (isDeviceTablet) {
                    adView.setAdSize(AdSize.SMART_BANNER);
                } else {
                    adView.setAdSize(AdSize.BANNER);
                }
                // configurationValue1 serves as the ad unit id and is also what getPlacementId
                // reports.
                adView.setAdUnitId(configurationValue1);
                Bundle extras = new Bundle();
                if(!hasGDPRConsent){
                    extras.putInt("rdp",1);
                    extras.putString("npa", "1");
                    AdMobInitializeHelper.sharedInstance().setRDP(mActivity, 1);
                }

                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                adView.loadAd(adRequest);
                Log.e("AdMobBanner", "Load Ad");
            });
        }
    }

    public String sdkVersion() {
        return MobileAds.getVersionString();
    }

    public String getPlacementId() {
        return configurationValue1;
    }

    public void presentAd() {
        super.presentAd();
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        // Detaching first keeps the view from having two parents, which Android does not allow, so
        // addBannerAdView can attach it to the holder.
        removeFromParent();
        bannerAdsHolderFragment.addBannerAdView(adView);
    }

    @Override
    public void addToParent() {
        // Reattaches without detaching, so it relies on the view having already been removed from
        // any earlier parent.
        if(adView != null){
            bannerAdsHolderFragment.addBannerAdView(adView);
        }
    }

    public void removeFromParent() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /**
     * Detaches, destroys and forgets the view and clears readiness, so a later fetch builds a new
     * AdView.
     */
    public void removeAd() {
        super.removeAd();
        removeFromParent();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        mIsBannerAdReady = false;
    }



    @Override
    public void updateUserDidProvideConsent(boolean didUserProvideConsent) {
        // Only stored here; the value takes effect on the next request built in
        // createAdMobBannerAd.
        hasGDPRConsent = didUserProvideConsent;
    }

    @Override
    public String getNetworkName() {
        return "admob";
    }
}

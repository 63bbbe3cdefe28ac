/*
 * Shows an AppLovin MAX adaptive banner inside a BannerAdsHolderFragment. requestAd builds a new
 * MaxAdView, attaches it to the fragment's holder and starts loading, and SDK callbacks go to the
 * provider listener, which hears a finished load as a presentation. startPreloadingAds and
 * stopPreloadingAds switch visibility and auto refresh, presentAd moves the view into the current
 * holder, and destroyAd tears it down. An attach attempted without a fragment is remembered and
 * repeated when setBannerAdsHolderFragment supplies one.
 */
package com.solrino.providers;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.fragments.BannerAdsHolderFragment;

public class ApplovinMaxMediationBannerProvider extends SolriNoBannerProvider implements MaxAdViewAdListener {

    private static final String TAG = "maxban";
    private MaxAdView adView;
    /**
     * Read in startPreloadingAds and cleared there when it leads to a request.
     */
    private boolean hasRequestedAdsWhileNullFragment = false;
    /**
     * True once createBannerAd has started a load, and while it is true startPreloadingAds doesn't
     * request again. stopPreloadingAds and destroyAd clear it.
     */
    private boolean hasNotStartedRequestingAds = false;
    /**
     * Set when addToParent has a view but no fragment, so setBannerAdsHolderFragment can attach
     * the view later.
     */
    private boolean hasAddedToParentWhileFragmentIsNull = false;

    private void createBannerAd(){
        Log.e(TAG, "CREATE BAMMER AD");
        Activity activity = getActivity();

        // Without an activity, an ad unit value in configurationValue1 or a fragment, no view is
        // built and a load failure is reported instead.
        if (activity != null && configurationValue1 != null && bannerAdsHolderFragment != null){
            adView = new MaxAdView(configurationValue1, activity);

            adView.setListener(this);

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The banner fills the width, and its height is the SDK's adaptive banner height for
            // this activity, converted from dp to pixels.
            int height = AppLovinSdkUtils.dpToPx(activity, MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight());

            adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            adView.setExtraParameter("adaptive_banner", "true");
            adView.setBackgroundColor(Color.TRANSPARENT);

            // Attached before loadAd, so the banner shows in the holder as soon as it loads.
            addToParent();

            hasNotStartedRequestingAds = true;

            adView.loadAd();
        } else {
            solriNoProviderListener.didFailLoadAd(this, null);
            Log.e(TAG, "CREATE BAMMER AD NULL "+activity+ " " + configurationValue1);
        }
    }

    private boolean isParentSame(View view) {
        // Compares the parent by reference, and gives false when there is no view or it is
        // detached.
        return adView != null && adView.getParent() != null && adView.getParent() == view;
    }

    @Override
    public void addToParent() {
        Log.e(TAG, "ADD TO PARENT "+adView);
        if (adView != null){
            BannerAdsHolderFragment bannerFragment = bannerAdsHolderFragment;
            if (bannerFragment != null){
                hasAddedToParentWhileFragmentIsNull = false;
                bannerFragment.addBannerAdView(adView);
            } else {
                hasAddedToParentWhileFragmentIsNull = true;
            }
        }
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        Log.e(TAG, "destroy ad "+adView);
        // After the base teardown the view is hidden, its refresh stopped, and it is detached and destroyed.
        this.hideBanner();
        if (adView != null){
            removeFromParent();
            adView.setListener(null);
            adView.destroy();
            adView = null;
            // Cleared together with adView, so the next startPreloadingAds builds and requests a
            // new view.
            hasNotStartedRequestingAds = false;
        }
    }

    public void hideBanner(){
        Log.e(TAG, "hide banner "+adView);
        if (adView != null){
            adView.setVisibility(View.GONE);
            stopAutoRefresh();
        }
    }

    @Override
    public String name() {
        return "MaxBanner";
    }

    @Override
    public void onAdClicked(com.applovin.mediation.MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(com.applovin.mediation.MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(com.applovin.mediation.MaxAd ad, MaxError error) {
        Log.e(TAG, "onAdDisplayFailed "+error.getMessage());
        solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorInternal);
    }

    @Override
    public void onAdDisplayed(com.applovin.mediation.MaxAd ad) {
        Log.e(TAG, "onAdDisplayed");
    }

    @Override
    public void onAdExpanded(com.applovin.mediation.MaxAd ad) {

    }

    @Override
    public void onAdHidden(com.applovin.mediation.MaxAd ad) {
        Log.e(TAG, "onAdHidden");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e(TAG, "onAdLoadFailed "+error.getMessage());
        solriNoProviderListener.didFailLoadAd(this, null);
    }

    @Override
    public void onAdLoaded(com.applovin.mediation.MaxAd ad) {
        Log.e(TAG, "onAdLoaded");
        // The view is already attached and visible when it loads, so a finished load counts as a
        // presentation.
        solriNoProviderListener.didPresentAdWithInformation(this, null);
    }

    @Override
    public void presentAd() {
        super.presentAd();
        Log.e(TAG, "presentAd"+adView);
        if(adView == null){
            return;
        }
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        // Moves the view when its parent is not the fragment's current holder layout, for example
        // after the fragment was replaced.
        if (!isParentSame(bannerAdsHolderFragment.getBannerAdHolderLayout())){
            removeFromParent();
            addToParent();
        }
    }

    @Override
    public void removeFromParent() {
        Log.e(TAG, "remove from parent "+adView);
        if (adView != null && adView.getParent() != null){
            ViewGroup parent = (ViewGroup) adView.getParent();
            parent.removeView(adView);
        }
    }

    @Override
    public void requestAd() {
        super.requestAd();
        Log.e(TAG, "requestAd "+adView);

        createBannerAd();
    }

    @Override
    public void setBannerAdsHolderFragment(BannerAdsHolderFragment bannerAdsHolderFragment) {
        super.setBannerAdsHolderFragment(bannerAdsHolderFragment);
        if (hasAddedToParentWhileFragmentIsNull){
            addToParent();
        }
    }

    public void showBanner(){
        Log.e(TAG, "show banner "+adView);
        // Makes the view visible and resumes the SDK's auto refresh, the two things hideBanner
        // undoes.
        if (adView != null){
            adView.setVisibility(View.VISIBLE);
            adView.startAutoRefresh();
        }
    }

    @Override
    public void startPreloadingAds() {
        super.startPreloadingAds();
        Log.e(TAG, "start preloading ads "+adView+" "+hasRequestedAdsWhileNullFragment);
        // The first call, with no view, requests one. A later call after a load finds the flag
        // true and only shows the banner. After stopPreloadingAds clears the flag, the existing
        // view is kept and only shown again.
        if (!hasNotStartedRequestingAds && (hasRequestedAdsWhileNullFragment || adView == null)){
            hasRequestedAdsWhileNullFragment = false;
            requestAd();
        }
        showBanner();
    }

    public void stopAutoRefresh(){
        Log.e(TAG, "stop auto refresh "+adView);
        if (adView != null){
            adView.stopAutoRefresh();
        }
    }

    @Override
    public void stopPreloadingAds() {
        super.stopPreloadingAds();
        Log.e(TAG, "stop preloading ads "+adView);
        stopAutoRefresh();
        hasNotStartedRequestingAds = false;
    }
}

/*
 * Shows a Facebook Audience Network banner through bannerAdsHolderFragment. fetchBannerAd creates
 * the AdView once, using height 90 on tablets and 50 otherwise, attaches it, and starts a load
 * whose result arrives in mAdListener. presentAd reattaches the view on the UI thread, and
 * removeAd detaches and destroys it. A load error also calls removeAd, so the next fetch builds a
 * fresh view. The provider is ready only after a successful load since the last removal.
 */
package com.solrino.providers;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.FacebookInitializeHelper;

public class FacebookBannerProvider extends SolriNoBannerProvider {
   private static final String TAG = "FBBanner";

   private AdView mAdView;
   /**
    * Set by onAdLoaded and cleared by removeAd or by a load error.
    */
   private boolean mIsBannerAdReady;

   @Override
   public boolean isReadyToPresentAd() {
      return  super.isReadyToPresentAd() && mIsBannerAdReady;
   }

   public void initializeAdProvider(Activity activity) {
      super.initializeAdProvider(activity);
      FacebookInitializeHelper.sharedInstance().initializeFacebook(activity.getApplicationContext());
      setCanRequestAds(true);
      isAvailableForTablet = true;
      setActivity(mActivity);
   }

   public void fetchBannerAd(){
      super.fetchBannerAd();
      createBannerAd();
   }

   private void createBannerAd(){

      // Without an activity, the fetch is reported as an internal failure and no view is made.
      if (mActivity == null){
         solriNoProviderListener.didFailToPresentAdWithInformation(this, null ,SolriNoProviderError.SolriNoProviderErrorInternal);
         return;
      }

      // The view is built only once. Later fetches reload into the same view, and a new one is
      // created only after removeAd has set it to null.
      if (mAdView == null){
         AdSize adSize = isDeviceTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
         mAdView = new AdView(mActivity, configurationValue1, adSize);
         addToParent();
      }

      AdView.AdViewLoadConfig config = mAdView.buildLoadAdConfig().withAdListener(mAdListener).build();
      mAdView.loadAd(config);
   }

   @Override
   public void presentAd(){
      super.presentAd();

      solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);

      if(mActivity != null){
         // The view is detached before it is added again, because an Android view can have only
         // one parent.
         mActivity.runOnUiThread(() -> {
            removeFromParent();
            addToParent();
         });
      }
   }

   public void addToParent(){
      if (mAdView != null){
         bannerAdsHolderFragment.addBannerAdView(mAdView);
      }
   }

   public void removeFromParent(){
      if(mAdView != null && mAdView.getParent() != null){
         ((ViewGroup)mAdView.getParent()).removeView(mAdView);
      }
   }

   public void onDestroy(Activity activity, boolean didConfigurationChange) {
      super.onDestroy(activity, didConfigurationChange);
      removeAd();
   }

   /**
    * The view is detached before it is destroyed. Afterwards isReadyToPresentAd is false and the
    * next fetch creates a new AdView.
    */
   public void removeAd() {
      super.removeAd();
      removeFromParent();
      if(mAdView != null) {
         mAdView.destroy();
         mAdView = null;
      }

      mIsBannerAdReady = false;
   }

   private AdListener mAdListener = new AdListener() {
      @Override
      public void onError(Ad ad, AdError adError) {
         Log.e(TAG, "Ad Failed : ErrorCode: " +  adError.getErrorCode()+ " " + adError.getErrorMessage());

         removeAd();
         mIsBannerAdReady = false;
         solriNoProviderListener.didFailToPresentAdWithInformation(FacebookBannerProvider.this, null ,SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
      }

      @Override
      public void onAdLoaded(Ad ad) {
         Log.e(TAG, "Ad Loaded");
         mIsBannerAdReady = true;
         // A successful load is reported both as a presentation and as an impression; there is no
         // separate show step.
         solriNoProviderListener.didPresentAdWithInformation(FacebookBannerProvider.this, null);
         solriNoProviderListener.onImpression(FacebookBannerProvider.this, null);
      }

      @Override
      public void onAdClicked(Ad ad) {
      }

      @Override
      public void onLoggingImpression(Ad ad) {}
   };
}

/*
 * Wraps AppLovin's incentivized interstitial behind the SolriNo video provider base. requestAd
 * builds a new incentivized interstitial for the zone in configurationValue2 and preloads it, but
 * only once AppLovinInitializeHelper reports that initialization has finished. Readiness is then
 * read straight from the SDK object. presentAd shows the ad with this provider as display and
 * click listener, and the callbacks forward presentation, dismissal and clicks to
 * solriNoProviderListener. canRequestAds is closed while a preload is in flight and reopened on
 * load failure or when an ad is displayed.
 */
package com.solrino.providers;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.wordxbeachandroid.helpers.AppLovinInitializeHelper;

import java.util.HashMap;

public class AppLovinVideoProvider extends SolriNoVideoProvider implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, KaUserConsent {

   AppLovinIncentivizedInterstitial incentivizedInterstitial;

   public void initializeAdProvider(Activity activity){
      super.initializeAdProvider(activity);
      AppLovinInitializeHelper.sharedInstance().initializeAppLovin(activity.getApplicationContext());
      setCanRequestAds(true);
      didFailToFetchAd = false;
   }

   /**
    * No local ready flag is kept: readiness comes from the SDK object, which stays null until
    * requestAd has run.
    */
   public boolean isReadyToPresentAd() {

      if (!super.isReadyToPresentAd()) {
         return false;
      }

      if (incentivizedInterstitial == null){
         return false;
      }

      return incentivizedInterstitial.isAdReadyToDisplay();
   }

   protected void requestAd(){

      super.requestAd();

      if(mActivity == null){
         return ;
      }

      // Returns before closing requests, so a later requestAd can try again once the SDK is
      // initialized.
      if(!AppLovinInitializeHelper.sharedInstance().didFinishInitialize()){
         return;
      }

      // A fresh object is made on each request, replacing any earlier one.
      incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(configurationValue2, AppLovinSdk.getInstance(mActivity));
      setCanRequestAds(false);

      incentivizedInterstitial.preload(this);
   }

   @Override
   public void presentAd(){
      super.presentAd();
      if (isReadyToPresentAd()) {
         // The two nulls stand for the reward and playback listeners, so only display and click
         // callbacks reach this provider.
         incentivizedInterstitial.show(mActivity, null, null, this, this);
      } else {
         HashMap<String,String> customData = new HashMap<String,String>();
         customData.put("details","Not ready to present Ad");
         solriNoProviderListener.didFailToPresentAdWithInformation(this, customData ,SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
      }
   }

   public String sdkVersion() {
      return AppLovinSdk.VERSION;
   }

   public String getPlacementId(){
      return configurationValue2;
   }

   @Override
   public void adReceived(AppLovinAd appLovinAd) {
      // A successful load only clears the failure flag; requests stay closed until the ad is
      // displayed.
      didFailToFetchAd = false;
   }

   @Override
   public void failedToReceiveAd(int i) {
      didFailToFetchAd = true;
      setCanRequestAds(true);
   }

   @Override
   public void adDisplayed(AppLovinAd appLovinAd) {
      // Requests reopen when the ad is displayed, not when it is dismissed.
      setCanRequestAds(true);
      solriNoProviderListener.didPresentAdWithInformation(this, null);
   }

   @Override
   public void adHidden(AppLovinAd appLovinAd) {

      solriNoProviderListener.didDismissAdWithInformation(this,null);

   }

   @Override
   public void adClicked(AppLovinAd appLovinAd) {
      solriNoProviderListener.didClickAdWithInformation(this);
   }

   @Override
   public void updateUserDidProvideConsent(boolean didProvideConsent) {

      if(mContext == null){
         return ;
      }

      AppLovinPrivacySettings.setHasUserConsent(didProvideConsent,mContext);
      AppLovinPrivacySettings.setDoNotSell(!didProvideConsent,mContext);
   }

   protected void destroyAd(){
      super.destroyAd();
      // Dropping the object makes isReadyToPresentAd false until the next requestAd.
      incentivizedInterstitial = null;
   }

   public String getNetworkName() {
      return "applovin";
   }
}

/*
 * Wraps the AppLovin interstitial SDK behind the SolriNo interstitial provider base, with this
 * class acting as its own load, display and click listener. initializeAdProvider starts the SDK
 * and opens requests. requestAd loads the next ad for the zone in configurationValue2, and
 * adReceived stores that ad and marks it ready. onResume must have built the interstitial dialog
 * before presentAd can show anything; adDisplayed and adHidden then report the outcome to
 * solriNoProviderListener. The flags mIsAdReady and didDisplayAd, together with the base's
 * canRequestAds, track where the provider is in that cycle.
 */
package com.solrino.providers;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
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

public class AppLovinInterstitialProvider extends SolriNoInterstitialProvider implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, KaUserConsent {

   /**
    * True only between adReceived and the next show, failedToReceiveAd or destroyAd.
    */
   private boolean mIsAdReady;
   /**
    * Set when adDisplayed fires for the current show, so adHidden can tell a real dismissal from a
    * hide that followed no display; it is reset at each show and each hide.
    */
   private boolean didDisplayAd;

   private AppLovinInterstitialAdDialog interstitialAdDialog;
   /**
    * This ad is never cleared after showing, so readiness depends on mIsAdReady rather than on
    * this field being null.
    */
   private AppLovinAd appLovinAd;

   public void initializeAdProvider(Activity activity) {
      super.initializeAdProvider(activity);
      AppLovinInitializeHelper.sharedInstance().initializeAppLovin(activity.getApplicationContext());
      // Opens the provider for requests and clears any failure left by an earlier fetch.
      setCanRequestAds(true);
      didFailToFetchAd = false;
   }

   /**
    * Returns true only when the base allows it, an activity is attached, an ad has been received
    * and that ad has not been shown yet.
    */
   @Override
   public boolean isReadyToPresentAd() {
      if (!super.isReadyToPresentAd()) {
         return false;
      }
      if(mActivity == null) {
         return false;
      }
      if (appLovinAd == null) {
         return false;
      }

      return mIsAdReady;
   }

   protected void requestAd() {
      super.requestAd();

      // Skips a new load while a received ad is still waiting, so a second request cannot replace
      // it.
      if(!isReadyToPresentAd()) {
         createAppLovinInterstitial();
      }
   }

   @Override
   public String sdkVersion() {
      return AppLovinSdk.VERSION;
   }

   public String getPlacementId() {
      return configurationValue2;
   }

   private void createAppLovinInterstitial() {
      if(mActivity == null) {
         return;
      }

      // Requests stay blocked until the load answers. failedToReceiveAd reopens them, while
      // adReceived leaves them closed until the ad is hidden.
      setCanRequestAds(false);
      // This provider is the load listener, so the result arrives in adReceived or
      // failedToReceiveAd.
      AppLovinSdk.getInstance(mActivity.getApplicationContext()).getAdService().loadNextAdForZoneId(configurationValue2, this);
   }

   @Override public void adReceived(AppLovinAd appLovinAd) {
      this.appLovinAd = appLovinAd;
      didFailToFetchAd = false;
      mIsAdReady = true;
   }

   /**
    * The error code is ignored: any failure marks the fetch as failed and reopens requests.
    */
   @Override public void failedToReceiveAd(int i) {
      didFailToFetchAd = true;
      setCanRequestAds(true);
      mIsAdReady = false;
   }

   @Override
   public void presentAd() {
      super.presentAd();

      // interstitialAdDialog is created only in onResume, so a present before the first resume
      // ends here with a not-ready failure even when an ad was received.
      if (appLovinAd == null || interstitialAdDialog == null || !isReadyToPresentAd()) {
         HashMap<String,String> customData = new HashMap<String,String>();
         customData.put("details","Not ready to present Ad");
         solriNoProviderListener.didFailToPresentAdWithInformation(this, customData ,SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
         setCanRequestAds(true);
         return;
      } else {
         // Readiness is cleared before showing so the same ad is not offered twice.
         mIsAdReady = false;
         didDisplayAd = false;
         interstitialAdDialog.showAndRender(appLovinAd);
      }
   }

   @Override
   public void adDisplayed(AppLovinAd appLovinAd) {
      solriNoProviderListener.didPresentAdWithInformation(this, null);
      didDisplayAd = true;
   }

   @Override
   public void adHidden(AppLovinAd appLovinAd) {
      setCanRequestAds(true);
      // A hide with no prior adDisplayed is reported as an internal failure instead of a
      // dismissal.
      if (didDisplayAd) {
         solriNoProviderListener.didDismissAdWithInformation(this, null);
      } else {
         HashMap<String,String> customData = new HashMap<String,String>();
         customData.put("details","Not ready to present Ad");
         solriNoProviderListener.didFailToPresentAdWithInformation(this, customData ,SolriNoProviderError.SolriNoProviderErrorInternal);
      }
      didDisplayAd = false;
   }

   @Override
   public void adClicked(AppLovinAd appLovinAd) {
      solriNoProviderListener.didClickAdWithInformation(this);
   }

   /**
    * Rebuilds the dialog on every resume against mActivity and registers this provider for display
    * and click callbacks.
    */
   @Override
   public void onResume(Activity activity) {
      super.onResume(activity);

      interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(mActivity.getApplicationContext()), mActivity);
      interstitialAdDialog.setAdDisplayListener(this);
      interstitialAdDialog.setAdClickListener(this);
   }

   @Override
   public void updateUserDidProvideConsent(boolean didProvideConsent) {
      if (mContext == null) {
         return;
      }

      // Consent maps to two privacy flags. Consent sets has-user-consent true and do-not-sell
      // false, and refusal sets the reverse; nothing is set while mContext is null.
      AppLovinPrivacySettings.setHasUserConsent(didProvideConsent, mContext);
      AppLovinPrivacySettings.setDoNotSell(!didProvideConsent, mContext);
   }

   protected void destroyAd() {
      super.destroyAd();
      // appLovinAd is kept, but isReadyToPresentAd stays false until a new adReceived.
      mIsAdReady = false;
   }

   @Override
   public String getNetworkName() {
      return "applovin";
   }
}

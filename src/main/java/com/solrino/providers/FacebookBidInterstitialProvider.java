/*
 * Loads a Facebook interstitial from a bid won through the bidding kit, reusing the Facebook
 * interstitial provider's callbacks. Calls must come in order: setup records the bid, its price
 * and the bid time, then loadAd loads the ad for the bid's placement with the bid payload, at most
 * once. The bidding side reads the bid, CPM, timestamps and load state through the
 * BiddedAdInterface getters. onInterstitialDisplayed tells mBidListener that the ad was shown.
 * Times come from SystemClock.elapsedRealtime, so they count from boot and can only be compared
 * with each other.
 */
package com.solrino.providers;

import android.app.Activity;
import android.os.SystemClock;

import com.dalrovio.interfaces.BiddedAdInterface;
import com.dalrovio.interfaces.BiddedAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.biddingkit.gen.Bid;
import com.solrino.core.KooAdType;

public class FacebookBidInterstitialProvider extends FacebookInterstitialProvider implements BiddedAdInterface {
   private final static String ENTRY_NAME = "FACEBOOK_BIDDER";

   private Bid mBid;
   private BiddedAdListener mBidListener;
   private String mBidderConfigurationValue;

   private double mCPMValue;
   /**
    * Zero until setup records a bid.
    */
   private long mBidTime = 0L;
   /**
    * Zero until onAdLoaded stamps it; isAdLoaded relies on this.
    */
   private long mAdLoadedTime = 0L;
   private boolean mHasStartedLoadingAd = false;

   @Override
   public Bid getBid() {
      return mBid;
   }

   @Override
   public void setBiddedAdListener(BiddedAdListener biddedAdListener) {
      mBidListener = biddedAdListener;
   }

   @Override
   public void setBidderConfigurationValue(String bidderConfigValue) {
      mBidderConfigurationValue = bidderConfigValue;
   }

   @Override
   public void setup(String name, Bid bid) {
      mCPMValue = bid.getPrice();
      this.name = name;
      mBid = bid;
      mBidTime = SystemClock.elapsedRealtime();
   }

   @Override
   public void loadAd(Activity activity) {
      // Loads at most once per instance and only after setup has supplied a bid. Later calls are
      // ignored, even if the first load failed.
      if(!mHasStartedLoadingAd && mBid != null){
         mHasStartedLoadingAd = true;
         facebookInterstitialAd = new InterstitialAd(activity, mBid.getPlacementId());
         facebookInterstitialAd.loadAd(
               facebookInterstitialAd.buildLoadAdConfig()
                     .withBid(mBid.getPayload())
                     .withAdListener(this)
                     .build());
      }
   }

   @Override
   public String identifier() {
      return name;
   }

   @Override
   public String getBidderIdentifier() {
      return name;
   }

   @Override
   public long getBidTime() {
      return mBidTime;
   }

   @Override
   public long getLoadedAdTime() {
      return mAdLoadedTime;
   }

   @Override
   public double getCPMValue() {
      return mCPMValue;
   }

   @Override
   public KooAdType getType() {
      return KooAdType.KooAdTypeInterstitial;
   }

   @Override
   public double eventValue() {
      // Divides the CPM by 1000 and then by 100. For example, a price of 250 gives 250/1000/100 =
      // 0.0025.
      return getCPMValue()/1000/100;
   }

   @Override
   public boolean hasStartedLoading() {
      return mHasStartedLoadingAd;
   }

   @Override
   public boolean isAdLoaded() {
      return mAdLoadedTime > 0L;
   }

   public String getPlacementId(){
      return mBidderConfigurationValue;
   }

   @Override
   public void onAdLoaded(Ad ad) {
      super.onAdLoaded(ad);
      // The load time is stamped after the parent has handled the load.
      mAdLoadedTime = SystemClock.elapsedRealtime();
   }

   /**
    * Because this is empty, facebookInterstitialAd is created for this class only in loadAd.
    */
   @Override
   protected void createFacebookInterstitial(Activity activity, String placementId) {
      // Don't use this method for bids. We receive the bid on setup
   }

   @Override
   public String getEntryName() {
      return ENTRY_NAME;
   }

   @Override
   public double getEventValueMultiplier() {
      return 100;
   }

   @Override
   public void onAdClicked(Ad ad) {
   }

   @Override
   public void onLoggingImpression(Ad ad) {
   }

   @Override
   public void onError(Ad ad, AdError adError) {

      // A load error marks the fetch as failed, releases the SDK ad and is reported as a load
      // failure, not a present failure.
      didFailToFetchAd = true;
      if(facebookInterstitialAd != null) {
         facebookInterstitialAd.destroy();
      }

      solriNoProviderListener.didFailLoadAd(this, customData);
   }

   /**
    * The provider listener is told first and the bid listener second, so the bidding side learns
    * that this bid was shown.
    */
   @Override
   public void onInterstitialDisplayed(Ad ad) {
      solriNoProviderListener.didPresentAdWithInformation(this, customData);
      mBidListener.onAdShown(this);
   }

   // 4. When an interstitial is dismissed
   @Override
   public void onInterstitialDismissed(Ad ad) {
      solriNoProviderListener.didDismissAdWithInformation(this, customData);
      // The SDK ad is released after the dismissal is reported, so a shown bid ad is not reused.
      facebookInterstitialAd.destroy();
   }

   @Override
   public String getNetworkName() {
      return "facebook";
   }
}

/*
 * Plays a Facebook rewarded video won through a bid, extending the Facebook video provider but
 * replacing its request path. requestAd does nothing. The caller must call setup with the bid and
 * then loadAd, which builds the rewarded ad for the bid's placement, loads it with the bid payload
 * and attaches the listener from getListener. That listener stamps the load time, reports the
 * impression to both solriNoProviderListener and mBidListener, reports the reward on completion
 * and reports dismissal on close. The getters expose the price, timestamps and load state to the
 * bidding side.
 */
package com.solrino.providers;

import android.app.Activity;
import android.os.SystemClock;

import com.dalrovio.interfaces.BiddedAdInterface;
import com.dalrovio.interfaces.BiddedAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.biddingkit.gen.Bid;
import com.solrino.core.KooAdType;
import com.alvolor.sharedlibs.utils.Log;

public class FacebookBidVideoProvider extends FacebookVideoProvider implements BiddedAdInterface {

   private static final String ENTRY_NAME = "FACEBOOK_BIDDER";
   private static final String TAG = "FbVideoBidder";

   private Bid mBid;
   private BiddedAdListener mBidListener;
   private String mBidderConfigurationValue;

   private double mCPMValue;
   private long mBidTime;
   /**
    * Zero until onAdLoaded stamps it; isAdLoaded tests this field.
    */
   private long mAdLoadedTime;

   private boolean mHasStartedLoadingAd = false;

   public Bid getBid(){
      return mBid;
   }

   @Override
   public String identifier() {
      return name;
   }

   @Override
   public String getBidderIdentifier() {
      return name;
   }

   /**
    * A base-class call to requestAd cannot start a load, so loading depends entirely on loadAd
    * having a bid.
    */
   @Override
   protected void requestAd() {
      // Do nothing, we request the ad on loadAd(...)
   }

   /**
    * Each call returns a new listener; loadAd asks for one per load.
    */
   @Override
   protected RewardedVideoAdListener getListener() {
      return new RewardedVideoAdListener() {
         @Override
         public void onError(Ad ad, AdError adError) {
            // A load error releases the SDK ad and reports a load failure. didFailToFetchAd is not
            // set here.
            if(mFacebookVideoAd != null) {
               mFacebookVideoAd.destroy();
            }
            solriNoProviderListener.didFailLoadAd(FacebookBidVideoProvider.this, customData);
         }

         @Override
         public void onAdLoaded(Ad ad) {
            // A successful load clears the failure flag and stamps the time that isAdLoaded and
            // getLoadedAdTime read.
            didFailToFetchAd = false;
            mAdLoadedTime = SystemClock.elapsedRealtime();
         }

         @Override
         public void onAdClicked(Ad ad) {
         }

         @Override
         public void onLoggingImpression(Ad ad) {
            // The logged impression, not a display callback, counts as presentation, and the bid
            // listener learns that the bid was shown.
            solriNoProviderListener.didPresentAdWithInformation(FacebookBidVideoProvider.this, null);
            mBidListener.onAdShown(FacebookBidVideoProvider.this);
         }

         @Override
         public void onRewardedVideoCompleted() {
            // The reward is reported only when the video completes; closing early reports only the
            // dismissal.
            solriNoProviderListener.didGiveRewardWithInformation(FacebookBidVideoProvider.this, null, 0);
            Log.e(TAG, "VIDEO BID : onRewardedVideoCompleted");
         }

         @Override
         public void onRewardedVideoClosed() {
            solriNoProviderListener.didDismissAdWithInformation(FacebookBidVideoProvider.this, null);
            Log.e(TAG, "VIDEO BID : onRewardedVideoClosed");
         }
      };
   }

   @Override
   public long getLoadedAdTime() {
      return mAdLoadedTime;
   }

   @Override
   public void setBiddedAdListener(BiddedAdListener biddedAdListener) {
      mBidListener = biddedAdListener;
   }

   @Override
   public void setBidderConfigurationValue(String bidderConfiguration) {
      mBidderConfigurationValue = bidderConfiguration;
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
      // At most one load per instance, and only after setup has stored a bid.
      if(!mHasStartedLoadingAd && mBid != null){
         mHasStartedLoadingAd = true;
         mFacebookVideoAd = new RewardedVideoAd(activity, mBid.getPlacementId());
         mFacebookVideoAd.loadAd(
               mFacebookVideoAd.buildLoadAdConfig()
                     .withBid(mBid.getPayload())
                     .withAdListener(getListener())
                     .build());
      }
   }

   @Override
   public double getCPMValue() {
      return mCPMValue;
   }

   @Override
   public KooAdType getType() {
      return KooAdType.KooAdTypeVideo;
   }

   @Override
   public double eventValue() {
      // Divides the CPM by 1000 and then by 100. For example, a price of 400 gives 400/1000/100 =
      // 0.004.
      return getCPMValue()/1000/100;
   }

   @Override
   public boolean hasStartedLoading() {
      return mHasStartedLoadingAd;
   }

   @Override
   public long getBidTime() {
      return mBidTime;
   }

   @Override
   public boolean isAdLoaded() {
      // The ad counts as loaded once onAdLoaded has stamped a positive elapsed time.
      return mAdLoadedTime > 0L;
   }

   public String getPlacementId(){
      return mBidderConfigurationValue;
   }

   /**
    * Because this is empty, mFacebookVideoAd is created for this class only in loadAd.
    */
   @Override
   protected void createFacebookRV(Activity activity, String placementId) {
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
   public String getNetworkName() {
      return "facebook";
   }
}

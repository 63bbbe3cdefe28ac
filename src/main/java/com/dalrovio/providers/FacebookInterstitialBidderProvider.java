/*
 * Facebook bidder for interstitial ads. initialize fetches a bidder token on a new thread, builds
 * a FacebookBidder from the two configuration values and the token, and then marks the provider
 * initialized. A winning bid is turned into a FacebookBidInterstitialProvider that reports its
 * shown event back to this object.
 */
package com.dalrovio.providers;

import android.app.Activity;

import com.dalrovio.interfaces.BiddedAdInterface;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.Bid;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoProvider;
import com.solrino.providers.FacebookBidInterstitialProvider;
import com.solrino.providers.FacebookInterstitialProvider;
import com.alvolor.sharedlibs.utils.Log;

public class FacebookInterstitialBidderProvider extends BidderBaseProvider {
    private static final String TAG = "FbIntrstBidder";
    private volatile Bidder mFacebookBidder;


    @Override
    public void initialize(final Activity activity) {
        super.initialize(activity);

        Log.e(TAG, "INITIALIZE " + this.getIdentifier());

        // Until this thread finishes, getBidder returns null and the state stays
        // StateInitializing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mToken = BidderTokenProvider.getBidderToken(activity);
                // The bidder is built before onInitializationFinish, and both fields are volatile,
                // so a reader that sees StateInitialized also sees the bidder.
                onTokenReady();
                onInitializationFinish();
            }
        }).start();
    }

    private void onTokenReady() {
        Log.e(TAG, "ON TOKEN READY " + this.getIdentifier());
        // The configuration values go to the builder in order, and test mode follows the debug
        // flag.
        mFacebookBidder = new FacebookBidder.Builder(this.mConfigurationValue1, this.mConfigurationValue2, FacebookAdBidFormat.INTERSTITIAL, mToken)
                .setTestMode(this.mIsDebug).build();
    }

    // BiddedAdInterface methods

    @Override
    public BiddedAdInterface getBiddedAd(Bid bid, SolriNoProvider.SolriNoProviderListenerOptional listener) {
        FacebookBidInterstitialProvider provider = new FacebookBidInterstitialProvider();
        // This provider is registered as the ad's listener so that showing the ad sets
        // StateAdShown. setup runs last, after both listeners and the configuration value are set.
        provider.setBiddedAdListener(this);
        provider.setListener(listener);
        provider.setBidderConfigurationValue(this.mConfigurationValue2);
        provider.setup(this.mIdentifier, bid);

        return provider;
    }

    // Bidder methods

    @Override
    public Bidder getBidder() {
        return mFacebookBidder;
    }

    @Override
    public KooAdType getAdType() {
        return KooAdType.KooAdTypeInterstitial;
    }

    @Override
    public Class getKooAdClassToDisable() {
        return FacebookInterstitialProvider.class;
    }

    @Override
    public String getBidderEntryName() {
        // The video bidder uses the same entry name.
        return "FACEBOOK_BIDDER";
    }
}

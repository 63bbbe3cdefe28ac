/*
 * Facebook bidder for rewarded video ads. It follows the same steps as the interstitial bidder:
 * the token is fetched on a new thread, a REWARDED_VIDEO FacebookBidder is built, and then the
 * provider is marked initialized. A winning bid becomes a FacebookBidVideoProvider that reports
 * being shown back to this object.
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
import com.solrino.providers.FacebookBidVideoProvider;
import com.solrino.providers.FacebookVideoProvider;

public class FacebookVideoBidderProvider extends BidderBaseProvider {
    private volatile Bidder mFacebookBidder;

    @Override
    public void initialize(final Activity activity) {
        super.initialize(activity);

        // getBidder returns null and the state stays StateInitializing until this thread
        // completes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mToken = BidderTokenProvider.getBidderToken(activity);
                // The bidder is set before the state becomes StateInitialized; both fields are
                // volatile, so that state implies a built bidder.
                onTokenReady();
                onInitializationFinish();
            }
        }).start();
    }

    private void onTokenReady() {
        mFacebookBidder = new FacebookBidder.Builder
                (this.mConfigurationValue1, this.mConfigurationValue2, FacebookAdBidFormat.REWARDED_VIDEO, mToken)
                .setTestMode(this.mIsDebug)
                .build();
    }

    // BiddedAdInterface methods

    @Override
    public BiddedAdInterface getBiddedAd(Bid bid, SolriNoProvider.SolriNoProviderListenerOptional listener) {
        FacebookBidVideoProvider provider = new FacebookBidVideoProvider();
        provider.setListener(listener);
        // Registering this provider as the listener lets a shown ad move the state to
        // StateAdShown. setup runs after the listeners and configuration are in place.
        provider.setBiddedAdListener(this);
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
        return KooAdType.KooAdTypeVideo;
    }

    @Override
    public Class getKooAdClassToDisable() {
        return FacebookVideoProvider.class;
    }

    @Override
    public String getBidderEntryName() {
        // Same entry name as the interstitial Facebook bidder.
        return "FACEBOOK_BIDDER";
    }
}

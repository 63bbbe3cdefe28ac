/*
 * Contract for an ad won through bidding: it is set up from a bid, then loaded, and reports its
 * load state, timing, CPM and type. setBiddedAdListener is how a provider is notified when the ad
 * is shown.
 */
package com.dalrovio.interfaces;

import android.app.Activity;

import com.facebook.biddingkit.gen.Bid;
import com.solrino.core.KooAdType;

public interface BiddedAdInterface {
    void loadAd(Activity activity);
    void setup(String userIdentifier, Bid bid);
    boolean isAdLoaded();
    boolean hasStartedLoading();
    long getBidTime();
    long getLoadedAdTime();
    double getCPMValue();
    double getEventValueMultiplier();
    KooAdType getType();
    String getBidderIdentifier();
    void setBidderConfigurationValue(String value);
    void setBiddedAdListener(BiddedAdListener biddedAdProvider);
}

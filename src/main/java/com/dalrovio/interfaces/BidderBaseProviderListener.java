/*
 * Callbacks reporting whether a bidder provider's ad loaded or failed, with the ad identifier on
 * failure.
 */
package com.dalrovio.interfaces;

import com.dalrovio.providers.BidderBaseProvider;

public interface BidderBaseProviderListener {
    void onAdLoaded(BidderBaseProvider bidderBaseProvider);
    void onAdLoadFail(BidderBaseProvider bidderBaseProvider, String adIdentifier);
}

/*
 * Lets an auction manager ask whether ads of a type may be loaded from bids.
 */
package com.dalrovio.interfaces;

import com.solrino.core.KooAdType;

public interface AuctionManagerDatasource {
    boolean canLoadAdFromBids(KooAdType adType);
}

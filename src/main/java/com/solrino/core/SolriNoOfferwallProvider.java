/*
 * Base provider for offerwalls: it reports KooAdTypeOfferwall, and its credit-check and
 * check-timer methods are empty hooks that do nothing here.
 */
package com.solrino.core;

import com.solrino.providers.SolriNoBaseProvider;

public class SolriNoOfferwallProvider extends SolriNoBaseProvider{
    public static final String OFFFERWALL_DISMISS = "offerwalldismiss";

    @Override
    public KooAdType kooAdType() {
        return KooAdType.KooAdTypeOfferwall;
    }

    public void checkCredits()
    {

    }

    public void startCheckTimer()
    {

    }

    public void stopCheckTimer()
    {

    }
}

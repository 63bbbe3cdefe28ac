package com.alvolor.androidsharedlibs.solrino.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Per-provider view limits: a negative limit is unlimited, otherwise views stop at the limit.
 */
public class SolriNoProviderViewLimitTrackerTest {

    @Test
    public void aLimitOfZeroAllowsNoView() {
        SolriNoProviderViewLimitTracker tracker = new SolriNoProviderViewLimitTracker();
        tracker.setViewLimit(0, "provider", KooAdType.KooAdTypeInterstitial);
        assertTrue(tracker.hasAdProviderReachedViewLimit("provider", KooAdType.KooAdTypeInterstitial));
    }
}

package com.alvolor.androidsharedlibs.solrino.providers;

import android.view.View;
import android.view.ViewGroup;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;

/**
 * This class inherits from the main base ads provider, in order to prepare a banner ads object
 */
public class SolriNoBannerProvider extends SolriNoBaseProvider {

    /*
     * This method returns the banner ad type for this provider
     */
    @Override
    public KooAdType kooAdType() {

        // Every banner method below does nothing in this class, so subclasses must supply the
        // actual behavior.
        return KooAdType.KooAdTypeBanner;
    }

    /* This method adds the banner as a subview within the given parent view */
    public void addToParent(View view) {

    }

    /* This method sets the banner ad container reference within the given banner ads provider instance for later reference */
    public void setBannerContainer(ViewGroup bannerContainer) {

    }

    /* This method fetches a banner ad depending on the current ad provider running */
    public void fetchBannerAd() {

    }

    /* This method displays the banner ad depending on the current ad provider running */
    public void showBanner() {

    }

    /* This method hides the banner ad depending on the current ad provider running */
    public void hideBanner() {

    }

    /* This method removes the banner from the given parent view */
    public void removeFromParent(View view) {

    }

    /* This method will destroy the banner ad instance and remove it from its respective parent container */
    public void removeAd() {

    }

    /* This method will refresh the current banner ad being presented by the ad provider during a forced manual refresh */
    public void refreshBanner() {

    }
}

/*
 * AdColony full-screen provider that preloads one interstitial for the zone in configurationValue1
 * and shows it on demand. initializeAdProvider builds the listener and options, requestAd asks
 * AdColony for an ad, and the listener's callbacks store or clear mAd, update didFailToFetchAd and
 * canRequestAds, and relay events to solriNoProviderListener. isReadyToPresentAd and presentAd
 * both depend on mAd being set.
 */
package com.solrino.providers;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.wordxbeachandroid.helpers.AdColonyInitializeHelper;

import java.util.HashMap;

public class AdColonyInterstitialProvider extends SolriNoInterstitialProvider implements KaUserConsent {

    private AdColonyAdOptions mAdOptions;
    private AdColonyInterstitialListener mListener;
    /**
     * Holds the loaded ad between a filled request and its close or expiry; null means nothing can
     * be shown.
     */
    private AdColonyInterstitial mAd;

    private void createNewAdColonyInterstitialAd() {
        // Runs AdColony setup with configurationValue2 before any request, and the options object
        // built next is reused for every request.
        AdColonyInitializeHelper.initializeAdColony(mActivity, configurationValue2);
        mAdOptions = new AdColonyAdOptions();

        this.mListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                mAd = ad;
                didFailToFetchAd = false;
                AdColonyInterstitialProvider.this.solriNoProviderListener.didPreloadAdWithInformation(AdColonyInterstitialProvider.this, null);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                mAd = null;
                // Marks the fetch as failed and re-enables requests so the caller can retry, then
                // reports the load failure with a details entry.
                didFailToFetchAd = true;
                AdColonyInterstitialProvider.this.setCanRequestAds(true);
                HashMap<String, String> customData = new HashMap<String, String>();
                customData.put("details", "Not ready to present Ad");
                AdColonyInterstitialProvider.this.solriNoProviderListener.didFailLoadAd(AdColonyInterstitialProvider.this, customData);
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                AdColonyInterstitialProvider.this.solriNoProviderListener.didPresentAdWithInformation(AdColonyInterstitialProvider.this, null);
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                mAd = null;
                AdColonyInterstitialProvider.this.setCanRequestAds(true);
                // Closing always reports a reward of 0.0 before the dismiss event.
                AdColonyInterstitialProvider.this.solriNoProviderListener.didGiveRewardWithInformation(AdColonyInterstitialProvider.this, null, 0.0);
                AdColonyInterstitialProvider.this.solriNoProviderListener.didDismissAdWithInformation(AdColonyInterstitialProvider.this, null);
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // An expiring ad is dropped without counting as a failed fetch, so the next
                // requestAd loads a fresh one.
                didFailToFetchAd = false;
                AdColonyInterstitialProvider.this.setCanRequestAds(true);
                mAd = null;
            }
        };
        // Starts in a requestable, not-failed state after the listener exists.
        this.setCanRequestAds(true);
        didFailToFetchAd = false;
    }

    @Override
    public String sdkVersion() {
        return AdColony.getSDKVersion();
    }

    @Override
    public String getNetworkName() {
        return "adcolony";
    }

    @Override
    public String getPlacementId() {
        return configurationValue1;
    }

    @Override
    protected void requestAd() {
        super.requestAd();

        // Skips the network call when an ad is already loaded and the base checks pass.
        if (isReadyToPresentAd()) {
            return;
        }

        // Blocked until a fill, no-fill or expiry callback re-enables requests; onRequestFilled
        // does not re-enable them.
        this.setCanRequestAds(false);
        AdColony.requestInterstitial(configurationValue1, mListener, mAdOptions);
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);

        this.mActivity = activity;
        this.setCanRequestAds(true);
        // Must follow super and the mActivity assignment, because setup uses mActivity and
        // requestAd needs mListener.
        this.createNewAdColonyInterstitialAd();
    }

    @Override
    public void presentAd() {
        super.presentAd();
        // Passes the inherited customData field; the local customData below exists only in the
        // failure branch.
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, customData);
        if (this.isReadyToPresentAd() && this.mAd != null) {
            this.mAd.show();
            // Re-enables requests right after show, while mAd stays set until onClosed or
            // onExpiring clears it.
            this.setCanRequestAds(true);
        } else {
            HashMap<String, String> customData = new HashMap<String, String>();
            customData.put("details", "Not ready to present Ad");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    @Override
    public void updateData(final HashMap data)
    {
        super.updateData(data);

        AdColonyInitializeHelper.addAdColonyZoneID(configurationValue1);
    }

    @Override
    public boolean isReadyToPresentAd() {
        // The base checks must pass first; then readiness depends only on a loaded ad.
        if (!super.isReadyToPresentAd()) {
            return false;
        }

        return this.mAd != null;
    }

    @Override
    public int lowestSupportedSystemVersion() {
        return super.lowestSupportedSystemVersion();
    }

    @Override
    public void updateUserDidProvideConsent(boolean userDidProvideConsent) {
        AdColonyInitializeHelper.setConsent(userDidProvideConsent);
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
    }
}

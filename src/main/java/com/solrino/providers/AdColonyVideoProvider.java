/*
 * AdColony rewarded-video provider that preloads one ad through AdColony's interstitial API for
 * the zone in configurationValue1 and plays it on demand. initializeAdProvider sets up AdColony
 * and the shared listener, requestAd fetches an ad, and the callbacks store or clear mAd, track
 * didFailToFetchAd and canRequestAds, and forward events to solriNoProviderListener. Readiness and
 * presentation both require mAd to be non-null.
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

public class AdColonyVideoProvider extends SolriNoVideoProvider implements KaUserConsent {

    private AdColonyAdOptions mAdOptions;
    private AdColonyInterstitialListener mListener;
    /**
     * The currently loaded video; null between close or expiry and the next successful fill.
     */
    private AdColonyInterstitial mAd;

    private void createNewAdColonyInterstitialAd() {
        // AdColony is initialised with configurationValue2 here, and a single options instance is
        // then shared by all requests.
        AdColonyInitializeHelper.initializeAdColony(mActivity, configurationValue2);
        mAdOptions = new AdColonyAdOptions();

        this.mListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                mAd = ad;
                // A successful fill clears the failure flag but leaves canRequestAds false, as set
                // by requestAd.
                didFailToFetchAd = false;
                AdColonyVideoProvider.this.solriNoProviderListener.didPreloadAdWithInformation(AdColonyVideoProvider.this, null);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                mAd = null;
                // The failure flag is set and requests are allowed again so another attempt can be
                // made, then the load failure is reported with a details entry.
                didFailToFetchAd = true;
                AdColonyVideoProvider.this.setCanRequestAds(true);
                HashMap<String, String> customData = new HashMap<String, String>();
                customData.put("details", "Not ready to present Ad");
                AdColonyVideoProvider.this.solriNoProviderListener.didFailLoadAd(AdColonyVideoProvider.this, customData);
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                AdColonyVideoProvider.this.solriNoProviderListener.didPresentAdWithInformation(AdColonyVideoProvider.this, null);
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                mAd = null;
                AdColonyVideoProvider.this.setCanRequestAds(true);
                // The reward callback always carries 0.0 and fires before the dismiss
                // notification.
                AdColonyVideoProvider.this.solriNoProviderListener.didGiveRewardWithInformation(AdColonyVideoProvider.this, null, 0.0);
                AdColonyVideoProvider.this.solriNoProviderListener.didDismissAdWithInformation(AdColonyVideoProvider.this, null);
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                // Expiry discards the ad without flagging a failure, which lets requestAd load a
                // replacement.
                didFailToFetchAd = false;
                AdColonyVideoProvider.this.setCanRequestAds(true);
                mAd = null;
            }
        };
        // Leaves the provider requestable and not failed once the listener is ready.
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

        // No request is sent while a loaded ad already passes the readiness checks.
        if (isReadyToPresentAd()) {
            return;
        }

        // Stays blocked until a no-fill or expiry callback, a close, or a presentAd call sets it
        // back to true.
        this.setCanRequestAds(false);
        AdColony.requestInterstitial(configurationValue1, mListener, mAdOptions);
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);

        this.mActivity = activity;
        this.setCanRequestAds(true);
        // Runs after mActivity is assigned, since AdColony setup reads it and requestAd relies on
        // the listener built there.
        this.createNewAdColonyInterstitialAd();
    }

    @Override
    public void presentAd() {
        super.presentAd();
        // This uses the inherited customData field, not the local map declared in the else branch.
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, customData);
        if (this.isReadyToPresentAd() && this.mAd != null) {
            this.mAd.show();
            // Requests are re-enabled immediately after show, even though mAd is only cleared when
            // the ad closes or expires.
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
        // Fails fast on the base checks, then requires a loaded ad.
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

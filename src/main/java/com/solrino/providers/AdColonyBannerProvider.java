/*
 * AdColony banner provider that loads a banner view for the zone in configurationValue1 and shows
 * it through the inherited bannerAdsHolderFragment. initializeAdProvider builds the shared request
 * listener, fetchBannerAd uses it, and its callbacks swap the held adView, flip the ready flag,
 * notify solriNoProviderListener and re-enable requests. presentAd and removeAd attach, detach and
 * destroy that single adView.
 */
package com.solrino.providers;

import android.app.Activity;
import android.view.ViewGroup;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.AdColonyInitializeHelper;

import java.util.HashMap;

public class AdColonyBannerProvider extends SolriNoBannerProvider implements KaUserConsent {

    private AdColonyAdView adView;

    private AdColonyAdViewListener mListener;

    /**
     * Set only by a filled request and cleared by a no-fill or removeAd; combined with the base
     * readiness check in isReadyToPresentAd.
     */
    private boolean mIsBannerAdReady;

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);

        this.mActivity = activity;
        AdColonyInitializeHelper.initializeAdColony(mActivity, configurationValue2);

        this.mIsBannerAdReady = false;
        this.setCanRequestAds(true);
        this.isAvailableForTablet = true;

        // Must run before fetchBannerAd, because requestAdView passes mListener; if mActivity is
        // null the listener is never built.
        this.createNewAdColonyBannerAd();
    }

    @Override
    public void updateData(HashMap data)
    {
        super.updateData(data);

        // Registers the zone id again each time configuration data arrives, so a changed zone is
        // known to AdColony before the next request.
        AdColonyInitializeHelper.addAdColonyZoneID(configurationValue1);
    }

    @Override
    public boolean isReadyToPresentAd() {
        return super.isReadyToPresentAd() && this.mIsBannerAdReady;
    }

    @Override
    public void fetchBannerAd() {
        super.fetchBannerAd();

        // Request a new Ad
        AdColony.requestAdView(configurationValue1, mListener, AdColonyAdSize.BANNER);
        // Blocks further requests until one of the listener callbacks sets this back to true.
        this.setCanRequestAds(false);
    }

    private void createNewAdColonyBannerAd() {
        if (this.mActivity == null) {
            return;
        }

        this.mListener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                Log.e("AdColonyBannerProvider", "Banner Loaded");
                // A new fill replaces the old banner, which is detached and destroyed first unless
                // AdColony returned the very same view instance.
                if (adView != null && adView != ad) {
                    removeFromParent();
                    adView.destroy();
                }
                adView = ad;
                mIsBannerAdReady = true;
                // Presentation and impression are reported as soon as the banner fills, not when
                // presentAd runs.
                AdColonyBannerProvider.this.solriNoProviderListener.didPresentAdWithInformation(AdColonyBannerProvider.this, null);
                AdColonyBannerProvider.this.solriNoProviderListener.onImpression(AdColonyBannerProvider.this, null);
                AdColonyBannerProvider.this.setCanRequestAds(true);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.e("AdColonyBannerProvider", "Banner failed to load with zone " + zone);
                // On a no-fill, a banner that was ready is torn down, so a failed refresh leaves
                // no stale view on screen.
                if (mIsBannerAdReady) {
                    removeAd();
                }

                mIsBannerAdReady = false;
                AdColonyBannerProvider.this.solriNoProviderListener.didFailToPresentAdWithInformation(AdColonyBannerProvider.this, null, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
                AdColonyBannerProvider.this.setCanRequestAds(true);
            }
        };
    }

    @Override
    public void removeFromParent() {
        // Removal happens only when the view has a parent, so repeated calls are harmless.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    @Override
    public void removeAd() {
        // Detaches before destroying, then drops the reference so addToParent does nothing until a
        // new fill arrives.
        super.removeAd();

        this.removeFromParent();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        this.mIsBannerAdReady = false;
    }

    @Override
    public void presentAd() {
        super.presentAd();
        this.solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        // Detaching first keeps Android from throwing IllegalStateException when adding a view
        // that already has a parent.
        this.removeFromParent();
        this.addToParent();
    }

    @Override
    public void addToParent() {
        if (adView != null) {
            this.bannerAdsHolderFragment.addBannerAdView(this.adView);
        }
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
    public void updateUserDidProvideConsent(boolean userDidProvideConsent) {
        // Consent is forwarded only after mContext is set; earlier calls are dropped rather than
        // queued.
        if (this.mContext == null) {
            return;
        }

        AdColonyInitializeHelper.setConsent(userDidProvideConsent);
    }
}

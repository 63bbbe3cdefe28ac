/*
 * Drives an AdMob InterstitialAd for the SolriNo interstitial flow. requestAd loads one unless it
 * is already ready, presentAd shows it or reports a not-ready failure, and AdListener callbacks
 * keep mIsLoaded, didFailToFetchAd and the request gate in step. setCanRequestAds(false) blocks
 * further requests while a load is pending, and a load failure, a show or a close reopens it. The
 * InterstitialAd object is reused across loads and rebuilt only when configurationValue1 differs
 * from the unit it was built with.
 */
package com.solrino.providers;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.solrino.core.SolriNoProvider;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.wordxbeachandroid.helpers.AdMobInitializeHelper;

import java.util.HashMap;

public class AdMobInterstitialProvider extends SolriNoInterstitialProvider implements KaUserConsent {

    //Interstitial
    private InterstitialAd mAdmobInterstitialAd;
    /**
     * Set by onAdLoaded and cleared by a load failure, a close or destroyAd; isReadyToPresentAd
     * reads it.
     */
    private boolean mIsLoaded = false;
    /**
     * Defaults to true, so requests go out without the rdp and npa extras until consent is
     * reported as refused.
     */
    boolean hasGDPRConsent = true;

    /**
     * Holds the ad unit the current InterstitialAd was built with; if configurationValue1 changes
     * from unit A to unit B, a new InterstitialAd is created instead of reusing the one bound to
     * A.
     */
    private String mConfigurationValueInitialized = "";

    private void createNewAdMobInterstitialAd() {
        // With no Activity nothing is loaded and the request gate is left as it was.
        if (mActivity == null) return;
        if (mAdmobInterstitialAd == null || !mConfigurationValueInitialized.equals(configurationValue1)) {
            mAdmobInterstitialAd = new InterstitialAd(mActivity);
            mAdmobInterstitialAd.setAdUnitId(configurationValue1);
            mConfigurationValueInitialized = configurationValue1;
        }
        // Without consent the rdp and npa extras are added and setRDP is called with 1; otherwise
        // the bundle stays empty.
        Bundle extras = new Bundle();
        if(!hasGDPRConsent){
            extras.putInt("rdp",1);
            extras.putString("npa", "1");
            AdMobInitializeHelper.sharedInstance().setRDP(mActivity, 1);
        }
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        // The listener is reattached and the load issued on the UI thread; any exception from
        // loadAd is caught and ignored.
        mActivity.runOnUiThread(() -> {
            mAdmobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mIsLoaded = true;
                    // Clears an earlier fetch failure so the base class sees the latest fetch as
                    // good.
                    didFailToFetchAd = false;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    SolriNoProvider.SolriNoProviderListenerOptional listener = solriNoProviderListener;
                    listener.didPresentAdWithInformation(AdMobInterstitialProvider.this, customData);

                }

                @Override
                public void onAdClosed() {
                    mIsLoaded = false;
                    // Closing reopens the request gate so the next requestAd can load a
                    // replacement.
                    setCanRequestAds(true);
                    SolriNoProvider.SolriNoProviderListenerOptional listener = solriNoProviderListener;
                    listener.didDismissAdWithInformation(AdMobInterstitialProvider.this, customData);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    mIsLoaded = false;
                    setCanRequestAds(true);
                    // Records the failure for the base class and reopens requests so a retry can
                    // be made.
                    didFailToFetchAd = true;
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    solriNoProviderListener.didClickAdWithInformation(AdMobInterstitialProvider.this);
                }
            });
            try {
                mAdmobInterstitialAd.loadAd(adRequest);
            } catch (Exception e){

            }

        });
        // The gate closes as soon as the load is posted, before any result arrives; the callbacks
        // above reopen it.
        setCanRequestAds(false);
    }

    public String sdkVersion() {
        return MobileAds.getVersionString();
    }

    public String getPlacementId() {
        return configurationValue1;
    }

    protected void requestAd() {
        super.requestAd();
        // An already loaded ad is kept and no new load is made; the gate closes either way.
        if (!isReadyToPresentAd()) {
            createNewAdMobInterstitialAd();
        }
        setCanRequestAds(false);
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        mActivity = activity;
        AdMobInitializeHelper.sharedInstance().initializeAdMob(mActivity);
        setCanRequestAds(true);
    }

    public void presentAd() {
        super.presentAd();
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, customData);
        // Both the local flag and the SDK's isLoaded must agree before show; the gate reopens when
        // show is called rather than waiting for the close.
        if (isReadyToPresentAd() && mAdmobInterstitialAd.isLoaded()) {
            mAdmobInterstitialAd.show();
            setCanRequestAds(true);
        } else {
            // This local map shadows the inherited customData that was passed to the attempt
            // callback above.
            HashMap<String, String> customData = new HashMap<>();
            customData.put("details", "Not ready to present Ad");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    public boolean isReadyToPresentAd() {
        if (!super.isReadyToPresentAd()) return false;
        // A null ad means none was ever created, so the provider is not ready regardless of
        // mIsLoaded.
        if (mAdmobInterstitialAd != null) {
            return mIsLoaded;
        }
        return false;
    }

    public int lowestSupportedSystemVersion() {
        return super.lowestSupportedSystemVersion();
    }

    @Override
    public void updateUserDidProvideConsent(boolean didUserProvideConsent) {
        hasGDPRConsent = didUserProvideConsent;
    }

    @Override
    protected void destroyAd() {
        super.destroyAd();
        // Clears only the loaded flag; the InterstitialAd object is kept and reused by the next
        // load.
        mIsLoaded = false;
    }

    @Override
    public String getNetworkName() {
        return "admob";
    }
}

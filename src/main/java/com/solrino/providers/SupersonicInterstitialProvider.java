/*
 * Drives one demand-only interstitial instance through the IronSource SDK, identified by
 * configurationValue2, with the SDK initialized using configurationValue1. initializeAdProvider
 * must run first. It registers this object as the instance's listener, initializes the SDK and
 * opens requests; before it runs, requestAd loads nothing and isReadyToPresentAd is false.
 * requestAd starts a load unless an ad is already ready. The SDK callbacks then set the load flags
 * and the availability that isReadyToPresentAd reads, and they re-open requests after a failure or
 * a close. presentAd asks the SDK directly whether the ad is ready, and show events are forwarded
 * to solriNoProviderListener.
 */
package com.solrino.providers;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.solrino.core.SolriNoProviderError;
import com.solrino.utils.SupersonicListenerHelper;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.SupersonicInitializeHelper;

import java.util.HashMap;

public class SupersonicInterstitialProvider extends SolriNoInterstitialProvider implements ISDemandOnlyInterstitialListener, KaUserConsent {
    private static final String TAG = "ISInterstitial";

    /**
     * Set only by a successful initializeAdProvider; while false, requestAd returns early and
     * isReadyToPresentAd is false.
     */
    private boolean mHasFinishedInitializing = false;
    /**
     * True only between a successful load and the next open, close, show failure or new load call.
     */
    private boolean mAdAvailable;

    /**
     * True from the load call until either load callback arrives; while true the provider reports
     * not ready.
     */
    private boolean hasStartedLoad;
    /**
     * Set by a load failure and cleared only when a new load starts.
     */
    private boolean hasLoadFailed;

    /**
     * Invoked when load Interstitial succeeds.
     */
    @Override
    public void onInterstitialAdReady(final String instanceId) {
        Log.e(TAG, " onInterstitialAdReady " + instanceId);
        hasStartedLoad = false;
        // Clears the inherited fetch-failure flag so it reflects this successful load.
        didFailToFetchAd = false;
        mAdAvailable = true;
    }

    /**
     * Invoked when load Interstitial fails.
     */
    @Override
    public void onInterstitialAdLoadFailed(final String instanceId, IronSourceError ironSourceError) {
        Log.e(TAG, " onInterstitialAdLoadFailed " + instanceId + " " + ironSourceError.getErrorMessage() + " " + ironSourceError.getErrorCode());
        mAdAvailable = false;
        // Re-opening requests lets a later requestAd start a fresh load.
        setCanRequestAds(true);
        didFailToFetchAd = true;
        hasStartedLoad = false;
        hasLoadFailed = true;
    }

    /**
     * Invoked when the Interstitial is Opened.
     */
    @Override
    public void onInterstitialAdOpened(final String instanceId) {
        solriNoProviderListener.didPresentAdWithInformation(this, null);
        Log.e(TAG, " onInterstitialAdOpened " + instanceId);
        // Clearing availability makes isReadyToPresentAd false once the ad is on screen.
        mAdAvailable = false;
    }

    /**
     * Invoked when the interstitial is clicked.
     */
    @Override
    public void onInterstitialAdClicked(final String instanceId) {
        solriNoProviderListener.didClickAdWithInformation(this);
        Log.e(TAG, " onInterstitialAdClicked " + instanceId);
    }

    /**
     * Invoked when the interstitial is closed.
     */
    @Override
    public void onInterstitialAdClosed(final String instanceId) {
        setCanRequestAds(true);
        mAdAvailable = false;
        // Passes the inherited customData map, the same map a show failure writes its details
        // into.
        solriNoProviderListener.didDismissAdWithInformation(this, customData);
        Log.e(TAG, " onInterstitialAdClosed " + instanceId);
    }

    /**
     * Invoked when failed to show the interstitial.
     */
    @Override
    public void onInterstitialAdShowFailed(final String instanceId, IronSourceError error) {
        Log.e(TAG, " onInterstitialAdShowFailed " + instanceId + " : " + error.getErrorMessage());
        mAdAvailable = false;
        setCanRequestAds(true);
        // The inherited map may be null; the failure is still reported, with no details in that
        // case.
        if (customData != null) {
            customData.put("details", error.getErrorMessage());
        }
        solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorInternal);
    }

    /**
     * Requests are closed before the load starts and re-opened only by a load failure, a show
     * failure or a close.
     * Both flags are reset here so readiness waits for this load's result.
     */
    private void createSupersonicInterstitialAd() {
        setCanRequestAds(false);
        Log.e(TAG, "load interstitial ad");
        this.mAdAvailable = false;
        IronSource.loadISDemandOnlyInterstitial(this.configurationValue2);
        hasStartedLoad = true;
        hasLoadFailed = false;
    }

    @Override
    protected void requestAd() {
        super.requestAd();

        // Until initialization has finished, only the base class's work runs and no load starts.
        if (!mHasFinishedInitializing) {
            return;
        }

        // A loaded ad is kept. Any not-ready state, including a load in progress or a failed load,
        // starts a new load.
        if (!this.isReadyToPresentAd()) {
            createSupersonicInterstitialAd();
        }
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);

        this.setActivity(activity);

        // If no activity ends up stored, no listener is registered and mHasFinishedInitializing
        // stays false, so later requests never load.
        if (mActivity == null) {
            return;
        }

        // Registers under configurationValue2, the same instance id used for the load, ready and
        // show calls.
        SupersonicListenerHelper.addInterstitialListener(configurationValue2, this);
        SupersonicInitializeHelper.sharedInstance().initializeDemandOnly(activity, configurationValue1);
        mHasFinishedInitializing = true;
        setCanRequestAds(true);
    }

    @Override
    public void presentAd() {
        super.presentAd();
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        // The SDK is asked about readiness, not isReadyToPresentAd, so the local flags don't gate
        // the show. When it isn't ready, a NotReadyToPresent failure is reported with a new
        // details map.
        if (this.isIronsourceInterstitialReady()) {
            this.showIronsourceInterstitial();
        } else {
            HashMap<String, String> customData = new HashMap<>();
            customData.put("details", "Not ready to present Ad");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    @Override
    public String getPlacementId() {
        return configurationValue2;
    }

    private boolean isIronsourceInterstitialReady() {
        return IronSource.isISDemandOnlyInterstitialReady(configurationValue2);
    }

    private void showIronsourceInterstitial() {
        Log.e(TAG, "showIronsourceInterstitial");
        IronSource.showISDemandOnlyInterstitial(this.configurationValue2);
    }

    @Override
    public String sdkVersion() {
        return "6.10.1";
    }

    @Override
    public String getNetworkName() { return "ironsource"; }

    @Override
    public boolean isReadyToPresentAd() {
        // Every gate must pass in turn: base readiness, finished initialization, no load in
        // progress, and no failure since the last load call. After that, the loaded-ad flag
        // decides.
        if (!super.isReadyToPresentAd()) return false;
        if (!mHasFinishedInitializing) return false;
        if (hasStartedLoad) return false;
        if (hasLoadFailed) return false;
        return mAdAvailable;
    }

    public Activity getActivity(){
        return this.mActivity;
    }

    @Override
    public void updateUserDidProvideConsent(boolean didProvideConsent) {
        IronSource.setConsent(didProvideConsent);
        // The do_not_sell metadata is the inverse of consent: refusing consent sends "true".
        IronSource.setMetaData("do_not_sell", !didProvideConsent?"true":"false");
    }
}

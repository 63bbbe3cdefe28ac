/*
 * Drives one demand-only rewarded video instance through the IronSource SDK, identified by
 * configurationValue2, with the SDK initialized using configurationValue1. initializeAdProvider
 * must run first: it registers this object as the instance's listener, initializes the SDK and
 * opens requests. requestAd starts a load unless an ad is ready, and the load callbacks set the
 * flags that isReadyToPresentAd reads. presentAd asks the SDK directly before showing. A reward
 * callback is only remembered; at close it decides whether the listener hears a dismissal or a
 * skipped failure.
 */
package com.solrino.providers;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.solrino.core.SolriNoProviderError;
import com.solrino.utils.SupersonicListenerHelper;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.SupersonicInitializeHelper;

import java.util.HashMap;

public class SupersonicVideoUpdatedProvider extends SolriNoVideoProvider implements ISDemandOnlyRewardedVideoListener, KaUserConsent {
    private static final String TAG = "ISRewardedVideo";

    /**
     * Set only by a successful initializeAdProvider; gates requestAd and isReadyToPresentAd.
     */
    private boolean mHasFinishedInitializing = false;
    private boolean mAdAvailable;
    /**
     * Set by the reward callback and read at close; reset after every close, so each showing
     * starts unrewarded.
     */
    private boolean mHasRewarded = false;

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
     * Invoked when ad opens.
     */
    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        solriNoProviderListener.didPresentAdWithInformation(this, null);
        Log.e(TAG, " onRewardedVideoAdOpened " + instanceId);
        // Clearing availability makes the provider report not ready while the video plays.
        mAdAvailable = false;
    }

    /**
     * Invoked when ad is click.
     */
    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        solriNoProviderListener.didClickAdWithInformation(this);
        Log.e(TAG, " onRewardedVideoAdClicked " + instanceId);
    }

    /**
     * Invoked when ad is closed.
     */
    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        setCanRequestAds(true);
        mAdAvailable = false;
        // A reward seen before the close reports a dismissal with the inherited customData.
        // Without one, a SolriNoProviderErrorSkipped failure is reported with a new details map.
        if (mHasRewarded) {
            solriNoProviderListener.didDismissAdWithInformation(this,customData);
        } else {
            HashMap<String, String> customData = new HashMap<>();
            customData.put("details", "Skipped watching rewarded video");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorSkipped);
        }
        mHasRewarded = false;
        Log.e(TAG, " onRewardedVideoAdClosed " + instanceId);
    }

    /**
     * Invoked when failed to show the ad.
     */
    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
        Log.e(TAG, " onRewardedVideoAdShowFailed " + instanceId + " : " + error.getErrorMessage());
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
     * Invoked when the user completed the video and should be rewarded.
     */
    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        // Only records the reward; the listener learns of it at close, so this callback must
        // arrive before the close for the dismissal path to be taken.
        mHasRewarded = true;
    }

    /**
     * Invoked after loadRewardedVideo is called, if rewarded video has succeeded to load.
     */
    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        Log.e(TAG, " onRewardedVideoAdLoadSuccess " + instanceId);
        hasStartedLoad = false;

        // Clears the inherited fetch-failure flag so it reflects this successful load.
        didFailToFetchAd = false;
        mAdAvailable = true;
    }

    /**
     * Invoked after loadRewardedVideo is called, if there is no available video to load at the moment.
     */
    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
        Log.e(TAG, " onRewardedVideoAdLoadFailed " + instanceId + " " + error.getErrorMessage() + " " + error.getErrorCode());
        mAdAvailable = false;
        // Re-opening requests lets a later requestAd try again.
        setCanRequestAds(true);
        didFailToFetchAd = true;
        hasStartedLoad = false;
        hasLoadFailed = true;
    }

    private void createSupersonicRewardedVideoAd() {
        // Requests stay closed until a load failure, a show failure or a close re-opens them. Both
        // load flags are reset so readiness waits for this load's result.
        setCanRequestAds(false);
        Log.e(TAG, "load rewarded video ad");
        this.mAdAvailable = false;
        IronSource.loadISDemandOnlyRewardedVideo(this.configurationValue2);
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
            createSupersonicRewardedVideoAd();
        }
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);

        this.setActivity(activity);

        // If no activity ends up stored, no listener is registered and initialization never
        // completes, so requests never load.
        if (mActivity == null) {
            return;
        }

        // Registers under configurationValue2, the same instance id used for the load,
        // availability and show calls.
        SupersonicListenerHelper.addRewardedVideoListener(configurationValue2, this);
        SupersonicInitializeHelper.sharedInstance().initializeDemandOnly(activity, configurationValue1);
        mHasFinishedInitializing = true;
        setCanRequestAds(true);
    }

    @Override
    public void presentAd() {
        super.presentAd();
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        // The SDK's availability for this instance decides, not isReadyToPresentAd. When it is
        // unavailable, a NotReadyToPresent failure is reported with a new details map.
        if (this.isIronsourceRewardedVideoReady()) {
            this.showIronsourceRewardedVideo();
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

    private boolean isIronsourceRewardedVideoReady() {
        return IronSource.isISDemandOnlyRewardedVideoAvailable(configurationValue2);
    }

    private void showIronsourceRewardedVideo() {
        Log.e(TAG, "showIronsourceRewardedVideo");
        IronSource.showISDemandOnlyRewardedVideo(this.configurationValue2);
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

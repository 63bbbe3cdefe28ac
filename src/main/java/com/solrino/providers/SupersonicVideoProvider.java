/*
 * Wraps the SDK's standard rewarded video unit under the fixed placement "DefaultRewardedVideo".
 * initializeAdProvider registers this object as the rewarded video listener and initializes the
 * SDK with configurationValue1. The SDK then reports through onRewardedVideoAvailabilityChanged,
 * which caches availability and signals a preload. isReadyToPresentAd combines the cache, a cap
 * flag and a live SDK query, while presentAd checks the SDK directly. Resume and pause are
 * forwarded to the SDK, and onAppNewSession clears the cap.
 */
package com.solrino.providers;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;

import java.util.HashMap;

public class SupersonicVideoProvider extends SolriNoVideoProvider implements RewardedVideoListener, KaUserConsent {
    /**
     * Cached availability. It is set by the availability callback or by a positive SDK query, and
     * cleared on open, on show failure or when presentAd finds nothing to show.
     */
    private boolean mAdAvailable;
    /**
     * Set after a show failure with error code 526 and cleared only by onAppNewSession; while it
     * is set the provider reports not ready.
     */
    private boolean hasReachedCap;

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);

        this.mActivity = activity;
        IronSource.setRewardedVideoListener(this);
        IronSource.init(this.mActivity, configurationValue1, IronSource.AD_UNIT.REWARDED_VIDEO);
        // mActivity is dereferenced here, so a null activity throws.
        IronSource.shouldTrackNetworkState(this.mActivity.getApplicationContext(),true);
    }

    @Override
    public boolean isReadyToPresentAd() {
        if (!super.isReadyToPresentAd()) return false;
        if (hasReachedCap) return false;
        // The SDK is queried only when the cache is false, and a positive answer is stored. A true
        // cache is trusted until a callback or presentAd clears it.
        if (!mAdAvailable) mAdAvailable = IronSource.isRewardedVideoAvailable();
        return mAdAvailable;
    }

    @Override
    public void presentAd() {
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        // Checks the SDK rather than the cache. On a miss the cache is cleared, so the next
        // readiness check queries the SDK again.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        } else {
            HashMap<String, String> customData = new HashMap<>();
            customData.put("details", "Not ready to present Ad");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
            mAdAvailable = false;
        }
    }

    @Override
    public String sdkVersion() {
        return "6.10.1";
    }

    @Override
    public String getNetworkName() { return "ironsource"; }

    @Override
    public String getPlacementId() {
        return "DefaultRewardedVideo";
    }

    @Override
    public int lowestSupportedSystemVersion() {
        // Never reports below 11: an inherited value of 9 gives 11, while 14 stays 14.
        return Math.max(11, lowestSuppertedSystemVersion);
    }

    /**
     * Called after a rewarded video has started playing.
     */
    @Override
    public void onRewardedVideoAdStarted() {
    }

    /**
     * Called after a rewarded video has finished playing.
     */
    @Override
    public void onRewardedVideoAdEnded() {
    }

    /**
     * Called after a rewarded video has been viewed completely and the user has "earned" the reward.
     */
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
    }

    /**
     * Called after a rewarded video has been opened.
     */
    @Override
    public void onRewardedVideoAdOpened() {
        solriNoProviderListener.didPresentAdWithInformation(this, null);
        mAdAvailable = false;
    }

    /**
     * Called after a rewarded video has been closed.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        solriNoProviderListener.didDismissAdWithInformation(this, null);
    }

    /**
     * Called after a rewarded video has failed to show.
     */
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        // For code 526, the next ad is requested with this provider excluded and the cap blocks it
        // until a new session. The failure below is still reported for every error code.
        if (ironSourceError.getErrorCode() == 526){
            solriNoProviderListener.showNextAdExluding(this, null);
            hasReachedCap = true;
        }
        mAdAvailable = false;
        HashMap<String, String> customData = new HashMap<>();
        // Uses the error's full toString, not only its message.
        customData.put("details", ironSourceError.toString());
        solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorInternal);
    }

    /**
     * Called after a rewarded video was either available or unavailable.
     */
    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        // Stores whatever the SDK reports; only a true value is passed on as a preload.
        mAdAvailable = available;
        if (available) {
            solriNoProviderListener.didPreloadAdWithInformation(this, null);
        }
    }

    /**
     * Called after a rewarded video has been clicked.
     */
    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        solriNoProviderListener.didClickAdWithInformation(this);
    }


    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        IronSource.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        IronSource.onPause(activity);
    }

    @Override
    public void onAppNewSession() {
        hasReachedCap = false;
    }

    @Override
    public void updateUserDidProvideConsent(boolean didProvideConsent) {
        // Sets only the consent flag; no do_not_sell metadata is sent here.
        IronSource.setConsent(didProvideConsent);
    }
}

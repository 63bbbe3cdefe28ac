/*
 * Shows a Unity Ads video placement through the video-provider base. Readiness and display are
 * queried from the SDK for placement configurationValue2. SDK lifecycle callbacks, filtered by
 * that placement, become solriNoProviderListener events. Unlike the interstitial provider, a
 * skipped video is reported as a failure rather than a dismissal. initializeAdProvider has to run
 * first because it stores the activity used by presentAd and registers the listener.
 */
package com.solrino.providers;

import android.app.Activity;

import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.util.HashMap;

public class UnityAdsVideoProvider extends SolriNoVideoProvider implements KaUserConsent, IUnityAdsListener {

    @Override
    public void initializeAdProvider(Activity mActivity) {
        super.initializeAdProvider(mActivity);
        this.mActivity = mActivity;
        // The third argument is the SDK's test-mode flag, passed as false.
        UnityAds.initialize(mActivity, configurationValue1, false);
        UnityAds.addListener(this);
    }

    @Override
    public boolean isReadyToPresentAd() {
        if (!super.isReadyToPresentAd()) {
            return false;
        }
        return UnityAds.isReady(configurationValue2);
    }

    @Override
    public void presentAd() {
        super.presentAd();
        // The attempt is reported first. A placement that is not ready then yields a not-ready
        // failure, with a details entry in the info map, instead of a show.
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        if (UnityAds.isReady(configurationValue2)) {
            UnityAds.show(this.mActivity, configurationValue2);
        } else {
            HashMap<String, String> info = new HashMap<>();
            info.put("details", "Not ready to present Ad");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, info, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        //nothing to do here for now.
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        // Events for other placements also reach this listener and are ignored here.
        if (placementId.equals(configurationValue2)) {
            solriNoProviderListener.didPresentAdWithInformation(this, null);
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (placementId.equals(configurationValue2)) {
            // COMPLETED becomes a dismissal, ERROR an internal failure and SKIPPED a failure with
            // its own error code. Any other state sends no event.
            if (finishState == UnityAds.FinishState.COMPLETED) {
                solriNoProviderListener.didDismissAdWithInformation(this, null);
            } else if (finishState == UnityAds.FinishState.ERROR){
                solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorInternal);
            }else if (finishState == UnityAds.FinishState.SKIPPED){
                solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorSkipped);
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        //nothing to do here for now.
    }

    @Override
    public String sdkVersion() {
        return UnityAds.getVersion();
    }

    @Override
    public String getPlacementId() {
        return configurationValue2;
    }

    @Override
    public void updateUserDidProvideConsent(boolean userMeetsMinimumAge) {

        // Consent uses mContext, and nothing is written while it is null.
        if(this.mContext==null){
            return;
        }
        MetaData gdprMetaData = new MetaData(this.mContext);
        gdprMetaData.set("gdpr.consent", userMeetsMinimumAge);
        gdprMetaData.commit();

        MetaData privacyMetaData = new MetaData(this.mContext);
        privacyMetaData.set("privacy.consent", userMeetsMinimumAge);
        privacyMetaData.commit();

    }

    @Override
    public String getNetworkName() {
        return "unityads";
    }

}

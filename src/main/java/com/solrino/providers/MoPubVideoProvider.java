/*
 * Adapts MoPub rewarded video for ad unit configurationValue1 to the SolriNo video-provider
 * contract, with the provider itself set as MoPub's rewarded-video listener. requestAd blocks
 * further requests and loads on the UI thread. A load failure, playback error or close enables
 * requests again, while a load success only clears the fetch-failure flag. Every close is reported
 * as a dismiss with no data, because the completion callback is empty. Consent is applied through
 * MoPub's personal-information manager.
 */
package com.solrino.providers;

import android.app.Activity;

import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.wordxbeachandroid.helpers.MoPubInitializeHelper;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.HashMap;
import java.util.Set;

public class MoPubVideoProvider extends SolriNoVideoProvider implements KaUserConsent, MoPubRewardedVideoListener
{
    public MoPubVideoProvider()
    {
        super();
    }

    @Override
    public void initializeAdProvider(Activity mActivity)
    {
        super.initializeAdProvider(mActivity);

        // Starts the SDK for this ad unit, and requestAd stays a no-op until the SDK reports
        // itself initialized.
        MoPubInitializeHelper.sharedInstance().initializeMoPub(mActivity, configurationValue1);

        MoPubRewardedVideos.setRewardedVideoListener(this);
        setCanRequestAds(true);

        // Assigned after the SDK calls; requestAd returns early while this is null.
        this.mActivity = mActivity;
    }


    @Override
    public boolean isReadyToPresentAd()
    {
        if (!super.isReadyToPresentAd())
        {
            return false;
        }
        // Also requires MoPub to hold a loaded video for this ad unit.
        return MoPubRewardedVideos.hasRewardedVideo(configurationValue1);
    }

    @Override
    protected void requestAd()
    {
        super.requestAd();
        if (mActivity == null) {
            return;
        }

        // Returns without loading and without starting the SDK. Requests stay enabled, so a later
        // call can load once the SDK is initialized.
        if (!MoPub.isSdkInitialized()) {
            return;
        }

        // Blocks repeat requests until a load failure, playback error or close enables them again.
        setCanRequestAds(false);
        mActivity.runOnUiThread(() -> MoPubRewardedVideos.loadRewardedVideo(configurationValue1));
    }

    @Override
    public void presentAd()
    {
        super.presentAd();
        // Reported before availability is checked, so a not-ready failure always follows an
        // attempt.
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        if (MoPubRewardedVideos.hasRewardedVideo(configurationValue1))
        {
            MoPubRewardedVideos.showRewardedVideo(configurationValue1);
        }
        else
        {
            HashMap<String, String> data = new HashMap<>();
            data.put("details","Not ready to present Ad");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, data, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    @Override
    public String getPlacementId() {
        return configurationValue1;
    }

    @Override
    public String getNetworkName()
    {
        return "mopub";
    }

    @Override
    public String sdkVersion()
    {
        return "5.14.0";
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId)
    {
        // Requests stay blocked after success until the ad is closed or fails to play.
        didFailToFetchAd = false;
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode)
    {
        didFailToFetchAd = true;
        setCanRequestAds(true);
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode)
    {
        setCanRequestAds(true);
        // Replaces any earlier "details" entry in the inherited customData map.
        customData.put("details", errorCode.toString());
        solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorInternal);
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId)
    {
        solriNoProviderListener.didClickAdWithInformation(this);
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId)
    {
        setCanRequestAds(true);
        // Dismiss is reported whether or not the video earned a reward, because
        // onRewardedVideoCompleted records nothing.
        solriNoProviderListener.didDismissAdWithInformation(this, null);
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward)
    {
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId)
    {
        solriNoProviderListener.didPresentAdWithInformation(this, null);
    }

    @Override
    public void updateUserDidProvideConsent(boolean didProvideConsent)
    {
        PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        // When MoPub returns no manager, the consent change is dropped without retry.
        if (personalInformationManager != null) {
            if (didProvideConsent) {
                personalInformationManager.grantConsent();
            } else {
                personalInformationManager.revokeConsent();
            }
        }
    }
}

/*
 * Wraps an MBridge rewarded video handler as a SolriNo video provider. initializeAdProvider starts
 * SDK setup through the shared helper, clears readiness and calls setCanRequestAds(true).
 * requestAd builds the handler once, on the UI thread, and loads with setCanRequestAds(false). A
 * load success sets the ready flag and sends a preload event, a load failure reports
 * didFailLoadAd, and presentAd either shows the ad or reports not ready. On close, a fully watched
 * video counts as a dismissal and an early close as a skipped failure; close, show failure and
 * load failure each call setCanRequestAds(true) again.
 */
package com.solrino.providers;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.MIntegralInitializeHelper;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.HashMap;

/**
 * Concrete implementation of SolriNo ad provider rewarded video that wraps MIntegral ad
 */
public class MIntegralVideoProvider extends SolriNoVideoProvider implements KaUserConsent, RewardVideoListener{
    /**
     * Null until the first requestAd, which keeps isReadyToPresentAd false; it is then built on
     * the UI thread and reused for later loads.
     */
    private MBRewardVideoHandler mMtgRewardVideoHandler;
    private static final String TAG = "MIntegral";
    /**
     * True only between onVideoLoadSuccess and the next presentAd, load failure or initialization.
     */
    private boolean mIsAdReady;

    public MIntegralVideoProvider() {
        super();
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        // Runs the helper's SDK setup before requestAd can create the handler.
        MIntegralInitializeHelper.getSharedInstance().initializeMIntegral(activity);
        mIsAdReady = false;
        setCanRequestAds(true);
    }

    @Override
    public boolean isReadyToPresentAd() {
        if (!super.isReadyToPresentAd()) {
            return false;
        }

        if (mMtgRewardVideoHandler == null) {
            return false;
        }

        return mIsAdReady;
    }

    @Override
    protected void requestAd() {
        // No readiness check is made here, so each call starts a new load even when an ad is
        // already loaded.
        super.requestAd();
        // Without an activity the request is dropped and the request gate is left unchanged.
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An exception from building the handler or starting the load reopens the request
                // gate and marks the fetch failed, but sends no listener event.
                try {
                    if (mMtgRewardVideoHandler == null) {
                        mMtgRewardVideoHandler = new MBRewardVideoHandler(mActivity, configurationValue1, configurationValue2);
                        mMtgRewardVideoHandler.setRewardVideoListener(MIntegralVideoProvider.this);
                    }
                    // Blocks further requests until the load fails, the ad closes, or presentAd or
                    // the show fails.
                    setCanRequestAds(false);
                    mMtgRewardVideoHandler.load();
                }catch (Exception e){
                    setCanRequestAds(true);
                    didFailToFetchAd = true;
                }
            }
        });
    }

    @Override
    public void presentAd() {
        super.presentAd();
        // Reported before the readiness check, with the inherited customData, so each call gives
        // an attempt event followed by show callbacks or a not-ready failure.
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, customData);
        if (mMtgRewardVideoHandler != null && mMtgRewardVideoHandler.isReady()) {
            // Cleared before showing, so a second present needs a new successful load.
            mIsAdReady = false;
            // The string argument is passed to the handler's show as given.
            mMtgRewardVideoHandler.show("1");
        }
        else {
            mIsAdReady = false;
            // A failed present calls setCanRequestAds(true) again so a new load can be requested.
            setCanRequestAds(true);
            HashMap<String, String> errorInfo = new HashMap<String, String>();
            errorInfo.put("details", "Not ready to present Ad");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, errorInfo, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
        // TextUtils.isEmpty covers both null and empty, so a missing placement id is logged as
        // empty text rather than the word null.
        Log.e(TAG,"onLoadSuccess: " + (TextUtils.isEmpty(mBridgeIds.getPlacementId())?"":mBridgeIds.getPlacementId()) + "  " + mBridgeIds.getUnitId());
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        Log.e(TAG,"onVideoLoadSuccess: " + (TextUtils.isEmpty(mBridgeIds.getPlacementId())?"":mBridgeIds.getPlacementId()) + "  " + mBridgeIds.getUnitId());
        // Only this callback makes isReadyToPresentAd true.
        mIsAdReady = true;
        didFailToFetchAd = false;
        // Success is announced through didPreloadAdWithInformation with no extra data.
        solriNoProviderListener.didPreloadAdWithInformation(this, null);
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        Log.e(TAG,"onVideoLoadFail errorMsg:"+s);
        mIsAdReady = false;
        // Failure is recorded in the inherited flag and the request gate reopens so a retry can be
        // requested.
        didFailToFetchAd = true;
        setCanRequestAds(true);
        HashMap<String, String> errorInfo = new HashMap<String, String>();
        // The details text is the same not-ready message that presentAd uses; the SDK's error
        // string s is only logged.
        errorInfo.put("details", "Not ready to present Ad");
        solriNoProviderListener.didFailLoadAd(this, errorInfo);
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        Log.e(TAG,"onAdShow");
        solriNoProviderListener.didPresentAdWithInformation(this,null);
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // The reward name, amount and completion flag are logged; the completion flag also chooses
        // the listener event below.
        Log.e(TAG,"onAdClose rewardinfo :RewardName:"+rewardInfo.getRewardName()+"RewardAmout:"+rewardInfo.getRewardAmount()+" isCompleteView："+rewardInfo.isCompleteView());
        // Only a completely watched video counts as a normal dismissal. A close before completion
        // is reported as a presentation failure with SolriNoProviderErrorSkipped.
        if (rewardInfo.isCompleteView()) {
            solriNoProviderListener.didDismissAdWithInformation(this, null);
        } else {
            HashMap<String, String> errorInfo = new HashMap<String, String>();
            errorInfo.put("details", "Skipped watching rewarded video");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, errorInfo, SolriNoProviderError.SolriNoProviderErrorSkipped);
        }
        // The request gate reopens after either outcome, once the listener has been told.
        setCanRequestAds(true);
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        Log.e(TAG,"onShowFail="+s);
        setCanRequestAds(true);
        HashMap<String, String> errorInfo = new HashMap<String, String>();
        errorInfo.put("details", s);
        // The SDK's message goes through as details, with an internal error code.
        solriNoProviderListener.didFailToPresentAdWithInformation(this, errorInfo, SolriNoProviderError.SolriNoProviderErrorInternal);
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        Log.e(TAG,"onVideoAdClicked : " + (TextUtils.isEmpty(mBridgeIds.getPlacementId())?"":mBridgeIds.getPlacementId()) + "  " + mBridgeIds.getUnitId());
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        Log.e(TAG,"onVideoComplete : " + (TextUtils.isEmpty(mBridgeIds.getPlacementId())?"":mBridgeIds.getPlacementId()) + "  " + mBridgeIds.getUnitId());
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
        Log.e(TAG,"onEndcardShow : " + (TextUtils.isEmpty(mBridgeIds.getPlacementId())?"":mBridgeIds.getPlacementId()) + "  " + mBridgeIds.getUnitId());
    }

    @Override
    public String getNetworkName() {
        return "mintegral";
    }

    @Override
    public String getPlacementId() {
        // The placement reported is the second configuration value, which is also the handler's
        // last constructor argument.
        return configurationValue2;
    }

    @Override
    public void updateUserDidProvideConsent(boolean userDidProvideConsent) {
        try {
            // Consent is forwarded only when SDK_INT is at least lowestSupportedSystemVersion; any
            // Exception is caught and ignored.
            if (Build.VERSION.SDK_INT >= lowestSupportedSystemVersion()) {
                // Consent maps to status 1 or 0 and do-not-track to its opposite, e.g. false gives
                // status 0 and do-not-track true.
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(mContext, userDidProvideConsent ? 1 : 0);
                MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(!userDidProvideConsent);
            }
        }
        catch (Exception e) {
        }
    }

    @Override
    public String sdkVersion() {
        return "15.5.51";
    }
}

/*
 * Adapts an MBridge interstitial video handler to the SolriNo interstitial provider contract and
 * turns the handler's callbacks into listener events. initializeAdProvider must run first: it
 * starts SDK setup through the shared helper, clears the load state and calls
 * setCanRequestAds(true). requestAd builds the handler once, on the UI thread, and starts a load
 * with setCanRequestAds(false). onVideoLoadSuccess sets the flag that isReadyToPresentAd reports.
 * presentAd shows the loaded ad or reports a not-ready failure, and the close, show-failure and
 * load-failure callbacks call setCanRequestAds(true) again.
 */
package com.solrino.providers;

import android.app.Activity;
import android.os.Build;

import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.MIntegralInitializeHelper;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;

import java.util.HashMap;

/**
 * Concrete implementation of SolriNo ad provider interstitial that wraps MIntegral interstitial video
 */
public class MIntegralInterstitialProvider extends SolriNoInterstitialProvider implements KaUserConsent, InterstitialVideoListener{
    /**
     * Null until the first load, which keeps isReadyToPresentAd false; once created on the UI
     * thread it is reused for every later load.
     */
    MBInterstitialVideoHandler mMtgInterstitalVideoHandler;
    private static final String TAG = "MIntegral";
    /**
     * Set only by onVideoLoadSuccess; cleared at init, on load failure and on every presentAd
     * call, so one load backs at most one presentation.
     */
    private boolean mIsAdReady;

    public MIntegralInterstitialProvider() {
        super();
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);

        // Runs the helper's SDK setup before requestAd can build a handler.
        MIntegralInitializeHelper.getSharedInstance().initializeMIntegral(activity);
        setCanRequestAds(true);
        // Resets the inherited failure flag and readiness, so a provider initialized again after a
        // failed load starts from a clean state.
        didFailToFetchAd = false;
        mIsAdReady = false;
    }

    @Override
    public boolean isReadyToPresentAd() {
        // The base-class checks come first; a handler or a successful load alone does not make the
        // provider ready.
        if (!super.isReadyToPresentAd()) {
            return false;
        }

        if (mMtgInterstitalVideoHandler == null) {
            return false;
        }

        return mIsAdReady;
    }

    @Override
    protected void requestAd() {
        super.requestAd();

        // Skips the load while a loaded ad is still waiting, e.g. a second requestAd after
        // onVideoLoadSuccess returns without loading again.
        if (!isReadyToPresentAd()) {
            createMIntegralInterstitialVideo();
        }
    }

    private void createMIntegralInterstitialVideo() {
        // Without an activity there is no UI thread to post to, so the request is dropped and the
        // request gate is left unchanged.
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Handler and listener are set up once; later posts only call load again on the
                // same handler.
                if (mMtgInterstitalVideoHandler == null) {
                    mMtgInterstitalVideoHandler = new MBInterstitialVideoHandler(mActivity, configurationValue1, configurationValue2);
                    mMtgInterstitalVideoHandler.setInterstitialVideoListener(MIntegralInterstitialProvider.this);
                }
                // Blocks further requests while this load is in flight. Only onVideoLoadFail,
                // onAdClose, onShowFail or a failed presentAd lift the block.
                setCanRequestAds(false);
                mMtgInterstitalVideoHandler.load();
            }
        });
    }

    @Override
    public void presentAd() {
        super.presentAd();

        // The attempt is reported before any readiness check, so each presentAd gives an attempt
        // event followed by either the SDK's show callbacks or a not-ready failure.
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, customData);

        if (mMtgInterstitalVideoHandler != null && mMtgInterstitalVideoHandler.isReady()) {
            // Cleared before showing, so isReadyToPresentAd is false while this ad is on screen
            // and a new load is needed for the next one.
            mIsAdReady = false;
            mMtgInterstitalVideoHandler.show();
        }
        else {

            mIsAdReady = false;
            // A failed present calls setCanRequestAds(true) again so the caller can request a
            // fresh load.
            setCanRequestAds(true);

            HashMap<String, String> errorInfo = new HashMap<String, String>();
            errorInfo.put("details", "Not ready to present Ad");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, errorInfo, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
        Log.e(TAG,"onLoadSuccess:"+Thread.currentThread());
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        Log.e(TAG,"onVideoLoadSuccess:"+Thread.currentThread());
        // Only this callback makes isReadyToPresentAd true; no preload event is sent to the
        // listener.
        mIsAdReady = true;
        didFailToFetchAd = false;
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {
        mIsAdReady = false;
        // The failure is recorded in the inherited flag and only logged; the listener gets no
        // event.
        didFailToFetchAd = true;
        setCanRequestAds(true);
        Log.e(TAG,"onVideoLoadFail errorMsg:"+s);
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        Log.e(TAG,"onAdShow");
        // Presentation success is reported when the SDK shows the ad, not when presentAd returns.
        solriNoProviderListener.didPresentAdWithInformation(this,null);
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // A dismissal is reported whether or not isCompleteView is true; the flag is only logged.
        Log.e(TAG,"onAdClose rewardinfo :isCompleteView："+rewardInfo.isCompleteView());
        setCanRequestAds(true);
        solriNoProviderListener.didDismissAdWithInformation(this, null);
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String s) {
        Log.e(TAG,"onShowFail="+s);
        setCanRequestAds(true);
        HashMap<String, String> errorInfo = new HashMap<String, String>();
        errorInfo.put("details", s);
        // The SDK's message goes through as details, with an internal error code rather than
        // not-ready.
        solriNoProviderListener.didFailToPresentAdWithInformation(this, errorInfo, SolriNoProviderError.SolriNoProviderErrorInternal);
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        Log.e(TAG,"onVideoAdClicked");
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        Log.e(TAG,"onVideoComplete");
    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }

    @Override
    public void updateUserDidProvideConsent(boolean userDidProvideConsent) {
        try {
            // Consent is forwarded only when SDK_INT is at least lowestSupportedSystemVersion; any
            // Exception from the SDK calls is caught and ignored.
            if (Build.VERSION.SDK_INT >= lowestSupportedSystemVersion()) {
                // Consent maps to status 1 or 0 and do-not-track to its opposite, e.g. true gives
                // status 1 and do-not-track false.
                MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(mContext, userDidProvideConsent ? 1 : 0);
                MBridgeSDKFactory.getMBridgeSDK().setDoNotTrackStatus(!userDidProvideConsent);
            }
        }
        catch (Exception e) {
        }
    }

    @Override
    public String getNetworkName() {
        return "mintegral";
    }

    @Override
    public String getPlacementId() {
        // The placement reported is the second configuration value, the same one passed last to
        // the handler constructor.
        return configurationValue2;
    }

    @Override
    public String sdkVersion() {
        return "15.5.51";
    }
}

/*
 * Loads and shows a MoPub mediated interstitial for ad unit configurationValue1, following the
 * same request, load and present flow as the plain MoPub provider but with no expiry timer. While
 * creating each ad it registers itself with ImpressionsEmitter, and it keeps the revenue data of
 * its own ad unit's impressions so it can pass them along on dismissal. Load failures feed a
 * no-fill backoff, which getNoFillRetryDelay reports in place of the base delay when
 * MopubMediationNoFillRetryHandler is enabled. mIsShowing marks an ad on screen and stops
 * onDestroy from tearing it down. The request gate also requires MoPubInitializeHelper to report
 * that it is initialized.
 */
package com.solrino.providers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.solrino.MopubMediationNoFillRetryHandler;
import com.solrino.core.SolriNoProvider;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.helpers.MoPubInitializeHelper;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;

import java.util.HashMap;

public class MoPubMediationInterstitialProvider extends SolriNoInterstitialProvider implements KaUserConsent, ImpressionListener {

    private MoPubInterstitial mMoPubInterstitialAd;
    /**
     * Impression data for this ad unit, set by onImpression. It is passed with the dismiss event
     * and then cleared, and it stays null if no impression arrived.
     */
    private HashMap<String, Object> mData;
    /**
     * Backoff in seconds, since getNoFillRetryDelay multiplies it by 1000. A successful load
     * resets it to 0.
     */
    private float mNoFillRetryBackoffCurrent = 0.0f;
    /**
     * True until the first failure after a load or creation. That first failure keeps the current
     * delay.
     */
    private boolean mNoFillRetryBackoffFirst = true;
    /**
     * True from a successful show() until a failure, a dismissal, destroyAd or any reopening of
     * requests. While it is true, onDestroy does nothing.
     */
    private boolean mIsShowing = false;


    private void createNewMoPubInterstitialAd() {
        if (mActivity == null) {
            return;
        }

        Handler repeatUpdateHandler = new Handler(Looper.getMainLooper());

        repeatUpdateHandler.post(() -> {
            // The listener is added every time an ad is created. onImpression filters the events
            // by ad unit.
            ImpressionsEmitter.addListener(this);
            try {
                if (mMoPubInterstitialAd != null) {
                    mMoPubInterstitialAd.setInterstitialAdListener(null);
                    mMoPubInterstitialAd.destroy();
                    mMoPubInterstitialAd = null;
                }

                mMoPubInterstitialAd = new MoPubInterstitial(mActivity, configurationValue1);
                mMoPubInterstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        didFailToFetchAd = false;
                        // A successful load clears the backoff, so the next run of failures starts
                        // again from 0.
                        mNoFillRetryBackoffCurrent = 0.0f;
                        mNoFillRetryBackoffFirst = true;
                        Log.e("Mopub Interstitial Mediation", "Interstitial Loaded");
                    }

                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        setCanRequestAds(true);
                        didFailToFetchAd = true;

                        // The first failure keeps the current delay; later ones back off further
                        if(!mNoFillRetryBackoffFirst){
                            // The value the handler returns replaces the current delay; how much
                            // it grows is decided by the handler. For example, after a load the
                            // first failure leaves 0.0, and the second passes 0.0 to
                            // increaseNoFillRetryDelay.
                            mNoFillRetryBackoffCurrent = MopubMediationNoFillRetryHandler
                                    .getInstance()
                                    .increaseNoFillRetryDelay(mNoFillRetryBackoffCurrent);

                        }
                        mNoFillRetryBackoffFirst = false;

                        Log.e("Mopub Interstitial Mediation", "Interstitial Failed " + errorCode.toString());

                        mIsShowing = false;
                    }

                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                        solriNoProviderListener.didPresentAdWithInformation(MoPubMediationInterstitialProvider.this, customData);
                    }

                    public void onInterstitialClicked(MoPubInterstitial interstitial) {
                        solriNoProviderListener.didClickAdWithInformation(MoPubMediationInterstitialProvider.this);
                    }

                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        solriNoProviderListener.didDismissAdWithInformation(MoPubMediationInterstitialProvider.this, mData);
                        // mData is cleared so that a later dismissal without a fresh impression
                        // reports null.
                        mData = null;
                        setCanRequestAds(true);

                        mIsShowing = false;
                    }
                });
                setCanRequestAds(false);
                mMoPubInterstitialAd.load();
                Log.e("Mopub Interstitial Mediation", "Load Ad");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void requestAd() {
        super.requestAd();

        if (mActivity == null) {
            return;
        }

        if (!MoPub.isSdkInitialized()) {
            // Initialization uses the application rather than the activity. The method returns
            // without loading, so loading happens on a later request once the SDK reports that it
            // is initialized.
            MoPubInitializeHelper.sharedInstance().initializeMoPub(GameHandler.sharedInstance().getApplication(),configurationValue1);
            return;
        }

        if (!isReadyToPresentAd()) {
            createNewMoPubInterstitialAd();
        }
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        MoPubInitializeHelper.sharedInstance().initializeMoPub(activity,configurationValue1);
        setCanRequestAds(true);

        mActivity = activity;
        Log.e("Mopub Interstitial Mediation", "initializeAdProvider");
    }

    @Override
    public boolean isReadyToPresentAd() {
        if (!super.isReadyToPresentAd()) {
            return false;
        }

        if (mMoPubInterstitialAd != null) {
            return mMoPubInterstitialAd.isReady();
        } else {
            return false;
        }
    }

    @Override
    public void presentAd() {
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);

        if (isReadyToPresentAd()) {
            try {
                mMoPubInterstitialAd.show();
                // The flag is set only if show() returns without throwing.
                mIsShowing = true;
            } catch (Exception ex) {
                solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorInternal);
                mIsShowing = false;
            }
        } else {
            HashMap<String, String> error = new HashMap<>();
            error.put("details", "Not ready to present Ad");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, error, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }

        Log.e("Mopub Interstitial Mediation", "presentAd");
    }

    @Override
    public String getPlacementId() {
        return configurationValue1;
    }

    @Override
    public void onDestroy(Activity activity, boolean isReplaced) {
        super.onDestroy(activity, isReplaced);

        // While an ad is showing, teardown is skipped even when isReplaced is true.
        if(mIsShowing){
            return;
        }

        // A ready ad survives an ordinary destroy. An ad that is not ready, or any ad when
        // isReplaced is true, is discarded and requests are reopened.
        if ((mMoPubInterstitialAd != null && !mMoPubInterstitialAd.isReady()) || (mMoPubInterstitialAd != null && isReplaced)) {
            Log.e("Destroy", name + " destroyed " + activity.getLocalClassName() + " isReady: " + mMoPubInterstitialAd.isReady() + " forced " + isReplaced);
            mMoPubInterstitialAd.setInterstitialAdListener(null);
            mMoPubInterstitialAd.destroy();
            mMoPubInterstitialAd = null;
            setCanRequestAds(true);
            Log.e("Mopub Interstitial Mediation", name + " Interstitial Ad Destroyed.");
        }
    }

    @Override
    public void updateUserDidProvideConsent(boolean consented) {
        // Consent is passed to MoPubInitializeHelper rather than to MoPub's personal info manager
        // directly.
        MoPubInitializeHelper.sharedInstance().setConsent(consented);
    }

    @Override
    protected void destroyAd() {
        // Clearing the flag lets a later onDestroy tear the instance down.
        mIsShowing = false;
        if(mMoPubInterstitialAd != null)
            mMoPubInterstitialAd.destroy();
    }

    @Override
    protected double getNoFillRetryDelay() {
        // When the handler is enabled, the backoff is scaled by 1000, so 2.5 becomes 2500.0.
        // Otherwise the base class delay is used.
        if(MopubMediationNoFillRetryHandler.getInstance().isEnabled()){
            Log.e("Mopub Interstitial Mediation", "getNoFillRetryDelay: "+mNoFillRetryBackoffCurrent);
            return mNoFillRetryBackoffCurrent * 1000;
        } else {
            Log.e("Mopub Interstitial Mediation", "getNoFillRetryDelay: ");
            return super.getNoFillRetryDelay();
        }
    }

    @Override
    public void onImpression(String adUnitId, ImpressionData impressionData) {
        // Impressions from other ad units are ignored. Null impression data leaves mData
        // unchanged, so an earlier value stays.
        if (!adUnitId.equals(configurationValue1)) {
            return;
        }

        if (impressionData != null) {
            HashMap<String, Object> dict = new HashMap<>();
            dict.put("AD_UNIT", name() + " " + impressionData.getAdGroupName());
            dict.put("EVENT_VALUE", impressionData.getPublisherRevenue());
            mData = dict;
        }
    }

    @Override
    public boolean isCanRequestAds() {
        // Requests also wait for MoPubInitializeHelper to report that initialization has finished.
        return super.isCanRequestAds() && MoPubInitializeHelper.sharedInstance().isInitialized();
    }

    @Override
    public void setCanRequestAds(boolean canRequestAds) {
        super.setCanRequestAds(canRequestAds);

        // Any path that reopens requests, such as a failure, a dismissal or onDestroy, also ends
        // the showing state.
        if(canRequestAds){
            mIsShowing = false;
        }
    }

    @Override
    public String getNetworkName() {
        return "mopubmediation";
    }

    @Override
    public String sdkVersion() {
        return "5.14.0";
    }
}

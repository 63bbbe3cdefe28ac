/*
 * Wraps one MoPub interstitial ad unit, whose placement id is configurationValue1, in the SolriNo
 * interstitial provider contract. initializeAdProvider must run first, because it starts the MoPub
 * SDK, opens the request gate and stores mActivity. requestAd then posts work to the main thread
 * that destroys any previous interstitial, creates a new one with a listener, closes the gate and
 * starts loading. The listener reopens the gate on failure, dismissal or expiry, and forwards
 * show, click and dismiss events to solriNoProviderListener. A loaded ad starts a countdown on the
 * shared MoPubCancelHandler that discards it unless it is shown first; showing the ad or tearing
 * it down stops that countdown.
 */
package com.solrino.providers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.solrino.MoPubCancelHandler;
import com.solrino.core.SolriNoProvider;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.MoPubInitializeHelper;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.HashMap;

public class MoPubInterstitialProvider extends SolriNoInterstitialProvider implements KaUserConsent {

    /**
     * Current interstitial. Each load replaces it, and it is set to null when discarded;
     * main-thread callbacks read and write it.
     */
    private MoPubInterstitial mMoPubInterstitialAd;
    /**
     * Expiry task registered with MoPubCancelHandler after a load. It is kept so that
     * onInterstitialShown or onDestroy can stop that same instance, and it is null when no
     * countdown is pending.
     */
    private Runnable cancelHandler;


    private void createNewMoPubInterstitialAd() {
        if (mActivity == null) {
            return;
        }

        // Posting to the main looper makes creating and loading the interstitial run on the main
        // thread, whatever thread called requestAd.
        Handler repeatUpdateHandler = new Handler(Looper.getMainLooper());

        repeatUpdateHandler.post(() -> {
            try {
                // The old listener is detached before destroy, so the old instance's callbacks
                // stop changing this provider's state.
                if (mMoPubInterstitialAd != null) {
                    mMoPubInterstitialAd.setInterstitialAdListener(null);
                    mMoPubInterstitialAd.destroy();
                    mMoPubInterstitialAd = null;
                }

                mMoPubInterstitialAd = new MoPubInterstitial(mActivity, configurationValue1);
                mMoPubInterstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                        didFailToFetchAd = false;

                        // Drops the loaded ad if it is not shown before the countdown ends
                        cancelHandler = () -> {
                            if (mMoPubInterstitialAd != null) {
                                mMoPubInterstitialAd.destroy();
                                mMoPubInterstitialAd.setInterstitialAdListener(null);
                                mMoPubInterstitialAd = null;
                            }

                            setCanRequestAds(true);
                            didFailToFetchAd = true;
                            Log.e("Mopub", "Destroyed from timer");
                        };
                        // The countdown's length and timing are decided by MoPubCancelHandler;
                        // only the task is supplied here.
                        MoPubCancelHandler.getInstance().startCountdown(cancelHandler);
                        Log.e("Mopub", "Interstitial Loaded");
                    }

                    @Override
                    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                        setCanRequestAds(true);
                        didFailToFetchAd = true;
                        Log.e("Mopub", "Interstitial Failed " + errorCode.toString());
                    }

                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                        solriNoProviderListener.didPresentAdWithInformation(MoPubInterstitialProvider.this, customData);
                        if (cancelHandler != null) {
                            MoPubCancelHandler.getInstance().stopCountdown(cancelHandler);
                            cancelHandler = null;
                        }
                    }

                    @Override
                    public void onInterstitialClicked(MoPubInterstitial interstitial) {
                        solriNoProviderListener.didClickAdWithInformation(MoPubInterstitialProvider.this);
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        solriNoProviderListener.didDismissAdWithInformation(MoPubInterstitialProvider.this, customData);
                        setCanRequestAds(true);
                    }
                });
                // Requests stay blocked while loading. They are reopened by a failure, a
                // dismissal, the expiry timer or onDestroy.
                setCanRequestAds(false);
                mMoPubInterstitialAd.load();
                Log.e("Mopub", "Load Ad");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    protected void requestAd() {
        super.requestAd();

        // mActivity is set only by initializeAdProvider, so a request made before initialization
        // does nothing.
        if (mActivity == null) {
            return;
        }

        // If the SDK has not finished initializing, the request is dropped without any retry here.
        if (!MoPub.isSdkInitialized()) {
            return;
        }

        // An ad that is already loaded and ready is kept rather than reloaded.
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
    }

    @Override
    public boolean isReadyToPresentAd() {
        // Both the base-class check and MoPub's isReady must pass. A null interstitial gives
        // false.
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
        // Every call reports an attempt first. A failure report follows when the ad is not ready
        // or show throws.
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);

        if (isReadyToPresentAd()) {
            try {
                mMoPubInterstitialAd.show();
            } catch (Exception ex) {
                solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorInternal);
            }
        } else {
            // The not-ready failure carries a details map in place of customData.
            HashMap<String, String> error = new HashMap<>();
            error.put("details", "Not ready to present Ad");
            solriNoProviderListener.didFailToPresentAdWithInformation(this, error, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
        }
    }

    @Override
    public String getPlacementId() {
        return configurationValue1;
    }

    @Override
    public void onDestroy(Activity activity, boolean isReplaced) {
        super.onDestroy(activity, isReplaced);

        // The instance is torn down when it is not ready, for example still loading or failed, or
        // when isReplaced is true. With isReady true and isReplaced false, the loaded ad survives
        // so it can still be shown later.
        if ((mMoPubInterstitialAd != null && !mMoPubInterstitialAd.isReady()) || (mMoPubInterstitialAd != null && isReplaced)) {
            Log.e("Destroy", name + " destroyed " + activity.getLocalClassName() + " isReady: " + mMoPubInterstitialAd.isReady() + " forced " + isReplaced);
            mMoPubInterstitialAd.setInterstitialAdListener(null);
            mMoPubInterstitialAd.destroy();
            mMoPubInterstitialAd = null;
            setCanRequestAds(true);

            // Stopping the countdown keeps the timer from running its task against the discarded
            // ad.
            if (cancelHandler != null) {
                MoPubCancelHandler.getInstance().stopCountdown(cancelHandler);
                cancelHandler = null;
            }

            Log.e("Mopub", name + " Interstitial Ad Destroyed.");
        }
    }

    @Override
    public void updateUserDidProvideConsent(boolean consented) {
        // If MoPub returns no manager, the consent change is not applied.
        PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();

        if (personalInfoManager != null) {
            if (consented) {
                personalInfoManager.grantConsent();
            } else {
                personalInfoManager.revokeConsent();
            }
        }
    }

    @Override
    protected void destroyAd() {
        if(mMoPubInterstitialAd != null)
            mMoPubInterstitialAd.destroy();
    }

    @Override
    public String getNetworkName() {
        return "mopub";
    }

    @Override
    public String sdkVersion() {
        return "5.14.0";
    }
}

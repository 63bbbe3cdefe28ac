/*
 * Adapts a MoPub banner view to the SolriNo banner provider contract. initializeAdProvider marks
 * the provider unavailable on tablets, initializes MoPub with the first configuration value and
 * calls setCanRequestAds(true). fetchBannerAd creates the view on the main thread or reloads the
 * existing one. onBannerLoaded sets the ready flag and reports a presentation and an impression;
 * onBannerFailed destroys the view so the next fetch builds a new one. presentAd attaches the view
 * to the banner holder again, and removeAd detaches and destroys it.
 */
package com.solrino.providers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.MoPubInitializeHelper;
import com.mopub.common.MoPub;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public class MoPubBannerProvider extends SolriNoBannerProvider implements KaUserConsent, MoPubView.BannerAdListener{

    /**
     * One view is kept across fetches and reloaded in place; removeAd and onBannerFailed set it to
     * null, so the next fetch builds a new view.
     */
    private MoPubView moPubView;
    /**
     * Set by onBannerLoaded and cleared by init, removeAd and onBannerFailed; isReadyToPresentAd
     * also requires isEnabled.
     */
    private boolean mIsBannerAdReady;

    public MoPubBannerProvider() {
        super();
    }

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        // Tablets get isAvailableForTablet false and phones true.
        if (isDeviceTablet) {
            isAvailableForTablet = false;
        } else {
            isAvailableForTablet = true;
        }
        // configurationValue1 is both the SDK setup argument and the ad unit id set on the view.
        MoPubInitializeHelper.sharedInstance().initializeMoPub(activity,configurationValue1 );
        mIsBannerAdReady = false;
        setCanRequestAds(true);
    }

    @Override
    public boolean isReadyToPresentAd() {
        return super.isReadyToPresentAd() && mIsBannerAdReady && isEnabled;
    }

    @Override
    public void requestAd() {
        // Adds nothing to the base request; in this class loading starts from fetchBannerAd.
        super.requestAd();
    }

    @Override
    public void fetchBannerAd() {
        createMoPubBannerAd();
    }
    /**
     * With no activity this reports SolriNoProviderErrorInternal. If the SDK is not initialized it
     * reports SolriNoProviderErrorNotReadyToPresent. An existing view is reloaded in place;
     * otherwise a new view is built on the main thread.
     */
    private void createMoPubBannerAd() {
        if (mActivity == null) {
            solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorInternal);
            return;
        }
        if (!MoPub.isSdkInitialized()) {
            solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
            return;
        }
        if (moPubView != null) {
            moPubView.loadAd();
            return;
        }

        // The view is built and configured on the main looper; auto-refresh is off, so each new
        // banner needs another fetchBannerAd call.
        new Handler(Looper.getMainLooper()).post(() -> {
            moPubView = new MoPubView(mActivity);
            moPubView.setBannerAdListener(MoPubBannerProvider.this);
            moPubView.setAdUnitId(configurationValue1);
            moPubView.setAutorefreshEnabled(false);
            moPubView.loadAd();
            Log.e("MoPubBanner","Load ad");
        });
    }

    @Override
    public void presentAd() {
        super.presentAd();
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        // Detaching first means the view is added without a current parent; Android's ViewGroup
        // rejects a child that already has one.
        removeFromParent();
        addToParent();
    }

    @Override
    public void addToParent(){
        if(moPubView != null) {
            // Nothing is added while no view exists, e.g. after onBannerFailed or removeAd.
            bannerAdsHolderFragment.addBannerAdView(moPubView);
        }
    }

    @Override
    public String getNetworkName() {
        return "mopub";
    }

    @Override
    public String getPlacementId() {
        return configurationValue1;
    }

    @Override
    public void removeFromParent() {
        // A view that was never attached, or is already detached, is left alone.
        if (moPubView != null && moPubView.getParent() != null) {
            ((ViewGroup) moPubView.getParent()).removeView(moPubView);
        }
    }
    @Override
    public void removeAd() {
        super.removeAd();
        removeFromParent();
        if (moPubView != null) {
            // Setting the field to null after destroy makes the next fetch build a new view.
            moPubView.destroy();
            moPubView = null;
        }
        mIsBannerAdReady = false;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        Log.e("MoPubBanner","Ad Loaded");
        mIsBannerAdReady = true;
        // A successful load is itself reported as a presentation and an impression, before
        // presentAd attaches the view.
        solriNoProviderListener.didPresentAdWithInformation(this, null);
        solriNoProviderListener.onImpression(this, null);
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        Log.e("MoPubBanner","Ad Fails "+errorCode.toString());
        // After an earlier successful load, removeAd detaches and destroys the view and sets it to
        // null; the lines below cover a view that never loaded.
        if (mIsBannerAdReady) {
            removeAd();
        }
        mIsBannerAdReady = false;
        if(moPubView != null) {
            moPubView.destroy();
        }
        moPubView = null;
        // The failure is reported as not-ready with no details; the SDK error code is only logged.
        solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {
    }
    @Override
    public void onBannerCollapsed(MoPubView banner) {
    }

    @Override
    public void updateUserDidProvideConsent(boolean userDidProvideConsent) {
        // Consent is granted or revoked only when MoPub returns a manager; with none, the call
        // does nothing.
        PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
        if (personalInformationManager != null) {
            if (userDidProvideConsent) {
                personalInformationManager.grantConsent();
            } else {
                personalInformationManager.revokeConsent();
            }
        }
    }

    @Override
    public String sdkVersion() {
        return "5.14.0";
    }

}

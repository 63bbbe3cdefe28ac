/*
 * Wraps one Unity Ads banner so the shared banner-provider base can fetch, show and tear it down.
 * A fetch builds a new BannerView on the UI thread and starts its load, and the load callbacks set
 * the ready flag and report success or failure to solriNoProviderListener. Presenting moves the
 * loaded view into bannerAdsHolderFragment after detaching it from any earlier parent. removeAd
 * detaches and destroys the view and clears the flag, and a fetch calls it first, so an older view
 * is destroyed before its replacement is built. Consent updates write GDPR and privacy flags into
 * Unity MetaData.
 */
package com.solrino.providers;

import android.app.Activity;
import android.view.ViewGroup;

import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityAdsBannerProvider extends SolriNoBannerProvider implements KaUserConsent {
    private static final String TAG = "UnityBanner";

    /**
     * Current banner view. It is null before the first fetch, after a failed load and after
     * removeAd.
     */
    private BannerView mAdView;
    /**
     * Only a successful load sets this, and a failed load or removeAd clears it.
     * isReadyToPresentAd also requires the base check to pass.
     */
    private boolean mIsBannerAdReady;

    @Override
    public void initializeAdProvider(Activity activity) {
        super.initializeAdProvider(activity);
        // configurationValue1 goes in as the SDK's game ID argument, and configurationValue2 is
        // used as the banner placement below.
        UnityAds.initialize(activity, configurationValue1);
        UnityAds.setDebugMode(false);
    }

    @Override
    public boolean isReadyToPresentAd() {
        return super.isReadyToPresentAd() && mIsBannerAdReady;
    }

    @Override
    public void fetchBannerAd() {
        super.fetchBannerAd();
        Log.e(TAG, "fetchBannerAd " + configurationValue2);
        createUnityBannerAd();
    }

    private void createUnityBannerAd(){
        // The local copy keeps the lambda on one activity even if mActivity changes later. Without
        // an activity no view can be built, so the attempt is reported as an internal failure.
        final Activity activity = mActivity;
        if(activity==null){
            solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorInternal);
            return;
        }
        if(mAdView!=null){
            removeAd();
        }
        // Building and loading happen on the UI thread, so this method returns before the banner
        // exists and results arrive only through the listener below.
        activity.runOnUiThread(() -> {
            mAdView = new BannerView(activity, configurationValue2, UnityBannerSize.getDynamicSize(activity));
            mAdView.setListener(new BannerView.IListener() {
                @Override
                public void onBannerLoaded(BannerView bannerView) {
                    // The flag is set before notifying, so a listener that checks
                    // isReadyToPresentAd during didPresentAdWithInformation sees true. The
                    // impression is reported when the load finishes, not when the view is
                    // attached.
                    mIsBannerAdReady = true;
                    solriNoProviderListener.didPresentAdWithInformation(UnityAdsBannerProvider.this, null);
                    solriNoProviderListener.onImpression(UnityAdsBannerProvider.this, null);
                }

                @Override
                public void onBannerClick(BannerView bannerView) {

                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                    Log.e(TAG, "Ad Failed : ErrorCode: " + bannerErrorInfo.errorCode + " " + bannerErrorInfo.errorMessage);
                    // A banner that had loaded before gets the full removeAd teardown. Otherwise
                    // the failed view is destroyed directly and the field is cleared.
                    if (mIsBannerAdReady) {
                        removeAd();
                    }
                    mIsBannerAdReady = false;
                    if (mAdView != null) {
                        mAdView.destroy();
                    }
                    mAdView = null;
                    solriNoProviderListener.didFailToPresentAdWithInformation(UnityAdsBannerProvider.this, null, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
                }

                @Override
                public void onBannerLeftApplication(BannerView bannerView) {

                }
            });
            mAdView.load();
        });

    }

    @Override
    public void presentAd() {
        super.presentAd();
        // Without a view, this returns after the base call and sends no listener event.
        if (mAdView == null) {
            return;
        }
        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);

        // Detaching first matters because ViewGroup.addView throws IllegalStateException for a
        // view that already has a parent.
        removeFromParent();
        bannerAdsHolderFragment.addBannerAdView(mAdView);
    }

    @Override
    public void addToParent() {
        if (mAdView != null) {
            bannerAdsHolderFragment.addBannerAdView(mAdView);
        }
    }

    @Override
    public void removeFromParent() {
        // The cast assumes the banner's parent is a ViewGroup.
        if (mAdView != null && mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
    }

    @Override
    public void removeAd() {
        super.removeAd();
        removeFromParent();
        if (mAdView != null) {
            Log.e(TAG, "Destroyed");
            mAdView.destroy();
            mAdView = null;
        }
        mIsBannerAdReady = false;
    }

    @Override
    public void updateUserDidProvideConsent(boolean userMeetsMinimumAge) {

        // With no activity, consent is not recorded and no error is reported.
        Activity activity = mActivity;
        if(activity==null){
            return;
        }
        MetaData gdprMetaData = new MetaData(activity);
        // The same boolean is written under both keys, and each MetaData object is committed
        // separately.
        gdprMetaData.set("gdpr.consent", userMeetsMinimumAge);
        gdprMetaData.commit();

        MetaData privacyMetaData = new MetaData(activity);
        privacyMetaData.set("privacy.consent",  userMeetsMinimumAge);
        privacyMetaData.commit();
    }

    @Override
    public boolean isAvailableForTablet() {
        return true;
    }
}

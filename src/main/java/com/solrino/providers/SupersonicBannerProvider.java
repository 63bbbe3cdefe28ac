/*
 * Shows an ironSource banner, initialized with configurationValue1 as the app key and loaded for
 * placement configurationValue2, inside the shared banner holder. fetchBannerAd destroys any
 * earlier banner, creates a SMART banner on tablets or a standard BANNER elsewhere, and attaches a
 * listener that tracks readiness. A successful load reports both presentation and an impression
 * without data. A failed load tears down a ready banner and reports not-ready. presentAd moves the
 * banner into the holder, and removeAd detaches and destroys it.
 */
package com.solrino.providers;

import android.app.Activity;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.SupersonicInitializeHelper;

public class SupersonicBannerProvider extends SolriNoBannerProvider implements KaUserConsent {

    private boolean mIsBannerAdReady;
    private IronSourceBannerLayout banner;

    @Override
    public void initializeAdProvider(Activity mActivity) {
        super.initializeAdProvider(mActivity);

        // Initializes the SDK for the banner ad unit only, then hands the same key to the shared
        // demand-only helper.
        IronSource.init(this.mActivity, configurationValue1, IronSource.AD_UNIT.BANNER);
        SupersonicInitializeHelper.sharedInstance().initializeDemandOnly(mActivity,configurationValue1);

        this.mActivity = mActivity;


        mIsBannerAdReady = false;
        setCanRequestAds(true);
        // The provider is marked available on every device type, with tablets getting the SMART
        // size at creation.
        isAvailableForTablet = true;
    }

    @Override
    public boolean isReadyToPresentAd() {
        return super.isReadyToPresentAd() && mIsBannerAdReady;
    }

    @Override
    public void fetchBannerAd(){
        super.fetchBannerAd();
        createBannerAd();
    }

    private void createBannerAd() {

        // With no activity to host the banner, failure is reported at once and nothing is created.
        if (mActivity == null) {
            solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorInternal);
            return;
        }

        // Destroys the earlier banner and clears readiness before a replacement is built.
        if (banner != null) {
            removeAd();
        }
        if (isDeviceTablet) {
            banner = IronSource.createBanner(mActivity, ISBannerSize.SMART);
        } else {
            banner = IronSource.createBanner(mActivity, ISBannerSize.BANNER);
        }

        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // Readiness is set before the listener calls, so a presentAd made from inside them
                // finds the banner ready.
                mIsBannerAdReady = true;
                solriNoProviderListener.didPresentAdWithInformation(SupersonicBannerProvider.this, null);
                // The impression is reported on load with no revenue data.
                solriNoProviderListener.onImpression(SupersonicBannerProvider.this, null);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                Log.e("IronsourceBanner", "Ad Failed : ErrorCode: "+error.getErrorMessage());
                // A failed load after an earlier success destroys that banner, so banner is null
                // for the next presentAd.
                if (mIsBannerAdReady) {
                    removeAd();
                }
                mIsBannerAdReady = false;
                solriNoProviderListener.didFailToPresentAdWithInformation(SupersonicBannerProvider.this, null, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
            }

            @Override
            public void onBannerAdClicked() {
            }

            @Override
            public void onBannerAdScreenPresented() {
            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        // The load runs after the listener is attached, so the outcome is always delivered to it.
        IronSource.loadBanner(banner, configurationValue2);
    }

    @Override
    public void presentAd() {
        super.presentAd();

        // A banner destroyed by a failed load or never fetched is reported as not ready. In that
        // case no presentation attempt is announced.
        if(banner == null){
            mIsBannerAdReady = false;
            solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
            return;
        }

        solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
        // Detaching first avoids adding a view that already has a parent, which Android rejects.
        removeFromParent();
        bannerAdsHolderFragment.addBannerAdView(banner);
    }

    @Override
    public void removeFromParent() {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup)banner.getParent()).removeView(banner);
        }
    }

    @Override
    public void removeAd() {
        super.removeAd();
        removeFromParent();
        if(banner != null) {
            // Destroying through the SDK, not only detaching the view, releases the banner before
            // the field is cleared.
            IronSource.destroyBanner(banner);
        }
        banner = null;
        mIsBannerAdReady = false;
    }

    @Override
    public void updateUserDidProvideConsent(boolean didProvideConsent) {
        IronSource.setConsent(didProvideConsent);
        // The do_not_sell flag is the inverse of consent: "true" when consent is withheld.
        IronSource.setMetaData("do_not_sell", didProvideConsent ? "false" : "true");
    }

}

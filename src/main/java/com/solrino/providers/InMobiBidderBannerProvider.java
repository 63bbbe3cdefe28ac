/*
 * Runs an AerServ banner with two view slots: banner, the preloaded view, and activeBanner, the
 * view on screen. createInMobiBannerAd drops any separate preload, creates a new view, attaches it
 * to the holder fragment and configures it with preload on. The shared listener then records the
 * bid price, marks the preload as ready or failed, and starts the refill timer on impression.
 * presentAd kills the previous on-screen view, attaches the preload, promotes it to activeBanner
 * and shows it. handleOnShowAdRefillDelay is driven by its caller; it adds time while the shown
 * banner has had an impression and requests a replacement once the refill delay passes or nothing
 * is shown. Every view teardown goes through killBanner(AerServBanner), which removes and kills
 * the view on the main thread.
 */
package com.solrino.providers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.aerserv.sdk.AerServBanner;
import com.aerserv.sdk.AerServConfig;
import com.aerserv.sdk.AerServEvent;
import com.aerserv.sdk.AerServEventListener;
import com.aerserv.sdk.AerServSdk;
import com.aerserv.sdk.AerServTransactionInformation;
import com.solrino.core.SolriNoBidderInterface;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.userConsent.KaUserConsentManager;
import com.alvolor.wordxbeachandroid.helpers.AeservInitializeHelper;

import java.util.List;

import javax.annotation.Nullable;

/**
 * InMobiBidder Banner AdProvider implementation.
 */
public class InMobiBidderBannerProvider extends SolriNoBannerProvider implements SolriNoBidderInterface, KaUserConsent {

        /**
         * This is the view being preloaded. After a successful presentAd it is the same object as
         * activeBanner.
         */
        private AerServBanner banner = null;
        /**
         * Null means nothing is on screen, which makes every refill tick try a new request.
         */
        private AerServBanner activeBanner = null;

        /**
         * Set by PRELOAD_READY and cleared on presentation, dismissal, failure and teardown.
         */
        private boolean isAdLoaded = false;
        /**
         * The buyer price from the last LOAD_TRANSACTION event. It is never reset, so it keeps the
         * last value seen.
         */
        private double cpmValue;

        /**
         * Milliseconds counted since the banner was shown. It is reset in presentAd and when a new
         * load starts.
         */
        private double elapsedTimeSinceLastShown;

        /**
         * Set by AD_IMPRESSION and cleared when a new load starts, so time is counted only while
         * the current view has had an impression and no replacement is loading.
         */
        private boolean isBannerActive;

        @Override
        public void handleOnShowAdRefillDelay(long theDelayMilliseconds) {
                // Time accumulates only after an impression. For example, with 1000 ms per tick
                // and showAdRefillDelaySeconds of 30, the threshold is 30000.0. Because the test
                // below is strictly greater, 30 ticks (30000) does not trigger a request but 31
                // ticks (31000) does.
                if (isBannerActive) {
                        elapsedTimeSinceLastShown = elapsedTimeSinceLastShown + (double) theDelayMilliseconds;
                }

                double convertedRefillDelayMilliseconds = showAdRefillDelaySeconds * 1000.0;

                // Either condition is enough; with no active banner, every tick tries to request
                // while requests are allowed.
                if (elapsedTimeSinceLastShown > convertedRefillDelayMilliseconds || activeBanner == null) {
                        if (isCanRequestAds()) {
                                // requestAd itself returns early when a preload is already ready.
                                requestAd();
                                // This resets the base class's fetch timer.
                                // elapsedTimeSinceLastShown is reset later, when the load actually
                                // starts on the UI thread.
                                elapsedTimeSinceLastFetch = 0;
                        }
                }
        }

        @Override
        public void initializeAdProvider(Activity activity) {
                super.initializeAdProvider(activity);
                setActivity(activity);
                // configurationValue1 goes to the SDK initializer; the banner placement comes from
                // configurationValue2 or configurationValue3.
                AeservInitializeHelper.getInstance().initialize(activity, configurationValue1);

                // The stored consent is applied to the SDK at startup; later changes arrive
                // through updateUserDidProvideConsent.
                KaUserConsentManager sharedInstance = KaUserConsentManager.getSharedInstance();
                boolean isUserConsented = sharedInstance.getUserConsent();
                updateGDPRConsent(activity, isUserConsented);

                // Requests are allowed once the SDK and consent are set up.
                setCanRequestAds(true);
        }

        @Override
        public void fetchBannerAd() {
                super.fetchBannerAd();
        }

        @Override
        public void requestAd() {
                // A ready preload is kept; no second load is started.
                if (isReadyToPresentAd()) {
                        return;
                }

                createInMobiBannerAd();
        }

        private void createInMobiBannerAd() {
                // Without an activity, the present-failure callback reports an internal error and
                // nothing is loaded.
                if (mActivity == null) {
                        solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorInternal);
                        return;
                }

                // This blocks a reload whenever a preload is loaded, even if the base class
                // reports that it is not ready.
                if (isAdLoaded) {
                        return;
                }

                // The flag is cleared before the work is posted. AD_DISMISSED, AD_FAILED,
                // presentAd and killBanner set it back, as does a failed attach below.
                setCanRequestAds(false);

                mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                // The config uses the tablet or phone placement from
                                // getConfigurationValue and the shared listener, with refresh
                                // interval 0 and preload enabled. Replacement timing comes from
                                // handleOnShowAdRefillDelay.
                                AerServConfig aerServConfig = new AerServConfig(mActivity, getConfigurationValue()).setEventListener(listener).setRefreshInterval(0).setPreload(true);
                                elapsedTimeSinceLastShown = 0;
                                isBannerActive = false;
                                // A previous preload that was never shown is killed. If that
                                // preload is the view on screen, it is only unlinked from banner.
                                killPreloadedBanner();
                                banner = new AerServBanner(mActivity);
                                // The view must be attached to the holder before configure is
                                // called. If attaching fails, no load starts and requests reopen.
                                boolean addToParentResult = addToParent(banner);
                                if (addToParentResult) {
                                        banner.configure(aerServConfig);
                                        Log.e(identifier, "loading ad");
                                } else {
                                        setCanRequestAds(true);
                                        Log.e(identifier, "loading ad, addToParent failed");
                                }
                        }
                });
        }

        private String getConfigurationValue() {
                // Tablets use configurationValue3 with a 300x250 slot; phones use
                // configurationValue2 with 320x50.
                if (isDeviceTablet) {
                        return configurationValue3;
                }

                return configurationValue2;
        }

        @Override
        public void onDestroy(final Activity activity, final boolean isFinishing) {
                super.onDestroy(activity, isFinishing);
                // Teardown happens only when the destroyed activity owns the holder fragment or
                // the fragment is detached; destroying another activity leaves both views alone.
                if (bannerAdsHolderFragment != null) {
                        FragmentActivity fragmentActivity = bannerAdsHolderFragment.getActivity();
                        if (fragmentActivity == null || activity == fragmentActivity) {
                                killPreloadedBanner();
                                killBanner();
                        }
                } else {
                        // With no holder fragment, both views are torn down.
                        killPreloadedBanner();
                        killBanner();
                }
        }

        private void killBanner() {
                // Besides killing the on-screen view, this reopens requests and clears the loaded
                // flag.
                setCanRequestAds(true);
                isAdLoaded = false;
                killBanner(activeBanner);
                activeBanner = null;
        }

        private void killPreloadedBanner() {
                // This guard keeps the on-screen view alive when banner and activeBanner point to
                // the same object after presentAd.
                if (banner != activeBanner) {
                        killBanner(banner);
                }
                banner = null;
        }

        private void killBanner(final AerServBanner theBanner) {
                if (theBanner == null) {
                        return;
                }

                // Removing and killing a view must happen on the main thread. From any other
                // thread the work is posted to a main-looper Handler and runs later.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                        removeFromParent(theBanner);
                        theBanner.kill();
                } else {
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                        removeFromParent(theBanner);
                                        theBanner.kill();
                                }
                        });
                }
        }

        @Override
        public double getCpmValue() {
                return cpmValue;
        }

        @Override
        public double eventValue() {
                // Converts the CPM to a per-impression value; for example, a CPM of 2.5 gives
                // 0.0025.
                return getCpmValue() / 1000;
        }

        private void updateGDPRConsent(@Nullable Context theContext, boolean isConsentStatus) {
                // A null context skips the update. updateUserDidProvideConsent passes mActivity,
                // which stays null until setActivity runs.
                if (theContext != null) {
                        AerServSdk.setGdprConsentFlag(theContext, isConsentStatus);
                }
        }

        @Override
        public boolean isReadyToPresentAd() {
                boolean isReady = super.isReadyToPresentAd();
                if (!isReady) {
                        return false;
                }

                // A ready preload needs both an existing view and a PRELOAD_READY event.
                return banner != null && isAdLoaded;
        }

        @Override
        public void presentAd() {
                // The attempt is reported first, before readiness is checked.
                solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);

                if (!isReadyToPresentAd()) {
                        solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
                        return;
                }


                try {
                        // Kills the previous on-screen view; the preload is a different object at
                        // this point and survives. This also clears isAdLoaded and reopens
                        // requests.
                        killBanner();
                        elapsedTimeSinceLastShown = 0;
                        Log.e(identifier, "presentAd");

                        // If attaching fails, the preload is not shown and activeBanner stays
                        // null, so the next refill tick requests again.
                        boolean result = addToParent(banner);
                        if (result) {
                                activeBanner = banner;
                                activeBanner.show();
                        }

                        // Whether or not it was shown, the preload is now consumed, so the next
                        // requestAd starts a fresh load.
                        isAdLoaded = false;
                        setCanRequestAds(true);
                } catch (Exception e) {
                        // On any exception, the on-screen view is torn down, the failure is
                        // reported with customData, and the stack trace is logged.
                        killBanner();
                        solriNoProviderListener.didFailToPresentAdWithInformation(this, customData, SolriNoProviderError.SolriNoProviderErrorInternal);
                        KaErrorLog.getSharedInstance().logExceptionStack("InMobi Bidder banner Provider Error", "Error on presentAd", e);
                }
        }

        @Override
        public void addToParent() {
                // Only the on-screen view is re-attached, never the preload.
                addToParent(activeBanner);
        }

        private boolean addToParent(@Nullable AerServBanner theBanner) {
                if (theBanner == null) {
                        return false;
                }

                if (bannerAdsHolderFragment == null) {
                        return false;
                }

                // A view that is already attached counts as success and is not added again.
                if (theBanner.getParent() != null) {
                        return true;
                }

                int width;
                int height;
                // The sizes match the placement that getConfigurationValue picks: 300x250 on
                // tablets and 320x50 on phones.
                if (isDeviceTablet) {
                        width = 300;
                        height = 250;
                } else {
                        width = 320;
                        height = 50;
                }

                return bannerAdsHolderFragment.addBannerAdViewSize(theBanner, width, height);
        }

        @Override
        public void removeFromParent() {
                super.removeFromParent();
                removeFromParent(activeBanner);
        }

        private void removeFromParent(@Nullable AerServBanner theBanner) {
                if (theBanner == null) {
                        return;
                }

                // A null parent means there is nothing to remove.
                ViewGroup viewGroup = (ViewGroup) theBanner.getParent();
                if (viewGroup != null) {
                        Log.e(identifier, "removeFromParent");
                        viewGroup.removeView(theBanner);
                }
        }

        @Override
        public void updateUserDidProvideConsent(boolean theHasConsent) {
                updateGDPRConsent(mActivity, theHasConsent);
        }

        @Override
        public void destroyAd() {
                // Clears the loaded flag and tears down both slots.
                super.destroyAd();
                isAdLoaded = false;
                killPreloadedBanner();
                killBanner();
        }

        @Nullable
        @Override
        public Class getClassToDisable() {
                return null;
        }

        @Override
        public void onResume(Activity activity) {
                super.onResume(activity);

                // Both slots are resumed here and paused in onPause. When the two slots are the
                // same object, that view receives the call twice.
                if (activeBanner != null) {
                        activeBanner.play();
                }

                if (banner != null) {
                        banner.play();
                }

        }

        @Override
        public void onPause(Activity activity) {
                super.onPause(activity);
                if (activeBanner != null) {
                        activeBanner.pause();
                }

                if (banner != null) {
                        banner.pause();
                }
        }

        @Override
        public void removeAd() {
                super.removeAd();
                killPreloadedBanner();
                killBanner();
        }

        @Override
        public boolean isAvailableForTablet() {
                return true;
        }

        /**
         * One listener is shared by every banner configured in createInMobiBannerAd, so an event
         * from any of those views updates this provider's state.
         */
        AerServEventListener listener = new AerServEventListener() {
                @Override
                public void onAerServEvent(AerServEvent event, List aerServEvents) {
                        switch (event) {
                                case LOAD_TRANSACTION:
                                        // The first AerServTransactionInformation in the list sets
                                        // cpmValue; the inner break stops the search there.
                                        for (Object obj : aerServEvents) {
                                                if (obj instanceof AerServTransactionInformation) {
                                                        AerServTransactionInformation aerServTransactionInformation = (AerServTransactionInformation) obj;
                                                        cpmValue = aerServTransactionInformation.getBuyerPrice().doubleValue();
                                                        Log.e(identifier, "load transaction " + cpmValue);
                                                        break;
                                                }
                                        }
                                        break;
                                case PRELOAD_READY:
                                        // PRELOAD_READY marks the preload as presentable;
                                        // isReadyToPresentAd also needs banner to be non-null.
                                        isAdLoaded = true;
                                        didFailToFetchAd = false;
                                        Log.e(identifier, "banner preload ready");
                                        solriNoProviderListener.didPreloadAdWithInformation(InMobiBidderBannerProvider.this, null);
                                        break;
                                case AD_IMPRESSION:
                                        Log.e(identifier, "banner impression");
                                        // Starts the refill timer counted in
                                        // handleOnShowAdRefillDelay.
                                        isBannerActive = true;
                                        break;
                                case AD_DISMISSED:
                                        // Dismissal clears the loaded flag and reopens requests;
                                        // activeBanner keeps its reference.
                                        isAdLoaded = false;
                                        setCanRequestAds(true);
                                        solriNoProviderListener.didDismissAdWithInformation(InMobiBidderBannerProvider.this, customData);
                                        Log.e(identifier, "banner dismiss");

                                        break;
                                case AD_FAILED:
                                        // A failure only updates the flags and reopens requests;
                                        // no listener callback is sent.
                                        isAdLoaded = false;
                                        didFailToFetchAd = true;
                                        setCanRequestAds(true);
                                        Log.e(identifier, "banner failed to load.");
                                        break;
                        }
                }
        };
}

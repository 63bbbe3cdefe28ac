/*
 * Adapts three mediation ad providers (interstitial, video and banner) to the app's ads-manager
 * interface and forwards each provider callback to a general listener and then to the listener for
 * that ad type. The expected order is: `onCreate` or `onAppForeground` calls `initialize`, which
 * creates the providers and starts the AppLovin SDK. When the SDK reports it is ready,
 * `requestAds` loads interstitial and video ads. Load and present failures schedule a retry on a
 * one-shot `Timer` per type, and `onAppBackground` cancels those timers. Most callbacks also
 * record a per-provider state string in Crashlytics under the key "AD" plus the provider
 * identifier.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdkUtils;
import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoBidderInterface;
import com.solrino.core.SolriNoListeners;
import com.solrino.core.SolriNoProvider;
import com.solrino.core.SolriNoProviderError;
import com.solrino.providers.ApplovinMaxMediationBannerProvider;
import com.solrino.providers.ApplovinMaxMediationInterstitialProvider;
import com.solrino.providers.ApplovinMaxMediationVideoProvider;
import com.solrino.providers.SolriNoBannerProvider;
import com.solrino.providers.SolriNoBaseProvider;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.fragments.BannerAdsHolderFragment;
import com.alvolor.wordxbeachandroid.helpers.AppLovinInitializeHelper;
import com.alvolor.wordxbeachandroid.helpers.CrashlyticsHelper;
import com.alvolor.wordxbeachandroid.interfaces.AdsManagerInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class MaxApplovinManager implements SolriNoProvider.SolriNoProviderListenerOptional, AdsManagerInterface {

    /**
     * These hold the pending retry for interstitial and video loads. `scheduleAdReload` replaces
     * each one after cancelling the previous one, and `onAppBackground` cancels and clears both.
     * Banners never get a retry timer.
     */
    public Timer interstitialReloadTimer;
    public Timer videoReloadTimer;
    /**
     * The activity is held weakly so the manager does not keep it alive. The reference starts
     * empty, so `get()` returns null until `onResume` or `setActivity` stores an activity, and
     * `onAppForeground` passes that possibly null value to every provider.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * This general listener receives every forwarded callback when it is set. The three per-type
     * listeners below receive only the events for their own type.
     */
    public SolriNoListeners.SolriNoListenerOptional mListener;
    public SolriNoListeners.SolriNoVideoAdListenerOptional videoAdListener;
    public SolriNoListeners.SolriNoInterstitialListener interstitialAdListener;
    public SolriNoListeners.SolriNoBannerListener bannerListener;

    /**
     * Each provider is created at most once, by `initializeProviders`, and stays null until then.
     * That is why `requestAds`, `onAppForeground` and the preload methods check for null.
     */
    public ApplovinMaxMediationInterstitialProvider interstitialProvider;
    public ApplovinMaxMediationVideoProvider videoProvider;
    public ApplovinMaxMediationBannerProvider bannerProvider;
    public BannerAdsHolderFragment bannerHolderFragment;

    /**
     * Returns null for any other ad type, and also for a known type whose provider has not been
     * created yet.
     */
    @Nullable
    public final SolriNoProvider getProviderOfType(KooAdType adType) {
        switch (adType) {
            case KooAdTypeInterstitial:
                return interstitialProvider;
            case KooAdTypeVideo:
                return videoProvider;
            case KooAdTypeBanner:
                return bannerProvider;
            default:
                return null;
        }
    }

    /**
     * Ads are requested only from the helper's callback, not at the end of this method, so loading
     * waits until the helper reports that AppLovin is initialized.
     */
    public final void initializeApplovin(Activity act) {
        Log.e("MAX","initializeApplovin");
        AppLovinInitializeHelper.AppLovinInitializeHelperListener listener = new AppLovinInitializeHelper.AppLovinInitializeHelperListener() {
            @Override
            public void onApplovinInitialized() {
                Log.e("MAX","onApplovinInitialized");
                MaxApplovinManager.this.requestAds();
            }
        };

        AppLovinInitializeHelper.sharedInstance().initializeAppLovin(act,listener);
    }

    /**
     * Retries a failed load or present after the provider's no-fill delay. Banner providers return
     * at once. The double delay is truncated to whole milliseconds when it is scheduled; for
     * example, 15000.7 becomes 15000 ms.
     */
    public final void scheduleAdReload(SolriNoProvider provider) {
        if (provider instanceof SolriNoBannerProvider)
            return;

        // Any provider that is not a banner must be a SolriNoBaseProvider, or this cast throws.
        final SolriNoBaseProvider adsProvider = (SolriNoBaseProvider) provider;
        double timeInterval = adsProvider.getNoFillRetryDelay();
        Log.e("MAX","reloadAd : " + provider + " " + timeInterval);

        // A new timer is created on every call. For interstitial and video, the stored timer is
        // cancelled and replaced, so at most one retry is pending per type. A timer for any other
        // provider is not stored and cannot be cancelled by `onAppBackground`.
        final Timer timer = new Timer();
        if (provider == interstitialProvider) {
            if (interstitialReloadTimer != null) interstitialReloadTimer.cancel();
            interstitialReloadTimer = timer;
        } else if (provider == videoProvider) {
            if (videoReloadTimer != null) videoReloadTimer.cancel();
            videoReloadTimer = timer;
        }

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The timer holds one task only, so its thread is ended once the task runs.
                timer.cancel();
                // Run request Ad on UI Thread
                final Activity act = adsProvider.getActivity();
                // If the provider has no activity when the timer fires, nothing is requested and
                // no further retry is scheduled from here.
                if (null != act) {
                    // `TimerTask` runs on the timer's own background thread, so `requestAd` is
                    // posted to the UI thread.
                    act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adsProvider.requestAd();
                        }
                    });
                }
            }

        };
        timer.schedule(task, (long)timeInterval);
    }

    /**
     * Produces the label appended to "FailedPresent-" in Crashlytics; any error constant not
     * listed yields "Unset".
     */
    public final String errorToString(@NonNull SolriNoProviderError error) {
        switch (error) {
            case SolriNoProviderErrorSkipped:
                return "Skipped";
            case SolriNoProviderErrorInternal:
                return "Internal";
            case SolriNoProviderErrorNotReadyToPresent:
                return "NotReady";
            default:
                return "Unset";
        }
    }

    @Override
    public void didAttempToPresentAdWithInformation(SolriNoProvider provider, HashMap<String, String> info) {
        Log.e("MAX","didAttempt : " + provider);

        try {
            // Banners that do not implement `SolriNoBidderInterface` are recorded as "Presented"
            // as soon as presentation is attempted, while bidder banners and other ad types are
            // recorded as "AttemptedPresent". `didPresentAdWithInformation` uses the opposite
            // mapping.
            if ((provider.kooAdType() == KooAdType.KooAdTypeBanner) && !(provider instanceof SolriNoBidderInterface)) {
                CrashlyticsHelper.setString("AD" + provider.identifier(),"Presented");
            } else {
                CrashlyticsHelper.setString("AD" + provider.identifier(),"AttemptedPresent");
            }

            // The general listener is always notified before the per-type listener. Here every
            // listener is null-checked.
            if (mListener != null) {
                mListener.didAttempToPresentAdWithInformation(provider, info);
            }

            switch (provider.kooAdType()) {
                case KooAdTypeInterstitial:

                    if (interstitialAdListener != null) {
                        interstitialAdListener.didAttempToPresentInsterstitialAdWithInformation(provider, info);
                    }

                    break;
                case KooAdTypeVideo:

                    if (videoAdListener != null) {
                        videoAdListener.didAttemptToPresentVideoAdWithInformation(provider, info);
                    }
                    break;
                case KooAdTypeBanner:

                    if (bannerListener != null) {
                        bannerListener.didAttemptToPresentBannerAdWithInformation(provider, info);
                    }
                    break;
            }
        } catch (Exception e) {
            // Exceptions thrown by listeners or logging are caught and logged here rather than
            // passed back to the provider.
            KaErrorLog.getSharedInstance().logExceptionStack("didAttempToPresentAdWithInformation", "", e);
        }
    }

    @Override
    public void didDismissAdWithInformation(SolriNoProvider provider, HashMap<String, Object> info) {
        Log.e("MAX","didDismissAdWithInformation : " + provider);

        // After a dismissal, a non-banner provider immediately requests its next ad so one is
        // loading before the next show. Like `scheduleAdReload`, this assumes every non-banner
        // provider is a `SolriNoBaseProvider`.
        if (!(provider instanceof SolriNoBannerProvider)) {
            ((SolriNoBaseProvider)provider).requestAd();
        }

        CrashlyticsHelper.setString("AD" + provider.identifier(),"Dismissed");
        CrashlyticsHelper.log("Dismissed: " + provider.identifier());

        if (mListener != null) {
            mListener.didDismissAdWithInformation(provider, info);
        }

        // The per-type listener is called directly here, so it must be set before an ad of that
        // type is dismissed.
        switch (provider.kooAdType()) {
            case KooAdTypeInterstitial:
                interstitialAdListener.didDismissInterstitialAdWithInformation(provider, info);
                break;
            case KooAdTypeVideo:
                videoAdListener.didDismissVideoAdWithInformation(provider, info);
                break;
            case KooAdTypeBanner:
                bannerListener.didDismissBannerAdWithInformation(provider, info);
                break;
        }
    }

    /**
     * A preload failure only records state and schedules a retry; no listener is told about it.
     */
    @Override
    public void didFailLoadAd(SolriNoProvider provider, HashMap<String, String> info) {
        Log.e("MAX","didFailToPreloadAdWithInformation : " + provider);

        CrashlyticsHelper.setString("AD" + provider.identifier(),"FailedPreload-");
        CrashlyticsHelper.log("FailedPreload-: " + provider.identifier());

        scheduleAdReload(provider);
    }

    @Override
    public void didFailToPresentAdWithInformation(SolriNoProvider provider, HashMap<String, String> info, SolriNoProviderError error) {
        Log.e("MAX","didFailToPresentAdWithInformation : " + provider);

        // The retry is scheduled before the `try` block, so an exception from a listener below
        // cannot stop it.
        scheduleAdReload(provider);

        try {
            CrashlyticsHelper.setString("AD" + provider.identifier(),"FailedPresent-" + errorToString(error));
            CrashlyticsHelper.log("FailedPresent: " + provider.identifier());

            if (null != mListener)
                mListener.didFailToPresentAdWithInformation(provider, info, error);

            switch (provider.kooAdType()) {
                case KooAdTypeInterstitial:
                    interstitialAdListener.didFailToPresentInterstitialAdWithInformation(provider, info, error);
                    break;
                case KooAdTypeVideo:
                    videoAdListener.didFailToPresentVideoAdWithInformation(provider, info, error);
                    break;
                case KooAdTypeBanner:
                    // A banner's present failure is reported through the banner listener's
                    // receive-failure callback, which takes the error but not the info map.
                    bannerListener.didFailToReceiveBannerAdWithError(provider, error);
                    break;
            }

        } catch (Exception e) {
            KaErrorLog.getSharedInstance().logExceptionStack("didFailToPresentAdWithInformation", "", e);
        }
    }

    @Override
    public void didGiveRewardWithInformation(SolriNoProvider provider, HashMap<String, String> info, double rewardValue) {
        Log.e("MAX","didGiveRewardWithInformation : " + provider);

        // Interstitial rewards pass the reward value on; video rewards drop it; banner rewards are
        // ignored. Neither branch null-checks its listener.
        if (provider.kooAdType() == KooAdType.KooAdTypeInterstitial) {
            interstitialAdListener.didGiveRewardWithInformation(provider, info, rewardValue);
        } else if (provider.kooAdType() == KooAdType.KooAdTypeVideo) {
            videoAdListener.didRewardWithInformation(provider, info);
        }
    }

    @Override
    public void didPreloadAdWithInformation(SolriNoProvider provider, HashMap<String, String> info) {
        Log.e("MAX","didPreloadAdWithInformation : " + provider);

        CrashlyticsHelper.setString("AD" + provider.identifier(),"Preloaded");
        CrashlyticsHelper.log("Preloaded: " + provider.identifier());

        if (mListener != null) {
            mListener.didPreloadAdWithInformation(provider, info);
        }

        // Among the per-type listeners, only the video listener hears about preloads; interstitial
        // and banner preloads reach `mListener` alone.
        switch (provider.kooAdType()) {
            case KooAdTypeVideo:
                videoAdListener.didPreloadVideoAdWithInformation(provider, info);
                break;
        }
    }

    @Override
    public void didPresentAdWithInformation(SolriNoProvider provider, HashMap<String, Object> info) {
        Log.e("MAX","didPresentAdWithInformation : " + provider);

        try {
            // Non-bidder banners are recorded as "AttemptedPresent" at this point because they
            // were already marked "Presented" in `didAttempToPresentAdWithInformation`. All other
            // providers are marked "Presented" here.
            if ((provider.kooAdType() == KooAdType.KooAdTypeBanner) && !(provider instanceof SolriNoBidderInterface)) {
                CrashlyticsHelper.setString("AD" + provider.identifier(),"AttemptedPresent");
            } else {
                CrashlyticsHelper.setString("AD" + provider.identifier(),"Presented");
            }

            if (null != mListener) {
                mListener.didPresentAdWithInformation(provider,info);
            }

            switch (provider.kooAdType()) {
                case KooAdTypeInterstitial:
                    interstitialAdListener.didPresentInterstitialAdWithInformation(provider, info);
                    break;
                case KooAdTypeVideo:
                    videoAdListener.didPresentVideoAdWithInformation(provider, info);
                    break;
                case KooAdTypeBanner:
                    // A banner's presentation is reported to the banner listener as a received ad.
                    bannerListener.didReceiveBannerAdWithInformation(provider, info);
                    break;
            }
        } catch (Exception e) {
            KaErrorLog.getSharedInstance().logExceptionStack("didPresentAdWithInformation", "", e);
        }
    }

    @Override
    public void didClickAdWithInformation(SolriNoProvider provider) {}

    @Override
    public void onImpression(SolriNoProvider provider, HashMap<String, Object> info) {
        Log.e("MAX","onImpression : " + provider);
        // Impressions from every ad type go to the banner listener, and it must be set before any
        // impression arrives.
        bannerListener.onImpression(provider,info);
    }

    @Override
    public SolriNoProvider getAvailableProviderOfType(KooAdType adType) {
        return this.getProviderOfType(adType);
    }

    @Override
    public SolriNoProvider getAvailableProviderOfTypeExcluding(KooAdType adType, SolriNoProvider providerIdToExclude) {
        // The exclusion is ignored because there is only one provider per type, so the excluded
        // provider itself can be returned.
        return this.getProviderOfType(adType);
    }

    @Override
    public ArrayList<SolriNoProvider> getActiveProvidersOfType(KooAdType adType) {
        // The list always holds exactly one element, which is null for an unknown type or before
        // `initializeProviders` has run.
        ArrayList<SolriNoProvider> list = new ArrayList<>();
        list.add(getProviderOfType(adType));
        return list;
    }

    @Override
    public void startPreloadingAdsOfType(KooAdType adType) {
        Log.e("MAX","startPreloadingAdsOfType : " + adType);
        SolriNoProvider provider = this.getProviderOfType(adType);
        // Does nothing when no provider exists for the type, for example before initialization.
        if (provider != null)
            provider.startPreloadingAds();
    }

    @Override
    public void stopPreloadingAdsOfType(KooAdType adType) {
        Log.e("MAX","stopPreloadingAdsOfType : " + adType);
        SolriNoProvider provider = getProviderOfType(adType);
        if (provider != null)
            provider.stopPreloadingAds();
    }

    @Override
    public void refreshAllProviders(KooAdType adType) {}

    @Override
    public void showNextAdExluding(SolriNoProvider excludingProvider, HashMap<String, String> info) {}

    @Override
    public void cancelAd() {}

    @Override
    public void onCreate(Activity activity) {
        Log.e("MAX","ONCREATE");
        // Runs the full provider and SDK setup; `onAppForeground` repeats it if the SDK is not yet
        // initialized.
        this.initialize(activity);
    }

    @Override
    public void onDestroy(Activity activity) {}

    @Override
    public void onStart(Activity activity) {}

    @Override
    public void onPause(Activity activity) {}

    @Override
    public void onResume(Activity activity) {
        // Only stored here; providers receive this activity later, in `onAppForeground`.
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onAppNewSession() {}

    /**
     * First pushes the remembered activity, which may be null, to every existing provider. If the
     * SDK is already initialized, ads are requested directly. Otherwise `initialize` creates any
     * missing providers and starts the SDK, whose callback then requests ads.
     */
    @Override
    public void onAppForeground() {
        Activity act = activityRef.get();

        if (null != interstitialProvider) {
            interstitialProvider.setActivity(act);
        }

        if (null != videoProvider) {
            videoProvider.setActivity(act);
        }

        if (null != bannerProvider) {
            bannerProvider.setActivity(act);
        }

        if (AppLovinInitializeHelper.sharedInstance().isInitialized(act)) {
            requestAds();
        } else {
            this.initialize(act);
        }
    }

    @Override
    public void onAppBackground() {
        // Only pending retries are cancelled; providers and any ads already loaded are left as
        // they are.
        if (this.interstitialReloadTimer != null) {
            this.interstitialReloadTimer.cancel();
            this.interstitialReloadTimer = null;
        }
        if (this.videoReloadTimer != null) {
            this.videoReloadTimer.cancel();
            this.videoReloadTimer = null;
        }
    }


    @Override
    public void setupAds(Activity activity) {}

    /**
     * Providers are created before the SDK is started because the initialization callback calls
     * `requestAds`, which skips providers that are still null.
     */
    public void initialize(Activity activity) {
        initializeProviders(activity);
        initializeApplovin(activity);
    }

    /**
     * Each provider is created only while its field is null, but the ad unit values are written on
     * every call, so `onConfigUpdate` can reapply them. `setListener(this)` routes all provider
     * callbacks back into this manager.
     */
    public void initializeProviders(@Nullable Activity activity) {
        Log.e("MAX","initializeProviders : " +activity);
        JSONObject gameConfig = GameHandler.sharedInstance().getConfig().gameConfig;

        if (null == interstitialProvider) {
            interstitialProvider = new ApplovinMaxMediationInterstitialProvider();
            interstitialProvider.setIdentifier("interstitial.applovinmax.mediation");
            interstitialProvider.initializeAdProvider(activity);
            interstitialProvider.setListener(this);
        }

        interstitialProvider.setConfigurationValue1("YOUR_INTERSTITIAL_AD_UNIT_ID");


        if (null == videoProvider) {
            videoProvider = new ApplovinMaxMediationVideoProvider();
            videoProvider.setIdentifier("video.applovinmax.mediation");
            videoProvider.initializeAdProvider(activity);
            videoProvider.setListener(this);
        }


        videoProvider.setConfigurationValue1("YOUR_VIDEO_AD_UNIT_ID");

        if (null == bannerProvider) {
            bannerProvider = new ApplovinMaxMediationBannerProvider();
            bannerProvider.setIdentifier("banner.applovinmax.mediation");
            bannerProvider.initializeAdProvider(activity);
            bannerProvider.setListener(this);
        }

        Log.e("MAX","SET BANNER HOLDER " + bannerHolderFragment);
        // The banner is detached, bound to the current holder fragment and re-attached only when
        // its unit value is unset or differs. A later call with the same value leaves the banner
        // alone, so a holder fragment set afterwards is not applied here.
        if (null == bannerProvider.getConfigurationValue1() ||
                !bannerProvider.getConfigurationValue1().equals("YOUR_BANNER_AD_UNIT_ID")) {
            bannerProvider.setConfigurationValue1("YOUR_BANNER_AD_UNIT_ID");
            // The passed activity is preferred for the UI-thread work, falling back to the
            // banner's own activity. If both are null, the new unit value is still stored but the
            // view is not re-attached.
            if (null != activity) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerProvider.removeFromParent();
                        bannerProvider.setBannerAdsHolderFragment(bannerHolderFragment);
                        bannerProvider.addToParent();
                    }
                });
            } else {
              if (bannerProvider.getActivity() != null) {
                  bannerProvider.getActivity().runOnUiThread(new Runnable() {
                      @Override
                      public void run()
                      {
                          bannerProvider.removeFromParent();
                          bannerProvider.setBannerAdsHolderFragment(bannerHolderFragment);
                          bannerProvider.addToParent();
                      }
                  });
              }
            }
        }

        // A null activity, as from `onConfigUpdate`, leaves each provider's current activity
        // unchanged.
        if (activity != null) {
            interstitialProvider.setActivity(activity);
            videoProvider.setActivity(activity);
            bannerProvider.setActivity(activity);
        }
    }

    @Override
    public Boolean getConsentStatus(Context context, int consent) {
        // The consent lookup is delegated to the AppLovin SDK utilities for the given consent id.
        return AppLovinSdkUtils.getAdditionalConsentStatus(consent,context);
    }

    @Override
    public void updateConsentStatus(Context context, boolean consentStatus) {
        AppLovinInitializeHelper.sharedInstance().updateConsentStatus(context,consentStatus);
    }

    @Override
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onConfigUpdate() {
        // Passing null means providers keep their activities and the banner re-attaches through
        // its own activity.
        this.initializeProviders(null);
    }

    @Override
    public ArrayList<SolriNoProvider> getActiveWaterfallProvidersOfType(KooAdType kooAdType) {
        // Mirrors `getActiveProvidersOfType`: a one-element list, possibly holding null.
        // `getActiveBidderProvidersOfType` below does the same.
        ArrayList<SolriNoProvider> list = new ArrayList<>();
        list.add(getProviderOfType(kooAdType));
        return list;
    }

    @Override
    public ArrayList<SolriNoProvider> getActiveBidderProvidersOfType(KooAdType kooAdType) {
        ArrayList<SolriNoProvider> list = new ArrayList<>();
        list.add(getProviderOfType(kooAdType));
        return list;
    }

    @Override
    public void startPreloadingBiddersOfType(KooAdType kooAdType) {
        // Bidders are not distinguished from other providers, so this and
        // `stopPreloadingBiddersOfType` delegate to the plain preload methods.
        startPreloadingAdsOfType(kooAdType);
    }

    @Override
    public void stopPreloadingBiddersOfType(KooAdType kooAdType) {
        stopPreloadingAdsOfType(kooAdType);
    }

    @Override
    public void setDeviceForBannerAds(boolean canUseDevice) {}

    @Override
    public void setBannerHolderFragment(BannerAdsHolderFragment bannerHolderFragment) {
        // Only stored here; the fragment is applied to the banner the next time
        // `initializeProviders` re-attaches it.
        this.bannerHolderFragment = bannerHolderFragment;
    }

    @Override
    public void requestAds() {
        Log.e("MAX","requestAds " + interstitialProvider + " " + videoProvider);
        // Only interstitial and video ads are requested; the banner provider is not asked for an
        // ad here.
        if (null != interstitialProvider) {
            interstitialProvider.requestAd();
        }
        if (null != videoProvider) {
            videoProvider.requestAd();
        }
    }

    @Override
    public void setVideoAdListener(SolriNoListeners.SolriNoVideoAdListenerOptional listener) {
        // These setters replace the per-type listeners. Several callbacks above call them without
        // a null check, so they should be set before the matching ads start sending events.
        videoAdListener = listener;
    }

    @Override
    public void setInterstitialListener(SolriNoListeners.SolriNoInterstitialListener listener) {
        interstitialAdListener = listener;
    }

    @Override
    public void setBannerListener(SolriNoListeners.SolriNoBannerListener listener) {
        bannerListener = listener;
    }

}

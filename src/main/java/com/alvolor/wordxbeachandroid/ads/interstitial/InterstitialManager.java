/*
 * Decides when interstitial ads may be shown and presents them through mediation providers. It
 * tracks the ad currently on screen and keeps a persisted counter of puzzle screens. Settings come
 * from updateWithFlightConfig, and setCountryTier then refines them in show-config mode, which
 * swaps the requiredLevels, puzzleInterval and timing rules for initialLevel and intervalLevel. A
 * caller checks one of the shouldShow methods and then calls showInterstitialAdOnMainThread.
 * presentInterstitialAd records currentAd, and interstitialListener logs each outcome, notifies
 * managerListener and clears that state. Foreground and background events either start and stop
 * preloading or change the provider's no-fill retry multiplier.
 */
package com.alvolor.wordxbeachandroid.ads.interstitial;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoListeners;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.androidsharedlibs.solrino.kaadmanager.KaAdsManager;
import com.alvolor.androidsharedlibs.solrino.providers.SolriNoBaseProvider;
import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.core.events.EventTriggerBackground;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.sound.SoundPlayer;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.AdProviderHelper;
import com.alvolor.wordxbeachandroid.ads.enums.GeoTier;
import com.alvolor.wordxbeachandroid.ads.interstitial.models.InterstitialAd;
import com.alvolor.wordxbeachandroid.helpers.AdvertisingIdHelper;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialManager implements EventListener {
    /**
     * This is created lazily by sharedInstance. setupMultitaskListeners registers this static
     * reference rather than the receiver, so it must already exist.
     */
    public static InterstitialManager instance;

    /**
     * This must be set before an ad is presented, because the dismiss and fail callbacks call it
     * without checking for null.
     */
    public InterstitialManagerListener managerListener;

    public boolean enabled;
    public boolean showAdForIapUsers;
    public boolean showConfigEnabled = false;
    public boolean optOut;
    public boolean afterPuzzleEnabled;
    public boolean afterMultitaskEnabled;
    /**
     * The value 15 applies only until updateWithFlightConfig runs, and that method defaults it to
     * 6.
     */
    public int requiredLevels = 15;
    public long puzzleTimeIntervalSeconds;
    public long multitaskTimeIntervalSeconds;
    /**
     * This is a threshold for showInterstitialPuzzleScreenCounter and may be fractional. With 1.5,
     * the counter must reach 2 before an ad qualifies.
     */
    public double puzzleInterval = 1.5;
    /**
     * This is persisted as a float under "showInterstitialPuzzleScreenCounter", but it is read
     * back only in show-config mode.
     */
    public double showInterstitialPuzzleScreenCounter;
    public int noFillRetryMultiplier = 10;
    public boolean logNoFillEnabled;
    public boolean multitaskListenersRegistered;
    /**
     * Show-config thresholds are 3 for opt-in and 5 for opt-out, unless setCountryTier overrides
     * them from the tier config.
     */
    public int initialLevel = 0;
    public double intervalLevel = 0.0;

    /**
     * This is epoch milliseconds. Its starting value of 0 means isPuzzleIntervalElapsed is true
     * until the first dismiss.
     */
    public long lastDismissTime;
    /**
     * This is set when the app goes to the background, but only when background requests are off
     * and show-config mode is off.
     */
    public long lastBackgroundTime;

    /**
     * This is true from presentInterstitialAd until the dismiss or fail callback. While it is
     * true, shouldShowInterstitialAd refuses.
     */
    public boolean interstitialAdActive;
    /**
     * This guard stops startPreloadingAds from asking the manager twice. stopPreloadingAds clears
     * it.
     */
    public boolean preloading = false;
    public KaAdsManager adsManager;
    public InterstitialAd currentAd;

    public boolean didFailToPresentAd;
    public boolean hasShownInterstitialAdLevelComplete;

    public static InterstitialManager sharedInstance()
    {
        if(instance == null)
        {
            instance = new InterstitialManager();
            instance.multitaskListenersRegistered = false;
        }
        return instance;
    }

    /**
     * On background, this chooses whether preloading stops or the provider's no-fill retry
     * multiplier is raised.
     */
    public boolean isBackgroundRequestEnabled;

    /**
     * This must run before preloading, because startPreloadingAds and stopPreloadingAds do nothing
     * while adsManager is null. It must also run before any callback can reach this class.
     */
    public void initializeManager(@NonNull KaAdsManager adsManager)
    {
        this.adsManager = adsManager;
        this.adsManager.setInterstitialListener(this.interstitialListener);
    }

    /**
     * These callbacks update the shared currentAd and interstitialAdActive state set by
     * presentInterstitialAd. Each callback ignores an ad-specific step when currentAd is null.
     */
    public final SolriNoListeners.SolriNoInterstitialListener interstitialListener =
    new SolriNoListeners.SolriNoInterstitialListener()
    {

        @Override
        public void didFailToLoadAd(SolriNoProvider solriNoProvider, String s)
        {

        }

        @Override
        public void didAttemptToPresentInsterstitialAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object> hashMap)
        {
            if (currentAd != null)
            {
                // The network name is taken from the callback map when present, so the attempt log
                // can carry it.
                if (hashMap != null && hashMap.containsKey("ad_mediation_network"))
                    currentAd.setMediationName((String) hashMap.get("ad_mediation_network"));

                GameHandler.sharedInstance()
                    .getAnalyticsManager()
                    .logInterstitialAd(currentAd, MetricsConstants.Status.ATTEMPT, "");
            }
        }

        @Override
        public void didClickAdWithInformation(SolriNoProvider solriNoProvider)
        {
            if(currentAd != null)
                currentAd.adWasClicked = true;
        }

        @Override
        public void didDismissInterstitialAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object> hashMap)
        {
            // The dismiss time is recorded even when currentAd is null, so the puzzle time
            // interval restarts on every dismiss.
            lastDismissTime = new Date().getTime();
            if(currentAd != null)
            {
                if (hashMap != null)
                {
                    if (hashMap.containsKey("ad_mediation_network"))
                        currentAd.setMediationName((String) hashMap.get("ad_mediation_network"));

                    if (hashMap.containsKey("ad_mob_json_data"))
                    {
                        JSONObject jsonObject = (JSONObject) hashMap.get("ad_mob_json_data");
                        // A missing "revenue" key records 0.
                        double revenue = JSONGetterHelper.getDouble(jsonObject, "revenue", 0);
                        currentAd.setMediationEventValue(revenue);
                    }
                }

                managerListener.didDismissInterstitialAdFromProvider(solriNoProvider, currentAd);

                UserValueTracker.sharedInstance().logInterstitialSuccess();

                GameHandler.sharedInstance()
                        .getAnalyticsManager()
                        .logInterstitialAd(currentAd, MetricsConstants.Status.SUCCESS, "");

                // In show-config mode the counter goes back to 0 and is saved. Otherwise a
                // win-source ad keeps only the remainder: a counter of 2 with puzzleInterval 1.5
                // becomes 0.5.
                if(showConfigEnabled)
                {
                    showInterstitialPuzzleScreenCounter = 0;
                    UserDefaults.putFloat("showInterstitialPuzzleScreenCounter", (float)showInterstitialPuzzleScreenCounter);
                    UserDefaults.synchronize();
                }
                else if(puzzleInterval > 0 && currentAd.interstitialAdSource.equals(InterstitialAd.INTERSTITIAL_AD_SOURCE_WIN))
                    showInterstitialPuzzleScreenCounter = showInterstitialPuzzleScreenCounter % puzzleInterval;
            }
            // Clearing this state lets shouldShowInterstitialAd pass again and undoes the pause
            // made on presentation.
            currentAd = null;
            interstitialAdActive = false;
            SoundPlayer.resume();
        }

        @Override
        public void didFailToPresentInterstitialAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object> hashMap, String errorMessage)
        {
            didFailToPresentAd = true;

            // "no_details" is logged when the map is missing, has no "details" key, or holds null
            // for it.
            String details = "no_details";
            if (hashMap != null && hashMap.containsKey("details"))
            {
                Object detailsObject = hashMap.get("details");

                if (detailsObject != null)
                    details = detailsObject.toString();
            }

            if (currentAd != null)
            {
                GameHandler.sharedInstance()
                        .getAnalyticsManager()
                        .logInterstitialAd(currentAd, MetricsConstants.Status.FAILED, details);

                managerListener.didFailToPresentInterstitialAd(currentAd);
            }

            currentAd = null;
            interstitialAdActive = false;
            SoundPlayer.resume();
        }

        @Override
        public void didPresentInterstitialAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object> hashMap)
        {
            // The sound paused here is resumed by either the dismiss callback or the fail
            // callback.
            EagerEventDispatcher.dispatch(new EventTriggerBackground("AD_INTERSTITIAL"));
            SoundPlayer.pause();
        }

        @Override
        public void didPreloadInterstitialAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object> hashMap)
        {

        }

        @Override
        public void didGiveRewardWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object> hashMap, double v) {

        }
    };

    public void setInterstitialManagerListener(InterstitialManagerListener managerListener)
    {
        this.managerListener = managerListener;
    }

    /**
     * In show-config mode this returns initialLevel. Otherwise it returns requiredLevels.
     */
    public int getRequiredLevelsCompleted()
    {
        if(showConfigEnabled)
            return initialLevel;
        else
            return requiredLevels;
    }

    /**
     * This is true if the device segment disables interstitials, if ad behaviour disables them, or
     * if enabled is false.
     */
    public boolean isAdsDisabled()
    {
        if (DeviceSegmentationHelper.isAdsDisabledForDevice(KooAdType.KooAdTypeInterstitial))
            return true;

        if (!GameHandler.sharedInstance().getAdBehaviorManager().isInterstitialAdEnabled())
            return true;

        return !enabled;
    }

    /**
     * Only enabled and level progress are checked here. In normal mode loading starts some levels
     * early: with requiredLevels 6 and a lazy-load value of 2, four completed levels are enough.
     */
    public boolean canLoadAds()
    {
        if (!enabled)
            return false;

        int levelNumber = GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted();

        if(showConfigEnabled)
            return levelNumber >= initialLevel;

        int minLevel = requiredLevels - GameHandler.sharedInstance().getLazyLoadAdsLevelBefore();
        return levelNumber >= minLevel;
    }

    /**
     * This combines the disable checks with the level gate. onEvent uses it before resuming
     * preloading.
     */
    public boolean canStartPreloadingAds()
    {
        if (isAdsDisabled())
            return false;

        return canLoadAds();
    }

    /**
     * This returns null when ads are disabled, when no best provider exists, or when that provider
     * is not ready to present.
     */
    @Nullable
    public SolriNoBaseProvider getAvailableAd()
    {
        if (isAdsDisabled())
            return null;

        SolriNoBaseProvider provider = AdProviderHelper.getBestAd(KooAdType.KooAdTypeInterstitial);

        if (provider == null)
            return null;

        if (!provider.isReadyToPresentAd())
            return null;

        return provider;
    }

    public boolean isInterstitialAdAvailable()
    {
        return getAvailableAd() != null;
    }

    /**
     * Unlike isAdsDisabled, this ignores enabled and ad behaviour only matters when
     * showAdForIapUsers is off.
     */
    public boolean shouldShowAdInterstitialAdWithIAP()
    {
        // Ads are disabled for this device.
        if (DeviceSegmentationHelper.isAdsDisabledForDevice(KooAdType.KooAdTypeInterstitial))
            return false;

        // Interstitials are configured to show for IAP users.
        if (showAdForIapUsers)
            return true;

        // Otherwise only when interstitial ads are not enabled by the ad behavior.
        return !GameHandler.sharedInstance().getAdBehaviorManager().isInterstitialAdEnabled();
    }

    /**
     * This checks only the counter, the flags and the time. It does not check whether an ad is
     * loaded or already showing. In normal mode a counter of 1 against puzzleInterval 1.5 gives
     * false.
     */
    public boolean hasMetConditionsToShowAd()
    {
        if(showConfigEnabled)
            return showInterstitialPuzzleScreenCounter >= intervalLevel;

        if(showInterstitialPuzzleScreenCounter >= puzzleInterval)
        {
            if(!afterPuzzleEnabled)
                return false;

            return isPuzzleIntervalElapsed();
        }

        return false;
    }

    /**
     * The count is written to UserDefaults at once, so updateWithFlightConfig can restore it in
     * show-config mode.
     */
    public void incrementPuzzleScreenInterstitialCounter()
    {
        showInterstitialPuzzleScreenCounter++;
        UserDefaults.putFloat("showInterstitialPuzzleScreenCounter", (float)showInterstitialPuzzleScreenCounter);
        UserDefaults.synchronize();
    }

    /**
     * This applies the same counter and time rules as hasMetConditionsToShowAd, then adds the full
     * availability checks of shouldShowInterstitialAd.
     */
    public boolean shouldShowInterstitialAdInGameScreen()
    {
        if(!enabled)
            return false;

        if(showConfigEnabled)
        {
            if(showInterstitialPuzzleScreenCounter >= intervalLevel)
                return shouldShowInterstitialAd();
            else
                return false;
        }
        else
        {
            if(!afterPuzzleEnabled)
                return false;

            if(showInterstitialPuzzleScreenCounter >= puzzleInterval)
            {
                if(!isPuzzleIntervalElapsed())
                    return false;

                return shouldShowInterstitialAd();
            }
            else
                return false;
        }
    }

    // True when enough seconds have passed since the last interstitial was dismissed.
    public final boolean isPuzzleIntervalElapsed()
    {
        // toSeconds truncates, so 59,999 ms counts as 59 seconds and fails a 60-second interval. A
        // lastDismissTime of 0 always passes.
        Date lastDismissDate = new Date(lastDismissTime);
        long elapsedMillis = new Date().getTime() - lastDismissDate.getTime();
        return TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) >= puzzleTimeIntervalSeconds;
    }

    public boolean shouldShowInterstitialAd()
    {
        //Ad was not enabled
        if(!enabled)
            return false;

        //The user is not allowed to see interstitial ads.
        if (DeviceSegmentationHelper.isAdsDisabledForDevice(KooAdType.KooAdTypeInterstitial))
            return false;

        // Ad behaviour can switch interstitials off independently of enabled and the device
        // segment.
        if (!GameHandler.sharedInstance().getAdBehaviorManager().isInterstitialAdEnabled())
            return false;

        // Don't do any ad display on one if these conditions happen
        if (interstitialAdActive || currentAd != null)
            return false;

        // This last check requires a provider that reports it is ready to present.
        if(!isInterstitialAdAvailable())
            return false;

        return true;
    }

    /**
     * This is always false in show-config mode. Otherwise every shouldShowInterstitialAd check
     * must pass and at least multitaskTimeIntervalSeconds must have passed since
     * lastBackgroundTime, for example 300 seconds.
     */
    public boolean shouldShowInterstitialAdAfterMultitasking()
    {
        if(showConfigEnabled)
            return false;

        //The multitasking is not enabled
        if(!afterMultitaskEnabled)
            return false;

        //Checks all the rest of conditions
        if(shouldShowInterstitialAd())
        {
            Date backgroundDate = new Date(lastBackgroundTime);
            long elapsedMillis = new Date().getTime() - backgroundDate.getTime();
            boolean elapsed = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) >= multitaskTimeIntervalSeconds;
            if(elapsed == true)
                return true;
        }

        return false;
    }

    /**
     * On the main thread this presents directly, and presentInterstitialAd checks the activity
     * itself. From another thread the call is posted to the UI thread only if the activity is
     * alive. Otherwise nothing happens and no no-fill is logged.
     */
    public void showInterstitialAdOnMainThread(@NonNull final Activity activity, final String interstitialAdSource) {
        if (Looper.getMainLooper().isCurrentThread()) {
            presentInterstitialAd(activity, interstitialAdSource);
        }
        else if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presentInterstitialAd(activity, interstitialAdSource);
                }
            });
        }
    }

    /**
     * State is set before presentAd so callbacks that arrive during or after presentation find
     * currentAd and can log it. When there is no ready ad, or the activity is finishing or
     * destroyed, the call only logs a no-fill for the source.
     */
    public final void presentInterstitialAd(@NonNull Activity activity, String interstitialAdSource) {
        final SolriNoProvider adToShow = getAvailableAd();
        if (adToShow != null && !activity.isFinishing() && !activity.isDestroyed()) {
            interstitialAdActive = true;

            currentAd = new InterstitialAd();
            currentAd.provider = adToShow;
            currentAd.interstitialAdSource = interstitialAdSource;
            // The provider's event value is stored on the ad for later logging.
            currentAd.value = adToShow.eventValue();

            currentAd.adWasClicked = false;
            didFailToPresentAd = false;

            adToShow.presentAd(activity);
        } // No ad to play, or the activity is going away
        else {
            logNoFill(interstitialAdSource);
        }
    }

    public void startPreloadingAds()
    {
        // preloading is set only when adsManager exists, so a call made before initializeManager
        // can be repeated later.
        if (!preloading && adsManager != null)
        {
            adsManager.startPreloadingAdsOfType(KooAdType.KooAdTypeInterstitial);
            preloading = true;
        }
    }

    public void stopPreloadingAds()
    {
        if (adsManager != null)
        {
            adsManager.stopPreloadingAdsOfType(KooAdType.KooAdTypeInterstitial);
            preloading = false;
        }
    }

    /**
     * Each key falls back to the default shown when it is absent from adSettings. enabled is not
     * touched here and must come from setEnabled.
     */
    public void updateWithFlightConfig(Config config)
    {
        JSONObject data = config.adSettings;

        showAdForIapUsers = (JSONGetterHelper.getInt(data, "interstitialForIAPUser", 0) == 1);
        requiredLevels = JSONGetterHelper.getInt(data, "interstitialLevelCompletedCount", 6);
        puzzleTimeIntervalSeconds = JSONGetterHelper.getInt(data, "interstitialPuzzleTimeIntervalInSeconds", 60);
        multitaskTimeIntervalSeconds = JSONGetterHelper.getInt(data, "interstitialMultitaskTimeIntervalInSeconds", 300);
        afterPuzzleEnabled = (JSONGetterHelper.getInt(data, "interstitialAfterPuzzleEnabled", 1) == 1);
        JSONGetterHelper.getInt(data, "interstitialAfterExitLevelEnabled", 1);
        afterMultitaskEnabled = (JSONGetterHelper.getInt(data, "interstitialAfterMultitaskEnabled", 1) == 1);
        logNoFillEnabled = FeatureManager.sharedInstance().isFeatureEnabled("logNoWaterfallFillInterstitial");
        // Get the retry multiplier.
        noFillRetryMultiplier = JSONGetterHelper.getInt(config.gameConfig, "backgroundNoFillRetryMultiplier", 10);

        isBackgroundRequestEnabled = JSONGetterHelper.getInt(data, "interstitialBackgroundRequestEnabled", 0) == 1;

        puzzleInterval = JSONGetterHelper.getDouble(data, "interstitialPuzzleInterval", 1.5);

        // Show-config mode restores the saved counter and picks opt-out: mode 1 forces opt-in,
        // mode 2 forces opt-out, and any other mode follows the device's limit-ad-tracking
        // setting. The thresholds set here are defaults that setCountryTier may replace.
        showConfigEnabled = JSONGetterHelper.getBoolean(data, "interstitialShowConfigEnabled", false);
        if(showConfigEnabled)
        {
            showInterstitialPuzzleScreenCounter = UserDefaults.getFloat("showInterstitialPuzzleScreenCounter", 0.0F);

            int mode = JSONGetterHelper.getInt(data, "interstitialShowConfigMode", 0);

            switch (mode)
            {
                case 1:
                    optOut = false;
                    break;
                case 2:
                    optOut = true;
                    break;
                default:
                    optOut = AdvertisingIdHelper.isLimitAdTrackingEnabled();
                    break;
            }

            if(optOut)
            {
                initialLevel = 5;
                intervalLevel = 5;
            }
            else
            {
                initialLevel = 3;
                intervalLevel = 3;
            }

        }
    }

    public boolean isInterstitialAdActive() {
        return interstitialAdActive;
    }

    public void setInterstitialAdActive() {
        interstitialAdActive = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * This registers for foreground and background events once per process, with the flag stopping
     * duplicate registrations.
     */
    public void setupMultitaskListeners()
    {
        if (!multitaskListenersRegistered)
        {
            EagerEventDispatcher.addListener(R.string.event_app_entered_foreground, instance);
            EagerEventDispatcher.addListener(R.string.event_app_entered_background, instance);
            multitaskListenersRegistered = true;
        }
    }

    /**
     * With background requests off, going to the background stops preloading and, outside
     * show-config mode, stamps lastBackgroundTime. With them on, the provider's no-fill retry
     * multiplier is raised to noFillRetryMultiplier.
     */
    @Override
    public void onEvent(@NonNull Event event)
    {
        if(event.getId() == R.string.event_app_entered_background)
        {
            if (!isBackgroundRequestEnabled)
            {
                //Stop preloading while the app is in background.
                stopPreloadingAds();

                if(showConfigEnabled)
                    return;

                //Remember when the app went to background
                lastBackgroundTime = new Date().getTime();
            }
            else
            {
                if(adsManager != null){
                    SolriNoProvider inter = adsManager.getProviderOfType(KooAdType.KooAdTypeInterstitial);
                    if(inter != null)
                        inter.setNoFillRetryMultiplier(this.noFillRetryMultiplier);
                }
            }
        }
        else if(event.getId() == R.string.event_app_entered_foreground)
        {
            // The else branch also runs when background requests are off but preloading is not
            // allowed, so the multiplier is reset to 1 in that case too.
            if (!isBackgroundRequestEnabled && canStartPreloadingAds())
            {
                startPreloadingAds();
            }
            else
            {
                //Reset the noFillRetry multiplier.
                if(adsManager != null) {
                    SolriNoProvider inter = adsManager.getProviderOfType(KooAdType.KooAdTypeInterstitial);
                    if(inter != null)
                        inter.setNoFillRetryMultiplier(1);
                }
            }
        }
    }

    /**
     * This logs only when the "logNoWaterfallFillInterstitial" feature was enabled at the last
     * config update.
     */
    public void logNoFill(String source)
    {
        if (logNoFillEnabled)
        {
            GameHandler.sharedInstance().getAnalyticsManager()
                    .logWaterfallInterstitialNoFill(source);
        }
    }

    /**
     * This is told when a presented ad fails or is dismissed, and receives the InterstitialAd
     * built in presentInterstitialAd.
     */
    public interface InterstitialManagerListener
    {
        void didFailToPresentInterstitialAd(InterstitialAd ad);

        void didDismissInterstitialAdFromProvider(SolriNoProvider provider, InterstitialAd ad);
    }

    public boolean isInterstitialShowConfigEnabled() {
        return showConfigEnabled;
    }

    /**
     * This looks up interstitialShowConfig by the tier number as a string, for example "2", and
     * uses the optOut chosen in updateWithFlightConfig, so it should run after that method. A
     * missing tier entry throws a JSONException, which is logged and leaves both levels unchanged.
     */
    public void setCountryTier()
    {
        try
        {
            GeoTier geoTier = GameHandler.sharedInstance().getGeoTier();
            JSONObject jsonTier = GameHandler.sharedInstance().getConfig().interstitialShowConfig
                    .getJSONObject(String.valueOf(geoTier.getValue()));
            if(optOut)
            {
                initialLevel = JSONGetterHelper.getInt(jsonTier,"optOutInitialLevel", 5);
                intervalLevel = JSONGetterHelper.getInt(jsonTier,"optOutIntervalLevel", 5);
                Log.i("InterstitialManager", "InterstitialManager-setCountryTier (Opt-Out): " + geoTier);
            }
            else
            {
                initialLevel = JSONGetterHelper.getInt(jsonTier,"optInInitialLevel", 3);
                intervalLevel = JSONGetterHelper.getInt(jsonTier,"optInIntervalLevel", 3);
                Log.i("InterstitialManager", "InterstitialManager-setCountryTier (Opt-In): " + geoTier);
            }
        }
        catch (JSONException e)
        {
            Log.e("InterstitialManager", "InterstitialManager-setCountryTier-ERROR", e);
        }
    }

}

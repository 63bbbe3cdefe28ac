/*
 * Decides whether an interstitial ad may be shown, presents it through the best ready provider and
 * handles the provider callbacks that follow. All state lives on one lazily created shared
 * instance, and the static methods and callbacks read and write it. The screen-specific checks
 * build on shouldShowInterstitialAd, which checks purchases, the enabled flag, whether an ad is
 * already running and whether one is available; the puzzle and multitask checks also need time
 * since the last dismissal, and the puzzle check needs a counter threshold. showInterstitialAd
 * records the ad and presents it, and the dismiss or fail callback then clears that record, logs
 * the result and notifies the listener. updateWithFlightConfig supplies the intervals and feature
 * flags, and initializeManager must run before preloading because the preload calls use the ads
 * manager it stores.
 */
package com.alvolor.wordxbeachandroid.managers;

import androidx.annotation.NonNull;

import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoListeners;
import com.solrino.core.SolriNoProvider;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.core.events.EventTriggerBackground;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.sound.SoundPlayer;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.AdProviderHelper;
import com.alvolor.wordxbeachandroid.interfaces.AdsManagerInterface;
import com.alvolor.wordxbeachandroid.models.ad.InterstitialAd;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class InterstitialManager implements
        SolriNoListeners.SolriNoInterstitialListener,
        EventListener {
    // JSON KEYS
    private static final String CONFIG_INTERSTITIAL_LEVEL_COMPLETED_COUNT = "interstitialLevelCompletedCount";
    /**
     * Keys read from gameConfig with getInt in updateWithFlightConfig; a missing key throws there
     * and skips every assignment after it.
     */
    private static final String CONFIG_INTERSTITIAL_PUZZLE_TIME_INTERVAL_IN_SECONDS = "interstitialPuzzleTimeIntervalInSeconds";
    private static final String CONFIG_INTERSTITIAL_MULTITASK_TIME_INTERVAL_IN_SECONDS = "interstitialMultitaskTimeIntervalInSeconds";



    /**
     * Created lazily by sharedInstance with no synchronization; setupMultitaskListeners registers
     * this field, not the receiver, as the event listener.
     */
    public static InterstitialManager instance;

    /**
     * Stored by initializeManager and dereferenced without a check by startPreloadingAds and
     * stopPreloadingAds. applyNoFillRetryMultiplier reads GameHandler's ads manager instead.
     */
    public AdsManagerInterface adsManager;

    // Listeners:
    public InterstitialManagerListener listener;

    // Custom fields
    public InterstitialAd currentInterstitialAd;

    /**
     * At 0, secondsSinceLastAd measures from the epoch, so both interval checks pass until the
     * first dismissal is recorded.
     */
    public long lastAdDismissTimeMillis; // 0 if undefined.

    /**
     * Default used until flight config replaces it; canLoadAds subtracts the lazy-load offset from
     * it.
     */
    public int requiredLevelsCompletedCount = 15;

    /**
     * Set when an ad is presented and cleared by the dismiss or fail callback; while set,
     * shouldShowInterstitialAd returns false.
     */
    public boolean isInterstitialAdActive;
    public boolean hasShownInterstitialAd;
    /**
     * Feature flag: when true, users with an in-app purchase record still get interstitials. Users
     * who bought no-ads never do.
     */
    public boolean interstitialForIapUser;
    public boolean didFailToPresentAd;
    public boolean enabled;
    public boolean wasSuccessInterstitialAdLogged;
    public boolean hasShownInterstitialAdLevelComplete;
    public boolean multitaskListenersAdded;
    public boolean logNoWaterfallFill;

    /**
     * Feature flags filled from flight config; they default to false, so each screen-specific
     * check fails until config is applied.
     */
    public boolean puzzleInterstitialEnabled;
    public boolean levelScreenInterstitialEnabled;
    public boolean multitaskInterstitialEnabled;

    /**
     * Minimum seconds since the last dismissal; at the default 0, the interval checks always pass.
     */
    public long puzzleIntervalSeconds;
    public long multitaskIntervalSeconds;

    /**
     * Threshold for the puzzle counter, re-read from config on every puzzle check. It is also the
     * modulus applied to the counter after a win-sourced ad is dismissed.
     */
    public double puzzleScreenInterval = 1.5;
    /**
     * Counter of puzzle screens. Worked case at interval 1.5: counts 1 then 2 trigger an ad, and
     * on dismissal 2 % 1.5 leaves 0.5; the next puzzle reaches 1.5 and triggers again, then 1.5 %
     * 1.5 leaves 0. Ads therefore alternate between every second puzzle and the next one.
     */
    public double showInterstitialPuzzleScreenCounter;

    /**
     * Prevents repeated preload requests; stopPreloadingAds resets it so a later start can request
     * again.
     */
    public boolean preloadingStarted = false;

    /**
     * returns a single instance to this class
     *
     * @return the single instance of this class
     */

    public static InterstitialManager sharedInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
            // Field already defaults to false; set explicitly for the freshly created instance.
            instance.multitaskListenersAdded = false;
        }
        return instance;
    }

    /**
     * this method returns the result calling hasMetConditionsToShowAd()
     * to determine if the ad can be shown after the game screen
     * @return boolean
     */

    public static boolean hasMetConditionsToShowAd() {
        InterstitialManager sharedInstance = sharedInstance();
        // Reset to the default before the config read, so a failed read leaves 1.5 instead of an
        // earlier value.
        sharedInstance.puzzleScreenInterval = 1.5;
        try {
            //Get value from config
            //Upon failing, will use default value
            sharedInstance.puzzleScreenInterval = GameHandler.sharedInstance().getConfig().gameConfig
                    .getDouble("interstitialPuzzleInterval");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Determining weather to or to not check the counter
        if(sharedInstance.isPuzzleIntervalElapsed()){

            // Checks only the interval, the puzzle flag and the counter. Purchases, the enabled
            // flag and ad availability are left to shouldShowInterstitialAdInGameScreen.
            return sharedInstance.puzzleInterstitialEnabled && (sharedInstance.showInterstitialPuzzleScreenCounter >= sharedInstance.puzzleScreenInterval);
        }
        else{

            return false;
        }

    }


    /**
     * increments the Puzzle Screen Interstitial counter
     */

    public static void incrementPuzzleScreenInterstitialCounter() {
        // Counter is a double so it can be compared with, and reduced modulo, the fractional
        // interval.
        sharedInstance().showInterstitialPuzzleScreenCounter += 1.0;
    }

    /**
     * checks if an Interstitial Ad is active, returns result
     * @return boolean
     */

    public static boolean interstitialAdActive() {
        return sharedInstance().isInterstitialAdActive;
    }

    /**
     * Enable or disable the Interstitial Ad
     * @param myEnabled as boolean
     */

    public static void setEnabled(boolean myEnabled) {
        InterstitialManager sharedInstance = sharedInstance();
        sharedInstance.enabled = myEnabled;
    }

    /**
     * sets listener value
     * @param myListener as InterstitialManagerListener
     */

    public static void setInterstitialManagerListener(InterstitialManagerListener myListener) {
        sharedInstance().listener = myListener;
    }

    /**
     * checks if the interstitial ad can be shown
     * @return boolean
     */

    public static boolean shouldShowAdInterstitialAdWithIAP() {
        // No-ads purchasers are always excluded, even when interstitialForIapUser is true.
        if (UserManager.sharedInstance().getUser().hasPurchasedNoAds) {
            return false;
        }

        // True if IAP users are allowed or the user has no purchase record; it does not consult
        // enabled or availability.
        return sharedInstance().interstitialForIapUser || !UserValueTracker.sharedInstance().hasInAppPurchaseRecord();
    }

    /**
     * returns if teh conditions are true to show an interstitial ad
     * @return boolean
     */

    public static boolean shouldShowInterstitialAd() {
        boolean interstitialAdActive, interstitialAdAvailable;

        if (UserManager.sharedInstance().getUser().hasPurchasedNoAds) {
            return false;
        }
        // Users with a purchase record are excluded unless the feature flag allows IAP users.
        if (!sharedInstance().interstitialForIapUser && UserValueTracker.sharedInstance().hasInAppPurchaseRecord()) {
            return false;
        }
        interstitialAdActive = sharedInstance().enabled;

        interstitialAdActive = interstitialAdActive && !sharedInstance().isInterstitialAdActive;

        // Short-circuiting means the provider query runs only when enabled and no ad is currently
        // active.
        interstitialAdAvailable = interstitialAdActive && isInterstitialAdAvailable();

        // Also requires no leftover ad record, which the dismiss and fail callbacks clear.
        interstitialAdActive = interstitialAdActive && interstitialAdAvailable && sharedInstance().currentInterstitialAd == null;

        return interstitialAdActive;
    }

    /**
     * returns if teh conditions are true to only show an interstitial ad after multitasking
     * @return boolean
     */

    public static boolean shouldShowInterstitialAdAfterMultitasking() {
        InterstitialManager sharedInstance = sharedInstance();

        // Base gate first, then time since the last dismissal against multitaskIntervalSeconds,
        // then the multitask flag.
        if (!shouldShowInterstitialAd()) {
            return false;
        }

        // Check multitasking interval
        if (!sharedInstance.isMultitaskIntervalElapsed()) {
            return false;
        }

        return sharedInstance.multitaskInterstitialEnabled;
    }

    /**
     * this method returns the result calling shouldShowInterstitialAdInGameScreen()
     * to determine if the ad can be shown after the game screen
     * @return boolean
     */

    public static boolean shouldShowInterstitialAdInGameScreen() {
        InterstitialManager sharedInstance = sharedInstance();
        // Same config refresh as hasMetConditionsToShowAd, done before the base gate so the
        // counter comparison uses the current threshold.
        sharedInstance.puzzleScreenInterval = 1.5;
        try {
            //Get value from config
            //Upon failing, will use default value
            sharedInstance.puzzleScreenInterval = GameHandler.sharedInstance().getConfig().gameConfig
                    .getDouble("interstitialPuzzleInterval");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!shouldShowInterstitialAd()) {
            return false;
        }

        // Check puzzle interval
        if (!sharedInstance.isPuzzleIntervalElapsed()) {
            return false;
        }

        if(!sharedInstance.puzzleInterstitialEnabled){
            return false;
        }

        // Example: interval 1.5 and counter 1.0 gives false; one more increment to 2.0 gives true.
        return sharedInstance.showInterstitialPuzzleScreenCounter >= sharedInstance.puzzleScreenInterval;
    }

    /**
     * returns if teh conditions are true to only show an interstitial ad in the level screen
     * @return boolean
     */

    public static boolean shouldShowInterstitialAdInLevelScreen() {
        boolean shouldShowAdLevelScreen;
        InterstitialManager sharedInstance = sharedInstance();

        shouldShowAdLevelScreen = shouldShowInterstitialAd();

        // The level-screen case adds only its feature flag, with no time interval or counter.
        shouldShowAdLevelScreen = shouldShowAdLevelScreen && sharedInstance.levelScreenInterstitialEnabled;
        return shouldShowAdLevelScreen;
    }

    /**
     * this method shows an Interstitial Ad
     * @param myInterstitialAdSource the name of the ad source as a String
     */

    public static void showInterstitialAd(String myInterstitialAdSource) {
        InterstitialManager sharedInstance = sharedInstance();

        // When no provider is ready, nothing changes: no record is created, nothing is logged and
        // no flag is set.
        SolriNoProvider ad = AdProviderHelper.getBestAd(KooAdType.KooAdTypeInterstitial);

        if (ad != null) {
            // The record is filled before presentAd so any callback it triggers finds
            // currentInterstitialAd set.
            sharedInstance.isInterstitialAdActive = true;
            sharedInstance.currentInterstitialAd = new InterstitialAd();
            sharedInstance.currentInterstitialAd.provider = ad;
            sharedInstance.currentInterstitialAd.interstitialAdSource = myInterstitialAdSource;
            double eventValue =  ad.eventValue();
            sharedInstance.currentInterstitialAd.value = eventValue;
            sharedInstance.currentInterstitialAd.adWasClicked = false;

            // Logs the attempt and clears the success flag, which the dismiss callback sets once
            // it logs success.
            GameHandler.sharedInstance().getAnalyticsManager().logInterstitialAd(sharedInstance.currentInterstitialAd, MetricsConstants.Status.ATTEMPT, "");
            sharedInstance.wasSuccessInterstitialAdLogged = false;

            sharedInstance.didFailToPresentAd = false;

            ad.presentAd();
            // Set after presentAd returns, even when the provider reports a failure to present.
            sharedInstance.hasShownInterstitialAd = true;
        }

    }

    /**
     * updates the InterstitialManager status with information from FlightConfig
     * @param flightconfig Config fo the flight
     */

    public static void updateWithFlightConfig(Config flightconfig) {
        InterstitialManager sharedInstance = sharedInstance();
        // try to populate interstitial config fields with ones coming from flight config file.
        try {
            // Assignment order matters: if a later getInt throws, the earlier fields keep their
            // new values and the later ones keep their old values.
            sharedInstance.interstitialForIapUser = FeatureManager.sharedInstance().isFeatureEnabled("interstitialForIAPUser");
            sharedInstance.requiredLevelsCompletedCount = flightconfig.gameConfig.getInt(CONFIG_INTERSTITIAL_LEVEL_COMPLETED_COUNT);
            sharedInstance.puzzleIntervalSeconds = flightconfig.gameConfig.getInt(CONFIG_INTERSTITIAL_PUZZLE_TIME_INTERVAL_IN_SECONDS);
            sharedInstance.multitaskIntervalSeconds = flightconfig.gameConfig.getInt(CONFIG_INTERSTITIAL_MULTITASK_TIME_INTERVAL_IN_SECONDS);
            sharedInstance.puzzleInterstitialEnabled = FeatureManager.sharedInstance().isFeatureEnabled("interstitialAfterPuzzleEnabled");
            sharedInstance.levelScreenInterstitialEnabled = FeatureManager.sharedInstance().isFeatureEnabled("interstitialAfterExitLevelEnabled");
            sharedInstance.multitaskInterstitialEnabled = FeatureManager.sharedInstance().isFeatureEnabled("interstitialAfterMultitaskEnabled");

            sharedInstance.logNoWaterfallFill = FeatureManager.sharedInstance().isFeatureEnabled("logNoWaterfallFillInterstitial");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * this method returns how much time has passed since ad dismiss
     * @return long
     */

    public final long secondsSinceLastAd()
    {
        // Whole seconds, truncated, between the recorded dismissal and now. If the clock moves
        // backwards the result can be negative, which fails both interval checks.
        Date lastAdShownDate = new Date(this.lastAdDismissTimeMillis);
        Date currentDate = new Date();
        long timeDiff = currentDate.getTime() - lastAdShownDate.getTime();
        return TimeUnit.MILLISECONDS.toSeconds(timeDiff);
    }

    public boolean canStartPreloadingAds(){
        // A no-ads purchase blocks preloading before level progress is considered.
        if (this.isAdsDisabled()) {
            return false;
        }

        if (this.canLoadAds()){
            return true;
        }

        return false;
    }

    /**
     * Applies the multiplier to every active provider of any ad type, not only interstitial ones,
     * and skips null entries.
     */
    public final void applyNoFillRetryMultiplier (int myMultiplier) {
        AdsManagerInterface adsManagerInterface = GameHandler.sharedInstance().getAdsManager();
        if (adsManagerInterface == null) {
            return;
        }

        for (SolriNoProvider provider : adsManagerInterface.getActiveProvidersOfType(KooAdType.KooAdTypeAny)) {
            if (provider == null) {
                continue ;
            }

            provider.setNoFillRetryMultiplier(myMultiplier);
        }
    }

    /**
     * The callbacks act on sharedInstance() rather than on the receiver, so an instance built here
     * still updates the singleton.
     */
    public InterstitialManager(){

    }

    @Override
    public void didAttempToPresentInsterstitialAdWithInformation(SolriNoProvider aProvider, HashMap<String, String> aInfo) {
    }

    @Override
    public void didClickAdWithInformation(SolriNoProvider aProvider) {
        // A click with no ad in progress is ignored.
        InterstitialManager sharedInstance = sharedInstance();
        if (sharedInstance.currentInterstitialAd == null) {
            return ;
        }

        // Remember if it was clicked or not.
        sharedInstance.currentInterstitialAd.adWasClicked = true;
    }

    @Override
    public void didDismissInterstitialAdWithInformation(SolriNoProvider aProvider, HashMap<String, Object> aInfo) {
        InterstitialManager sharedInstance = sharedInstance();

        // Runs even without a current ad, so the interval timers restart on every dismissal.
        sharedInstance.isInterstitialAdActive = false;
        sharedInstance.recordAdDismissTime();

        if (sharedInstance.currentInterstitialAd != null) {

            // Complete the information of the currentInterstialAd are provided in aInfo.
            if (aInfo != null) {

                // first find the name of the ad unit that is showed as a waterfall item
                if (aInfo.containsKey("AD_UNIT")) {
                    // The value is cast to String, so a value of another type throws
                    // ClassCastException.
                    String adUnit = (String)aInfo.get("AD_UNIT");
                    sharedInstance.currentInterstitialAd.setMediationName(adUnit);
                }

                // Then, find what mediation event value was paid to the waterfall item
                if (aInfo.containsKey("EVENT_VALUE")) {
                    Object adEventValue = aInfo.get("EVENT_VALUE");
                    // Only Double values are kept; instanceof already rejects null.
                    if (adEventValue != null && adEventValue instanceof Double) {
                        double adEventValueAsDouble = (double)adEventValue;
                        sharedInstance.currentInterstitialAd.setMediationEventValue(adEventValueAsDouble);
                    }
                }
            }


            // Listener is dereferenced without a null check, so setInterstitialManagerListener
            // must have been called before any ad is dismissed.
            sharedInstance.listener.didDismissInterstitialAdFromProvider(aProvider, sharedInstance.currentInterstitialAd);

            UserValueTracker.sharedInstance().logInterstitialSuccess();

            GameHandler.sharedInstance().getAnalyticsManager().logInterstitialAd(sharedInstance.currentInterstitialAd, MetricsConstants.Status.SUCCESS, "");
            sharedInstance.wasSuccessInterstitialAdLogged = true;

            // The interval > 0 guard avoids a modulo by zero, which on doubles yields NaN. Only
            // ads shown from the win source reduce the counter.
            if (sharedInstance.puzzleScreenInterval > 0.0 && sharedInstance.currentInterstitialAd.interstitialAdSource.equals(InterstitialAd.INTERSTITIALAD_SOURCE_WIN)) {
                sharedInstance.showInterstitialPuzzleScreenCounter = sharedInstance.showInterstitialPuzzleScreenCounter % sharedInstance.puzzleScreenInterval;
            }
        }

        // Record cleared so shouldShowInterstitialAd can allow the next ad; sound paused in
        // didPresentInterstitialAdWithInformation resumes here.
        sharedInstance.currentInterstitialAd = null;
        SoundPlayer.resume();
    }

    @Override
    public void didFailToLoadAd(SolriNoProvider aProvider, HashMap<String, String> aInfo) {

    }

    @Override
    public void didFailToPresentInterstitialAdWithInformation(SolriNoProvider aProvider, HashMap<String, String> aInfo, SolriNoProviderError aProviderError) {
        String providerFailureReason;

        InterstitialManager sharedInstance = sharedInstance();

        // Unlike a dismissal, a failure records no dismissal time and leaves the puzzle counter
        // unchanged, so the next check can retry at once.
        sharedInstance.didFailToPresentAd = true;
        sharedInstance.isInterstitialAdActive = false;
        // Uses the provider's "details" entry when present, otherwise "no_details".
        providerFailureReason = aInfo != null && aInfo.containsKey("details") ? aInfo.get("details") : "no_details";

        if (sharedInstance.currentInterstitialAd != null) {
            GameHandler.sharedInstance().getAnalyticsManager().logInterstitialAd(sharedInstance.currentInterstitialAd, MetricsConstants.Status.FAILED, providerFailureReason);
            // Listener is called only when an ad record exists and must have been set beforehand.
            sharedInstance.listener.didFailToPresentInterstitialAd(sharedInstance.currentInterstitialAd);
        }
        sharedInstance.currentInterstitialAd = null;
        SoundPlayer.resume();
    }

    @Override
    public void didGiveRewardWithInformation(SolriNoProvider aProvider, HashMap<String, String> aInfo, double aCount) {

    }

    @Override
    public void didPresentInterstitialAdWithInformation(SolriNoProvider aProvider, HashMap<String, Object> aInfo) {
        // Pauses sound while the ad is on screen; the dismiss and fail callbacks resume it.
        EagerEventDispatcher.dispatch(new EventTriggerBackground("AD_INTERSTITIAL"));
        SoundPlayer.pause();
    }

    public final void recordAdDismissTime() {
        this.lastAdDismissTimeMillis = new Date().getTime();
    }

    public int getRequiredLevelsCompleted() {
        return  requiredLevelsCompletedCount;
    }

    public boolean isAdsDisabled() {
        return UserManager.sharedInstance().getHasPurchasedNoAds();
    }

    public static boolean isInterstitialAdAvailable() {
        SolriNoProvider readyAd = AdProviderHelper.getBestAd(KooAdType.KooAdTypeInterstitial);
        boolean interstitialAvailable = (null != readyAd);
        return interstitialAvailable;
    }

    public final boolean isMultitaskIntervalElapsed() {
        long secondsSinceAdDismiss = secondsSinceLastAd();

        // With the default interval of 0, this is true for any non-negative elapsed time.
        return  secondsSinceAdDismiss >= multitaskIntervalSeconds;
    }

    public final boolean isPuzzleIntervalElapsed() {
        long secondsSinceAdDismiss = secondsSinceLastAd();

        return  secondsSinceAdDismiss >= puzzleIntervalSeconds;
    }

    @Override
    public void onEvent(@NonNull Event event) {
        // In the background, the multiplier defaults to 10 and any failure reading config keeps
        // 10. Preloading stops entirely unless background requests are enabled, in which case
        // no-fill retries are slowed instead.
        if(event.getId() == R.string.event_app_entered_background)
        {
            int bgRetryMultiplier = 10;
            try
            {
                bgRetryMultiplier = GameHandler.sharedInstance().getConfig().gameConfig.getInt("backgroundNoFillRetryMultiplier");
            } catch (Exception e) {}

            if(!FeatureManager.sharedInstance().isFeatureEnabled("interstitialBackgroundRequestEnabled"))
            {
                this.stopPreloadingAds(false);
            }
            else
            {
                applyNoFillRetryMultiplier(bgRetryMultiplier);
            }
        }
        else if(event.getId() == R.string.event_app_entered_foreground)
        {
            // On return to the foreground with background requests disabled, preloading restarts
            // if allowed. In every other case the retry multiplier is reset to 1.
            if(!FeatureManager.sharedInstance().isFeatureEnabled("interstitialBackgroundRequestEnabled") && this.canStartPreloadingAds())
            {
                this.startPreloadingAds();
            }
            else
            {
                applyNoFillRetryMultiplier(1);
            }
        }
    }

    public void setupMultitaskListeners()
    {
        // Idempotent: each event gets only one registration.
        if (multitaskListenersAdded) {
            return ;
        }

        EagerEventDispatcher.addListener(R.string.event_app_entered_foreground, instance);
        EagerEventDispatcher.addListener(R.string.event_app_entered_background, instance);

        multitaskListenersAdded = true;
    }

    public void initializeManager(@NonNull AdsManagerInterface adsManager){
        this.adsManager = adsManager;
        // Routes the provider's interstitial callbacks to this object.
        this.adsManager.setInterstitialListener(this);
    }

    public void startPreloadingAds(){
        if (this.preloadingStarted) {
            return;
        }

        if (!this.interstitialForIapUser) {
            // Without the IAP flag, users with a purchase record get no preload, and
            // preloadingStarted stays false so a later call can try again.
            if (!UserValueTracker.sharedInstance().hasInAppPurchaseRecord()) {
                // Only preload for users without an in-app purchase record.
                this.adsManager.startPreloadingAdsOfType(KooAdType.KooAdTypeInterstitial);
                this.preloadingStarted = true;
            }
        } else {
            this.adsManager.startPreloadingAdsOfType(KooAdType.KooAdTypeInterstitial);
            this.preloadingStarted = true;
        }
    }

    public boolean canLoadAds() {
        int numberOfCompletedLevels = GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted();
        // Example: required count 15 with a lazy-load offset of 3 allows loading after 12
        // completed levels.
        return numberOfCompletedLevels >= (this.requiredLevelsCompletedCount - GameHandler.sharedInstance().getLazyLoadAdsLevelBefore()) ;
    }

    public void stopPreloadingAds(boolean onlyIfNotIapUser){
        // When true, preloading stops only if IAP users are not meant to see interstitials.
        if (onlyIfNotIapUser) {
            if (!this.interstitialForIapUser) {
                this.adsManager.stopPreloadingAdsOfType(KooAdType.KooAdTypeInterstitial);
                this.preloadingStarted = false;
            }
        } else {
            this.adsManager.stopPreloadingAdsOfType(KooAdType.KooAdTypeInterstitial);
            this.preloadingStarted = false;
        }
    }

    /**
     * Notified with the ad record from the dismiss and fail callbacks, and only when a record
     * exists.
     */
    public interface InterstitialManagerListener {
        void didFailToPresentInterstitialAd(InterstitialAd aInterstitialAd);
        void didDismissInterstitialAdFromProvider(SolriNoProvider aProvider, InterstitialAd aInterstitialAd);
    }
}

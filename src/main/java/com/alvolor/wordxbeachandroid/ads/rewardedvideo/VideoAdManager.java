/*
 * Decides whether a rewarded video ad may be loaded or shown, presents it through the best
 * available provider, and turns the provider's callbacks into calls on a single
 * VideoAdManagerListener plus analytics logging. Before an ad is presented, the reward and the
 * provider name are saved on the user record. Lifecycle events and the crash hook then add up how
 * long the ad played, so a crash or force quit in the middle of an ad can be paid out later by the
 * two pending-reward checks, but only if the stored watch time reaches the threshold from config.
 * The singleton's currentVideoAd, isVideoAdPlaying and currentStartTime fields are the state
 * shared by all these paths. initializeManager supplies the KaAdsManager that preloading needs,
 * and setupMultitaskListeners registers the singleton for lifecycle events once.
 */
package com.alvolor.wordxbeachandroid.ads.rewardedvideo;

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
import com.alvolor.sharedlibs.core.events.EventTriggerBackground;
import com.alvolor.sharedlibs.crashlogger.KaCrashLogger;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.sound.SoundPlayer;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.networkutil.NetworkUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.ads.AdBehaviorManager;
import com.alvolor.wordxbeachandroid.ads.AdProviderHelper;
import com.alvolor.wordxbeachandroid.ads.enums.AdBehaviorUserType;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.models.VideoAd;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives app lifecycle events through EventListener and a crash notification through
 * KaCrashLoggerListener, and uses both to record how long the current ad played.
 */
public class VideoAdManager implements EventListener, KaCrashLogger.KaCrashLoggerListener {
    /**
     * Created lazily by sharedInstance(); setupMultitaskListeners registers this field, not the
     * receiver, as the event listener.
     */
    public static VideoAdManager sharedInstance;

    public boolean hasWatchedVideoAd;

    /**
     * Set true only after presentAd is called and cleared by the failure and dismiss callbacks;
     * watch time is recorded only while this is true and currentVideoAd is non-null.
     */
    public boolean isVideoAdPlaying;

    public boolean hasShownVideoAdLevelComplete;

    /**
     * Read from config with a default of 3; canLoadAds compares the completed-level count against
     * it.
     */
    public int videoAdLevelCompletedTrigger;

    public boolean enabled;
    public boolean listenersSetUp;
    public boolean preloadingAdsStarted;
    public boolean watchVideoAdPopupEnabled;
    public boolean didFailToPresentAd;
    /**
     * Mirrors a feature flag read in updateWithGameConfig; logNoFill sends nothing while it is
     * false.
     */
    public boolean logNoFillEnabled;
    /**
     * One-way latch: showWatchVideoAdPopup sets it and nothing shown here clears it.
     */
    public boolean watchAdPopupShown;
    public boolean coinAnimationPlayedBeforeTransition = false;
    public boolean pendingCoinsFromVideoAdAvailable = false;
    public int pendingCoinsFromVideoAd = 0;
    /**
     * Cleared by the failure and dismiss callbacks, so it is non-null only between presentVideoAd
     * and the end of that ad.
     */
    public VideoAd currentVideoAd;
    /**
     * Not cleared by the callbacks, so the failure callback can still report an ad after
     * currentVideoAd has been nulled.
     */
    public VideoAd lastVideoAd;
    /**
     * Wall-clock milliseconds of the last watch-time checkpoint; updateWatchTime adds the time
     * since this value to the stored total.
     */
    public long currentStartTime;
    /**
     * Config default is 9999, so with that default any balance below 9999 coins passes the popup
     * coin check.
     */
    public int watchAdPopupCoinAmountTrigger;
    /**
     * Default thresholds are 12 and 25 seconds; config overwrites both. The second applies only
     * when the last ad's provider name equals "Admob RV".
     */
    public long millisRequiredForVideoAd = 12000;
    public long millisRequiredForVideoAdForAdmobRV = 25000;

    @Nullable
    public KaAdsManager kaAdsManager;

    public VideoAdManagerListener listener;

    /**
     * Lazy creation without locking, so it is expected to be called from one thread.
     */
    public static VideoAdManager sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new VideoAdManager();

            sharedInstance.listenersSetUp = false;
        }

        return sharedInstance;
    }

    /**
     * Must run before preloading can start, because startPreloadingAds does nothing while
     * kaAdsManager is null. It also routes the provider's video callbacks to videoAdListener.
     */
    public void initializeManager(@NonNull KaAdsManager kaAdsManager) {
        this.kaAdsManager = kaAdsManager;

        kaAdsManager.setVideoAdListener(videoAdListener);
    }

    /**
     * The two getInt calls on gameConfig.gameConfig throw JSONException when a key is missing. The
     * catch then skips every later line: if the first key is missing, neither threshold changes
     * and logNoFillEnabled keeps its old value.
     */
    public void updateWithGameConfig(Config gameConfig) {
        try {
            JSONObject adSettings = gameConfig.adSettings;

            this.watchAdPopupCoinAmountTrigger = JSONGetterHelper.getInt(adSettings, "videoAdPopupCoinTrigger", 9999);

            this.videoAdLevelCompletedTrigger = JSONGetterHelper.getInt(adSettings, "videoAdLevelCompletedCount", 3);

            this.setMillisRequiredForVideoAd(gameConfig.gameConfig.getInt("secondsInMillisRequiredForReward"));

            this.setMillisRequiredForVideoAdForAdmobRV(gameConfig.gameConfig.getInt("secondsInMillisRequiredForRewardForAdmobRV"));

            logNoFillEnabled = FeatureManager.sharedInstance().isFeatureEnabled("logNoWaterfallFillRewardedVideo");

        } catch (JSONException e) {
            Log.e("VideoAdManager-", "VideoAdManager-updateWithGameConfig", e);
        }
    }

    public void setMillisRequiredForVideoAd(long milliseconds) {
        this.millisRequiredForVideoAd = milliseconds;
    }

    public void setMillisRequiredForVideoAdForAdmobRV(long milliseconds) {
        this.millisRequiredForVideoAdForAdmobRV = milliseconds;
    }

    public void setVideoAdManagerListener(VideoAdManagerListener listener) {
        this.listener = listener;
    }

    public boolean isVideoAdAvailable() {
        return getAvailableAd() != null;
    }

    /**
     * Disabled either because setEnabled(false) was called or because device segmentation turns
     * video ads off.
     */
    public boolean isAdsDisabled() {
        // VideoAdManager is not enabled, so ads are disabled.
        if (!enabled) {
            return true;
        }
        return DeviceSegmentationHelper.isAdsDisabledForDevice(KooAdType.KooAdTypeVideo);
    }

    /**
     * Does not check whether an ad is loaded; callers that need one ready use getAvailableAd or
     * isVideoAdAvailable.
     */
    public boolean hasMetConditionsToShowAd() {
        if (!enabled) {
            return false;
        }

        if (!FeatureManager.sharedInstance().isFeatureEnabled("winScreenVideoAds")) {
            return false;
        }

        if (GameHandler.sharedInstance().getAdBehaviorManager().getAdBehaviorUserType() ==
                AdBehaviorUserType.NO_ADS_DEDICATED) {
            return UserManager.sharedInstance().getRewardedOffersState();
        }

        return true;
    }

    /**
     * Returns null at the first failing gate: ads disabled, a NO_ADS_DEDICATED user without
     * rewarded offers, no provider ranked by AdProviderHelper, or a provider that is not ready to
     * present. Otherwise it returns the ready provider.
     */
    @Nullable
    public SolriNoBaseProvider getAvailableAd() {
        if (isAdsDisabled()) {
            return null;
        }

        AdBehaviorManager adBehaviorManager = GameHandler.sharedInstance().getAdBehaviorManager();

        if (adBehaviorManager.getAdBehaviorUserType() == AdBehaviorUserType.NO_ADS_DEDICATED) {
            if (!UserManager.sharedInstance().getRewardedOffersState()) {
                return null;
            }
        }

        SolriNoBaseProvider ad = AdProviderHelper.getBestAd(KooAdType.KooAdTypeVideo);
        if (ad == null) {
            return null;
        }

        if (!ad.isReadyToPresentAd()) {
            return null;
        }

        return ad;
    }

    /**
     * Returns the first-video reward until markFirstVideoAdRewardAwarded has set the user flag,
     * and the store reward after that.
     */
    public int getVideoRewardFromIapStore() {
        if (UserManager.sharedInstance().getFirstVideoAdRewardAwarded()) {
            return VideoAdRewardManager.sharedInstance().rewardForIapStore();
        }
        return VideoAdRewardManager.sharedInstance().rewardForFirstVideoAd();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The toggle is offered only to NO_ADS_DEDICATED users, and only when the ad behaviour manager
     * enables the feature.
     */
    public boolean shouldShowVideoAdsToggleInSettings() {
        if (isAdsDisabled()) return false;

        AdBehaviorManager adBehaviorManager = GameHandler.sharedInstance().getAdBehaviorManager();

        if (adBehaviorManager.getAdBehaviorUserType() != AdBehaviorUserType.NO_ADS_DEDICATED) {
            return false;
        }
        return adBehaviorManager.isRewardedVideoAdToggleFeatureEnabled();
    }

    /**
     * NO_ADS_DEDICATED users must also have the rewarded-video economy enabled; for every user
     * type an ad must be ready to present.
     */
    public boolean canShowVideoAdOnLevelComplete() {
        if (isAdsDisabled()) return false;

        if (!FeatureManager.sharedInstance().isFeatureEnabled("winScreenVideoAds")) {
            return false;
        }

        AdBehaviorManager adBehaviorManager = GameHandler.sharedInstance().getAdBehaviorManager();

        if (adBehaviorManager.getAdBehaviorUserType() == AdBehaviorUserType.NO_ADS_DEDICATED) {
            if (!adBehaviorManager.isRewardedVideoEconomyEnabled()) {
                return false;
            }
        }

        return isVideoAdAvailable();
    }

    /**
     * Loading may begin some levels before the show trigger. Example: with a trigger of 3 and
     * getLazyLoadAdsLevelBefore() of 1, loading is allowed once 2 levels are completed.
     */
    public boolean canLoadAds() {
        AdBehaviorManager adBehaviorManager = GameHandler.sharedInstance().getAdBehaviorManager();
        if (adBehaviorManager.getAdBehaviorUserType() == AdBehaviorUserType.NO_ADS_DEDICATED) {
            if (!UserManager.sharedInstance().getRewardedOffersState()) {
                return false;
            }
        }

        return GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted() >=
                (videoAdLevelCompletedTrigger - GameHandler.sharedInstance().getLazyLoadAdsLevelBefore());
    }

    /**
     * Users who are not NO_ADS_DEDICATED always pass; NO_ADS_DEDICATED users need both rewarded
     * offers and the showRewardedVideoAfterIAP feature.
     */
    public boolean canShowRVWithIAP() {
        AdBehaviorManager adBehaviorManager = GameHandler.sharedInstance().getAdBehaviorManager();

        if (adBehaviorManager.getAdBehaviorUserType() != AdBehaviorUserType.NO_ADS_DEDICATED) {
            return true;
        }

        // NO_ADS user
        return UserManager.sharedInstance().getRewardedOffersState() &&
                FeatureManager.sharedInstance().isFeatureEnabled("showRewardedVideoAfterIAP");
    }

    public boolean canShowWatchAdPopup() {
        if (!watchVideoAdPopupEnabled) {
            return false;
        }
        return isVideoAdAvailable();
    }

    /**
     * Example: with the default trigger of 9999, a user holding 150 coins passes the coin check,
     * and the popup flag and ad availability decide the result.
     */
    public boolean canShowWatchAdPopupForUserWithCoins(int coinAmount) {
        AdBehaviorManager adBehaviorManager = GameHandler.sharedInstance().getAdBehaviorManager();

        if (adBehaviorManager.getAdBehaviorUserType() == AdBehaviorUserType.NO_ADS_DEDICATED) {
            if (!adBehaviorManager.isRewardedVideoEconomyEnabled()) {
                return false;
            }
        }

        return canShowWatchAdPopup() && coinAmount < watchAdPopupCoinAmountTrigger;
    }

    public boolean canStartPreloadingAds() {
        if (isAdsDisabled()) {
            return false;
        }

        return canLoadAds();
    }

    /**
     * Passes an amount of 0 because the reward path pays currentVideoAd.reward and ignores the
     * amount argument.
     */
    public void handleDidGiveRewardWithInformation(SolriNoProvider provider, HashMap<String, Object> info) {
        videoAdListener.didGiveRewardWithInformation(provider, info, 0);
    }

    /**
     * Presents directly on the main thread; otherwise it posts to the UI thread only while the
     * activity is alive.
     */
    public void showVideoAdOnMainThread(@NonNull final Activity activity, final String adSourceString, final int reward, final String videoAdSource) {
        if (Looper.getMainLooper().isCurrentThread()) {
            presentVideoAd(activity, adSourceString, reward, videoAdSource);
        } else {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // presentVideoAd checks the activity again because it can finish between
                    // posting and running.
                    presentVideoAd(activity, adSourceString, reward, videoAdSource);
                }
            });
        }
    }

    /**
     * The user record is saved before presentAd is called, so the reward and source survive a
     * crash or force quit during the ad. Nothing happens if no ad is ready or the activity is
     * finishing or destroyed.
     */
    public final void presentVideoAd(Activity activity, String adSourceString, int reward, String videoAdSource) {
        SolriNoProvider ad = getAvailableAd();
        if (ad == null) return;

        if (activity.isFinishing() || activity.isDestroyed()) { return; }

        VideoAd videoAd = new VideoAd();
        videoAd.setSolriNoProvider(ad);
        videoAd.reward = reward;
        videoAd.videoAdSource = adSourceString;
        videoAd.videoAdActivitySource = videoAdSource;

        currentVideoAd = videoAd;
        lastVideoAd = currentVideoAd;
        // Sound is paused here and resumed only in the failure and dismiss callbacks.
        SoundPlayer.pause();  // Just before presenting the ad we should pause the sound.

        // Saving information about the video ad
        UserManager.sharedInstance().setSourceForLastWatchedVideoAd(videoAd.getSolriNoProvider().name());
        UserManager.sharedInstance().saveUser();

        // Set pending video reward. Let the user use it later on
        UserManager.sharedInstance().setPendingVideoAdRewardOnCrash(videoAd.reward);
        // The reward is stored twice, once for the crash path and once for the force-quit path, so
        // that each check finds a value even after the other has been zeroed.
        UserManager.sharedInstance().saveUser();
        UserManager.sharedInstance().setPendingVideoAdRewardOnForceQuit(videoAd.reward);
        UserManager.sharedInstance().saveUser();

        ad.presentAd(activity);

        // These flags are set after presentAd returns, so watch-time tracking only sees this ad as
        // playing after the call.
        isVideoAdPlaying = true;
        didFailToPresentAd = false;
    }

    /**
     * Saves the user only when the flag actually changes, which avoids repeated saves after the
     * first reward.
     */
    public static void markFirstVideoAdRewardAwarded() {
        if (!UserManager.sharedInstance().getFirstVideoAdRewardAwarded()) {
            UserManager.sharedInstance().setFirstVideoAdRewardAwarded(true);
            UserManager.sharedInstance().saveUser();
        }
    }

    // SolriNoListeners.SolriNoVideoAdListener
    public final SolriNoListeners.SolriNoVideoAdListener videoAdListener = new SolriNoListeners.SolriNoVideoAdListener() {
        // Preload completion needs no handling here.
        @Override
        public void didPreloadVideoAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object> information) {}

        // Copies the mediation network name onto the ad when the provider supplies one, then logs
        // an ATTEMPT for the current ad.
        @Override
        public void didAttemptToPresentVideoAdWithInformation(SolriNoProvider provider, HashMap<String, Object> information) {
            if (currentVideoAd != null) {
                // Some information is needed but its not guaranteed to be present.
                if (information != null && information.containsKey("ad_mediation_network")) {
                    String mediationName = (String) information.get("ad_mediation_network");
                    currentVideoAd.setMediationName(mediationName);
                }

                GameHandler.sharedInstance().getAnalyticsManager().logVideoAd(currentVideoAd, MetricsConstants.Status.ATTEMPT, "");
            }
        }

        // The failure reason comes from the "details" entry, or "no_details" when it is absent.
        // The listener is called without a null check, so a listener must be set before any ad is
        // shown.
        @Override
        public void didFailToPresentVideoAdWithInformation(SolriNoProvider provider, HashMap<String, Object> information, String error) {
            String adSource = "no_details";
            if (information != null && information.containsKey("details")) {
                Object details = information.get("details");
                if (details != null) {
                    adSource = details.toString();
                }
            }

            // Falls back to lastVideoAd when currentVideoAd is already null, so the failure is
            // still reported and logged.
            VideoAd videoAd = currentVideoAd;
            if (videoAd == null) {
                videoAd = lastVideoAd;
            }

            if (videoAd != null) {
                listener.failedToPlayAd(videoAd);

                GameHandler.sharedInstance().getAnalyticsManager().logVideoAd(videoAd, MetricsConstants.Status.FAILED, adSource);
            }

            currentVideoAd = null;
            hasWatchedVideoAd = false;
            isVideoAdPlaying = false;
            didFailToPresentAd = true;

            SoundPlayer.resume();

            // Only the crash reward is cleared here; the force-quit reward and the stored watch
            // time stay until resetPendingAdRewardForCrashAndForceQuitCases runs.
            setPendingVideoAdRewardOnCrashRewardToZero();
        }

        // Zeroes the stored watch time and starts the clock now, so watch time counts from the
        // moment the ad is shown, not from the request.
        @Override
        public void didPresentVideoAdWithInformation(SolriNoProvider provider, HashMap<String, Object> information) {
            // Reset pending Ad reward details
            resetWatchTimeForAd();

            setCurrentStartTime(System.currentTimeMillis());

            EagerEventDispatcher.dispatch(new EventTriggerBackground("AD_VIDEO"));
        }

        @Override
        public void didClickAdWithInformation(SolriNoProvider provider) {
            if (currentVideoAd != null) {
                currentVideoAd.wasAdClicked = true;
            }
        }

        // The reward goes to currentVideoAd, not to rewardAmount. After paying it, all crash and
        // force-quit pending state is cleared so that a later check cannot pay the same ad again.
        @Override
        public void didGiveRewardWithInformation(SolriNoProvider provider, HashMap<String, Object> information, double rewardAmount) {
            if (currentVideoAd != null) {
                listener.onRewardUserForVideoAd(currentVideoAd);

                VideoAdManager.markFirstVideoAdRewardAwarded();

                resetPendingAdRewardForCrashAndForceQuitCases();
            }
        }

        // The listener is notified before the null check, so it can receive a null ad. Revenue
        // comes from the "revenue" field of the ad_mob_json_data entry and defaults to 0.0.
        @Override
        public void didDismissVideoAdWithInformation(SolriNoProvider provider, HashMap<String, Object> information) {
            listener.successfullyPlayedAd(currentVideoAd);

            if (currentVideoAd != null) {
                if (information != null) {
                    if (information.containsKey("ad_mediation_network")) {
                        String mediationName = (String) information.get("ad_mediation_network");
                        currentVideoAd.setMediationName(mediationName);
                    }

                    if (information.containsKey("ad_mob_json_data")) {
                        JSONObject json = (JSONObject) information.get("ad_mob_json_data");
                        double revenue = JSONGetterHelper.getDouble(json, "revenue", 0.0);
                        currentVideoAd.setMediationEventValue(revenue);
                    }
                }

                // The ad's event value is recorded after the mediation revenue has been applied
                // above.
                UserValueTracker.sharedInstance().logWatchVideoAd(new Date(), currentVideoAd.getEventValue());

                GameHandler.sharedInstance().getAnalyticsManager().logVideoAd(currentVideoAd, MetricsConstants.Status.SUCCESS, "");

                GameHandler.sharedInstance().getAnalyticsManager().logRVCount();
            }

            currentVideoAd = null;
            isVideoAdPlaying = false;

            SoundPlayer.resume();
        }

        // No fallback to another ad is done here.
        @Override
        public void showNextAdExcluding(SolriNoProvider solriNoProvider, String s) {}
    };

    public boolean isCoinAnimationPlayedBeforeTransition() {
        return coinAnimationPlayedBeforeTransition;
    }

    public int getPendingCoinsFromVideoAd() {
        return pendingCoinsFromVideoAd;
    }

    public boolean isPendingCoinsFromVideoAdAvailable() {
        return pendingCoinsFromVideoAdAvailable;
    }

    public int getVideoAdLevelCompletedTrigger() {
        return this.videoAdLevelCompletedTrigger;
    }

    /**
     * The flag stops repeated foreground events from starting preloading again; it stays false
     * while kaAdsManager is null.
     */
    public void startPreloadingAds() {
        if (!preloadingAdsStarted && kaAdsManager != null) {
            kaAdsManager.startPreloadingAdsOfType(KooAdType.KooAdTypeVideo);

            preloadingAdsStarted = true;
        }
    }

    /**
     * Clears the flag so that the next foreground event can restart preloading.
     */
    public void stopPreloadingAds() {
        if (kaAdsManager != null) {
            kaAdsManager.stopPreloadingAdsOfType(KooAdType.KooAdTypeVideo);

            preloadingAdsStarted = false;
        }
    }

    /**
     * Registers once for four lifecycle events, and only the foreground, background, resume and
     * terminate branches of onEvent use them.
     */
    public void setupMultitaskListeners() {
        if (!listenersSetUp) {
            EagerEventDispatcher.addListener(R.string.event_app_entered_foreground, sharedInstance);
            EagerEventDispatcher.addListener(R.string.event_app_entered_background, sharedInstance);
            EagerEventDispatcher.addListener(R.string.event_app_entered_resume, sharedInstance);
            EagerEventDispatcher.addListener(R.string.event_app_will_terminate, sharedInstance);
            listenersSetUp = true;
        }
    }

    /**
     * Returns early, without clearing anything, when there is no stored reward or no recorded
     * watch time. Below the threshold every pending value is cleared. At or above it the reward is
     * added as pending coins and every pending value is cleared.
     */
    public void checkForPendingVideoAdRewardOnCrash() {
        // The same stored reward and watch time are read by
        // checkForPendingVideoAdRewardOnForceQuit; whichever check pays first clears both rewards.
        int pendingVideoAdReward = getPendingVideoAdRewardOnCrashReward();

        if (pendingVideoAdReward == 0) {
            return;
        }

        long watchTimeForAd = UserManager.sharedInstance().getWatchTimeForAd();

        if (watchTimeForAd == 0) {
            return;
        }

        long millisRequiredForAd = this.millisRequiredForVideoAd;

        // Right now user was watching Admob RV.
        if (UserManager.sharedInstance().getSourceForLastWatchedVideoAd().equals("Admob RV")) {
            millisRequiredForAd = this.millisRequiredForVideoAdForAdmobRV;
        }

        // if the user watched ad time if is not enough for any of the networks.
        if (watchTimeForAd < millisRequiredForAd) {
            resetPendingAdRewardForCrashAndForceQuitCases();
            return;
        }

        UserManager.sharedInstance().addPendingCoins(pendingVideoAdReward);
        resetPendingAdRewardForCrashAndForceQuitCases();

        VideoAdManager.markFirstVideoAdRewardAwarded();

        if (listener != null) {
            listener.didAddPendingCoinsFromCrashVideoAd();
        }
    }

    /**
     * Works like the crash check but reads the force-quit reward. Because the background handler
     * zeroes only the crash reward, this path is the one that can still pay after the app is
     * swiped away mid-ad.
     */
    public void checkForPendingVideoAdRewardOnForceQuit() {
        int pendingVideoAdRewardOnForceQuit = UserManager.sharedInstance().getPendingVideoAdRewardOnForceQuit();

        if (pendingVideoAdRewardOnForceQuit == 0) {
            return;
        }

        long watchTimeForAd = UserManager.sharedInstance().getWatchTimeForAd();

        if (watchTimeForAd == 0) {
            return;
        }

        long millisRequiredForAd = this.millisRequiredForVideoAd;

        if (UserManager.sharedInstance().getSourceForLastWatchedVideoAd().equals("Admob RV")) {
            millisRequiredForAd = this.millisRequiredForVideoAdForAdmobRV;
        }

        // The user quit the ad before it requires the time to get the needed reward
        if (watchTimeForAd < millisRequiredForAd) {
            resetPendingAdRewardForCrashAndForceQuitCases();
            return;
        }

        // Coins are added as pending before the state is reset, and the first-reward flag is then
        // set just as on a normal reward.
        UserManager.sharedInstance().addPendingCoins(pendingVideoAdRewardOnForceQuit);
        resetPendingAdRewardForCrashAndForceQuitCases();

        VideoAdManager.markFirstVideoAdRewardAwarded();

        if (listener != null) {
            listener.didAddPendingCoinsFromForceQuitedVideoAd();
        }
    }

    /**
     * Only sets the latch when the watchAdPopup feature is on; later calls return early.
     */
    public void showWatchVideoAdPopup() {
        if (watchAdPopupShown ||
                !FeatureManager.sharedInstance().isFeatureEnabled("watchAdPopup")) {
            return;
        }

        watchAdPopupShown = true;
    }

    public void setCoinAnimationPlayedBeforeTransition(boolean value) {
        this.coinAnimationPlayedBeforeTransition = value;
    }

    // Refresh the start time for the current ad playing
    public void setCurrentStartTime(long currentTime) {
        this.currentStartTime = currentTime;
    }

    public void setPendingCoinsFromVideoAdAvailable(boolean value) {
        this.pendingCoinsFromVideoAdAvailable = value;
    }

    public void setPendingCoinsFromVideoAd(int pendingCoins) {
        pendingCoinsFromVideoAd = pendingCoins;
    }

    public void setWatchVideoAdPopupEnabled(boolean watchVideoAdPopupEnabled) {
        this.watchVideoAdPopupEnabled = watchVideoAdPopupEnabled;
    }

    /**
     * Setting the watch time to 0 marks the stored record as "nothing to pay", because both
     * pending checks return early on 0.
     */
    public void resetWatchTimeForAd() {
        UserManager.sharedInstance().setWatchTimeForAd(0);
        UserManager.sharedInstance().saveUser();
    }

    /**
     * Skips the save when the value is already 0, so resets on an empty record do not write to
     * storage.
     */
    public void setPendingVideoAdRewardOnCrashRewardToZero() {
        if (UserManager.sharedInstance().getPendingVideoAdRewardOnCrash() == 0) {
            return;
        }

        UserManager.sharedInstance().setPendingVideoAdRewardOnCrash(0);
        UserManager.sharedInstance().saveUser();
    }

    public void setPendingVideoAdRewardOnForceQuitToZero() {
        if (UserManager.sharedInstance().getPendingVideoAdRewardOnForceQuit() == 0) {
            return;
        }

        UserManager.sharedInstance().setPendingVideoAdRewardOnForceQuit(0);
        UserManager.sharedInstance().saveUser();
    }

    public int getPendingVideoAdRewardOnCrashReward() {
        return UserManager.sharedInstance().getPendingVideoAdRewardOnCrash();
    }

    // Reset ForceQuit and Crash
    public void resetPendingAdRewardForCrashAndForceQuitCases(){
        resetWatchTimeForAd();
        setPendingVideoAdRewardOnForceQuitToZero();
        setPendingVideoAdRewardOnCrashRewardToZero();
    }

    /**
     * Nothing is logged while offline or while the feature flag is off.
     */
    public void logNoFill(String sourceName) {
        if (!NetworkUtil.getInstance().isNetworkAvailable() || !logNoFillEnabled) {
            return;
        }

        GameHandler.sharedInstance().getAnalyticsManager().logWaterfallRewardedVideoNoFill(sourceName);
    }

    /**
     * Example: 5000 ms stored, start time 1000000 and now 1008000 gives 13000 ms. The start time
     * then moves to 1008000, so the next checkpoint does not count those 8000 ms again.
     */
    public final void updateWatchTime() {
        long newTime = System.currentTimeMillis();

        // We pull out the saved time of the user
        long timeSavedOnRecord = UserManager.sharedInstance().getWatchTimeForAd();

        // The New watch time will be the difference between the new time and the currentStartTime
        long newWatchTime = timeSavedOnRecord + (newTime - currentStartTime);

        UserManager.sharedInstance().setWatchTimeForAd(newWatchTime);
        UserManager.sharedInstance().saveUser();

        // Logged at error level on every checkpoint.
        Log.e("VideoAdManager-", "VideoAdManager-RECORDED_TIME: " + newWatchTime);

        // Refresh the start time for this current ad playing
        setCurrentStartTime(newTime);
    }

    // EventListener Override Method
    @Override
    public void onEvent(@NonNull Event event) {
        // Resume restarts the clock, because the background handler already added the time up to
        // the moment the app left. It also stores the crash reward again, since the background
        // handler zeroed it.
        if(event.getId() == R.string.event_app_entered_resume) {
            if(this.isVideoAdPlaying && this.currentVideoAd != null){
                // Reset the new start time
                this.setCurrentStartTime(System.currentTimeMillis());

                // Initial amount saved again while the ad keeps playing
                UserManager.sharedInstance().setPendingVideoAdRewardOnCrash(this.currentVideoAd.reward);
                UserManager.sharedInstance().saveUser();
            }
            return;
        }

        // Swiped from the recent tasks, the game ends as in the background: the video's watch time is kept.
        if (event.getId() == R.string.event_app_entered_background || event.getId() == R.string.event_app_will_terminate) {
            // Preloading stops in the background unless config sets videoBackgroundRequestEnabled
            // to exactly 1; a missing config leaves preloading running.
            Config gameConfig = GameHandler.sharedInstance().getConfig();
            if (gameConfig != null) {
                JSONObject adSettings = gameConfig.adSettings;

                int backgroundRequestEnabled = JSONGetterHelper.getInt(adSettings, "videoBackgroundRequestEnabled", 0);

                if (backgroundRequestEnabled != 1) {
                    stopPreloadingAds();
                }
            }

            // Checkpoints the watch time, then zeroes only the crash reward; the force-quit reward
            // stays so that a later force-quit check can pay it.
            if (isVideoAdPlaying && this.currentVideoAd != null) {
                // Before take the new time and save it we should the data of the current video ad
                this.updateWatchTime();

                // After update the new time watched, set the pending reward to zero for the next ad
                this.setPendingVideoAdRewardOnCrashRewardToZero();
            }


        } else if (event.getId() == R.string.event_app_entered_foreground) {
            // Resumes preloading when the app returns, under the same gates as startup.
            if (canStartPreloadingAds()) {
                startPreloadingAds();
            }
        }
    }

    /**
     * Saves the watch time up to the crash while leaving the crash reward set, so
     * checkForPendingVideoAdRewardOnCrash can pay it on the next launch.
     */
    @Override
    public void appHasCrashed() {
        if(this.isVideoAdPlaying && this.currentVideoAd != null){
            this.updateWatchTime();
        }
    }

    /**
     * Outcomes of an ad and of the pending-reward checks, delivered to the one listener set
     * through setVideoAdManagerListener.
     */
    public interface VideoAdManagerListener {
        void successfullyPlayedAd(VideoAd videoAd);

        void failedToPlayAd(VideoAd videoAd);

        void onRewardUserForVideoAd(VideoAd videoAd);

        void didAddPendingCoinsFromForceQuitedVideoAd();

        void didAddPendingCoinsFromCrashVideoAd();

        // Event trigger when user clicked on WacthVideoAdButton on PopUp
        void onPressWatchVideoAdPopup(int newCoins);
    }

}

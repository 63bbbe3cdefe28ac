/*
 * Runs rewarded video ads: it picks the best available video provider, presents it, and reacts to
 * the provider's callbacks and to app lifecycle and crash events. One shared instance holds the
 * current and last ad and the state flags, while static fields hold the watch-time clock and the
 * reward thresholds. Before presenting, showVideoAd saves the ad's source and reward through
 * UserManager. The clock starts when the ad appears, and backgrounding, termination or a crash add
 * the elapsed time to a saved total. On a later run, the checkForPending methods grant the saved
 * reward only if that total reaches the threshold. initializeManager must run before preloading,
 * and updateWithGameConfig supplies the triggers and thresholds.
 */
package com.alvolor.wordxbeachandroid.managers;

import androidx.annotation.NonNull;

import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoListeners;
import com.solrino.core.SolriNoProvider;
import com.solrino.core.SolriNoProviderError;
import com.solrino.providers.SolriNoBaseProvider;
import com.alvolor.sharedlibs.core.events.EventTriggerBackground;
import com.alvolor.sharedlibs.crashlogger.KaCrashLogger;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.sound.SoundPlayer;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.AdProviderHelper;
import com.alvolor.wordxbeachandroid.interfaces.AdsManagerInterface;
import com.alvolor.wordxbeachandroid.models.ad.VideoAd;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Receives three kinds of callbacks: video provider events through the did... methods, app
 * lifecycle events through onEvent, and crashes through appHasCrashed.
 */
public class VideoAdManager implements SolriNoListeners.SolriNoVideoAdListenerOptional, EventListener, KaCrashLogger.KaCrashLoggerListener {
    public AdsManagerInterface mSolriNoManager;
    /**
     * Copied from the feature flag of the same name in updateWithGameConfig.
     */
    public boolean logNoWaterfallFillRewardedVideo;

    /**
     * Makes repeated foreground events start preloading only once; stopPreloadingAds clears it.
     */
    public boolean preloadingStarted;
    public boolean watchVideoAdPopupShown;
    public boolean watchVideoAdPopupEnabled;
    /**
     * The popup is offered only when the coin balance is strictly below this value; it is read
     * from config key "videoAdPopupCoinTrigger".
     */
    public int watchAdPopupCoinAmountTrigger;

    public boolean hasWatchedVideoAd;
    /**
     * Set after presentAd and cleared on dismiss or failure; together with a non-null
     * currentVideoAd, it gates watch-time tracking in onEvent and appHasCrashed.
     */
    public boolean isVideoAdPlaying;
    public boolean didFailToPresentAd;
    public boolean hasShownVideoAdLevelComplete;
    public boolean multitaskListenersAdded;

    public VideoAdManagerListener listener;

    /**
     * The ad now in progress; it is cleared on dismiss or failure.
     */
    public VideoAd currentVideoAd;
    /**
     * Not cleared by the callbacks, so a failure callback that arrives after currentVideoAd is
     * null still has an ad to report.
     */
    public VideoAd lastVideoAd;

    /**
     * Completed-level count at which ads start; canLoadAds lets loading begin a few levels
     * earlier.
     */
    public int videoAdLevelCompletedCount;

    /**
     * Milliseconds: 12000 is 12 s and 25000 is 25 s. Config keys
     * "secondsInMillisRequiredForReward..." overwrite them.
     */
    public static long millisRequiredForVideoAd = 12000L;
    public static long millisRequiredForVideoAdForAdmobRV = 25000L;
    /**
     * Wall-clock milliseconds at which the current watch segment began; recordWatchTime adds the
     * time since this mark and then moves the mark forward.
     */
    public static long currentStartTime;

    public static int pendingCoinsFromVideoAd;
    public static boolean pendingCoinsFromVideoAdAvailable;
    public static boolean coinAnimationPlayedBeforeTransition;
    public static VideoAdManager sharedInstance;

    public interface VideoAdManagerListener {
        void successfullyPlayedAd(VideoAd videoAd);
        void failedToPlayAd(VideoAd videoAd);
        void onPressWatchVideoAdPopup(int coinGain);
        void didAddPendingCoinsFromCrashVideoAd();
        void didAddPendingCoinsFromForceQuitedVideoAd();
    }

    /**
     * Creates the instance lazily on the first call; every static helper reaches instance state
     * through here.
     */
    public static VideoAdManager sharedInstance(){
        if(sharedInstance == null){
            sharedInstance = new VideoAdManager();
            sharedInstance.multitaskListenersAdded = false;
        }
        return sharedInstance;
    }

    /**
     * Does nothing, and fires no listener callback, when no video provider is available. The
     * source and the reward are saved before presentAd, so a crash or kill during the ad leaves
     * them stored for the checks on the next run.
     */
    public static void showVideoAd(String videoAdSource, int reward, String activitySource){
        VideoAdManager videoAdManager = sharedInstance();

        SolriNoBaseProvider solriNoProvider = getAvailableAd();
        if(solriNoProvider != null){
            VideoAd videoAd = new VideoAd();
            videoAd.setSolriNoProvider(solriNoProvider);
            videoAd.reward = reward;
            videoAd.videoAdSource = videoAdSource;
            videoAd.videoAdActivitySource = activitySource;

            videoAdManager.currentVideoAd = videoAd;
            videoAdManager.lastVideoAd = videoAd;
            GameHandler.sharedInstance().getAnalyticsManager().logVideoAd(videoAdManager.currentVideoAd, MetricsConstants.Status.ATTEMPT,"");

            //Pause the sound before playing the video ad.
            SoundPlayer.pause();

            // The provider name lets the pending-reward checks choose a threshold after a restart,
            // when currentVideoAd no longer exists.
            saveSourceForLastWatchedVideoAd(videoAd);

            // The reward goes into two separate slots; checkForPendingVideoAdRewardOnCrash reads
            // one and checkForPendingVideoAdRewardOnForceQuit reads the other.
            savePendingRewardOnCrash(videoAd);
            savePendingRewardOnForceQuit(videoAd);

            solriNoProvider.presentAd();
            videoAdManager.isVideoAdPlaying = true;
            videoAdManager.didFailToPresentAd = false;
        }
    }

    /**
     * Moves the clock to now without adding any elapsed time, so the time since the previous mark
     * is dropped.
     */
    public static void startTrackingWatchTime() {
        VideoAdManager.sharedInstance();
        currentStartTime = System.currentTimeMillis();
    }

    /**
     * Used on app termination. A saved total of zero means no time has been recorded, so nothing
     * happens. Below the threshold, the clock is only restarted; otherwise the running segment is
     * added. Example: with a non-Admob ad and a threshold of 12000, a saved 10000 only restarts
     * the clock, while a saved 13000 adds the time since currentStartTime.
     */
    public static void showAdIfWatchTimeReached() {
        if (VideoAdManager.sharedInstance().currentVideoAd == null) {
            return;
        }

        long userWatchTime = UserManager.sharedInstance().getWatchTimeForAd();
        if (userWatchTime == 0) return;
        if (userWatchTime < (VideoAdManager.sharedInstance().currentVideoAd.videoAdSource.equals("Admob RV") ? VideoAdManager.millisRequiredForVideoAdForAdmobRV : VideoAdManager.millisRequiredForVideoAd))  {
            startTrackingWatchTime();
        }
        else {
            VideoAdManager.sharedInstance().recordWatchTime();
        }
    }

    /**
     * Adds now minus currentStartTime to the saved total and then moves the mark to now, so a
     * later call does not count the same span twice. Example: saved 5000, mark at T, now T+8000:
     * 13000 is saved and the mark becomes T+8000.
     */
    public final void recordWatchTime() {
        long newStartTime = System.currentTimeMillis();
        long userWatchTime = UserManager.sharedInstance().getWatchTimeForAd();
        long finalUserWatchTime = userWatchTime + (newStartTime - VideoAdManager.currentStartTime);
        UserManager.sharedInstance().setWatchTimeForAd(finalUserWatchTime);
        UserManager.sharedInstance().saveUser();
        Log.e("YAYAYA", "RECORDED TIME: " + finalUserWatchTime);
        VideoAdManager.currentStartTime = newStartTime;
    }

    /**
     * This method will initialize the objects used by the class
     */
    public void initializeManager(@NonNull AdsManagerInterface adsManager)
    {
        this.mSolriNoManager = adsManager;
        this.mSolriNoManager.setVideoAdListener(this);
    }

    /**
     * Ads must be enabled for the user and the level trigger must be near.
     */
    public boolean canStartPreloadingAds(){
        if(isAdsDisabled()){
            return false;
        }

        return canLoadAds();
    }

    /**
     * Users without an IAP can always see rewarded video. IAP users can see it only when the
     * rewarded-offers state is on and "showRewardedVideoAfterIAP" is enabled.
     */
    public static boolean canShowRVWithIAP() {
        if (!UserManager.sharedInstance().isIapUser()) {
            return true;
        }

        return UserManager.sharedInstance().getRewardedOffersState()
                && FeatureManager.sharedInstance().isFeatureEnabled("showRewardedVideoAfterIAP");
    }

    /**
     * Uses the same user rule as canShowRVWithIAP, but also requires the "winScreenVideoAds" flag
     * and an available ad.
     */
    public static boolean canShowVideoAdOnLevelComplete() {
        if(!FeatureManager.sharedInstance().isFeatureEnabled("winScreenVideoAds")) {
            return false;
        }

        if (!UserManager.sharedInstance().isIapUser() && isVideoAdAvailable() ) {
            return true;
        }

        if (UserManager.sharedInstance().getRewardedOffersState() &&
                FeatureManager.sharedInstance().isFeatureEnabled("showRewardedVideoAfterIAP")
                && isVideoAdAvailable()) {
            return true;
        }

        return false;
    }

    public static boolean canShowWatchAdPopup(){
        if(!VideoAdManager.sharedInstance().watchVideoAdPopupEnabled){
            return false;
        }

        if(!isVideoAdAvailable()){
            return false;
        }

        return true;
    }

    /**
     * Example: with a trigger of 50, a balance of 49 returns true and a balance of 50 returns
     * false.
     */
    public static boolean canShowWatchAdPopupForUserWithCoins(int coinAmount){
        VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
        if(!VideoAdManager.canShowWatchAdPopup()){
            return false;
        }

        if(coinAmount < videoAdManager.watchAdPopupCoinAmountTrigger){
            return true;
        }

        return false;
    }

    /**
     * Same as canShowVideoAdOnLevelComplete, but without checking whether an ad is available.
     */
    public static boolean hasMetConditionsToShowAd() {
        if (!FeatureManager.sharedInstance().isFeatureEnabled("winScreenVideoAds")) {
            return false;
        }

        if (!UserManager.sharedInstance().isIapUser()) {
            return true;
        }

        return UserManager.sharedInstance().getRewardedOffersState()
                && FeatureManager.sharedInstance().isFeatureEnabled("showRewardedVideoAfterIAP");
    }

    /**
     * Example: with trigger 5 and a lazy-load value of 2, loading is allowed from 3 completed
     * levels onward; 2 completed levels returns false.
     */
    public boolean canLoadAds(){
        int levelsCompleted = GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted();
        int adTriggerLevel = videoAdLevelCompletedCount;
        int lazyLoadLevelsBefore = GameHandler.sharedInstance().getLazyLoadAdsLevelBefore();

        if(levelsCompleted >= (adTriggerLevel - lazyLoadLevelsBefore)){
            return true;
        }

        return false;
    }

    /**
     * A no-ads purchase or any IAP record disables ads unless the rewarded-offers state is on.
     * Users with neither are never disabled.
     */
    public boolean isAdsDisabled() {
        if (UserManager.sharedInstance().getHasPurchasedNoAds()) {
            return !UserManager.sharedInstance().getRewardedOffersState();
        }

        if (UserValueTracker.sharedInstance().hasInAppPurchaseRecord()) {
            return !UserManager.sharedInstance().getRewardedOffersState();
        }

        return false;
    }

    /**
     * Registers the shared instance, not this, for the four app events; the flag stops duplicate
     * registration on repeated calls.
     */
    public void setupMultitaskListeners(){
        if(!multitaskListenersAdded) {
            EagerEventDispatcher.addListener(R.string.event_app_entered_foreground, sharedInstance);
            EagerEventDispatcher.addListener(R.string.event_app_entered_background, sharedInstance);
            EagerEventDispatcher.addListener(R.string.event_app_entered_resume, sharedInstance);
            EagerEventDispatcher.addListener(R.string.event_app_will_terminate, sharedInstance);
            multitaskListenersAdded = true;
        }
    }

    /**
     * Returns null when AdProviderHelper has no video provider; isVideoAdAvailable and showVideoAd
     * depend on that null.
     */
    public static SolriNoBaseProvider getAvailableAd(){
        SolriNoBaseProvider ad = AdProviderHelper.getBestAd(KooAdType.KooAdTypeVideo);
        if(ad == null){
            return null;
        }
        return ad;
    }

    public static int getPendingCoinsFromVideoAd() {
        return pendingCoinsFromVideoAd;
    }

    public static boolean isCoinAnimationPlayedBeforeTransition() {
        return coinAnimationPlayedBeforeTransition;
    }

    public static boolean isPendingCoinsFromVideoAdAvailable() {
        return pendingCoinsFromVideoAdAvailable;
    }

    public static boolean isVideoAdActive(){
        return VideoAdManager.sharedInstance().currentVideoAd != null;
    }

    public static boolean isVideoAdAvailable(){
        return getAvailableAd() != null;
    }

    public static void setCoinAnimationPlayedBeforeTransition(boolean coinAnimationPlayedBeforeTransition) {
        VideoAdManager.coinAnimationPlayedBeforeTransition = coinAnimationPlayedBeforeTransition;
    }

    public static void setMillisRequiredForVideoAd(long millisRequiredForVideoAd) {
        VideoAdManager.millisRequiredForVideoAd = millisRequiredForVideoAd;
    }

    public static void setMillisRequiredForVideoAdForAdmobRV(long millisRequiredForVideoAdForAdmobRV) {
        VideoAdManager.millisRequiredForVideoAdForAdmobRV = millisRequiredForVideoAdForAdmobRV;
    }

    public static void setPendingCoinsFromVideoAd(int pendingCoinsFromVideoAd) {
        VideoAdManager.pendingCoinsFromVideoAd = pendingCoinsFromVideoAd;
    }

    public static void setPendingCoinsFromVideoAdAvailable(boolean pendingCoinsFromVideoAdAvailable) {
        VideoAdManager.pendingCoinsFromVideoAdAvailable = pendingCoinsFromVideoAdAvailable;
    }

    public static void setVideoAdManagerListener(VideoAdManagerListener listener){
        VideoAdManager.sharedInstance().listener = listener;
    }

    public static void setWatchVideoAdPopupEnabled(boolean watchVideoAdPopupEnabled){
        VideoAdManager.sharedInstance().watchVideoAdPopupEnabled = watchVideoAdPopupEnabled;
    }

    /**
     * org.json getInt throws on a missing or non-integer key. The fields are set in order, so a
     * failure keeps the values already assigned, leaves the later ones unchanged, and only prints
     * the stack trace. Example: if "videoAdLevelCompletedCount" is missing, the popup trigger is
     * updated but both thresholds keep their previous values.
     */
    public static void updateWithGameConfig(Config gameConfig){
        VideoAdManager videoAdManager = VideoAdManager.sharedInstance();

        try {
            videoAdManager.watchAdPopupCoinAmountTrigger = gameConfig.gameConfig.getInt("videoAdPopupCoinTrigger");
            videoAdManager.videoAdLevelCompletedCount = gameConfig.gameConfig.getInt("videoAdLevelCompletedCount");
            VideoAdManager.setMillisRequiredForVideoAd(gameConfig.gameConfig.getInt("secondsInMillisRequiredForReward"));
            VideoAdManager.setMillisRequiredForVideoAdForAdmobRV(gameConfig.gameConfig.getInt("secondsInMillisRequiredForRewardForAdmobRV"));
            videoAdManager.logNoWaterfallFillRewardedVideo = FeatureManager.sharedInstance().isFeatureEnabled("logNoWaterfallFillRewardedVideo");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void saveSourceForLastWatchedVideoAd(VideoAd videoAd) {
        UserManager.sharedInstance().setSourceForLastWatchedVideoAd(videoAd.getSolriNoProvider().name());
        UserManager.sharedInstance().saveUser();
    }

    public static void savePendingRewardOnCrash(VideoAd videoAd) {
        UserManager.sharedInstance().setPendingVideoAdRewardOnCrash(videoAd.reward);
        UserManager.sharedInstance().saveUser();
    }

    public static void savePendingRewardOnForceQuit(VideoAd videoAd) {
        UserManager.sharedInstance().setPendingVideoAdRewardOnForceQuit(videoAd.reward);
        UserManager.sharedInstance().saveUser();
    }

    /**
     * A pending crash reward of zero means there is nothing to check. A saved watch time of zero
     * returns early and leaves the reward stored. The threshold depends on the saved source. Below
     * it, the reward and the watch time are discarded; otherwise the coins are added, both slots
     * are cleared, and the listener is told. Example: source "Admob RV" with 20000 saved against
     * 25000 means the reward is discarded.
     */
    public void checkForPendingVideoAdRewardOnCrash() {
        int pendingReward = getPendingVideoAdRewardOnCrashReward();
        if (pendingReward == 0) {
            return;
        }

        long userWatchTime = UserManager.sharedInstance().getWatchTimeForAd();
        if (userWatchTime == 0) return;
        if (userWatchTime < (UserManager.sharedInstance().getSourceForLastWatchedVideoAd().equals("Admob RV") ? VideoAdManager.millisRequiredForVideoAdForAdmobRV : VideoAdManager.millisRequiredForVideoAd)) {
            resetPendingAdRewardForCrashAndForceQuitCases();
        }
        else {
            UserManager.sharedInstance().addPendingCoins(pendingReward);
            resetPendingAdRewardForCrashAndForceQuitCases();
            markFirstVideoAdRewardAwarded();

            if (listener != null) {
                listener.didAddPendingCoinsFromCrashVideoAd();
            }
        }
    }

    /**
     * Works like the crash check but reads the force-quit slot. Both methods clear both slots, so
     * one interrupted ad is never paid twice when both checks run.
     */
    public void checkForPendingVideoAdRewardOnForceQuit() {
        int pendingReward = UserManager.sharedInstance().getPendingVideoAdRewardOnForceQuit();
        if (pendingReward == 0) {
            return;
        }

        long userWatchTime = UserManager.sharedInstance().getWatchTimeForAd();
        if (userWatchTime == 0) return;
        if (userWatchTime < (UserManager.sharedInstance().getSourceForLastWatchedVideoAd().equals("Admob RV") ? VideoAdManager.millisRequiredForVideoAdForAdmobRV : VideoAdManager.millisRequiredForVideoAd)) {
            resetPendingAdRewardForCrashAndForceQuitCases();
        }
        else {
            UserManager.sharedInstance().addPendingCoins(pendingReward);
            resetPendingAdRewardForCrashAndForceQuitCases();
            markFirstVideoAdRewardAwarded();

            if (listener != null) {
                listener.didAddPendingCoinsFromForceQuitedVideoAd();
            }
        }
    }


    /**
     * Saves only on the first change. The flag moves getVideoRewardFromIapStore and
     * rewardForLevelComplete away from the first-video amount.
     */
    public final void markFirstVideoAdRewardAwarded(){
        if(!UserManager.sharedInstance().getFirstVideoAdRewardAwarded()){
            UserManager.sharedInstance().setFirstVideoAdRewardAwarded(true);
            UserManager.sharedInstance().saveUser();
        }
    }

    public int getPendingVideoAdRewardOnCrashReward() {
        return UserManager.sharedInstance().getPendingVideoAdRewardOnCrash();
    }

    public int getVideoAdLevelCompletedTrigger(){
        return videoAdLevelCompletedCount;
    }

    /////////////////////////////////////////////////////////
    // -- SolriNoListener
    /////////////////////////////////////////////////////////
    @Override
    public void didAttemptToPresentVideoAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, String>hashMap){}

    @Override
    public void didClickAdWithInformation(SolriNoProvider solriNoProvider){
        if(VideoAdManager.sharedInstance().currentVideoAd != null){
            VideoAdManager.sharedInstance().currentVideoAd.wasAdClicked = true;
        }
    }

    /**
     * The mediation name is taken from "AD_UNIT", and the event value from "EVENT_VALUE" only when
     * that value is a Double. Logging runs only while currentVideoAd is set. Afterwards the ad and
     * its playing flag, both pending slots and the saved watch time are all cleared, so the next
     * run grants nothing again, and the sound paused in showVideoAd is resumed.
     */
    @Override
    public void didDismissVideoAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object>hashMap){
        VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
        videoAdManager.listener.successfullyPlayedAd(videoAdManager.currentVideoAd);

        if(videoAdManager.currentVideoAd != null){
            if (hashMap != null) {
                // Mediation name string
                if (hashMap.containsKey("AD_UNIT")) {
                    String mediationName = (String) hashMap.get("AD_UNIT");
                    videoAdManager.currentVideoAd.setMediationName(mediationName);
                }
                if (hashMap.containsKey("EVENT_VALUE")) {
                    Object mediationEventValueObject = hashMap.get("EVENT_VALUE");
                    // An EVENT_VALUE that is not a Double, such as an Integer, is ignored.
                    if (mediationEventValueObject != null && mediationEventValueObject instanceof Double) {
                        double mediationEventValue = (double) mediationEventValueObject;
                        videoAdManager.currentVideoAd.setMediationEventValue(mediationEventValue);
                    }
                }
            }

            markFirstVideoAdRewardAwarded();
            UserValueTracker.sharedInstance().logWatchVideoAd(new Date(), videoAdManager.currentVideoAd.getEventValue());

            GameHandler.sharedInstance().getAnalyticsManager().logVideoAd(videoAdManager.currentVideoAd, MetricsConstants.Status.SUCCESS, "");
            int successCount = UserValueTracker.sharedInstance().getWatchedVideoAdCount();
            GameHandler.sharedInstance().getAnalyticsManager().logVideoAdSuccessCount(successCount);
        }

        videoAdManager.currentVideoAd = null;
        videoAdManager.isVideoAdPlaying = false;
        resetPendingAdRewardForCrashAndForceQuitCases();

        //Reload the sound player state
        SoundPlayer.resume();
    }

    /**
     * The detail text defaults to "no_details", and the report falls back to lastVideoAd. Only the
     * crash slot is cleared here; the force-quit slot and the saved watch time are kept.
     */
    @Override
    public void didFailToPresentVideoAdWithInformation(SolriNoProvider solriNoProvider,HashMap<String,String> hashMap, SolriNoProviderError solriNoError){
        VideoAdManager videoAdManager = VideoAdManager.sharedInstance();

        String details = "no_details";
        if(hashMap != null){
            if(hashMap.containsKey("details")){
                details = hashMap.get("details");
            }
        }

        VideoAd videoAd = videoAdManager.currentVideoAd != null ? videoAdManager.currentVideoAd : videoAdManager.lastVideoAd;
        if(videoAd != null){
            videoAdManager.listener.failedToPlayAd(videoAd);
            GameHandler.sharedInstance().getAnalyticsManager().logVideoAd(videoAd, MetricsConstants.Status.FAILED, details);
        }

        videoAdManager.currentVideoAd = null;
        videoAdManager.hasWatchedVideoAd = false;

        // Reload the sound player state
        SoundPlayer.resume();

        videoAdManager.isVideoAdPlaying = false;
        videoAdManager.didFailToPresentAd = true;
        setPendingVideoAdRewardOnCrashRewardToZero();
    }

    public void resetWatchTimeForAd() {
        UserManager.sharedInstance().setWatchTimeForAd(0);
        UserManager.sharedInstance().saveUser();
    }

    public void setCurrentStartTime(long currentStartTime) {
        VideoAdManager.currentStartTime = currentStartTime;
    }

    /**
     * Clears the saved watch time and both pending slots together; the success path and both
     * pending-reward checks use this.
     */
    public void resetPendingAdRewardForCrashAndForceQuitCases() {
        VideoAdManager.sharedInstance().resetWatchTimeForAd();
        VideoAdManager.sharedInstance().setPendingVideoAdRewardOnForceQuitToZero();
        VideoAdManager.sharedInstance().setPendingVideoAdRewardOnCrashRewardToZero();
    }

    /**
     * Skips the write when the slot is already zero, which avoids a needless saveUser.
     */
    public void setPendingVideoAdRewardOnCrashRewardToZero() {
        if (UserManager.sharedInstance().getPendingVideoAdRewardOnCrash() == 0) return;
        UserManager.sharedInstance().setPendingVideoAdRewardOnCrash(0);
        UserManager.sharedInstance().saveUser();
    }

    public void setPendingVideoAdRewardOnForceQuitToZero() {
        if (UserManager.sharedInstance().getPendingVideoAdRewardOnForceQuit() == 0) return;
        UserManager.sharedInstance().setPendingVideoAdRewardOnForceQuit(0);
        UserManager.sharedInstance().saveUser();
    }

    @Override
    public void didPreloadVideoAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, String>hashMap) {}

    /**
     * The clock starts only when the ad actually appears, and the saved total is reset, so time
     * from earlier ads or from loading is not counted.
     */
    @Override
    public void didPresentVideoAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object>hashMap) {
        VideoAdManager.sharedInstance().resetWatchTimeForAd();
        VideoAdManager.sharedInstance().setCurrentStartTime(System.currentTimeMillis());
        EagerEventDispatcher.dispatch(new EventTriggerBackground("AD_VIDEO"));
    }

    @Override
    public void didRewardWithInformation(SolriNoProvider solriNoProvider, HashMap hashMap){}

    @Override
    public void showNextAdExcluding(SolriNoProvider solriNoProvider, HashMap<String, String>hashMap) {}

    //Event listener

    @Override
    public void onEvent(@NonNull Event event) {
        if(event.getId() == R.string.event_app_entered_resume) {
            if (VideoAdManager.sharedInstance().isVideoAdPlaying && currentVideoAd != null) {
                startTrackingWatchTime();
                savePendingRewardOnCrash(currentVideoAd);
            }
        }

        if(event.getId() == R.string.event_app_entered_background){
            if(!FeatureManager.sharedInstance().isFeatureEnabled("videoBackgroundRequestEnabled")){
                stopPreloadingAds();
            }

            if (VideoAdManager.sharedInstance().isVideoAdPlaying && currentVideoAd != null) {
                recordWatchTime();
                setPendingVideoAdRewardOnCrashRewardToZero();
            }
        } else if(event.getId() == R.string.event_app_entered_foreground){
            if(canStartPreloadingAds()){
                startPreloadingAds();
            }
        } else if(event.getId() == R.string.event_app_will_terminate) {
            if (VideoAdManager.sharedInstance().isVideoAdPlaying && currentVideoAd != null) {
                VideoAdManager.showAdIfWatchTimeReached();
            }
        }
    }

    /**
     * Gives the first-video amount until the first reward has been marked, then the IAP store
     * amount.
     */
    public int getVideoRewardFromIapStore(){
        VideoAdRewardManager manager = VideoAdRewardManager.sharedInstance();
        if(UserManager.sharedInstance().getFirstVideoAdRewardAwarded()){
            return manager.rewardForIapStore();
        }

        return manager.rewardForFirstVideoAd();
    }

    /**
     * Only sets a flag: the first call made while "watchAdPopup" is enabled sets
     * watchVideoAdPopupShown, and every later call returns early.
     */
    public void showWatchVideoAdPopup(){
        if(watchVideoAdPopupShown){
            return;
        }

        if(!FeatureManager.sharedInstance().isFeatureEnabled("watchAdPopup")){
            //Watch Ad popup is currently disabled
            return;
        }

        watchVideoAdPopupShown = true;
    }

    /**
     * Needs initializeManager to have set mSolriNoManager first.
     */
    public void startPreloadingAds(){
        if(preloadingStarted) {
            return;
        }
        mSolriNoManager.startPreloadingAdsOfType(KooAdType.KooAdTypeVideo);
        preloadingStarted = true;
    }

    public void stopPreloadingAds(){
        mSolriNoManager.stopPreloadingAdsOfType(KooAdType.KooAdTypeVideo);
        preloadingStarted = false;
    }

    @Override
    public void appHasCrashed(){

        if (VideoAdManager.sharedInstance().isVideoAdPlaying && currentVideoAd != null) {
            recordWatchTime();
        }
    }
}

/*
 * Collects the game's gameplay, store, ad and app lifecycle events and sends each one through the
 * shared KaAnalytics dispatcher, naming which of the KaSession, Firebase, Phoenix and Galdelia
 * networks may receive it. Startup order matters: initializeAnalyticsManager captures the
 * application and device strings, and the setters supply config, user and level progress.
 * initializeKaAnalyticsNetworks then builds and registers three networks from config, and
 * initializeKaGaldeliaAnalyticsNetwork adds the fourth. Most logging methods send one KaSession
 * event built on addCommonParams and one Phoenix event built on addUserParams or addFlight, both
 * filled from the same arguments. The coin, puzzle and level helpers read the shared user and
 * levelProgressTracker fields, so methods that use them throw while those fields are null. The ad
 * result methods also refresh Firebase user properties through updateAnalyticsMetadata before
 * their Phoenix send.
 */
package com.alvolor.wordxbeachandroid.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvolor.androidsharedlibs.solrino.RevenueData;
import com.alvolor.androidsharedlibs.kore.helper.JSONGetterHelper;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.android.lib.deviceinfo.DeviceInfo;
import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalytics;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkConfigData;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkType;
import com.alvolor.sharedlibs.kaAnalytics.KaEvent;
import com.alvolor.sharedlibs.kaAnalytics.KaEventWithLTV;
import com.alvolor.sharedlibs.kaAnalytics.KaEventWithLTV.EventType;
import com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork.KaFirebaseAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork.KaPhoenixAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork.KaSessionLogsAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork.KaGaldeliaAnalyticsNetwork;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.kaSesionLogs.KaSessionLogs;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.userConsent.KaUserConsentManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.ads.admob.AdMobAdRevenueLogger;
import com.alvolor.wordxbeachandroid.ads.banner.models.BannerAd;
import com.alvolor.wordxbeachandroid.ads.interstitial.InterstitialManager;
import com.alvolor.wordxbeachandroid.ads.interstitial.models.InterstitialAd;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.models.VideoAd;
import com.alvolor.wordxbeachandroid.analytics.uaevent.UAEventManager;
import com.alvolor.wordxbeachandroid.analytics.uaevent.interfaces.UAEventLogListener;
import com.alvolor.wordxbeachandroid.analytics.uaevent.models.UAEventConfig;
import com.alvolor.wordxbeachandroid.consent.cmp.ConsentManager;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.enums.PuzzleStartState;
import com.alvolor.wordxbeachandroid.helpers.AdvertisingIdHelper;
import com.alvolor.wordxbeachandroid.helpers.BucketStringHelper;
import com.alvolor.wordxbeachandroid.helpers.CrashlyticsHelper;
import com.alvolor.wordxbeachandroid.helpers.DayOfPlayingHelper;
import com.alvolor.wordxbeachandroid.helpers.RootBeerHelper;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.MetadataManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.PhoenixDimensionManager;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.StoreManager;
import com.alvolor.wordxbeachandroid.managers.TiarasGiftManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.Metadata;
import com.alvolor.wordxbeachandroid.models.User;
import com.alvolor.wordxbeachandroid.models.answers.AnswerState;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.sessiontracker.SessionTracker;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;

import j$.util.DesugarTimeZone;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through sharedInstance. Its public fields hold the state set during startup and read by
 * every logging call, and no method here synchronizes access to them.
 */
public class AnalyticsManager {

    /**
     * Copied from the KaSession network's enabled flag when initializeKaAnalyticsNetworks builds
     * that network. While it is false, addCommonParams skips starting a session log, so no session
     * is started before network setup.
     */
    public boolean kaSessionNetworkEnabled;
    /**
     * Set by initializeAnalyticsManager. addCommonParams calls startSession on it whenever
     * kaSessionNetworkEnabled is true, without a null check, so initializeAnalyticsManager has to
     * run before any logging that follows a network setup with KaSession enabled.
     */
    public KaSessionLogs kaSessionLogs;
    /**
     * Supplies the analyticsNetwork JSON blocks and the synced flight number. The two network
     * initializers dereference it without a null check, while every flight lookup falls back to
     * "-1" when it is null.
     */
    public Config config;
    /**
     * Set at the top of initializeKaAnalyticsNetworks, before the config block is checked, so the
     * networks are built at most once per instance. A first call made while config has no
     * analyticsNetwork block still sets it, and later calls then build nothing.
     */
    public boolean networksInitialized = false;
    /**
     * Created on the first revenue-based logAdImpression call and reused for every later one.
     */
    public AdMobAdRevenueLogger adMobRevenueLogger = null;

    /**
     * Stored by initializeAnalyticsManager. It is passed to FirebaseAnalytics and to the Firebase
     * and Galdelia network constructors.
     */
    public Application application;
    /**
     * Source of puzzlesCompleted, currentLevelId and the ad-readiness checks. The ad status
     * methods treat a null value as "not_met", but the other helpers dereference it directly.
     */
    public LevelProgressTracker levelProgressTracker;
    /**
     * Read by coinBalance, so a null value makes every method that reports a coin balance throw.
     */
    public User user;

    /**
     * Stays null until initializeKaGaldeliaAnalyticsNetwork first runs. After that, its non-null
     * value sends later calls to the re-initialize branch, and both logAdImpression overloads use
     * it.
     */
    public KaGaldeliaAnalyticsNetwork galdeliaNetwork;
    /**
     * Purchase source reported by logIAP as "source". getIapSource reads a null value as an empty
     * string.
     */
    public String iapSource;

    /**
     * Taken from AppInfo at initialization. When it is true, every flight value is reported as
     * "-1" and session logs run with debug logging on.
     */
    public boolean debuggable;
    public String packageName;
    /**
     * Device and build strings are captured once by initializeAnalyticsManager and copied into
     * every map that addCommonParams fills; until then they are null.
     */
    public String udid;
    public String buildVersion;
    public String deviceModel;
    public String systemVersion;
    /**
     * Created by initializeAnalyticsManager with uaEventLogListener attached. logRVCount skips its
     * call while this is still null.
     */
    public UAEventManager uaEventManager;

    /**
     * Networks are keyed by short names: "kasession", "firebase", "phoenix" and "galdelia". Putting
     * an existing key replaces the old network. HashMap keeps no order, so registerNetworks
     * receives them in an unspecified order.
     */
    public final HashMap kaAnalyticsNetworks = new HashMap();

    public AnalyticsManager() {
    }

    /**
     * The JVM initializes this nested class, and so builds the single instance, the first time
     * sharedInstance reads the field. Class initialization runs only once, so every caller gets
     * the same object without explicit locking.
     */
    public abstract static class AnalyticsManagerSingleton
    {
        public static final AnalyticsManager instance = new AnalyticsManager();
    }

    @NonNull
    public static AnalyticsManager sharedInstance()
    {
        return AnalyticsManagerSingleton.instance;
    }

    /**
     * Formats a flag as "YES" or "NO", the form used for is_replay, is_resume, is_retained and
     * used_hint.
     */
    public static String yesNo(boolean value) {
        return value ? "YES" : "NO";
    }

    /**
     * Reads the coin count straight from the shared user, so user must be set; 250 coins become
     * "250".
     */
    public final String coinBalance() {
        return Integer.toString(user.coinCount);
    }

    /**
     * Counts the entries in the completed-levels collection of the current level progress, so 12
     * completed levels give "12".
     */
    public final String puzzlesCompleted() {
        return Integer.toString(levelProgressTracker.getLevelProgress().completedLevels.size());
    }

    public final String currentLevelId() {
        return levelProgressTracker.getLevelProgress().currentLevel;
    }

    /**
     * Maps the load step to the string sent as type and step. Any step without a case, the last
     * one included, is reported as "end".
     */
    public static String loadStepName(MetricsConstants.LoadStep step) {
        switch(step) {
            case START_LOAD: return "start";
            case USER_LOAD: return "loadUser";
            case PROGRESS_LOAD: return "loadProgress";
            default: return "end";
        }
    }

    /**
     * ATTEMPT and SUCCESS get their own names. FAILED and any other status fall to "failed", which
     * is also the state string the ad events send.
     */
    public static String statusName(MetricsConstants.Status status) {
        switch(status) {
            case ATTEMPT: return "attempt";
            case SUCCESS: return "success";
            default: return "failed";
        }
    }

    /**
     * Maps each tutorial step to the label sent as type and step; its number prefix places the
     * step in its sequence. A step with no case here is reported as "Unnamed".
     */
    public static String tutorialStepName(MetricsConstants.TutorialStep step) {
        switch(step) {
            case INTRO_START:		         return "1_intro_start";
            case INTRO_FIRST_WORD: 		     return "2_intro_word";
            case INTRO_COMPLETE: 		     return "3_intro_complete";
            case HINT_SHUFFLE_FREE_HINT_START: return "4_hint_shuffle_free_hint_start";
            case HINT_SHUFFLE_USE:           return "4a_hint_shuffle_use";
            case HINT_FREE_HINT_USE:         return "4b_hint_free_hint_use";
            case HINT_SHUFFLE_GOT_IT:        return "4c_hint_shuffle_got_it";
            case HINT_WRONG_WORD:            return "4d_hint_shuffle_wrong_word";
            case HINT_SHUFFLE_FREE_HINT_COMPLETE : return "4e_hint_shuffle_free_hint_complete";
            case SMOOTHIE_PROMPT:            return "10_smoothie_prompt";
            case SMOOTHIE_START:             return "11_smoothie_start";
            case SMOOTHIE_OPEN: 			 return "12_smoothie_open";
            case SMOOTHIE_USE:        	     return "13_smoothie_use";
            case SMOOTHIE_COMPLETE:          return "14_smoothie_complete";
            case MONEY_WORD_START:           return "15_money_word_start";
            case MONEY_WORD_COMPLETE:        return "16_money_word_complete";
            case REVEAL_LOCATION_START:      return "5_reveal_location_start";
            case REVEAL_LOCATION_COMPLETE:   return "6a_reveal_location_complete";
            case REVEAL_LOCATION_USE_COMPLETE: return "6b_reveal_location_use_complete";
            case MEGA_REVEAL_START:          return "7_mega_reveal_start";
            case MEGA_REVEAL_COMPLETE:       return "8a_mega_reveal_complete";
            case MEGA_REVEAL_USE_COMPLETE:   return "8b_mega_reveal_use_complete";
            case HARD_LEVEL_START:           return "17_hard_level_start";
            case HARD_LEVEL_COMPLETE:        return "18_hard_level_complete";
            case FLARE_TITLE_SCREEN_START:   return "19_flare_title_screen_start";
            case FLARE_TITLE_SCREEN_COMPLETE:return "20_flare_title_screen_complete";
            case FLARE_GAME_SCREEN_START:    return "21_flare_game_screen_start";
            case FLARE_GAME_SCREEN_COMPLETE: return "22_flare_game_screen_complete";
            case FLARE_LETTER_AVAILABILITY_START:    return "23_flare_letter_availability_start";
            case FLARE_LETTER_AVAILABILITY_COMPLETE: return "24_flare_letter_availability_complete";
            case DAILY_PUZZLE_DOLPHIN_START:          return "25_daily_puzzle_dolphin_start";
            case DAILY_PUZZLE_DOLPHIN_COMPLETE:          return "26_daily_puzzle_dolphin_complete";
            case DAILY_PUZZLE_TITLE_SCREEN_START:          return "27_daily_puzzle_title_screen_start";
            case DAILY_PUZZLE_TITLE_SCREEN_COMPLETE:          return "28_daily_puzzle_title_screen_complete";
            case WORD_SEARCH_TITLE_SCREEN_START:          return "28_word_search_title_screen_start";
            case WORD_SEARCH_TITLE_SCREEN_COMPLETE:          return "29_word_search_title_screen_complete";
            case TOURNAMENT_TITLE_SCREEN_START:          return "30_tournament_title_screen_start";
            case TOURNAMENT_TITLE_SCREEN_COMPLETE:          return "31_tournament_title_screen_complete";
            default:                         return "Unnamed";
        }
    }

    /**
     * These attribute keys are shared by addPuzzleInfo, addUserParams and addFlight and are also
     * used directly by several log methods, so Phoenix receives the same field names from every
     * event.
     */
    private static final String TJ_ATTRIBUTE_KEY_PUZZLE_ID = "puzzle_id";
    private static final String TJ_ATTRIBUTE_KEY_PACK_ID = "puzzle_pack";
    private static final String TJ_ATTRIBUTE_KEY_ISLAND_ID = "puzzle_island";
    private static final String TJ_ATTRIBUTE_KEY_LEVEL_ID = "puzzle_level";
    private static final String TJ_ATTRIBUTE_KEY_FLIGHT = "flight";
    private static final String TJ_ATTRIBUTE_KEY_USER_PUZZLES = "user_puzzles";
    private static final String TJ_ATTRIBUTE_KEY_USER_SESSIONS = "user_sessions";
    private static final String TJ_ATTRIBUTE_KEY_USER_COINS = "user_coins";

    /**
     * Adds the puzzle id plus pack, island and level numbers to the map, all as strings, each
     * falling back to "0". The numbers come from the current pack, not from a search for the
     * puzzle. If puzzle "L5" is fifth in current pack "12" on island "3", the map gets puzzle_pack
     * "12", puzzle_island "3" and puzzle_level "5"; with no current pack all three are "0".
     */
    public static void addPuzzleInfo(String puzzleId, HashMap attributes) {
        attributes.put(TJ_ATTRIBUTE_KEY_PUZZLE_ID, puzzleId);

        int pack = 0;
        int island = 0;
        int level = 0;

        PacksProgressTracker packsProgressTracker = PacksProgressTracker.sharedInstance();
        PackInfo packInfo = packsProgressTracker.getCurrentPack();

        if(packInfo != null) {
            // The level order is found only when puzzleId belongs to the current pack. Any other
            // id leaves puzzle_level at 0, while pack and island still describe the current pack.
            LevelInfo levelInfo = packInfo.levelInfoArray.getLevelInfo(puzzleId);
            if(levelInfo != null) {
                level = levelInfo.order;
            }

            // A pack identifier that is not a plain integer leaves pack at 0 instead of failing
            // the log.
            try {
                pack = Integer.parseInt(packInfo.identifier);
            } catch(NumberFormatException e) {
            }

            // A non-numeric island identifier is caught the same way and leaves island at 0. A
            // missing island list, or no island containing this pack, does the same through the
            // null checks.
            try {
                PuzzleManager puzzleManager = PuzzleManager.sharedInstance();
                IslandInfoArray islands = puzzleManager.getAllIslands();
                if(islands != null) {
                    IslandInfo islandInfo = islands.getIslandInfoContainingPack(packInfo);
                    if(islandInfo != null) {
                        island = Integer.parseInt(islandInfo.identifier);
                    }
                }
            } catch(NumberFormatException e) {
            }
        }

        // All three keys are always written, so the event has the same shape whether or not the
        // lookups succeeded.
        attributes.put(TJ_ATTRIBUTE_KEY_PACK_ID, String.valueOf(pack));
        attributes.put(TJ_ATTRIBUTE_KEY_ISLAND_ID, String.valueOf(island));
        attributes.put(TJ_ATTRIBUTE_KEY_LEVEL_ID, String.valueOf(level));
    }

    // Current time as a calendar in the GMT time zone
    private static Calendar getInstanceUTC() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(DesugarTimeZone.getTimeZone("GMT"));
        return calendar;
    }

    /**
     * Refreshes the stored metadata, the day-of-playing count and the Phoenix dimension, then
     * copies them into Firebase user properties. Numbers are turned into bucket strings, so each
     * property stays within a small set of values. The ad result methods, logLTVAdInit and
     * logRateMe call this just before their Phoenix send.
     */
    public void updateAnalyticsMetadata() {
        // updateMetadata runs first so that getMetadata below returns the refreshed values.
        MetadataManager mdm = MetadataManager.sharedInstance();
        if(mdm != null) {
            mdm.updateMetadata();
        }

        UserManager um = UserManager.sharedInstance();
        int daysPlaying = 0;
        if(um != null) {
            // The day-of-playing data is updated before getDaysOfPlaying reads it. Without a user
            // manager, daysPlaying stays 0, and that 0 still reaches the Phoenix dimension and
            // Days_Of_Playing.
            DayOfPlayingHelper.updateUserDayOfPlayingData(um);
            daysPlaying = um.getDaysOfPlaying();
        }

        PhoenixDimensionManager.updateDimension(daysPlaying);

        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(application);
        mdm = MetadataManager.sharedInstance();
        if (mdm != null) {
            Metadata md = mdm.getMetadata();
            if (md != null) {
                // These six properties are set only when both the manager and its metadata exist;
                // otherwise this call leaves them untouched.
                fa.setUserProperty("Install_Date", md.installDate);
                // Progress, balance and the lifetime values are sent as bucket strings from
                // BucketStringHelper, not as raw numbers.
                fa.setUserProperty("Game_Progress", BucketStringHelper.getBucketStringForNumberOfSolvedPuzzles(md.currentNumberOfLevelsCompleted));
                fa.setUserProperty("Current_Balance", BucketStringHelper.getBucketStringForBalance(md.currentBalance));
                fa.setUserProperty("Lifetime_IAP", BucketStringHelper.getBucketStringForEventValue(md.lifeTimeValue));
                fa.setUserProperty("Lifetime_Ads", BucketStringHelper.getBucketStringForEventValue(md.lifeTimeVideoAdsValue));
                fa.setUserProperty("Lifetime_Value", BucketStringHelper.getBucketStringForEventValue(md.lifeTimeValue));
            }
        }

        fa.setUserProperty("Days_Of_Playing", String.valueOf(daysPlaying));
        // Debuggable builds and a missing config both report "-1", the same rule that
        // addCommonParams and addFlight apply.
        String flightNumber = "-1";
        if (!debuggable && config != null) {
            flightNumber = config.getSyncedFlightNumber();
        }
        fa.setUserProperty("Flight_Number", flightNumber);

        // Boolean flags are written as "true" or "false" through Boolean.toString.
        fa.setUserProperty("JailBroken", Boolean.toString(RootBeerHelper.isJailBroken()));
        fa.setUserProperty("gaid_lat_status",Boolean.toString(AdvertisingIdHelper.isLimitAdTrackingEnabled()));

        // The saved consent choice string is passed to Firebase unchanged.
        String savedChoice = ConsentManager.getSavedConsentChoice();
        fa.setUserProperty("cmp_gdpr_choice",savedChoice);

        //Has No ads purchased
        UserManager userManager = UserManager.sharedInstance();
        if (userManager != null){
            fa.setUserProperty("has_no_ads", Boolean.toString(userManager.getHasPurchasedNoAds()));
        }

        //Boolean paying user
        UserValueTracker ut = UserValueTracker.sharedInstance();
        // Paying status and purchase count are written only when the value tracker exists; both
        // come from its purchase record.
        if(ut != null) {
            fa.setUserProperty("Is_Paying_User", Boolean.toString(ut.hasInAppPurchaseRecord()));
            fa.setUserProperty("iap_count", String.valueOf(ut.getInAppPurchaseCount()));
        }
    }

    /**
     * Returns "not_met", "exempt", "ready" or "no fill" for the interstitial ad. The checks run in
     * that order, so the first matching rule wins. Missing dependencies and any exception both
     * give "not_met", so the call never throws into the log method using it.
     */
    public final String adInterstitialStatus() {
        try {
            InterstitialManager iam = InterstitialManager.sharedInstance();
            // If any of the three shared dependencies is missing, nothing can be judged yet, so
            // "not_met" is returned before any count is read.
            if (levelProgressTracker == null || UserManager.sharedInstance() == null || UserValueTracker.sharedInstance() == null) {
                return "not_met";
            }

            int duration = levelProgressTracker.getNumberOfLevelsCompleted();
            int required = iam.getRequiredLevelsCompleted();

            // With 3 levels completed and 5 required, the result is "not_met" whatever the ad
            // state.
            if (duration < required) {
                return "not_met";
            }

            // The IAP-based exemption is checked before readiness, so an exempt user never shows
            // "ready".
            if (!iam.shouldShowAdInterstitialAdWithIAP()) {
                return "exempt";
            }

            if (iam.shouldShowInterstitialAdInGameScreen()) {
                return "ready";
            }

            // "no fill" is reported only when the show conditions are met and
            // shouldShowInterstitialAd is false; every other combination falls through to
            // "not_met".
            if (iam.hasMetConditionsToShowAd() && !iam.shouldShowInterstitialAd()) {
                return "no fill";
            }

            //default
            return "not_met";
        } catch (Exception e) {
            return "not_met";
        }
    }

    /**
     * Uses the same decision order as adInterstitialStatus, applied to rewarded video through the
     * video manager's level trigger, IAP rule and availability. Its no-ad value is spelled
     * "no_fill".
     */
    public final String rvAdStatus() {

        try{
            if (levelProgressTracker == null || UserManager.sharedInstance() == null || UserValueTracker.sharedInstance() == null) {
                return "not_met";
            }

            VideoAdManager ads = VideoAdManager.sharedInstance();

            int duration = levelProgressTracker.getNumberOfLevelsCompleted();
            // The trigger is compared with completed levels as in adInterstitialStatus: 2
            // completed levels with a trigger of 4 give "not_met".
            int required = ads.getVideoAdLevelCompletedTrigger();

            if (duration < required)
            {
                return "not_met";
            }

            if(UserManager.sharedInstance() != null) {
                if (!ads.canShowRVWithIAP()) {
                    return "exempt";
                }
            }

            if (ads.canShowVideoAdOnLevelComplete())
            {
                return "ready";
            }

            // "no_fill" is reported only when the conditions are met and no video ad is available;
            // other combinations end as "not_met".
            if (ads.hasMetConditionsToShowAd() && !ads.isVideoAdAvailable())
            {
                return "no_fill";
            }

            //default
            return "not_met";
        }catch (Exception e){
            return "not_met";
        }

    }

    /**
     * Hands every network currently in the map to KaAnalytics, then registers each one that
     * implements KaUserConsent with the consent manager. Each call repeats both steps for all
     * networks, including those passed by an earlier call.
     */
    public final void registerNetworks() {
        ArrayList<KaAnalyticsNetwork> analyticsNetworksArray = new ArrayList<KaAnalyticsNetwork>(kaAnalyticsNetworks.values());
        KaAnalytics analytics = KaAnalytics.getSharedInstance();
        analytics.loadAllNetworksFromAnalyticsNetworksArray(analyticsNetworksArray);
        for (KaAnalyticsNetwork network : analyticsNetworksArray) {
            // Only networks implementing KaUserConsent are added as GDPR-compliant providers. The
            // rest are loaded but not registered for consent.
            if (network instanceof KaUserConsent) {
                KaUserConsentManager.getInstance().addGDPRCompliantProvider((KaUserConsent) network);
            }
        }
    }

    /**
     * Sends No_Fill_Event to Phoenix with the common params and the ad type. triggered_by is added
     * only for a non-null trigger, so banner no-fills, which pass null, have no such key.
     */
    public final void logNoFill(String type, String trigeredBy) {
        HashMap params = new HashMap();
        addCommonParams(params);

        params.put("type", type);
        if (trigeredBy != null) {
            params.put("triggered_by", trigeredBy);
        }
        KaEvent event = new KaEvent();
        event.evntName = "No_Fill_Event";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    //**********************************************************************************************

    public void initializeAnalyticsManager(@NonNull Application application) {

        // Must run before logging. It sets the application that Firebase and the network builders
        // need, the session log object, and the device strings that addCommonParams copies.
        kaSessionLogs = KaSessionLogs.getSharedInstance(application);
        this.application = application;
        this.packageName = AppInfo.getPackageName();
        this.udid = Udid.getAndroidId();
        this.buildVersion = AppInfo.getBuildVersion();
        this.systemVersion =  DeviceInfo.getSystemVersion();
        this.deviceModel =  DeviceInfo.getDeviceModel();
        debuggable = AppInfo.debuggable();

        // Each call creates a new UAEventManager and attaches the listener at once. The listener
        // field is initialized when the instance is built, so it is already non-null here.
        uaEventManager = new UAEventManager(application);
        uaEventManager.setListener(uaEventLogListener);
    }

    /**
     * These setters supply the shared state read by coinBalance, puzzlesCompleted, currentLevelId
     * and the flight code. They accept null, after which the helpers that dereference that field
     * throw.
     */
    public void setLevelProgressTracker(LevelProgressTracker levelProgressTracker) {
        this.levelProgressTracker = levelProgressTracker;
    }
    public void setUser(User user) {
        this.user = user;
    }
    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Forwards UA events to Phoenix only, by name, with no common or user parameters added.
     */
    public final UAEventLogListener uaEventLogListener = new UAEventLogListener() {
        @Override
        public void onLog(@NonNull UAEventConfig config) {
            KaEvent kaEvent = new KaEvent();
            // The config's name() becomes the event name, and an empty metrics map is attached, so
            // the event carries only its name.
            kaEvent.evntName = config.name();
            kaEvent.setMetricsData(new HashMap());
            KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
        }
    };

    /**
     * Null until initializeAnalyticsManager has run.
     */
    @Nullable
    public UAEventManager getUaEventManager() {
        return uaEventManager;
    }

    /**
     * The first call builds the Galdelia network from the "com.alvolor.galdelia" block and applies the
     * enableCMP and galdeliaOptInOutUsingCMP flags, so those flags are read only at creation. It
     * then registers the network. Every later call only re-initializes the existing network after
     * consent. config and application must be set before the first call.
     */
    public void initializeKaGaldeliaAnalyticsNetwork() {

        if(galdeliaNetwork == null) {

            // config is dereferenced here without a check, so setConfig must come first. The
            // Galdelia block is read from the same analyticsNetwork object as the other networks.
            JSONObject galdeliaNetworkConfig = JSONGetterHelper.getJSONObject(config.analyticsNetwork, "com.alvolor.galdelia");
            KaAnalyticsNetworkConfigData data = new KaAnalyticsNetworkConfigData(galdeliaNetworkConfig);
            galdeliaNetwork = new KaGaldeliaAnalyticsNetwork(data, application);

            boolean galdeliaCMPEnabled = FeatureManager.sharedInstance().isFeatureEnabled("enableCMP");
            boolean galdeliaOptInOutUsingCMP = FeatureManager.sharedInstance().isFeatureEnabled("galdeliaOptInOutUsingCMP");
            galdeliaNetwork.setGaldeliaCmpEnabled(galdeliaCMPEnabled);
            galdeliaNetwork.setGaldeliaOptInOutUsingCMP(galdeliaOptInOutUsingCMP);

            // registerNetworks sends every network again, so the ones registered earlier are
            // passed once more along with Galdelia.
            kaAnalyticsNetworks.put("galdelia", galdeliaNetwork);
            registerNetworks();

        } else {

            //initialize galdelia after consent
            galdeliaNetwork.reInitializeGaldeliaAfterConsent();
        }
    }

    /**
     * Builds the KaSession, Firebase and Phoenix networks from config and registers them, at most
     * once; config must be set. The Firebase network receives the stored application, while
     * Phoenix receives the app argument.
     */
    public void initializeKaAnalyticsNetworks(Application app) {
        if(!networksInitialized) {
            networksInitialized = true;

            JSONObject analyticsNetworks = config.analyticsNetwork;
            if(analyticsNetworks != null) {
                JSONObject kaSessionLogsData = null;
                JSONObject firebaseData = null;
                JSONObject phoenixData = null;

                // The three blocks are read in order inside one try. A missing block stays null,
                // and that network is built from null config data; only the last lookup can throw.
                try {
                    kaSessionLogsData = analyticsNetworks.optJSONObject("com.alvolor.kaSessionLogs");
                    firebaseData = analyticsNetworks.optJSONObject("com.alvolor.firebase");
                    phoenixData = analyticsNetworks.getJSONObject("com.alvolor.phoenix");
                } catch (JSONException e) {
                    Log.e("AnalyticsManager", "initializeKaAnalyticsNetworks", e);
                }

                KaAnalyticsNetworkConfigData kaSessionConfigData = new KaAnalyticsNetworkConfigData(kaSessionLogsData);
                KaSessionLogsAnalyticsNetwork ksln = new KaSessionLogsAnalyticsNetwork(kaSessionConfigData);
                // The network's own enabled flag is copied so that addCommonParams can decide
                // whether to start a session log without looking the network up.
                kaSessionNetworkEnabled = ksln.isNetworkEnabled;
                kaAnalyticsNetworks.put("kasession", ksln);

                KaAnalyticsNetworkConfigData firebaseConfigData = new KaAnalyticsNetworkConfigData(firebaseData);
                KaFirebaseAnalyticsNetwork kfln = new KaFirebaseAnalyticsNetwork(firebaseConfigData, application);
                kaAnalyticsNetworks.put("firebase", kfln);

                KaAnalyticsNetworkConfigData phoenixConfigData = new KaAnalyticsNetworkConfigData(phoenixData);
                // Phoenix is given the game's package identifier as a literal string, not the
                // packageName field read at initialization.
                KaPhoenixAnalyticsNetwork kpln = new KaPhoenixAnalyticsNetwork(app, "com.alvolor.wordxbeachandroid", phoenixConfigData);
                kaAnalyticsNetworks.put("phoenix", kpln);

                // Registration happens only inside the config check, after all three networks are
                // in the map.
                registerNetworks();
            }
        }
    }

    /**
     * Returns a map holding the launch type enum itself, not its string form, under "type".
     */
    public static HashMap<String, Object> createLaunchInfo(MetricsConstants.LaunchType type, String details) {
        HashMap<String, Object> launchInfo = new HashMap();
        launchInfo.put("type", type);
        return launchInfo;
    }


    /**
     * Adds device, OS version, UTC start date and time, unique id, build version and flight to the
     * map. When the KaSession network is enabled, it first calls startSession with the package,
     * id, build and flight. Every event built on these params therefore triggers that session call
     * with current values.
     */
    public final void addCommonParams(HashMap attributes) {

        String flightNumber = "-1";
        if (!debuggable && config != null) {
            flightNumber = config.getSyncedFlightNumber();
        }

        // kaSessionLogs must already be set when this flag is true, since it is used without a
        // null check.
        if(kaSessionNetworkEnabled) {
            kaSessionLogs.startSession(
                    packageName,
                    udid,
                    buildVersion,
                    flightNumber);
            kaSessionLogs.debugLogEnabled = debuggable;
        }

        attributes.put("device", deviceModel);
        attributes.put("android", systemVersion);

        // Calendar.MONTH is zero-based, so one is added. No field is zero-padded, so month 3 and
        // day 9 are written as "3" and "9", not "03" and "09".
        Calendar cal = getInstanceUTC();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        String startDate = year + "-" + (month + 1) + "-" + day;
        attributes.put("startdate", startDate);

        // The time comes from a second fresh UTC calendar. Fields are not padded, so 9 hours, 5
        // minutes and 7 seconds is written "9:5:7".
        cal = getInstanceUTC();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        int sec = cal.get(Calendar.SECOND);
        String startTime = hour + ":" + min + ":" + sec;
        attributes.put("starttime", startTime);
        attributes.put("uniqueid", udid);
        attributes.put("version", buildVersion);
        attributes.put(TJ_ATTRIBUTE_KEY_FLIGHT, flightNumber);
    }

    /**
     * Adds the completed puzzle count, session count, coin balance and flight. It reads
     * SessionTracker, user and levelProgressTracker, so all three must be available.
     */
    public final void addUserParams(HashMap attributes) {
        attributes.put(TJ_ATTRIBUTE_KEY_USER_PUZZLES, puzzlesCompleted());
        attributes.put(TJ_ATTRIBUTE_KEY_USER_SESSIONS, "" + SessionTracker.sharedInstance().getUserSessionData().numberOfSessions);
        attributes.put(TJ_ATTRIBUTE_KEY_USER_COINS, coinBalance());
        addFlight(attributes);
    }

    /**
     * Writes "flight" as the synced flight number, or "-1" in debuggable builds or before
     * setConfig. Calling it after addCommonParams or addUserParams just rewrites the same value.
     */
    public final void addFlight(HashMap attributes) {
        String flight = "-1";
        if (!debuggable && config != null) {
            flight = config.getSyncedFlightNumber();
        }
        attributes.put(TJ_ATTRIBUTE_KEY_FLIGHT, flight);
    }

    /**
     * True only when both user and levelProgressTracker are set. No logging method here calls it,
     * so callers use it to decide whether methods that read those fields can run.
     */
    public boolean canLogWithDependencies() {
        return user != null && levelProgressTracker != null;
    }

    /**
     * These three return FeatureManager flags. The matching log methods do not check them, so
     * gating is left to their callers.
     */
    public boolean isLogDailyPuzzleStartEnabled() {
        return FeatureManager.sharedInstance().isFeatureEnabled("logDailyPuzzleStart");
    }

    public boolean isLogPuzzleStartEnabled() {
        return FeatureManager.sharedInstance().isFeatureEnabled("logPuzzleStart");
    }

    public boolean isLogShuffleEnabled() {
        return FeatureManager.sharedInstance().isFeatureEnabled("logShuffle");
    }

    public void setIapSource(String iapSource) {
        this.iapSource = iapSource;
    }

    /**
     * Null is reported as an empty string, so the source field always has a value in logIAP.
     */
    public String getIapSource() {
        return iapSource == null ? "" : iapSource;
    }

    //LOGGING METHODS

    public void logLoad(MetricsConstants.LoadStep step, MetricsConstants.Status status, int timeSec) {
        // Sends App_Finish_Loading to KaSession with the common params, then App_Load to Phoenix
        // with only flight, elapsed seconds, state and step. Both carry the same step and status
        // names.
        CrashlyticsHelper.log("App_Load : " + loadStepName(step) + " - " + statusName(status));

        HashMap params = new HashMap();
        addCommonParams(params);

        params.put("type",loadStepName(step));
        params.put("sub_type",statusName(status));

        KaEvent event = new KaEvent();
        event.evntName = "App_Finish_Loading";
        event.category = "Heartbeat";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        // A new map is used for the Phoenix event, so none of the common params reach it.
        params = new HashMap();

        addFlight(params);
        params.put("time_sec", Integer.toString(timeSec));
        params.put("state", statusName(status));
        params.put("step", loadStepName(step));
        event = new KaEvent();
        event.evntName = "App_Load";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends First_Launch to Phoenix with only the flight value; it needs none of the shared user
     * or progress state.
     */
    public void logFirstLaunchGame() {
        CrashlyticsHelper.log("First_Launch");
        HashMap params = new HashMap();
        addFlight(params);
        KaEvent event = new KaEvent();
        event.evntName = "First_Launch";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Returns without logging while levelProgressTracker is null, because puzzlesCompleted and
     * currentLevelId below dereference it. Otherwise it sends three App_Launch events: KaSession
     * with the common params, Phoenix with launch details, and Galdelia/Firebase with an empty map.
     */
    public void logLaunchGameWithAdId(MetricsConstants.LaunchType type, String details, String adId, int timeSec) {
        if (levelProgressTracker == null) {
            return;
        }

        // Only three launch types get their own KaSession name; any other type is sent as
        // "default".
        String full = "default";
        switch (type) {
            case LOCAL_NOTIFICATION:  full = "localnotification"; break;
            case PUSH_NOTIFICATION:   full = "pushnotification"; break;
            case URL_SCHEME:          full = "customurl"; break;
        }

        CrashlyticsHelper.log("App_Launch : " + full);
        HashMap params = new HashMap();
        addCommonParams(params);

        params.put("type", full);
        params.put("advertisingid", adId);
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", currentLevelId());
        params.put("hc_bal", coinBalance());
        KaEvent event = new KaEvent();
        event.evntName = "App_Launch";
        event.category = "Heartbeat";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);



        HashMap phoenixParams = new HashMap();
        // An empty details string becomes "no_details"; null is passed on as null.
        if (details != null && details.isEmpty()) {
            details = "no_details";
        }
        addFlight(phoenixParams);
        // The Phoenix type uses a separate mapping. Push and URL launches get their own names, and
        // every other type, local notifications included, is reported as "direct".
        String pieces = "direct";
        switch(type) {
            case PUSH_NOTIFICATION: pieces = "push"; break;
            case URL_SCHEME:        pieces = "custom_url"; break;
        }
        phoenixParams.put("type", pieces);
        phoenixParams.put("details", details);
        phoenixParams.put("time_away_minutes", String.valueOf((SessionTracker.sharedInstance().minutesSinceLastSession())));
        // The gift tier comes from GameHandler and the time values from SessionTracker, so both
        // must be ready when a launch is logged.
        phoenixParams.put("Current_Gift_Tier", GameHandler.sharedInstance().getTiarasGiftManager().getCurrentTierRank());
        phoenixParams.put("time_sec", Integer.toString(timeSec));
        phoenixParams.put("days_since_last_seen", SessionTracker.sharedInstance().daysSinceLastOpenDate() + "");

        event = new KaEvent();
        event.evntName = "App_Launch";
        event.setMetricsData(phoenixParams);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);

        // The Galdelia/Firebase copy carries no parameters, only the event name.
        HashMap mobileLTVParams = new HashMap();
        event = new KaEvent();
        event.evntName = "App_Launch";
        event.setMetricsData(mobileLTVParams);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_GALDELIA_FIREBASE);
    }

    /**
     * Sends Puzzle_Start to KaSession with balance and progress, then to Phoenix with user, pack
     * and flag details and the current ad readiness. KaSession gets the replay and resume flags as
     * type and sub_type; only Phoenix receives the retained flag.
     */
    public void logPuzzleStart(String levelIdentifier, boolean isReplay, boolean isResume, boolean isRetained) {
        CrashlyticsHelper.log("Puzzle_Start : " + levelIdentifier);
        HashMap params = new HashMap();
        addCommonParams(params);

        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal", coinBalance());
        params.put("type", yesNo(isReplay));
        params.put("sub_type", yesNo(isResume));
        KaEvent event = new KaEvent();
        event.evntName = "Puzzle_Start";
        event.category = "Puzzle";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();

        addUserParams(params2);
        // addPuzzleInfo runs after addUserParams and writes only puzzle keys, so no user value is
        // overwritten.
        addPuzzleInfo(levelIdentifier, params2);

        params2.put("is_replay", yesNo(isReplay));
        params2.put("is_resume", yesNo(isResume));
        params2.put("is_retained", yesNo(isRetained));
        // Both readiness strings are computed at this moment, so they describe the ad state when
        // the puzzle opens.
        params2.put("ad_ready", adInterstitialStatus());
        params2.put("rv_ready", rvAdStatus());

        event = new KaEvent();
        event.evntName = "Puzzle_Start";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);

    }

    /**
     * Sends Word_Guessed to Phoenix only, and only while the logWordGuessedLocalytics flag is on.
     * Daily puzzles send the id alone, while regular puzzles get pack, island and level through
     * addPuzzleInfo.
     */
    public void logWordGuessed(AnswerState answerState, String answer, String previousLevelId, boolean isDailyPuzzle) {

        // A correct answer that is already unlocked counts as "Repeat", a new correct one as
        // "Yes", and an incorrect one as "No". secret_word is "Yes" only for secret answers.
        String correctString = "No";
        if (answerState.isCorrect) {
            correctString = answerState.isUnlocked ? "Repeat" : "Yes";
        }

        String secretString = "No";
        if (answerState.isSecret) {
            secretString = "Yes";
        }

        FeatureManager featureManager = FeatureManager.sharedInstance();
        // answerState is read before this check, so it must be non-null even when this logging is
        // turned off.
        if (!featureManager.isFeatureEnabled("logWordGuessedLocalytics")) {
            return;
        }

        HashMap params = new HashMap();
        addUserParams(params);

        // addPuzzleInfo looks the level up in the current pack, so daily puzzles skip it and send
        // only puzzle_id.
        if (isDailyPuzzle) {
            params.put("puzzle_id", previousLevelId);
        } else {
            addPuzzleInfo(previousLevelId, params);
        }

        params.put("correct", correctString);
        // total_letters is the raw string length, so "SAND" gives "4".
        params.put("total_letters", String.valueOf(answer.length()));
        params.put("secret_word", secretString);
        params.put("word", answer);

        KaEvent event = new KaEvent();
        event.evntName = "Word_Guessed";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Puzzle_Complete to KaSession with the reward and start state. It then sends
     * Puzzle_Complete to Phoenix with timing, difficulty, hint, secret, error, rank and answer
     * counts, plus ad readiness and day of playing.
     */
    public void logPuzzleComplete(String levelIdentifier, int coinReward, long timeSec, PuzzleStartState startState, int difficulty, int hintCount, int secretCount, MetricsConstants.CompletionType completionType, int incorrectCount, int points, int wordsFoundCount, int secretWordsFoundCount) {
        CrashlyticsHelper.log("Puzzle_Complete : " + levelIdentifier + " - " + completionType);
        HashMap params = new HashMap();

        addCommonParams(params);

        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal", coinBalance());
        params.put("hc_amt", "" + coinReward);
        params.put("type", startState.toString());
        KaEvent event = new KaEvent();
        event.evntName = "Puzzle_Complete";
        event.category = "Puzzle";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        // completion_time sorts times into bins of 30. 45 gives "31-60", 5 gives "1-30", 600 gives
        // "571-600", 0 gives "0", anything above 600 gives "600+", and a negative value keeps the
        // default "-1".
        Map<String,String> completionTime = new HashMap();
        completionTime.put("completion_time","-1");

        if(timeSec > 600) {
            completionTime.put("completion_time","600+");
        } else if(timeSec == 0){
            completionTime.put("completion_time","0");
        } else if(timeSec >= 0){
            // Each pass whose bound x does not exceed timeSec writes "0", which the first larger
            // bound then replaces. For 45, bounds 1 and 31 write "0" and bound 61 writes "31-60".
            for(int x = 1; x <= 630; x += 30){
                if(x > timeSec){
                    completionTime.put("completion_time", (x-30) + "-" + (x-1));
                    break;
                }
                completionTime.put("completion_time","0");
            }
        }

        HashMap params2 = new HashMap();

        addUserParams(params2);
        addPuzzleInfo(levelIdentifier, params2);

        params2.put("time_sec", "" + timeSec);
        params2.put("completion_time", completionTime.get("completion_time"));
        params2.put("progress", startState.toString());
        params2.put("difficulty", Integer.toString(difficulty));

        // Regular completions are reported as "Puzzle"; island, pack and all-levels completions
        // replace it with their own names.
        String completionTypeString = "Puzzle";
        switch(completionType) {
            case ISLAND_COMPLETE:     completionTypeString = "Island"; break;
            case PACK_COMPLETE:       completionTypeString = "Pack"; break;
            case ALL_LEVELS_COMPLETE: completionTypeString = "All Levels Complete"; break;
        }
        params2.put("type", completionTypeString);

        params2.put("hint_count", Integer.toString(hintCount));
        params2.put("secret_count", Integer.toString(secretCount));
        params2.put("total_incorrect", Integer.toString(incorrectCount));
        params2.put("ad_ready", adInterstitialStatus());
        params2.put("rv_ready", rvAdStatus());
        params2.put("new_rank_points_total", Integer.toString(points));
        // Regular and secret answers found are summed: 8 words and 2 secret words give "10".
        params2.put("total_answers_found", Integer.toString(wordsFoundCount + secretWordsFoundCount));

        // The day-of-playing data is updated before it is read, as in updateAnalyticsMetadata, and
        // the count is 0 when no user manager exists.
        UserManager userManager = UserManager.sharedInstance();
        int daysOfPlaying = 0;
        if (userManager != null) {
            DayOfPlayingHelper.updateUserDayOfPlayingData(userManager);
            daysOfPlaying = userManager.getDaysOfPlaying();
        }
        params2.put("day_of_playing", Integer.toString(daysOfPlaying));
        params2.put("secret_words_found", Integer.toString(secretWordsFoundCount));

        event = new KaEvent();
        event.evntName = "Puzzle_Complete";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Puzzle_Quest_Complete to KaSession and Phoenix; isRewarded true gives "reward" and
     * false gives "complete". Phoenix also gets pack details and the collection state.
     */
    public void logQuestCompleted(Quest quest, boolean isRewarded, String levelIdentifier, String collectionState) {
        HashMap params = new HashMap();
        addCommonParams(params);

        String pieces = isRewarded ? "reward" : "complete";
        CrashlyticsHelper.log("Puzzle_Quest_Complete : " + quest.getIdentifier() + " - " + pieces);

        KaEvent event = new KaEvent();
        event.evntName = "Puzzle_Quest_Complete";
        params.put("type", quest.getIdentifier());
        params.put("sub_type", pieces);

        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();

        addUserParams(params2);
        addPuzzleInfo(levelIdentifier, params2);

        params2.put("quest_id", quest.getIdentifier());
        params2.put("quest_type", pieces);
        params2.put("collection_state", collectionState);

        event = new KaEvent();
        event.evntName = "Puzzle_Quest_Complete";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Screen views go to Phoenix only, by class name, without any params.
     */
    public void logScreenDidAppear(String screenClassName) {
        KaAnalytics.getSharedInstance().logScreenDidAppearWithAllowedNetworks(screenClassName,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Deals to KaSession and Phoenix. KaSession joins state and subtype into sub_type, so
     * state "shown" with subtype "store" gives "shown-store". Phoenix keeps them apart as state
     * and source and sends type as bundleId.
     */
    public void logDealsEvent(String type, String subtype, String eventState) {
        CrashlyticsHelper.log("Deals : " + type + " - " + subtype + " - " + eventState);
        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("type", type);
        params.put("sub_type", eventState + "-" + subtype);
        KaEvent event = new KaEvent();
        event.evntName = "Deals";
        event.category = "Marketing";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);
        HashMap params2 = new HashMap();

        addUserParams(params2);

        params2.put("bundleId", type);
        params2.put("source", subtype);
        params2.put("state", eventState);
        event = new KaEvent();
        event.evntName = "Deals";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Puzzle_Complete to Galdelia, Firebase and Phoenix with only level_identifier, the count
     * as a string. No common or user params are added.
     */
    public void logPuzzleMilestone(int editedPuzzles, Activity activity) {

        HashMap params = new HashMap();
        params.put("level_identifier", Integer.toString(editedPuzzles));

        KaEvent event = new KaEvent();
        event.evntName = "Puzzle_Complete";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_GALDELIA_FIREBASE_PHOENIX);
    }

    /**
     * These lifecycle methods forward straight to KaAnalytics and keep no state of their own.
     */
    public void onLocationUpdated() {
        KaAnalytics.getSharedInstance().onLocationUpdated();
    }

    public void onApplicationPause() {
        KaAnalytics.getSharedInstance().onApplicationPause();
    }

    public void onApplicationResume() {
        KaAnalytics.getSharedInstance().onApplicationResume();
    }

    public void onCreate(Activity activity) {
        KaAnalytics.getSharedInstance().onCreate(activity);
    }

    public void onDestroy(Activity activity) {
        KaAnalytics.getSharedInstance().onDestroy(activity);
    }

    public void onPause(Activity activity) {
        KaAnalytics.getSharedInstance().onPause(activity);
    }

    public void onResume(Activity activity) {
        KaAnalytics.getSharedInstance().onResume(activity);
    }

    /**
     * Sends a Puzzle_Complete to Phoenix in which every field except flight is the string "0", so
     * it reads no shared user or progress state.
     */
    public void logRestorePuzzleComplete() {

        HashMap params2 = new HashMap();

        addFlight(params2);
        params2.put("user_puzzles", "0");
        params2.put("user_sessions","0");
        params2.put("user_coins", "0");
        params2.put("puzzle_id", "0");
        params2.put("puzzle_level", "0");
        params2.put("puzzle_pack", "0");
        params2.put("puzzle_island", "0");
        params2.put("time_sec", "0");
        params2.put("is_replay", "0");
        params2.put("type", "0");
        params2.put("hint_count", "0");
        params2.put("secret_count", "0");

        KaEvent event = new KaEvent();
        event.evntName = "Puzzle_Complete";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Retention_Day goes to Galdelia, Firebase and Phoenix with only the day number, as a string.
     */
    public void logRetentionDay(int retentionDayIdentifier, Context context) {
        HashMap params = new HashMap();
        params.put("retention_day_identifier", Integer.toString(retentionDayIdentifier));

        KaEvent event = new KaEvent();
        event.evntName = "Retention_Day";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_GALDELIA_FIREBASE_PHOENIX);
    }

    /**
     * Defaults both hint flags to false, so no used_hint key is sent.
     */
    public void logTutorialStep(long timeSec, MetricsConstants.TutorialStep tutorialStep) {
        logTutorialStep(timeSec, tutorialStep, false, false);
    }

    /**
     * Sends Tutorial_Step_Complete to KaSession and Puzzle_Tutorial to Phoenix. The same step
     * label is type in one and step in the other.
     */
    public void logTutorialStep(long timeSec, MetricsConstants.TutorialStep tutorialStep, boolean usedHint, boolean logUsedHint) {
        CrashlyticsHelper.log("Puzzle_Tutorial : " + tutorialStepName(tutorialStep));
        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", currentLevelId());
        params.put("hc_bal", coinBalance());
        params.put("type", tutorialStepName(tutorialStep));
        KaEvent event = new KaEvent();
        event.evntName = "Tutorial_Step_Complete";
        event.category = "Tutorial";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addFlight(params2);
        // The session count is read directly from SessionTracker, not through addUserParams, so
        // coins and puzzle totals are left out of the Phoenix event.
        params2.put(TJ_ATTRIBUTE_KEY_USER_SESSIONS, Integer.toString(SessionTracker.sharedInstance().getUserSessionData().numberOfSessions));
        params2.put("time_sec", Long.toString(timeSec));
        params2.put("step", tutorialStepName(tutorialStep));
        // used_hint is present only when logUsedHint is true, and usedHint is then written as
        // "YES" or "NO".
        if (logUsedHint) {
            params2.put("used_hint", yesNo(usedHint));
        }
        event = new KaEvent();
        event.evntName = "Puzzle_Tutorial";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Tutorial_Complete carries only the flight value and goes to Galdelia, Firebase and Phoenix.
     */
    public void logTutorialComplete() {
        CrashlyticsHelper.log("Tutorial_Complete");
        HashMap params = new HashMap();
        addFlight(params);
        KaEvent event = new KaEvent();
        event.evntName = "Tutorial_Complete";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_GALDELIA_FIREBASE_PHOENIX);
    }

    /**
     * Sends First_Tutorial_Button_Tapped to Phoenix with only the flight value.
     */
    public void logFirstTap() {
        CrashlyticsHelper.log("First_Tutorial_Button_Tapped");
        HashMap params = new HashMap();
        addFlight(params);
        KaEvent event = new KaEvent();
        event.evntName = "First_Tutorial_Button_Tapped";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * The KaSession event reports the stored current level, while the Phoenix event describes
     * levelIdentifier through addPuzzleInfo, so the two can name different levels.
     */
    public void logBeachSelectButtonTapped(String levelIdentifier) {
        CrashlyticsHelper.log("Beach_Select_Button_Tapped : " + levelIdentifier);
        HashMap params = new HashMap();
        addCommonParams(params);

        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", currentLevelId());
        params.put("hc_bal", coinBalance());
        KaEvent event = new KaEvent();
        event.evntName = "Beach_Select_Button_Tapped";
        event.category = "UI";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addPuzzleInfo(levelIdentifier, params2);
        addFlight(params2);
        params2.put(TJ_ATTRIBUTE_KEY_USER_PUZZLES, puzzlesCompleted());
        params2.put(TJ_ATTRIBUTE_KEY_USER_COINS, coinBalance());
        event = new KaEvent();
        event.evntName = "Beach_Select_Button_Tapped";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Delegates with no extra params.
     */
    public void logPopup(@NonNull String type, @NonNull String subType, @NonNull String source) {
        logPopup(type, subType, source, null);
    }

    /**
     * Sends UI_Popup to KaSession and Phoenix. Phoenix sends the subtype as choice and adds source
     * and any extra params.
     */
    public void logPopup(@NonNull String type, @NonNull String subType, @NonNull String source, @Nullable HashMap<String, String> extraParams){
        CrashlyticsHelper.log("UI_Popup : " + type + " - " + subType + " - " + source);
        HashMap params1 = new HashMap();
        addCommonParams(params1);
        params1.put("puzzle_total", puzzlesCompleted());
        params1.put("puzzle_current", currentLevelId());
        params1.put("hc_bal", coinBalance());
        params1.put("type", type);
        params1.put("sub_type", subType);
        KaEvent event = new KaEvent();
        event.evntName = "UI_Popup";
        event.category = "UI";
        event.setMetricsData(params1);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addUserParams(params2);

        params2.put("type", type);
        params2.put("choice", subType);
        params2.put("source", source);

        // Extra params never replace keys already in the map, so a caller's "type" or "flight"
        // entry is dropped in favour of the built-in value. A null or empty map adds nothing.
        if (extraParams != null && !extraParams.isEmpty()) {
            Set<Map.Entry<String, String>> entries = extraParams.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                if (!params2.containsKey(entry.getKey())) {
                    params2.put(entry.getKey(), entry.getValue());
                }
            }
        }

        event = new KaEvent();
        event.evntName = "UI_Popup";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * RestoreCloudData goes to KaSession with the provider as type and the puzzle id as sub_type.
     * It goes to Phoenix with the same two values under CloudRestoreType and puzzle_id.
     */
    public void logCloudDataEvent(String puzzleIdForDataProvider, String dataProviderName) {
        CrashlyticsHelper.log("RestoreCloudData : " + puzzleIdForDataProvider + " - " + dataProviderName);
        HashMap params1 = new HashMap();
        addCommonParams(params1);
        params1.put("type", dataProviderName);
        params1.put("sub_type", puzzleIdForDataProvider);
        KaEvent event = new KaEvent();
        event.evntName = "RestoreCloudData";
        event.category = "Auth";
        event.setMetricsData(params1);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addUserParams(params2);

        params2.put("CloudRestoreType", dataProviderName);
        params2.put("puzzle_id", puzzleIdForDataProvider);
        event = new KaEvent();
        event.evntName = "RestoreCloudData";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * RestorePopupInteract follows the same two-event pattern; for Phoenix, the popup type and
     * action are renamed PopupType and PopupRestoreAction.
     */
    public void logRestorePopupInteractEvent(String popUpType, String subType) {
        CrashlyticsHelper.log("RestorePopupInteract : " + popUpType + " - " + subType);
        HashMap params1 = new HashMap();
        addCommonParams(params1);
        params1.put("type", popUpType);
        params1.put("sub_type", subType);
        KaEvent event = new KaEvent();
        event.evntName = "RestorePopupInteract";
        event.category = "Auth";
        event.setMetricsData(params1);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addUserParams(params2);

        params2.put("PopupType", popUpType);
        params2.put("PopupRestoreAction", subType);
        event = new KaEvent();
        event.evntName = "RestorePopupInteract";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * A single ServerAuthentication event with the common params reaches both Phoenix and
     * KaSession.
     */
    public void logAuthenticationEvent(String type, String subType) {
        CrashlyticsHelper.log("ServerAuthentication : " + type + " - " + subType);
        HashMap params1 = new HashMap();
        addCommonParams(params1);
        params1.put("type", type);
        params1.put("sub_type", subType);
        KaEvent event = new KaEvent();
        event.evntName = "ServerAuthentication";
        event.category = "Auth";
        event.setMetricsData(params1);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX_KASESSION);
    }

    /**
     * Failures reuse the ServerAuthentication event with the provider as type. Detail 3 with state
     * "login" gives sub_type "Failed - 3 - login".
     */
    public void logAuthFail(int detail, String state, String provider) {
        CrashlyticsHelper.log("ServerAuthentication : Failed - " + provider + " - " + detail +  " - " + state);
        HashMap params1 = new HashMap();
        addCommonParams(params1);

        params1.put("type", provider);
        params1.put("sub_type", "Failed - " + detail + " - " + state);

        KaEvent event = new KaEvent();
        event.evntName = "ServerAuthentication";
        event.category = "Auth";
        event.setMetricsData(params1);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX_KASESSION);
    }

    /**
     * Sends a KaSession LTV event named IAP_Attempt, IAP_Success or IAP_Failed. It also sends
     * LTV_IAP_<STATUS> to Firebase and Phoenix. On success, with galdeliaIAPLogging on, it sends
     * IAP_Success to Galdelia. product must be non-null.
     */
    public void logIAP(IAPProduct product, MetricsConstants.Status status, double price, String displayCurrency, String transactionReceipt, String errorString, String dataSignature) {

        CrashlyticsHelper.log("LTV_IAP : " + product.productID + " - " + statusName(status));

        HashMap params1 = new HashMap();
        addCommonParams(params1);
        params1.put("puzzle_total", puzzlesCompleted());
        params1.put("puzzle_current", currentLevelId());
        params1.put("hc_bal", coinBalance());
        params1.put("type", product.productID);

        // These defaults cover ATTEMPT and FAILED: no customer value, a regular event type, and a
        // name chosen in the switch.
        int amt = 0;
        EventType type = EventType.EVENT_TYPE_REGULAR;
        String eventName = "";

        // Java matches cases by value, not position, so ATTEMPT still reaches its own case after
        // default. FAILED and any other status land on "IAP_Failed".
        switch (status) {
            case SUCCESS:
                // The price times 1000, rounded to the nearest whole number: 2.00 gives 2000
                // and 0.5 gives 500. Only SUCCESS sets amt, so customerValueIncreaseAmount is
                // added only for a successful purchase with a positive price.
                amt = (int) Math.round(product.price * 10 * 100);
                params1.put("hc_amt", Integer.toString(product.coinReward));
                type = EventType.EVENT_TYPE_TRANSACTION;
                eventName = "IAP_Success";

                break;
            default:
                eventName = "IAP_Failed";
                break;
            case ATTEMPT:
                eventName = "IAP_Attempt";
                break;
        }

        KaEventWithLTV ltvEvent = new KaEventWithLTV();

        ltvEvent.evntName = eventName;
        ltvEvent.category = "LTV";
        ltvEvent.setMetricsData(params1);

        // Product details, including the currency name from StoreManager, are attached only for a
        // successful purchase.
        if (type == EventType.EVENT_TYPE_TRANSACTION) {

            ltvEvent.productId = product.productID;
            ltvEvent.virtualCurrencyAmount = product.coinReward;
            ltvEvent.productDisplayName = product.name;
            ltvEvent.productPrice = product.price;
            ltvEvent.virtualCurrencyName = StoreManager.sharedInstance().getCurrencyNameForProductId(product.productID);
        }

        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(ltvEvent, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addUserParams(params2);

        params2.put("product_id", product.productID);

        FeatureManager fm = FeatureManager.sharedInstance();
        boolean isSandbox = false;
        // With isSandbox false, is_sandbox is "1" exactly when galdeliaIAPLogging is off.
        if (isSandbox || !fm.isFeatureEnabled("galdeliaIAPLogging")){
            params2.put("is_sandbox","1");
        }else{
            params2.put("is_sandbox","0");
        }

        // is_verified is "1" only for SUCCESS.
        if (status == MetricsConstants.Status.SUCCESS) {
            params2.put("is_verified","1");
        }else{
            params2.put("is_verified","0");
        }

        params2.put("source", getIapSource());
        // usd_price is the price argument, not product.price, written through String.valueOf, so
        // 4.99 gives "4.99".
        params2.put("usd_price", String.valueOf(price));

        params2.put("display_currency", displayCurrency);
        params2.put("error_string", errorString);

        // A receipt that is not valid JSON throws and leaves the three transaction keys out of
        // params1. A valid receipt without orderId or purchaseToken gets empty strings for them.
        try {
            JSONObject transactionJson = new JSONObject(transactionReceipt);
            params1.put("transaction_id", JSONGetterHelper.getString(transactionJson, "orderId", ""));
            params1.put("original_transaction_id", JSONGetterHelper.getString(transactionJson, "purchaseToken", ""));
            params1.put("receipt_string", transactionReceipt);
        } catch (JSONException e) {
            // Ignore json exception
        }

        // UserValueTracker's instance is dereferenced here without a null check, so it must exist
        // whenever a purchase is logged.
        int iapCount = UserValueTracker.sharedInstance().getInAppPurchaseCount();
        params2.put("iap_count",iapCount + "");

        KaEvent event;
        event = new KaEvent();
        // The status name forms the suffix: SUCCESS gives "LTV_IAP_SUCCESS" and ATTEMPT gives
        // "LTV_IAP_ATTEMPT".
        event.evntName = "LTV_IAP_" +  status.name().toUpperCase();
        event.setMetricsData(params2);

        if (amt > 0)
        {
            event.addOtherMetricsData("customerValueIncreaseAmount", amt);
        }

        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_FIREBASE_PHOENIX);

        //Galdelia
        if(status.equals(MetricsConstants.Status.ATTEMPT) || status.equals(MetricsConstants.Status.SUCCESS)) {
            switch(status) {
                case ATTEMPT:
                    break;
                case SUCCESS:
                    // The galdeliaIAPLogging flag decides whether Galdelia gets the event. That is
                    // exactly the case in which is_sandbox above was "0".
                    if(status.equals(MetricsConstants.Status.SUCCESS) && (isSandbox || fm.isFeatureEnabled("galdeliaIAPLogging"))) {
                        HashMap params3 = new HashMap();
                        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
                        DecimalFormat df = new DecimalFormat("#.##", otherSymbols);
                        // The Galdelia unit_price is 70% of price. It uses US symbols, so the
                        // separator is always "." whatever the device locale. "#.##" keeps at most
                        // two decimals and drops trailing zeros (DecimalFormat rounds HALF_EVEN by
                        // default). For example, 2.00 gives "1.4", 10.00 gives "7", and 4.99 gives
                        // 3.493, written as "3.49".
                        String formatPrice = df.format(price-price*0.3);
                        params3.put("unit_price", formatPrice);
                        params3.put("product_id", product.productID);
                        params3.put("purchase_data", transactionReceipt);
                        params3.put("data_signature", dataSignature);
                        params3.put("currency","USD");
                        params3.put("quantity", "1");
                        event = new KaEvent();
                        event.evntName = "IAP_Success";
                        event.category = "Monetization";
                        event.setMetricsData(params3);
                        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_GALDELIA);
                    }
                    break;
            }
        }
    }

    /**
     * IAP_Success is sent to Galdelia and Phoenix only when all of these hold. data is non-null and
     * the request code matches. The result is RESULT_OK and the purchase JSON parses. Its
     * productId is among the available products. Unlike logIAP, unit_price here is the full
     * product price through Double.toString, so 4.99 gives "4.99". data_signature is null when
     * that extra is absent.
     */
    public void logIAPTransaction(int requestCode, int resultCode, Intent data) {
        if(data != null) {
            if(requestCode == MetricsConstants.TJ_ATTRIBUTE_VALUE_REQUEST_CODE) {
                if(resultCode == Activity.RESULT_OK) {
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                    if (purchaseData != null) {
                        try {
                            JSONObject iapTransactionDataJson = new JSONObject(purchaseData);
                            // getString throws when productId is absent. That exception is caught
                            // like a parse failure, so nothing is sent.
                            String productId = iapTransactionDataJson.getString("productId");
                            // Products missing from the sorted available list are skipped without
                            // logging; only known products produce an event.
                            IAPProduct iapProduct = StoreManager.sharedInstance().getSortedAvailableIAPProducts().getProductWithProductId(productId);

                            if (iapProduct != null) {
                                HashMap hm = new HashMap();
                                hm.put("product_id", productId);
                                hm.put("currency","USD");
                                hm.put("quantity", "1");
                                hm.put("unit_price", Double.toString(iapProduct.price));
                                hm.put("purchase_data", purchaseData);
                                hm.put("data_signature", dataSignature);
                                KaEvent purchaseSuccessEvent = new KaEvent();
                                purchaseSuccessEvent.evntName = "IAP_Success";
                                purchaseSuccessEvent.setMetricsData(hm);
                                KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(purchaseSuccessEvent, KaAnalyticsNetworkType.ANALYTICS_NETWORK_GALDELIA_PHOENIX);
                            }
                        } catch (JSONException e) {
                            // do nothing. prevent crash
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends Puzzle_Shuffle to KaSession and Phoenix. Phoenix gets pack details for
     * levelIdentifier, but its puzzle_id is then replaced with the stored current level id.
     */
    public void logShuffle(String levelIdentifier) {
        CrashlyticsHelper.log("Puzzle_Shuffle");
        HashMap params1 = new HashMap();
        addCommonParams(params1);
        params1.put("puzzle_total", puzzlesCompleted());
        params1.put("puzzle_current", currentLevelId());
        params1.put("hc_bal", coinBalance());
        KaEvent event = new KaEvent();
        event.evntName = "Puzzle_Shuffle";
        event.category = "Monetization";
        event.setMetricsData(params1);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        // addFlight followed by addUserParams writes flight twice with the same value.
        addFlight(params2);
        addUserParams(params2);

        addPuzzleInfo(levelIdentifier, params2);
        params2.put("puzzle_id", currentLevelId());
        event = new KaEvent();
        event.evntName = "Puzzle_Shuffle";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Smoothie_Collect to KaSession but names the Phoenix event Puzzle_Smoothie. Phoenix
     * gets the reward total and the number of smoothies chosen.
     */
    public void logSmoothieCollect(String levelIdentifier, int total, int smoothiesChosen) {
        CrashlyticsHelper.log("Smoothie_Collect : " + levelIdentifier + " - " + total);
        HashMap params1 = new HashMap();
        addCommonParams(params1);
        params1.put("puzzle_total", puzzlesCompleted());
        params1.put("puzzle_current", currentLevelId());
        params1.put("hc_bal", coinBalance());
        KaEvent event = new KaEvent();
        event.evntName = "Smoothie_Collect";
        event.category = "Monetization";
        event.setMetricsData(params1);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addFlight(params2);

        addPuzzleInfo(levelIdentifier, params2);
        params2.put(TJ_ATTRIBUTE_KEY_USER_PUZZLES, puzzlesCompleted());
        params2.put(TJ_ATTRIBUTE_KEY_USER_COINS, coinBalance());
        params2.put("smoothie_count", "" + smoothiesChosen);
        params2.put("reward", Integer.toString(total));
        event = new KaEvent();
        event.evntName = "Puzzle_Smoothie";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Smoothie_Add to KaSession and Phoenix. type is sent as the KaSession type and as
     * secret_word for Phoenix.
     */
    public void logSmoothieAdd(String type) {
        CrashlyticsHelper.log("Smoothie_Add : " + type);
        HashMap params1 = new HashMap();
        addCommonParams(params1);
        params1.put("puzzle_total", puzzlesCompleted());
        params1.put("puzzle_current", currentLevelId());
        params1.put("hc_bal", coinBalance());
        params1.put("type", type);
        KaEvent event = new KaEvent();
        event.evntName = "Smoothie_Add";
        event.category = "Monetization";
        event.setMetricsData(params1);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addUserParams(params2);

        int levelNumber = 0;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric id, so such a
        // current level is reported as puzzle_level "0"; "37" gives "37".
        try {
            levelNumber = Integer.parseInt(currentLevelId());
        } catch (NumberFormatException ex) {
        }

        params2.put("puzzle_level", String.valueOf(levelNumber));
        params2.put("secret_word", type);
        event = new KaEvent();
        event.evntName = "Smoothie_Add";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends UI_Button_Pressed to Phoenix only while logUiButtonPressedEnabled is on, with no
     * flight or common params.
     */
    public void logUiButtonPressed(String type, String screen, String puzzleId) {
        FeatureManager fm = FeatureManager.sharedInstance();
        boolean uiButtonLogEnabled = fm.isFeatureEnabled("logUiButtonPressedEnabled");
        if (!uiButtonLogEnabled) {
            return;
        }

        HashMap params = new HashMap();
        params.put("type", type);
        params.put("screen", screen);
        params.put("puzzle_id", puzzleId);
        params.put("user_coins", coinBalance());

        KaEvent event = new KaEvent();
        event.evntName = "UI_Button_Pressed";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Frequent_Flyer_Rank_Up to KaSession and Phoenix, with the provider as type and as
     * frequent_flyer_rank_up.
     */
    public void logFlyerRankUp(String offerwallProvider) {
        CrashlyticsHelper.log("Frequent_Flyer_Rank_Up : " + offerwallProvider);
        HashMap params1 = new HashMap();
        addCommonParams(params1);
        params1.put("type", offerwallProvider);
        KaEvent event = new KaEvent();
        event.evntName = "Frequent_Flyer_Rank_Up";
        event.category = "UI";
        event.setMetricsData(params1);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addUserParams(params2);
        params2.put("frequent_flyer_rank_up", offerwallProvider);
        event = new KaEvent();
        event.evntName = "Frequent_Flyer_Rank_Up";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Frequent_Flyer_Increase to both networks. The old and new point values become type and
     * sub_type for KaSession, and named amounts for Phoenix.
     */
    public void logFlyerPointsIncrease(int oldValue, int newValue) {
        CrashlyticsHelper.log("Frequent_Flyer_Increase : " + newValue);
        HashMap params1 = new HashMap();
        addCommonParams(params1);
        params1.put("type",oldValue + "");
        params1.put("sub_type",newValue + "");
        KaEvent event = new KaEvent();
        event.evntName = "Frequent_Flyer_Increase";
        event.category = "UI";
        event.setMetricsData(params1);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addUserParams(params2);
        params2.put("flyer_points_current_amt", oldValue + "");
        params2.put("flyer_points_new_amt", newValue + "");

        event = new KaEvent();
        event.evntName = "Frequent_Flyer_Increase";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends UI_Share to KaSession without a category, and to Phoenix with puzzle, app, auth state
     * and reward. user_coins is written again with the same balance that addUserParams added.
     */
    public void logShare(String levelIdentifier, String authState, String selectedApp, int coinReward) {
        CrashlyticsHelper.log("UI_Share : " + levelIdentifier + " - " + authState + " - " + selectedApp);
        HashMap params = new HashMap();
        addCommonParams(params);
        KaEvent event = new KaEvent();
        event.evntName = "UI_Share";
        params.put("type", selectedApp);
        params.put("sub_type", authState);
        params.put("hc_bal", coinBalance());
        params.put("hc_amt", Integer.toString(coinReward));
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addUserParams(params2);
        params2.put("puzzle_id", levelIdentifier);
        params2.put("network", selectedApp);
        params2.put("state", authState);
        params2.put("user_coins", coinBalance());
        params2.put("coin_reward", Integer.toString(coinReward));

        event = new KaEvent();
        event.evntName = "UI_Share";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends LTV_Ad_Banner to KaSession as an LTV event, to Phoenix with value and counts, and to
     * Firebase under a status suffix. The same params2 map backs both the Phoenix and the Firebase
     * event.
     */
    public void logBannerAd(BannerAd bannerAd, MetricsConstants.Status status) {
        CrashlyticsHelper.log("LTV_Ad_Banner : " + bannerAd.bannerAdSource + " - " + bannerAd.provider.name() + " - " + statusName(status));

        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", currentLevelId());
        params.put("hc_bal", coinBalance());
        params.put("type", bannerAd.bannerAdSource);
        params.put("sub_type", bannerAd.provider.name());

        EventType type = EventType.EVENT_TYPE_REGULAR;
        String eventName = "";
        int customerValueIncreaseAmount = 0;

        // Both ATTEMPT and SUCCESS mark this as an ad event, so attempts also carry provider,
        // placement and source details, with an adCPM of 0.
        switch(status) {
            case FAILED:
                eventName = "_fail";
                break;
            case ATTEMPT:
                eventName = "_attempt";
                type = EventType.EVENT_TYPE_ADS;
                break;
            case SUCCESS:
                eventName = "_success";
                // The event value times 1000 is cast to int, which drops the fraction. 0.0042
                // gives 4, and any value below 0.001 gives 0 and so adds no customer value.
                customerValueIncreaseAmount = (int)(bannerAd.getEventValue() * 1000);
                type = EventType.EVENT_TYPE_ADS;
                break;
        }
        KaEventWithLTV ltvEvent = new KaEventWithLTV();
        ltvEvent.evntName = "LTV_Ad_Banner";
        ltvEvent.category = "LTV";
        if (type == EventType.EVENT_TYPE_ADS) {
            ltvEvent.adPointShown = bannerAd.bannerAdSource;
            ltvEvent.adProviderName = bannerAd.provider.name();
            ltvEvent.adNetworkName = bannerAd.provider.getNetworkName();
            ltvEvent.adProviderVersion = bannerAd.provider.sdkVersion();
            ltvEvent.adStatus = "no_reward";
            ltvEvent.adType = "Banner Ad";
            ltvEvent.adPlacementId = bannerAd.provider.getPlacementId();
            ltvEvent.adCPM = customerValueIncreaseAmount;
        }
        ltvEvent.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(ltvEvent, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addUserParams(params2);

        params2.put("network", bannerAd.getProviderName());
        params2.put("state", statusName(status));
        params2.put("source",bannerAd.bannerAdSource);
        // levelProgressTracker is dereferenced directly here, so it must be set.
        params2.put(AnalyticsManager.TJ_ATTRIBUTE_KEY_PUZZLE_ID, levelProgressTracker.getCurrentLevelIdentifier());
        params2.put("count", UserValueTracker.sharedInstance().getBannerAdCount()+"");
        params2.put("geo_tier", GameHandler.sharedInstance().getGeoTier().getLoggingValue());

        String mediatedNetwork = bannerAd.getMediationNetworkName();
        if (mediatedNetwork != null) {
            params2.put("mediated_network", mediatedNetwork);
        }

        // Only SUCCESS reports the real event value; other statuses report "0".
        if(status == MetricsConstants.Status.SUCCESS) {
            params2.put("value", Double.toString(bannerAd.getEventValue()));
        } else {
            params2.put("value", "0");
        }

        KaEvent event = new KaEvent();
        event.evntName = "LTV_Ad_Banner";
        event.setMetricsData(params2);

        if (customerValueIncreaseAmount > 0)
        {
            event.addOtherMetricsData("customerValueIncreaseAmount", customerValueIncreaseAmount);
        }

        // The refresh runs just before the Phoenix send, so the Firebase user properties are
        // current when this event goes out.
        updateAnalyticsMetadata();

        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);

        // The Firebase name carries the status suffix, giving "LTV_Ad_Banner_success",
        // "LTV_Ad_Banner_attempt" or "LTV_Ad_Banner_fail".
        event = new KaEvent();
        event.evntName  = "LTV_Ad_Banner"+eventName;
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_FIREBASE);
    }

    /**
     * Sends one LTV_Ad_Banner_Batched event to Phoenix with this session's banner successes,
     * failures and bucketed lifetime banner value. It then clears the session counts so the next
     * batch starts from zero. Nothing is sent when there is no tracker or no pending count.
     */
    public void logBannerAdBatched() {

        UserValueTracker ut = UserValueTracker.sharedInstance();
        if (ut == null || !ut.hasPendingBannerCount()) {
            return;
        }

        HashMap params = new HashMap();

        addUserParams(params);

        params.put("ad_count", UserValueTracker.sharedInstance().getBannerAdSuccessForSession() + "");
        params.put("fail_count", UserValueTracker.sharedInstance().getBannerLoadFailsForSession() + "");
        // The lifetime banner value is sent as a bucket string, like the Firebase properties, not
        // as a raw number.
        params.put("total_value", BucketStringHelper.getBucketStringForEventValue(UserValueTracker.sharedInstance().getLifeTimeValueFromBannerAds()));

        KaEvent event = new KaEvent();
        event.evntName = "LTV_Ad_Banner_Batched";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);

        // Clearing comes after the send, so the counts just reported are not lost.
        UserValueTracker.sharedInstance().clearBannerCountsForSession();
    }

    /**
     * Follows the same three-event flow as logBannerAd for interstitials, with details added for
     * Phoenix and Firebase.
     */
    public void logInterstitialAd(InterstitialAd interstitialAd, MetricsConstants.Status status, String details) {
        CrashlyticsHelper.log("LTV_Ad_Interstitial : " + interstitialAd.interstitialAdSource + " - " + interstitialAd.provider.name() + " - " + statusName(status));

        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", currentLevelId());
        params.put("hc_bal", coinBalance());
        params.put("type", interstitialAd.interstitialAdSource);
        params.put("sub_type", interstitialAd.provider.name());

        EventType type = EventType.EVENT_TYPE_REGULAR;
        String eventName = "";
        int customerValueIncreaseAmount = 0;

        // Unlike banners, only SUCCESS marks an ad event here, so attempts and failures carry no
        // provider details.
        switch(status) {
            case FAILED:
                eventName = "_fail";
                break;
            case ATTEMPT:
                eventName = "_attempt";
                break;
            case SUCCESS:
                eventName = "_success";
                customerValueIncreaseAmount = (int)(interstitialAd.getEventValue() * 1000);
                type = EventType.EVENT_TYPE_ADS;
                break;
        }
        KaEventWithLTV ltvEvent = new KaEventWithLTV();
        ltvEvent.evntName = "LTV_Ad_Interstitial";
        ltvEvent.category = "LTV";
        if (type == EventType.EVENT_TYPE_ADS) {
            ltvEvent.wasAdClicked = interstitialAd.adWasClicked;
            ltvEvent.adCPM = customerValueIncreaseAmount;
            ltvEvent.adProviderName = interstitialAd.provider.name();
            ltvEvent.adNetworkName = interstitialAd.provider.getNetworkName();
            ltvEvent.adProviderVersion = interstitialAd.provider.sdkVersion();
            ltvEvent.adStatus = "no_reward";
            ltvEvent.adType = "Interstitial Ad";
            ltvEvent.adPlacementId = interstitialAd.provider.getPlacementId();
            ltvEvent.adPointShown = interstitialAd.interstitialAdSource;
        }
        ltvEvent.setMetricsData(params);
        // The KaSession LTV event also gets customerValueIncreaseAmount here, which the banner
        // version leaves out.
        if (customerValueIncreaseAmount > 0)
        {
            ltvEvent.addOtherMetricsData("customerValueIncreaseAmount", customerValueIncreaseAmount);
        }
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(ltvEvent, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addUserParams(params2);

        params2.put("network", interstitialAd.getProviderName());
        params2.put("state", statusName(status));
        params2.put("source", interstitialAd.interstitialAdSource);
        params2.put(AnalyticsManager.TJ_ATTRIBUTE_KEY_PUZZLE_ID, levelProgressTracker.getCurrentLevelIdentifier());
        params2.put("count", UserValueTracker.sharedInstance().getInterstitialAdCount()+"");
        params2.put("geo_tier", GameHandler.sharedInstance().getGeoTier().getLoggingValue());

        String mediatedNetwork = interstitialAd.getMediationNetworkName();
        if (mediatedNetwork != null) {
            params2.put("mediated_network", mediatedNetwork);
        }

        if(status == MetricsConstants.Status.SUCCESS) {
            params2.put("value", Double.toString(interstitialAd.getEventValue()));
        } else {
            params2.put("value", "0");
        }

        // Null or empty details become "no_details".
        String detailsPiece = (details == null || details.isEmpty()) ? "no_details" : details;
        params2.put("details", detailsPiece);

        KaEvent event = new KaEvent();
        event.evntName = "LTV_Ad_Interstitial";
        event.setMetricsData(params2);

        if (customerValueIncreaseAmount > 0)
        {
            event.addOtherMetricsData("customerValueIncreaseAmount", customerValueIncreaseAmount);
        }

        updateAnalyticsMetadata();

        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);


        event = new KaEvent();
        event.setMetricsData(params2);
        event.evntName  = "LTV_Ad_Interstitial"+eventName;
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_FIREBASE);
    }

    /**
     * Follows the same flow for rewarded video. On SUCCESS, the KaSession params also get the coin
     * reward and the watched video count.
     */
    public void logVideoAd(VideoAd videoAd, MetricsConstants.Status status, String details) {
        CrashlyticsHelper.log("LTV_Ad_Video : " + videoAd.videoAdSource + " - " + videoAd.getSolriNoProvider().name() + " - " + statusName(status));

        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", currentLevelId());
        params.put("hc_bal", coinBalance());
        params.put("type", videoAd.videoAdSource);
        params.put("sub_type", videoAd.getSolriNoProvider().name());
        params.put("activity_source", videoAd.videoAdActivitySource);

        EventType analyticsType = EventType.EVENT_TYPE_REGULAR;
        String eventName = "";
        int customerValueIncreaseAmount = 0;

        switch(status) {
            case FAILED:
                eventName = "_fail";
                break;
            case ATTEMPT:
                eventName = "_attempt";
                break;
            case SUCCESS:
                eventName = "_success";
                params.put("hc_amt", Integer.toString(videoAd.reward));
                customerValueIncreaseAmount = (int)(videoAd.getEventValue() * 1000);
                params.put("ad_count", UserValueTracker.sharedInstance().getWatchedVideoAdCount()+"");
                analyticsType = EventType.EVENT_TYPE_ADS;
                break;
        }
        KaEventWithLTV ltvEvent = new KaEventWithLTV();
        ltvEvent.evntName = "LTV_Ad_Video";
        ltvEvent.category = "LTV";
        if (analyticsType == EventType.EVENT_TYPE_ADS) {
            ltvEvent.wasAdClicked = videoAd.wasAdClicked;
            ltvEvent.adCPM = customerValueIncreaseAmount;
            ltvEvent.adProviderName = videoAd.getSolriNoProvider().name();
            ltvEvent.adNetworkName = videoAd.getSolriNoProvider().getNetworkName();
            ltvEvent.adProviderVersion = videoAd.getSolriNoProvider().sdkVersion();
            ltvEvent.adStatus = "no_reward";
            ltvEvent.adType = "Rewarded Video";
            ltvEvent.adPlacementId = videoAd.getSolriNoProvider().getPlacementId();
            ltvEvent.adPointShown = videoAd.videoAdSource;
        }
        ltvEvent.setMetricsData(params);

        if (customerValueIncreaseAmount > 0)
        {
            ltvEvent.addOtherMetricsData("customerValueIncreaseAmount", customerValueIncreaseAmount);
        }

        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(ltvEvent, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addUserParams(params2);

        params2.put("network", videoAd.getProviderName());
        params2.put("state", statusName(status));
        params2.put("source", videoAd.videoAdSource);
        params2.put("activity_source", videoAd.videoAdActivitySource);
        // The watched video count is read from UserValueTracker without a null check, so the
        // tracker must exist.
        params2.put("count", UserValueTracker.sharedInstance().getWatchedVideoAdCount()+"");
        params2.put("geo_tier", GameHandler.sharedInstance().getGeoTier().getLoggingValue());

        String mediatedNetwork = videoAd.getMediationNetworkName();
        if (mediatedNetwork != null) {
            params2.put("mediated_network", mediatedNetwork);
        }

        if(status == MetricsConstants.Status.SUCCESS) {
            params2.put("value", Double.toString(videoAd.getEventValue()));
        } else {
            params2.put("value", "0");
        }

        String detailsPiece = (details == null || details.isEmpty()) ? "no_details" : details;
        params2.put("details", detailsPiece);

        // The current level id is added last, after details, from levelProgressTracker, which must
        // be set.
        params2.put(TJ_ATTRIBUTE_KEY_PUZZLE_ID, levelProgressTracker.getCurrentLevelIdentifier());

        KaEvent event = new KaEvent();
        event.evntName = "LTV_Ad_Video";
        event.setMetricsData(params2);

        if (customerValueIncreaseAmount > 0)
        {
            event.addOtherMetricsData("customerValueIncreaseAmount", customerValueIncreaseAmount);
        }

        updateAnalyticsMetadata();

        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);


        event = new KaEvent();
        event.evntName = "LTV_Ad_Video"+eventName;
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_FIREBASE);
    }

    /**
     * Banner no-fills are logged with no trigger, so logNoFill omits triggered_by.
     */
    public void logWaterfallBannerNoFill() {
        logNoFill("banner", null);
    }

    /**
     * Sends LTV_Ad_Init to Phoenix after refreshing the Firebase properties.
     */
    public void logLTVAdInit(@NonNull String mediationNetwork,
                             boolean isAdSuccess,
                             boolean isAllSDKInitSuccess,
                             @Nullable String errorMassage,
                             int errorCode,
                             boolean isReInit,
                             float timeTakenInSec,
                             int numbersOfReadyAdapters,
                             String failedAdapter,
                             String initializationState,
                             String adsenseInitializationDescription,
                             String adapterLatency) {

        CrashlyticsHelper.log("LTV_Ad_Init");

        // Values keep their own types (Boolean, Integer and Float) instead of the strings the
        // other events use. A null error message is stored as null.
        HashMap jsonObject = new HashMap();
        jsonObject.put("mediation", mediationNetwork);
        jsonObject.put("success", isAdSuccess);
        jsonObject.put("all_sdk_init", isAllSDKInitSuccess);
        jsonObject.put("is_reinit", isReInit);
        jsonObject.put("error_code", errorCode);
        jsonObject.put("error_message", errorMassage);
        jsonObject.put("time_sec", timeTakenInSec);
        jsonObject.put("number_of_adapters_ready", numbersOfReadyAdapters);
        jsonObject.put("adapter_latency", adapterLatency);
        jsonObject.put("failed_adapter", failedAdapter );
        jsonObject.put("initialization_state", initializationState);
        jsonObject.put("description", adsenseInitializationDescription);

        KaEvent event = new KaEvent();
        event.evntName = "LTV_Ad_Init";
        event.setMetricsData(jsonObject);

        updateAnalyticsMetadata();

        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);

        // The whole map is also written to the local log.
        Log.i("LogLTV", "logLTVAdInit() - param: " + jsonObject);
    }

    /**
     * Rewarded video and interstitial no-fills pass their trigger, which logNoFill adds when it is
     * non-null.
     */
    public void logWaterfallRewardedVideoNoFill(String trigeredBy) {
        logNoFill("rv", trigeredBy);
    }

    public void logWaterfallInterstitialNoFill(String trigeredBy) {
        logNoFill("interstitial", trigeredBy);
    }

    /**
     * One Daily_Bonus_Collect event with the common params goes to both Phoenix and KaSession,
     * with the day number as type.
     */
    public void logDailyReward(int dayNumber, int reward) {
        CrashlyticsHelper.log("Daily_Bonus_Collect : " + dayNumber + " - " + reward);

        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("hc_bal", coinBalance());
        params.put("hc_amt", ""+ reward);
        params.put("type", dayNumber+"");
        KaEvent event = new KaEvent();
        event.evntName = "Daily_Bonus_Collect";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX_KASESSION);
    }

    /**
     * The KaSession event is named after state itself. The Phoenix event is always named Offerwall
     * and carries state as a field.
     */
    public void logOfferwallEvent(String state, String provider, String currency, double rate) {
        CrashlyticsHelper.log("Offerwall : " +  state + " - " + provider + " - " + currency);

        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("type", provider);
        params.put("hc_amt", currency);
        params.put("puzzle_id", currentLevelId());
        params.put("hc_bal", coinBalance());
        KaEvent event = new KaEvent();
        event.evntName = state;
        event.category = "Monetization";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        // rate times 1000 is truncated to int, so 0.0025 gives 2. Zero or negative results add
        // nothing.
        int customerValueIncreaseAmount = (int) (rate * 1000);

        HashMap params2 = new HashMap();
        addUserParams(params2);

        params2.put("amount",currency);
        params2.put("state",state);

        event = new KaEvent();
        event.evntName = "Offerwall";
        event.setMetricsData(params2);

        if (customerValueIncreaseAmount > 0) {
            event.addOtherMetricsData("customerValueIncreaseAmount", customerValueIncreaseAmount);
        }

        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Rate_Us to Phoenix only, after refreshing the Firebase properties. providesFeedback
     * becomes is_rewarded "1" or "0".
     */
    public void logRateMe(String state, long sessionDuration, int numberOfAttempts, boolean providesFeedback) {
        CrashlyticsHelper.log("Rate_Us : " +  state);
        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("is_rewarded",((providesFeedback ? 1 : 0))+"");
        params.put("time_sec", "" + sessionDuration);
        params.put("attempts", "" + numberOfAttempts);
        params.put("state", state);
        KaEvent event = new KaEvent();
        event.evntName = "Rate_Us";
        event.setMetricsData(params);

        updateAnalyticsMetadata();

        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends App_Exit to KaSession and Phoenix. Multitask exits are named "multitask" and every
     * other type "forcequit".
     */
    public void logExitGame(MetricsConstants.ExitType exitType) {

        String exitTypeName;
        switch(exitType) {
            case MULTITASK: exitTypeName = "multitask"; break;
            default: exitTypeName = "forcequit"; break;
        }

        CrashlyticsHelper.log("App_Exit : " + exitTypeName);
        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", currentLevelId());
        params.put("hc_bal", coinBalance());
        KaEvent event = new KaEvent();
        event.evntName = "App_Exit";
        event.category = "Heartbeat";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        long currentSessionDuration = SessionTracker.sharedInstance().currentSessionDuration();
        // Integer division drops the remainder, so 179 gives 2 in time_sesion_min.
        int minutes = (int)(currentSessionDuration / 60);

        HashMap params2 = new HashMap();

        addUserParams(params2);

        String typeString = "forcequit";
        switch(exitType) {
            case MULTITASK: typeString = "multitask"; break;
            default: typeString = "forcequit"; break;
        }

        params2.put("type", typeString);
        params2.put("time_sesion_min", "" + minutes);
        // Ad readiness is sampled at exit, as it is at puzzle start.
        params2.put("ad_ready", adInterstitialStatus());
        params2.put("rv_ready", rvAdStatus());

        event = new KaEvent();
        event.evntName = "App_Exit";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Daily_Puzzle_Launch to KaSession with balance and progress, and to Phoenix with only
     * flight, puzzle id and dolphin word count.
     */
    public void logDailyPuzzleStart(String levelIdentifier, int wordCount) {

        CrashlyticsHelper.log("Daily_Puzzle_Launch : " + levelIdentifier);

        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal", coinBalance());

        KaEvent event = new KaEvent();
        event.evntName = "Daily_Puzzle_Launch";
        event.category = "Puzzle";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addFlight(params2);
        params2.put(TJ_ATTRIBUTE_KEY_PUZZLE_ID, levelIdentifier);
        params2.put("dolphin_word_found", ""+wordCount);
        event = new KaEvent();
        event.evntName = "Daily_Puzzle_Launch";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Daily_Puzzle_Completed to both networks. Phoenix also gets the current gift tier, the
     * tier it rose to or "None", and the previous rank.
     */
    public void logDailyPuzzleComplete(String levelIdentifier, int total, int incorrectAnswers, boolean hasWonNewTier, int wordCount) {

        CrashlyticsHelper.log("Daily_Puzzle_Completed : " + levelIdentifier);

        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal", coinBalance());
        params.put("hc_amt", "" + total);

        KaEvent event = new KaEvent();
        event.evntName = "Daily_Puzzle_Completed";
        event.category = "Puzzle";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        TiarasGiftManager giftManager = GameHandler.sharedInstance().getTiarasGiftManager();
        HashMap params2 = new HashMap();
        addFlight(params2);

        params2.put("puzzle_id", levelIdentifier);
        params2.put("coin_reward", total+"");
        params2.put("total_incorrect", Integer.toString(incorrectAnswers));
        params2.put("Current_Gift_Tier", giftManager.getCurrentTierRank());
        // When a new tier was won, Tier_Increment_To repeats the current tier.
        if (hasWonNewTier) {
            params2.put("Tier_Increment_To", giftManager.getCurrentTierRank());
        }else{
            params2.put("Tier_Increment_To","None");
        }
        params2.put("Tier_Decrement_From", giftManager.getPreviousRank());

        params2.put("dolphin_word_found", ""+wordCount);

        // The previous rank has already been copied into params2 before hasLoggedDecrement is
        // called on the gift manager.
        if (giftManager.hasPreviousRank()) {
            giftManager.hasLoggedDecrement();
        }
        event = new KaEvent();
        event.evntName = "Daily_Puzzle_Completed";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Adds the absolute spent amount to a running total until the milestone has been logged once.
     * When the tracker reports enough coins spent, the flag is set first and a Coins_Spent event
     * with the fixed amount 200 goes to Phoenix. Later calls do nothing.
     */
    public void logCoinSpent(int amount){

        if(!UserValueTracker.sharedInstance().hasLoggedCoinSpentMilestone()){
            // Negative amounts count the same as positive ones: -50 adds 50.
            amount = Math.abs(amount);

            UserValueTracker.sharedInstance().addCoinSpentAmount(amount);

            if(UserValueTracker.sharedInstance().hasSpentEnoughCoins()){
                UserValueTracker.sharedInstance().setHasLoggedCoinSpentMilestone(true);

                CrashlyticsHelper.log("Coins_Spent : " + 200);
                int milestone = 200;
                HashMap params = new HashMap();
                params.put("Coins_Amount", String.valueOf(milestone));
                KaEvent event = new KaEvent();
                event.evntName = "Coins_Spent";
                event.setMetricsData(params);
                KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
            }
        }

    }

    /**
     * Sends Hint_Use to KaSession and Puzzle_Hint to Phoenix for a location reveal. The hint name
     * becomes type and hint_word, and total is both the coin amount and hint_price.
     */
    public void logRevealItemWithLocation(String levelIdentifier, String hintName, String time, int total, int numberOfHintsComplete, boolean isReplay, String puzzleType) {
        HashMap params = new HashMap();
        addCommonParams(params);
        CrashlyticsHelper.log("Puzzle_Hint : " + "Hint_Reveal");

        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal", coinBalance());
        params.put("type", hintName);
        params.put("hc_amt", Integer.toString(total));
        params.put("sub_type", "Hint_Reveal");

        KaEvent event = new KaEvent();
        event.evntName = "Hint_Use";
        event.category = "Monetization";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addUserParams(params2);
        addPuzzleInfo(levelIdentifier, params2);
        params2.put("hint_type", "Hint_Reveal");

        params2.put("time_sec", time);
        params2.put("hint_count", Integer.toString(numberOfHintsComplete));
        params2.put("hint_price", Integer.toString(total));
        params2.put("hint_word", hintName);
        params2.put("is_replay", yesNo(isReplay));
        params2.put("puzzle_type", puzzleType);

        event = new KaEvent();
        event.evntName = "Puzzle_Hint";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends the same pair for a mega reveal, labelled Hint_Mega; no hint word is sent.
     */
    public void logRevealItem(String levelIdentifier, String time, int total, int numberOfHintsComplete, boolean isReplay, String puzzleType) {
        HashMap params = new HashMap();
        addCommonParams(params);
        CrashlyticsHelper.log("Puzzle_Hint : " + "Hint_Mega");
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal", coinBalance());
        params.put("hc_amt", Integer.toString(total));
        params.put("sub_type", "Hint_Mega");
        params.put("type", "Hint_Mega");
        KaEvent event = new KaEvent();
        event.evntName = "Hint_Use";
        event.category = "Monetization";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addUserParams(params2);
        addPuzzleInfo(levelIdentifier, params2);
        params2.put("hint_type", "Hint_Mega");
        params2.put("time_sec", time);
        params2.put("hint_count", Integer.toString(numberOfHintsComplete));
        params2.put("hint_price", Integer.toString(total));
        params2.put("is_replay", yesNo(isReplay));
        params2.put("puzzle_type", puzzleType);

        event = new KaEvent();
        event.evntName = "Puzzle_Hint";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends the same pair for a flare with fixed values: hint word "MULTIPLE", price 0 and hint
     * count 1.
     */
    public void logFlare(String levelIdentifier, String time, boolean isReplay, String puzzleType) {

        HashMap params = new HashMap();
        addCommonParams(params);
        CrashlyticsHelper.log("Puzzle_Hint : " + "Hint_Flare");
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal", coinBalance());
        params.put("type", "MULTIPLE");
        params.put("hc_amt", Integer.toString(0));
        params.put("sub_type","Hint_Flare");

        KaEvent event = new KaEvent();
        event.evntName = "Hint_Use";
        event.category = "Monetization";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addUserParams(params2);
        addPuzzleInfo(levelIdentifier, params2);

        params2.put("hint_type", "Hint_Flare");
        params2.put("time_sec", time);
        params2.put("hint_count", Integer.toString(1));
        params2.put("hint_price", Integer.toString(0));
        params2.put("hint_word", "MULTIPLE");
        params2.put("is_replay", yesNo(isReplay));
        params2.put("puzzle_type", puzzleType);

        event = new KaEvent();
        event.evntName = "Puzzle_Hint";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends the same pair for a normal hint; only this variant also sends puzzle_type to
     * KaSession.
     */
    public void logHint(String levelIdentifier, String word, String wordSpelt, String time, int total, int hintCount, boolean isReplay, String puzzleType) {
        HashMap params = new HashMap();
        addCommonParams(params);
        CrashlyticsHelper.log("Puzzle_Hint : " + "Hint_Normal");
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal", coinBalance());
        params.put("type", word);
        params.put("sub_type","Hint_Normal");
        params.put("hc_amt", Integer.toString(total));
        params.put("puzzle_type", puzzleType);

        KaEvent event = new KaEvent();
        event.evntName = "Hint_Use";
        event.category = "Monetization";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();

        addUserParams(params2);
        addPuzzleInfo(levelIdentifier, params2);

        params2.put("hint_type", "Hint_Normal");
        params2.put("time_sec", time);
        params2.put("hint_count", Integer.toString(hintCount));
        params2.put("hint_price", Integer.toString(total));
        params2.put("hint_word", word);
        params2.put("is_replay", yesNo(isReplay));
        params2.put("puzzle_type", puzzleType);

        event = new KaEvent();
        event.evntName = "Puzzle_Hint";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Redeem_Credits to Phoenix with the common params and the amount.
     */
    public void logRedeemCredits(int total) {
        CrashlyticsHelper.log("Redeem_Credits : " + total);
        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("hc_amt", "" + total);
        KaEvent event = new KaEvent();
        event.evntName = "Redeem_Credits";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Skipped until initializeAnalyticsManager has created the UA event manager.
     */
    public void logRVCount() {
        if(uaEventManager != null) {
            uaEventManager.logRVCount();
        }
    }

    /**
     * galdeliaNetwork is dereferenced directly, so initializeKaGaldeliaAnalyticsNetwork must have run
     * first.
     */
    public void logAdImpression(String source, JSONObject impressionData) {
        galdeliaNetwork.logImpression(source, impressionData);
    }

    /**
     * Logs ad revenue through the revenue logger, first to Firebase with the common params and
     * then to Galdelia.
     */
    public void logAdImpression(@NonNull String adSource, @NonNull RevenueData revenueData) {
        // The logger is built on first use with the shared FeatureManager and kept for later
        // calls.
        if (adMobRevenueLogger == null) {
            adMobRevenueLogger = new AdMobAdRevenueLogger(FeatureManager.sharedInstance());
        }
        AdMobAdRevenueLogger revenueLogger = adMobRevenueLogger;
        // The Firebase and Galdelia steps share one try. An exception in the Firebase step skips
        // Galdelia. Failures are logged and reported, never thrown to the caller.
        try {
            HashMap<String, String> params = new HashMap<>();
            addCommonParams(params);
            revenueLogger.logAdRevenueToFirebase(adSource, revenueData, params, KaAnalytics.getSharedInstance());
            revenueLogger.logAdRevenueToGaldelia(revenueData, galdeliaNetwork);
        } catch (Exception e) {
            Log.e("LogAdImpression", "Failed to log Ad impression. Error: " + e);
            KaErrorLog.getSharedInstance().logExceptionStack("Failed to log Ad impression", "Error: " + e, e);
        }
    }

    /**
     * Sends CampaignOpen to KaSession, with the KaSession config key as its category, and to
     * Phoenix with flight, destination and the two free amounts.
     */
    public void logCampaignOpen(String openDestination, String freeCoin, String freeHint) {

        CrashlyticsHelper.log("CampaignOpen - coin : " + freeCoin + " - hint" + freeHint);

        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("openDestination", openDestination);
        params.put("freeCoin", freeCoin);
        params.put("freeHint", freeHint);
        KaEvent event = new KaEvent();
        event.evntName = "CampaignOpen";
        event.category = "com.alvolor.kaSessionLogs";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addFlight(params2);
        params2.put("openDestination", openDestination);
        params2.put("freeCoin", freeCoin);
        params2.put("freeHint", freeHint);

        event = new KaEvent();
        event.evntName = "CampaignOpen";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Works like logCampaignOpen, but the KaSession event also carries the current level and
     * balance.
     */
    public void logCampaignConvert(String openDestination, String freeCoin, String freeHint) {

        CrashlyticsHelper.log("CampaignConvert - coin : " + freeCoin + " - hint" + freeHint);

        HashMap params = new HashMap();
        addCommonParams(params);

        params.put("openDestination", openDestination);
        params.put("freeCoin", freeCoin);
        params.put("freeHint", freeHint);
        params.put("puzzle_level", currentLevelId());
        params.put("hc_bal", coinBalance());
        KaEvent event = new KaEvent();
        event.evntName = "CampaignConvert";
        event.category = "com.alvolor.kaSessionLogs";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);

        HashMap params2 = new HashMap();
        addFlight(params2);

        params2.put("openDestination", openDestination);
        params2.put("freeCoin", freeCoin);
        params2.put("freeHint", freeHint);

        event = new KaEvent();
        event.evntName = "CampaignConvert";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends No_More_Puzzles to both networks. Phoenix gets flight, user and pack details, and
     * puzzle_id is rewritten with the same identifier.
     */
    public void logNoMorePuzzles(String levelIdentifier) {

        CrashlyticsHelper.log("No_More_Puzzles");
        HashMap params = new HashMap();
        addCommonParams(params);

        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal", coinBalance());

        KaEvent event = new KaEvent();
        event.evntName = "No_More_Puzzles";
        event.category = "Puzzle";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addFlight(params2);
        addUserParams(params2);
        addPuzzleInfo(levelIdentifier, params2);

        params2.put("puzzle_id",levelIdentifier);

        event = new KaEvent();
        event.evntName = "No_More_Puzzles";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Piggy_Bank to both networks. Here hc_bal is the bank's current total, not the user's
     * coins, and hc_amt is its new total.
     */
    public void logPiggyBankIncrease(String levelIdentifier, int currentTotal, int newTotal) {

        CrashlyticsHelper.log("Piggy_Bank : " + levelIdentifier + " - " + currentTotal);

        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal", ""+currentTotal);
        params.put("hc_amt", ""+ newTotal);
        params.put("type", "Piggy_Bank");

        KaEvent event = new KaEvent();
        event.evntName = "Piggy_Bank";
        event.category = "Monetization";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addUserParams(params2);
        addPuzzleInfo(levelIdentifier, params2);

        params2.put("current_coin_amt",""+ currentTotal);
        params2.put("new_coin_amt",""+ newTotal);
        params2.put("bank_type", "Piggy_Bank");

        event = new KaEvent();
        event.evntName = "Piggy_Bank";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Works like the increase event under the name Piggy_Bank_Open, with the open source sent to
     * Phoenix.
     */
    public void logPiggyBankOpen(String levelIdentifier, int currentTotal, int newTotal, String type) {

        CrashlyticsHelper.log("Piggy_Bank_Open");
        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal", ""+currentTotal);
        params.put("hc_amt", ""+newTotal);
        params.put("type", "Piggy_Bank_Open");

        KaEvent event = new KaEvent();
        event.evntName = "Piggy_Bank_Open";
        event.category = "Monetization";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addUserParams(params2);
        addPuzzleInfo(levelIdentifier, params2);

        params2.put("current_coin_amt",""+currentTotal);
        params2.put("new_coin_amt",""+newTotal);
        params2.put("bank_type","Piggy_Bank_Open");
        params2.put("source", type);

        event = new KaEvent();
        event.evntName = "Piggy_Bank_Open";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Piggy_Bank_Full carries only the current bank total, with no new amount.
     */
    public void logPiggyBankFull(String levelIdentifier, int currentTotal) {
        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("puzzle_current", levelIdentifier);
        params.put("hc_bal",""+ currentTotal);
        params.put("type","Piggy_Bank_Full");

        KaEvent event = new KaEvent();
        event.evntName = "Piggy_Bank_Full";
        event.category = "Monetization";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addUserParams(params2);
        addPuzzleInfo(levelIdentifier, params2);
        params2.put("current_coin_amt",""+ currentTotal);
        params2.put("bank_type", "Piggy_Bank_Full");

        event = new KaEvent();
        event.evntName = "Piggy_Bank_Full";

        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event,KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Sliding_Notification to both networks with the notification type.
     */
    public void logSlidingNotification(String notificationType) {

        CrashlyticsHelper.log("Sliding_Notification : " + notificationType);

        HashMap params = new HashMap();
        addCommonParams(params);
        params.put("type", notificationType);
        params.put("puzzle_total", puzzlesCompleted());
        params.put("puzzle_current", currentLevelId());
        params.put("hc_bal", coinBalance());

        KaEvent event = new KaEvent();
        event.evntName = "Sliding_Notification";
        event.category = "UI";
        event.setMetricsData(params);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION);


        HashMap params2 = new HashMap();
        addUserParams(params2);
        params2.put("type", notificationType);

        event = new KaEvent();
        event.evntName = "Sliding_Notification";
        event.setMetricsData(params2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }

    /**
     * Sends Event_Word_Found to Phoenix with flight, the given counts, the theme and the word id,
     * all as strings.
     */
    public void logWordSearchFound(int wordCount, int wordsFoundTotal, int puzzlesCompletedTotal, int puzzlesCompletedNonUnique, String isl, String pack) {

        CrashlyticsHelper.log("Event_Word_Found : " + "Word ID: " + pack);

        HashMap params = new HashMap();
        addFlight(params);
        params.put("event_words_found", Integer.toString(wordCount));
        params.put("event_puzzles_cumulative", Integer.toString(wordsFoundTotal));
        params.put("event_puzzles_completed", Integer.toString(puzzlesCompletedTotal));
        params.put("event_puzzles_replayed", Integer.toString(puzzlesCompletedNonUnique));
        params.put("event_theme", isl);
        params.put("event_word_ID", pack);

        KaEvent event = new KaEvent();
        event.evntName = "Event_Word_Found";
        event.setMetricsData(params);

        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(event, KaAnalyticsNetworkType.ANALYTICS_NETWORK_PHOENIX);
    }
}

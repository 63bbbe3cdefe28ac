/*
 * Turns game, device and purchase state into string maps and sends each one as a named event to a
 * chosen set of analytics networks through the KaAnalytics shared instance. Most events also write
 * a breadcrumb to CrashlyticsHelper. The constructor records device and build identity once.
 * setConfig, setUser and setLevelProgressTracker must then supply the objects that the flight,
 * level and coin getters read. initializeKaAnalyticsNetworks builds and registers the networks and
 * sets sessionLogEnabled, which decides whether putCommonMetrics starts a session log. Nearly
 * every log method follows one order: common metrics, event keys, an event object with name and
 * category, then one logEventWithAllowedNetworks call.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.sharedlibs.android.lib.deviceinfo.DeviceInfo;
import com.alvolor.sharedlibs.billing.PurchaseResult;
import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalytics;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkConfigData;
import com.alvolor.sharedlibs.kaAnalytics.KaAnalyticsNetworkType;
import com.alvolor.sharedlibs.kaAnalytics.KaEvent;
import com.alvolor.sharedlibs.kaAnalytics.KaEventWithLTV;
import com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork.KaFacebookAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork.KaFirebaseAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork.KaPhoenixAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork.KaSessionLogsAnalyticsNetwork;
import com.alvolor.sharedlibs.kaAnalytics.analyticsNetwork.KaGaldeliaAnalyticsNetwork;
import com.alvolor.sharedlibs.kaSesionLogs.KaSessionLogs;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.userConsent.KaUserConsentManager;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.enums.PuzzleStartState;
import com.alvolor.wordxbeachandroid.helpers.BucketStringHelper;
import com.alvolor.wordxbeachandroid.helpers.CrashlyticsHelper;
import com.alvolor.wordxbeachandroid.helpers.DayOfPlayingHelper;
import com.alvolor.wordxbeachandroid.helpers.RootBeerHelper;
import com.alvolor.wordxbeachandroid.models.Metadata;
import com.alvolor.wordxbeachandroid.models.User;
import com.alvolor.wordxbeachandroid.models.ad.BannerAd;
import com.alvolor.wordxbeachandroid.models.ad.InterstitialAd;
import com.alvolor.wordxbeachandroid.models.ad.VideoAd;
import com.alvolor.wordxbeachandroid.models.iap.IAPProduct;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    /**
     * Static holder behind sharedInstance. It stays null until setSharedInstance is called, and a
     * later call replaces it for every caller.
     */
    public static AnalyticsManager sharedAnalyticsManager;
    /**
     * Session-log client taken from KaSessionLogs in the constructor. putCommonMetrics calls
     * startSession on it each time it builds metrics, but only while sessionLogEnabled is true.
     */
    public KaSessionLogs sessionLogs = null;
    /**
     * Copied from the session-log network's isNetworkEnabled inside initializeKaAnalyticsNetworks.
     * It is false before that method runs, so events built earlier never start a session log.
     */
    public boolean sessionLogEnabled;
    public String deviceModel;
    public String androidId;
    public String buildVersion;
    public String packageName;
    public String systemVersion;
    /**
     * Cached from AppInfo.debuggable() in the constructor. When true, both putCommonMetrics and
     * getFlightNumber report the flight as "-1" and never touch config.
     */
    public boolean debuggable;
    public String iapSource;
    /**
     * Overwritten by every putCommonMetrics call, with "-1" in debuggable builds or config.flight
     * otherwise. The same value then goes to the session-log start and to the event's "flight"
     * key.
     */
    public String flightNumber;
    /**
     * Set to true before the config is checked, so only the first call to
     * initializeKaAnalyticsNetworks does any work. Every later call returns at once, even when the
     * first call found no analytics network config and built nothing.
     */
    public boolean networksInitialized = false;
    /**
     * Unlike the other four networks, this one is kept in a field so that
     * getGaldeliaAnalyticsNetwork can return it. It is null until initializeKaAnalyticsNetworks
     * builds it.
     */
    public KaGaldeliaAnalyticsNetwork galdeliaAnalyticsNetwork;

    /**
     * Must be set through setConfig before initializeKaAnalyticsNetworks runs. In a non-debuggable
     * build it must also be set before putCommonMetrics or getFlightNumber, because both
     * dereference it directly.
     */
    public Config config;
    public Context context;

    /**
     * Read by getCoinBalance for the "hc_bal" key. canLogWithDependencies reports whether this and
     * levelProgressTracker are both set.
     */
    public User user;
    /**
     * Read by getCurrentLevel and getCompletedLevelCount. Nearly every event payload reaches it
     * through the "puzzle_total" and "puzzle_current" keys.
     */
    public LevelProgressTracker levelProgressTracker;

    /**
     * Refresh hook that only forwards to setFirebaseUserProperties. That method writes nothing
     * while MetadataManager has no metadata.
     */
    public void updateAnalyticsMetadata(){
        setFirebaseUserProperties();
    }

    /**
     * Returns null until setSharedInstance has been called.
     */
    public static AnalyticsManager sharedInstance() { return sharedAnalyticsManager; }
    public static void setSharedInstance(AnalyticsManager newSharedAnalyticsManager) { sharedAnalyticsManager = newSharedAnalyticsManager; }

    /**
     * The map holds the LaunchType enum value itself under "type", not the string that
     * getLaunchTypeName would produce.
     */
    public static HashMap<String, Object> createLaunchInfo(MetricsConstants.LaunchType launchType, String landingPageSource)
    {
        HashMap<String, Object> launchInfo = new HashMap<String, Object>();
        launchInfo.put("type", launchType);
        return launchInfo;
    }

    /**
     * Reads the config from GameHandler rather than from this instance's config field, so it can
     * be called before setConfig. It returns "na" while GameHandler has no config.
     */
    public static String getSyncedFlightNumberOrDefault() {
        Config config = GameHandler.sharedInstance().getConfig();
        return (config == null)? "na" : config.getSyncedFlightNumber();
    }

    /**
     * Captures only the device and build identity here. config, user and levelProgressTracker stay
     * null until their setters run, and no network exists until initializeKaAnalyticsNetworks.
     */
    public AnalyticsManager(Context context) {
        sessionLogs = KaSessionLogs.getSharedInstance(context);
        this.context = context;
        packageName = AppInfo.getPackageName(); //package name
        androidId = Udid.getAndroidId(); //unique ID
        buildVersion = AppInfo.getBuildVersion(); //version number
        systemVersion = DeviceInfo.getSystemVersion(); //android version
        deviceModel = DeviceInfo.getDeviceModel(); //device model
        debuggable = isDebuggable(); //dev or not
    }

    /**
     * Pushes a snapshot of the player's metadata to Firebase as user properties. Counts and values
     * are first turned into bucket strings by BucketStringHelper, so Firebase receives ranges
     * rather than raw numbers. If there is no metadata yet, it returns before writing anything.
     */
    public final void setFirebaseUserProperties() {
        Metadata metadata = MetadataManager.sharedinstance().getMetadata();
        if (metadata == null) return;

        String progress = BucketStringHelper.getBucketStringForNumberOfSolvedPuzzles(metadata.currentNumberOfLevelsCompleted);
        String currentBalance = BucketStringHelper.getBucketStringForBalance(metadata.currentBalance);
        String lifeTimeValue =  BucketStringHelper.getBucketStringForEventValue(metadata.lifeTimeValue);
        String lifeTimeAdsValueString = BucketStringHelper.getBucketStringForEventValue(metadata.lifeTimeVideoAdsValue);
        String lifeTimeValueString = BucketStringHelper.getBucketStringForEventValue(metadata.lifeTimeValue);
        // Uses GameHandler's config, so this property is "na" until that config exists, even if
        // setConfig has run on this instance.
        String flightNumberString = AnalyticsManager.getSyncedFlightNumberOrDefault();
        // RootBeerHelper's check is reduced to the string "YES" or "NO" before being stored as a
        // property.
        String jail = RootBeerHelper.isJailBroken() ? "YES" : "NO";
        // "YES" when UserValueTracker holds any in-app purchase record, "NO" otherwise.
        String isPaying = !UserValueTracker.sharedInstance().hasInAppPurchaseRecord() ? "NO" : "YES";

        // FirebaseAnalytics.getInstance hands back the app-wide instance. Each setUserProperty
        // below replaces the earlier value stored under that property name.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // installDate is passed through as stored in the metadata, without bucketing.
        firebaseAnalytics.setUserProperty("Install_Date", metadata.installDate);
        firebaseAnalytics.setUserProperty("Game_Progress", progress);
        firebaseAnalytics.setUserProperty("Current_Balance", currentBalance);
        firebaseAnalytics.setUserProperty("Lifetime_IAP", lifeTimeValue);
        firebaseAnalytics.setUserProperty("Lifetime_Ads", lifeTimeAdsValueString);
        firebaseAnalytics.setUserProperty("Lifetime_Value", lifeTimeValueString);
        firebaseAnalytics.setUserProperty("Flight_Number", flightNumberString);
        firebaseAnalytics.setUserProperty("JailBroken", jail);
        firebaseAnalytics.setUserProperty("Is_Paying_User", isPaying);
        // getDaysOfPlaying2 first updates the user's day-of-playing data, so writing this property
        // also changes UserManager's user as a side effect.
        firebaseAnalytics.setUserProperty("Days_Of_Playing", String.valueOf(getDaysOfPlaying2()));
        // The consent value is read from GameHandler's ads consent manager, which returns the
        // choice it saved for this context.
        firebaseAnalytics.setUserProperty("cmp_gdpr_choice", GameHandler.sharedInstance().getGoogleMobileAdsConsentManager().getSavedConsentChoice(context));

    }

    /**
     * Adds only the "flight" key, taken from getFlightNumber. logTutorialComplete uses this
     * instead of the full common-metrics set.
     */
    public final void putFlight(HashMap<String, String> data) {
        data.put("flight", getFlightNumber());
    }

    /**
     * Debuggable builds always get "-1". Otherwise the value is this instance's
     * config.getSyncedFlightNumber(), a different config source from the config.flight that
     * putCommonMetrics reads.
     */
    public final String getFlightNumber() {
        if (debuggable==true) {
            return "-1";
        } else {
            return config.getSyncedFlightNumber();
        }
    }

    /**
     * Today's date in GMT, written as year-month-day. Calendar.MONTH counts from zero, which is
     * why 1 is added. No field is zero-padded, so month index 2 with day 5 ends in "-3-5".
     */
    public final String getDateString() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        return year +"-"+ (month+1) +"-"+ day;
    }

    /**
     * Current GMT time on a 24-hour clock, without zero-padding. For example, 9 hours, 5 minutes
     * and 3 seconds gives "9:5:3".
     */
    public final String getStartTime() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        return hour+":"+minute+":"+second;
    }

    /**
     * Asks DayOfPlayingHelper to update the user's day-of-playing data first, and reads the count
     * from UserManager only after that update.
     */
    public final int getDaysOfPlaying2() {
        DayOfPlayingHelper.updateUserDayOfPlayingData(UserManager.sharedInstance());
        return UserManager.sharedInstance().getDaysOfPlaying();
    }

    /**
     * Forwards location changes to KaAnalytics without adding any data of its own.
     */
    public void onLocationUpdated(){
            KaAnalytics.getSharedInstance().onLocationUpdated();
    }

    /**
     * Builds the five analytics networks from config.analyticsNetwork and hands them to
     * KaAnalytics in one list. setConfig must have run, and kooApplication is used only for the
     * Phoenix network's application context. Running setup twice would register networks twice, so
     * the first call marks setup as done.
     */
    public void initializeKaAnalyticsNetworks(Application kooApplication, Activity gameActivity)
    {
        if (networksInitialized)
            return;
        else
            networksInitialized = true;

        // A null analyticsNetwork leaves galdeliaAnalyticsNetwork null and sessionLogEnabled
        // false. Because networksInitialized is already true, no later call will build the
        // networks.
        JSONObject analyticNetwork = config.analyticsNetwork;
        if (analyticNetwork == null)
            return;

        KaAnalyticsNetworkConfigData kaGaldeliaNetworkConfigData = null;
        KaAnalyticsNetworkConfigData kaFirebaseNetworkConfigData = null;
        KaAnalyticsNetworkConfigData kaFacebookNetworkConfigData = null;
        KaAnalyticsNetworkConfigData kaPhoenixNetworkConfigData = null;
        KaAnalyticsNetworkConfigData kaSessionLogsNetworkConfigData = null;
        JSONObject kaGaldeliaNetworkJsonObject = null;
        JSONObject kaSessionLogsNetworkJsonObject = null;
        JSONObject kaFirebaseNetworkJsonObject = null;
        JSONObject kaFacebookNetworkJsonObject = null;
        JSONObject kaPhoenixJsonObject = null;

        // All five lookups share one try block. optJSONObject returns null for a missing or
        // non-object key, so one failed key does not stop the lookups after it; only the last
        // lookup can throw.
        try {

            //PULL EACH NETWORK'S JSON OBJECT FROM THE CONFIG JSON; A MISSING ONE STAYS NULL
            kaSessionLogsNetworkJsonObject = analyticNetwork.optJSONObject("com.alvolor.kaSessionLogs");
            kaGaldeliaNetworkJsonObject = analyticNetwork.optJSONObject("com.alvolor.galdelia");
            kaFirebaseNetworkJsonObject = analyticNetwork.optJSONObject("com.alvolor.firebase");
            kaFacebookNetworkJsonObject = analyticNetwork.optJSONObject("com.alvolor.facebook");
            kaPhoenixJsonObject = analyticNetwork.getJSONObject("com.alvolor.phoenix");

        } catch (JSONException e) {
            // If the lookup throws, the Phoenix JSON stays null. Setup carries on, and the Phoenix
            // network is still built from config data made out of that null.
            e.printStackTrace();
        }

        //CREATE A CONFIG FOR EACH NETWORK

        kaSessionLogsNetworkConfigData = new KaAnalyticsNetworkConfigData(kaSessionLogsNetworkJsonObject);
        // A config data object is made for every network, even when its JSON object is null. What
        // a null object means for that network is left to KaAnalyticsNetworkConfigData.
        kaGaldeliaNetworkConfigData = new KaAnalyticsNetworkConfigData(kaGaldeliaNetworkJsonObject);
        kaFirebaseNetworkConfigData = new KaAnalyticsNetworkConfigData(kaFirebaseNetworkJsonObject);
        kaFacebookNetworkConfigData = new KaAnalyticsNetworkConfigData(kaFacebookNetworkJsonObject);
        kaPhoenixNetworkConfigData = new KaAnalyticsNetworkConfigData(kaPhoenixJsonObject);

        //INITIALIZE ANY ANALYTICS NETWORK CLASSES

        KaAnalyticsNetwork kaSessionLogsAnalyticsNetwork = new KaSessionLogsAnalyticsNetwork(kaSessionLogsNetworkConfigData);
        // Galdelia is the only network given the game activity as well as the context. It is
        // stored in the field so that getGaldeliaAnalyticsNetwork can return it.
        galdeliaAnalyticsNetwork = new KaGaldeliaAnalyticsNetwork(kaGaldeliaNetworkConfigData, context, gameActivity);
        KaFirebaseAnalyticsNetwork kaFirebaseAnalyticsNetwork = new KaFirebaseAnalyticsNetwork(kaFirebaseNetworkConfigData, context);
        KaFacebookAnalyticsNetwork kaFacebookAnalyticsNetwork = new KaFacebookAnalyticsNetwork(kaFacebookNetworkConfigData, context);
        // The Phoenix network receives a fixed package string, not the packageName field read in
        // the constructor.
        KaPhoenixAnalyticsNetwork kaPhoenixAnalyticsNetwork = new KaPhoenixAnalyticsNetwork(kooApplication.getApplicationContext(), "com.alvolor.wordxbeachandroid", kaPhoenixNetworkConfigData);


        // Copied from the network that was just built, so the session-log entry in the config
        // decides whether putCommonMetrics starts sessions.
        sessionLogEnabled = kaSessionLogsAnalyticsNetwork.isNetworkEnabled;
        //INSERT INTO LIST FOR Analytics Master
        ArrayList<KaAnalyticsNetwork> analyticsNetworks = new ArrayList<KaAnalyticsNetwork>();
        // The list order is session logs, Galdelia, Firebase, Facebook, Phoenix, and KaAnalytics
        // receives it in that order.
        analyticsNetworks.add(kaSessionLogsAnalyticsNetwork);
        analyticsNetworks.add(galdeliaAnalyticsNetwork);
        analyticsNetworks.add(kaFirebaseAnalyticsNetwork);
        analyticsNetworks.add(kaFacebookAnalyticsNetwork);
        analyticsNetworks.add(kaPhoenixAnalyticsNetwork);
        KaAnalytics.getSharedInstance().loadAllNetworksFromAnalyticsNetworksArray(analyticsNetworks);

        // After loading, each network that implements KaUserConsent is registered with
        // KaUserConsentManager as a GDPR-compliant provider. Networks that don't implement it are
        // skipped.
        for (KaAnalyticsNetwork n : analyticsNetworks) {
            if(n instanceof KaUserConsent) {
                KaUserConsentManager.addGDPRCompliantProvider((KaUserConsent) n);
            }
        }
    }

    /**
     * Adds the seven keys most events share: device, android, startdate, starttime, uniqueid,
     * version and flight. It also has side effects. It rewrites the flightNumber field, and while
     * session logging is enabled it starts a session log and copies the debuggable flag onto it.
     */
    public final void putCommonMetrics(HashMap<String, String> data) {
        if (debuggable==true) {
            flightNumber = "-1";
        } else {
            flightNumber = config.flight;
        }

        if (sessionLogEnabled) {
            // Runs every time common metrics are built, so each event that uses this method starts
            // a session again with the same identity values.
            sessionLogs.startSession(packageName, androidId, buildVersion, flightNumber);
            sessionLogs.debugLogEnabled = debuggable;
        }

        // None of these keys match an event-specific key. Callers add "type", "sub_type" and
        // similar keys afterwards without overwriting anything set here.
        data.put("device", deviceModel);
        data.put("android", getSystemVersion());
        // The date and time are read fresh on each call, so startdate and starttime record when
        // this event's data was built, in GMT.
        data.put("startdate", getDateString());
        data.put("starttime", getStartTime());
        data.put("uniqueid", androidId);
        data.put("version", buildVersion);
        data.put("flight", flightNumber);
    }

    /**
     * Lifecycle calls go straight to KaAnalytics. The activity passed here is the one the networks
     * receive.
     */
    public void onResume(Activity gameActivity) {
        KaAnalytics.getSharedInstance().onResume(gameActivity);
    }

    public void onPause(Activity gameActivity) {
        KaAnalytics.getSharedInstance().onPause(gameActivity);
    }

    public void onCreate(Activity gameActivity) {

        // Forwards creation to KaAnalytics. Because initializeKaAnalyticsNetworks can run at a
        // different time, this call does not itself load any network.
        KaAnalytics.getSharedInstance().onCreate(gameActivity);
    }

    public void onDestroy(Activity gameActivity) {
        KaAnalytics.getSharedInstance().onDestroy(gameActivity);
    }

    /**
     * Returns the Android version captured once in the constructor.
     */
    public final String getSystemVersion() { return systemVersion; }

    /**
     * Reads AppInfo on every call. The constructor stores its result in debuggable, and the rest
     * of the class uses that stored field.
     */
    public final boolean isDebuggable() { return AppInfo.debuggable(); }

    /**
     * Gives each tutorial step the label that becomes the "type" of a Tutorial_Step_Complete event
     * and part of its crash-log line. A step without a case falls through to "Unnamed", so a new
     * TutorialStep constant needs its own case here to get a distinct label.
     */
    public final String getTutorialStepName(MetricsConstants.TutorialStep tutorialStep){
        switch (tutorialStep){
            case INTRO_START:
                return "1_intro_start";
            case INTRO_FIRST_WORD:
                return "2_intro_word";
            case INTRO_COMPLETE:
                return "3_intro_complete";
            case HINT_SHUFFLE_FREE_HINT_START:
                return "4_hint_shuffle_free_hint_start";
            case HINT_SHUFFLE_USE:
                return "4a_hint_shuffle_use";
            case HINT_FREE_HINT_USE:
                return "4b_hint_free_hint_use";
            case HINT_SHUFFLE_GOT_IT:
                return "4c_hint_shuffle_got_it";
            case HINT_WRONG_WORD:
                return "4d_hint_shuffle_wrong_word";
            case HINT_SHUFFLE_FREE_HINT_COMPLETE:
                 return "4e_hint_shuffle_free_hint_complete";
            case REVEAL_LOCATION_START:
                return "5_reveal_location_start";
            case REVEAL_LOCATION_COMPLETE:
                return "6a_reveal_location_complete";
            case REVEAL_LOCATION_USE_COMPLETE:
                return "6b_reveal_location_use_complete";
            case MEGA_REVEAL_START:
                return "7_mega_reveal_start";
            case MEGA_REVEAL_COMPLETE:
                return "8a_mega_reveal_complete";
            case MEGA_REVEAL_USE_COMPLETE:
                return "8b_mega_reveal_use_complete";
            case SMOOTHIE_PROMPT:
                return "10_smoothie_prompt";
            case SMOOTHIE_START:
                return "11_smoothie_start";
            case SMOOTHIE_OPEN:
                return "12_smoothie_open";
            case SMOOTHIE_USE:
                return "13_smoothie_use";
            case SMOOTHIE_COMPLETE:
                return "14_smoothie_complete";
            case MONEY_WORD_START:
                return "15_money_word_start";
            case MONEY_WORD_COMPLETE:
                return "16_money_word_complete";
            case HARD_LEVEL_START:
                return "17_hard_level_start";
            case HARD_LEVEL_COMPLETE:
                return "18_hard_level_complete";
            case FLARE_TITLE_SCREEN_START:
                return "19_flare_title_screen_start";
            case FLARE_TITLE_SCREEN_COMPLETE:
                return "20_flare_title_screen_complete";
            case FLARE_GAME_SCREEN_START:
                return "21_flare_game_screen_start";
            case FLARE_GAME_SCREEN_COMPLETE:
                return "22_flare_game_screen_complete";
            case FLARE_LETTER_AVAILABILITY_START:
                return "23_flare_letter_availability_start";
            case FLARE_LETTER_AVAILABILITY_COMPLETE:
                return "24_flare_letter_availability_complete";
            case DAILY_PUZZLE_DOLPHIN_START:
                return "25_daily_puzzle_dolphin_start";
            case DAILY_PUZZLE_DOLPHIN_COMPLETE:
                return "26_daily_puzzle_dolphin_complete";
            case DAILY_PUZZLE_TITLE_SCREEN_START:
                return "27_daily_puzzle_title_screen_start";
            case DAILY_PUZZLE_TITLE_SCREEN_COMPLETE:
                return "28_daily_puzzle_title_screen_complete";
            case WORD_SEARCH_TITLE_SCREEN_START:
                return "28_word_search_title_screen_start";
            case WORD_SEARCH_TITLE_SCREEN_COMPLETE:
                return "29_word_search_title_screen_complete";
            case TOURNAMENT_TITLE_SCREEN_START:
                return "30_tournament_title_screen_start";
            case TOURNAMENT_TITLE_SCREEN_COMPLETE:
                return "31_tournament_title_screen_complete";
        }
        return "Unnamed";
    }

    /**
     * Needs setLevelProgressTracker to have run first. With a null tracker, this dereference
     * throws NullPointerException inside whichever log method called it.
     */
    public final String getCurrentLevel() {
        return levelProgressTracker.getLevelProgress().currentLevel;
    }

    /**
     * The size of completedLevels as a decimal string. A list holding 12 levels gives "12".
     */
    public final String getCompletedLevelCount() {
        return Integer.toString(levelProgressTracker.getLevelProgress().completedLevels.size());
    }

    /**
     * Needs setUser to have run first. The user's coinCount is converted to a decimal string, so
     * 350 coins gives "350".
     */
    public final String getCoinBalance() {
        return Integer.toString(user.coinCount);
    }

    /**
     * Only ATTEMPT and SUCCESS have labels of their own. Every other status is reported as
     * "failed".
     */
    public final String getStatusName(MetricsConstants.Status status) {
        switch (status) {
            case ATTEMPT:
                return "attempt";
            case SUCCESS:
                return "success";
            default:
                return "failed";
        }
    }

    /**
     * START_LOAD, USER_LOAD and PROGRESS_LOAD have their own labels. Any other load step is
     * reported as "end".
     */
    public final String getLoadStepName(MetricsConstants.LoadStep loadStep) {
        switch (loadStep) {
            case START_LOAD:
                return "start";
            case USER_LOAD:
                return "loadUser";
            case PROGRESS_LOAD:
                return "loadProgress";
            default:
                return "end";
        }
    }

    /**
     * Launch types without a case here return "default".
     */
    public final String getLaunchTypeName(MetricsConstants.LaunchType launchType) {
        switch (launchType) {
            case PUSH_NOTIFICATION:
                return "pushnotification";
            case LOCAL_NOTIFICATION:
                return "localnotification";
            case URL_SCHEME:
                return "customurl";
        }
        return "default";
    }

    /**
     * Only MULTITASK has its own label. Every other exit type is reported as "forcequit".
     */
    public final String getExitTypeName(MetricsConstants.ExitType exitType) {
        switch (exitType) {
            case MULTITASK:
                return "multitask";
            default:
                return "forcequit";
        }
    }

    public boolean isLogPuzzleStartEnabled() {
        // Checks a FeatureManager flag under a fixed key. These checks only report the flag, and
        // the log methods below don't consult them, so any gating happens at the call site.
        return FeatureManager.sharedInstance().isFeatureEnabled("logPuzzleStart");
    }

    public boolean isLogDailyPuzzleStartEnabled() {
        return FeatureManager.sharedInstance().isFeatureEnabled("logDailyPuzzleStart");
    }

    public boolean isLogShuffleEnabled() {
        return FeatureManager.sharedInstance().isFeatureEnabled("logShuffle");
    }

    //LOG ANALYTICS EVENTS START HERE

    public final String toYesNo(boolean b) {
        return (b) ? "YES":"NO";
    }

    //ANALYTICS EVENTS
    public void logLoad(MetricsConstants.LoadStep loadStep, MetricsConstants.Status status,  int progress) {
        // The step label goes into "type" and the status label into "sub_type" of an
        // App_Finish_Loading event in the Heartbeat category. The same pair is written to the
        // crash log first.
        String loadStepName = getLoadStepName(loadStep);
        String statusName = getStatusName(status);
        CrashlyticsHelper.log("App_Load : " + loadStepName + " - " + statusName);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("type", loadStepName);
        data.put("sub_type", statusName);

        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "App_Finish_Loading";
        kaEvent.category = "Heartbeat";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG);
    }

    public void logLaunchGameWithAdId(MetricsConstants.LaunchType launchType, String landingPageSource, String advertisingID, int totalHardLevelCount) {
        // Returns without logging anything while levelProgressTracker is null, because
        // puzzle_total and puzzle_current read it. getCoinBalance still requires user to be set.
        if (levelProgressTracker==null) return;

        String launchType2 = getLaunchTypeName(launchType);
        CrashlyticsHelper.log("App_Launch : "+launchType2);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        if (launchType2 != null) {
            data.put("type", launchType2);
        }

        // The advertising id is stored exactly as passed in. HashMap accepts a null value, so a
        // null id becomes a null entry rather than a missing key.
        data.put("advertisingid", advertisingID);
        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "App_Launch";
        kaEvent.category = "Heartbeat";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

        //Other
        HashMap<String, String> data2 = new HashMap<String, String>();

        // A second App_Launch, with an empty data map, sent only to the Galdelia/Firebase set.
        KaEvent kaEvent2 = new KaEvent();
        kaEvent2.evntName = "App_Launch";
        kaEvent2.setMetricsData(data2);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent2,KaAnalyticsNetworkType.ANALYTICS_NETWORK_GALDELIA_FIREBASE );


    }

    /**
     * Sends a Heartbeat App_Exit event with the common metrics plus puzzle and coin values. The
     * exit label is written only to the crash log.
     */
    public void logExitGame(MetricsConstants.ExitType exitType){
        String name = getExitTypeName(exitType);
        CrashlyticsHelper.log("App_Exit : " + name);
        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "App_Exit";
        kaEvent.category = "Heartbeat";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    public void logShuffle(String type) {
        CrashlyticsHelper.log("Puzzle_Shuffle");

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());

        //AS
        KaEvent kaEvent = new KaEvent();
        // Shuffles are logged under Monetization, with the current level taken from the tracker.
        kaEvent.evntName = "Puzzle_Shuffle";
        kaEvent.category = "Monetization";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    /**
     * Four hint methods send the same event name, Hint_Use, and are told apart by sub_type:
     * Hint_Flare, Hint_Normal, Hint_Mega and Hint_Reveal.
     */
    public void logFlare(String puzzleString, String puzzleType, boolean puzzleStep2, String puzzleType2){

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        CrashlyticsHelper.log("Puzzle_Hint : " + "Hint_Flare");

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", getCoinBalance());

        // A flare hint always has type "MULTIPLE" and cost "0", whatever the arguments are.
        data.put("type", "MULTIPLE");
        data.put("hc_amt", Integer.toString(0));

        data.put("sub_type", "Hint_Flare");

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Hint_Use";
        kaEvent.category = "Monetization";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

    }

    /**
     * Records a normal hint. hc_bal is the user's live coin count and hc_amt is the cost passed
     * in. Of the four hint events, only this one adds a "puzzle_type" key.
     */
    public void logHint(String puzzleString, String type, String typeString, String hintName, int cost, int hcBalance, boolean puzzleStep3, String puzzleType) {

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        CrashlyticsHelper.log("Puzzle_Hint : " + "Hint_Normal");

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", getCoinBalance());

        data.put("type", type);

        data.put("sub_type", "Hint_Normal");
        data.put("hc_amt", Integer.toString(cost));
        data.put("puzzle_type", puzzleType);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Hint_Use";
        kaEvent.category = "Monetization";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

    }

    /**
     * Records a mega reveal. "type" and "sub_type" are both "Hint_Mega", and hc_amt holds the cost
     * passed in.
     */
    public void logRevealItem(String puzzleString, String puzzleType, int cost, int hcBalance, boolean puzzleStep3, String puzzleType2){

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        CrashlyticsHelper.log("Puzzle_Hint : " + "Hint_Mega");

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", getCoinBalance());
        data.put("hc_amt", Integer.toString(cost));
        data.put("sub_type", "Hint_Mega");

        data.put("type", "Hint_Mega");

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Hint_Use";
        kaEvent.category = "Monetization";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    /**
     * Records a reveal. The type comes from the puzzleType argument, and sub_type is fixed at
     * "Hint_Reveal".
     */
    public void logRevealItemWithLocation(String puzzleString, String puzzleType, String location, int cost, int hcBalance, boolean puzzleStep3, String puzzleType2){

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        CrashlyticsHelper.log("Puzzle_Hint : " + "Hint_Reveal");

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", getCoinBalance());

        data.put("type", puzzleType);
        data.put("hc_amt", Integer.toString(cost));

        data.put("sub_type", "Hint_Reveal");

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Hint_Use";
        kaEvent.category = "Monetization";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

    }

    /**
     * The first two flags become "YES" or "NO" through toYesNo. For example, typeFlag true and
     * subTypeFlag false give type "YES" and sub_type "NO".
     */
    public void logPuzzleStart(String puzzleString, boolean typeFlag, boolean subTypeFlag, boolean extraFlag) {
        CrashlyticsHelper.log("Puzzle_Start : " + puzzleString);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", getCoinBalance());
        data.put("type", toYesNo(typeFlag));
        data.put("sub_type", toYesNo(subTypeFlag));

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Puzzle_Start";
        kaEvent.category = "Puzzle";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    /**
     * hc_amt holds the hcBalance argument, while hc_bal holds the user's live coinCount. type is
     * the PuzzleStartState's toString result, so puzzleStartState must not be null.
     */
    public void logPuzzleComplete(String puzzleString, int hcBalance, long time, PuzzleStartState puzzleStartState, int moves, int moneyRemaining, int extraCoins, MetricsConstants.CompletionType completionType, int stars, int wasFlare, int shuffles, int reveals ) {
        CrashlyticsHelper.log("Puzzle_Complete : "+ puzzleString + " - " + completionType );

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", getCoinBalance());
        data.put("hc_amt", "" + hcBalance);
        data.put("type", puzzleStartState.toString());

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Puzzle_Complete";
        kaEvent.category = "Puzzle";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    /**
     * Uses the same name, Puzzle_Complete, as logPuzzleComplete, but carries only level_identifier
     * and goes to the Firebase, Galdelia, Facebook and Phoenix set. The two events therefore never
     * reach the same networks.
     */
    public void logPuzzleMilestone(int puzzleNumber, Activity activity) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("level_identifier", Integer.toString(puzzleNumber));

        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Puzzle_Complete";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_FIREBASE_AND_GALDELIA_AND_FACEBOOK_AND_PHOENIX);
    }

    /**
     * Same minimal shape as the milestone event, with the retention day as a decimal string under
     * retention_day_identifier.
     */
    public void logRetentionDay(int retentionDay, Context context) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("retention_day_identifier", Integer.toString(retentionDay));

        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Retention_Day";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_FIREBASE_AND_GALDELIA_AND_FACEBOOK_AND_PHOENIX);
    }

    /**
     * Puzzle-category launch event with the same puzzle and coin keys as logPuzzleStart, but
     * without the YES/NO flag keys.
     */
    public void logDailyPuzzleStart(String puzzleString, int counter) {
        CrashlyticsHelper.log("Daily_Puzzle_Launch : " + puzzleString);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", getCoinBalance());

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Daily_Puzzle_Launch";
        kaEvent.category = "Puzzle";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    public void logDailyPuzzleComplete(String puzzleString, int time, int counter, boolean moves, int moneyRemaining) {
        CrashlyticsHelper.log("Daily_Puzzle_Completed : " + puzzleString);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", getCoinBalance());
        // hc_amt is filled from the time argument, as a decimal string.
        data.put("hc_amt",""+time);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Daily_Puzzle_Completed";
        kaEvent.category = "Puzzle";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

    }

    /**
     * The day number is sent as a string under "type" and the coin amount under "hc_amt". The
     * network set here includes Phoenix.
     */
    public void logDailyReward(int day, int coins) {
        CrashlyticsHelper.log("Daily_Bonus_Collect : " + day + " - " + coins);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("hc_bal", getCoinBalance());
        data.put("hc_amt", "" + coins);
        data.put("type", "" + day);

        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Daily_Bonus_Collect";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_SESSION_LOG_AND_PHOENIX);
    }

    /**
     * Sent in the Puzzle category, with the caller's puzzleString as puzzle_current rather than
     * the tracker's level.
     */
    public void logNoMorePuzzles(String puzzleString) {
        CrashlyticsHelper.log("No_More_Puzzles");

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", getCoinBalance());

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "No_More_Puzzles";
        kaEvent.category = "Puzzle";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

    }

    /**
     * twentyone selects the sub_type: true gives "reward" and false gives "complete". quest must
     * not be null. Unlike most events, this one has no category.
     */
    public void logQuestCompleted(Quest quest, boolean twentyone, String puzzleString, String puzzleType) {
        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        String eventAction = twentyone ? "reward":"complete";
        String questId = quest.getIdentifier();
        String questIdentifier = questId;

        CrashlyticsHelper.log("Puzzle_Quest_Complete : " + questIdentifier + " - " + eventAction);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Puzzle_Quest_Complete";
        data.put("type", questIdentifier);
        data.put("sub_type", eventAction);
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    public void logSmoothieCollect(String puzzleString, int counter, int volume) {
        CrashlyticsHelper.log("Smoothie_Collect : "+ puzzleString +" - "+counter);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_total", getCompletedLevelCount());
        // puzzle_current comes from the level tracker, not from the puzzleString argument.
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Smoothie_Collect";
        kaEvent.category = "Monetization";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    public void logSmoothieAdd(String puzzleString) {
        CrashlyticsHelper.log("Smoothie_Add : " + puzzleString);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());
        // The puzzleString argument is sent under "type". puzzle_current still comes from the
        // tracker.
        data.put("type", puzzleString);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Smoothie_Add";
        kaEvent.category = "Monetization";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

    }

    /**
     * Every status is logged to the session-log networks. Only ATTEMPT and SUCCESS then also send
     * Purchase_Start or Purchase_Complete to the Galdelia/Firebase set and to Facebook.
     */
    public void logIAP(PurchaseResult purchaseResult, IAPProduct product, MetricsConstants.Status status){
        // product must not be null. Its productID is used for the crash-log line, the "type" key
        // and, on success, the LTV product fields.
        String name1 = product.productID;
        String name2 = getStatusName(status);
        CrashlyticsHelper.log("LTV_IAP : " + name1 + " - " + name2);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());
        data.put("type", product.productID);

        KaEventWithLTV.EventType eventType = KaEventWithLTV.EventType.EVENT_TYPE_REGULAR;
        String name3 = "IAP_Failed";

        // The default case comes first, but Java switch matching doesn't depend on case order.
        // Statuses other than ATTEMPT and SUCCESS keep the initial name "IAP_Failed".
        switch (status) {
            default:
                break;
            case ATTEMPT:
                name3="IAP_Attempt";
                break;
            case SUCCESS:
                data.put("hc_amt", Integer.toString(product.coinReward));
                eventType = KaEventWithLTV.EventType.EVENT_TYPE_TRANSACTION;
                name3 = "IAP_Success";
                break;
        }

        //AS
        KaEventWithLTV kaEvent = new KaEventWithLTV();
        kaEvent.evntName = name3;
        kaEvent.category = "LTV";
        kaEvent.setMetricsData(data);

        // Only SUCCESS produces a transaction event with product, price and purchase details. The
        // currency name is looked up from StoreManager by product id.
        if (eventType == KaEventWithLTV.EventType.EVENT_TYPE_TRANSACTION) {
            kaEvent.productId = product.productID;
            kaEvent.virtualCurrencyAmount = product.coinReward;
            kaEvent.purchaseResult = purchaseResult;
            kaEvent.productDisplayName = product.name;
            kaEvent.productPrice = product.price;
            kaEvent.virtualCurrencyName = StoreManager.sharedInstance().getCurrencyNameForProductId(product.productID);
        }

        // After this call, statuses other than ATTEMPT and SUCCESS stop. They never reach Galdelia,
        // Firebase or Facebook.
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

        // Purchase start/complete events for Galdelia, Firebase and Facebook
        if (!status.equals(MetricsConstants.Status.ATTEMPT) && !status.equals(MetricsConstants.Status.SUCCESS))
        {
            return;
        }

        String eventName;
        if (status.equals(MetricsConstants.Status.ATTEMPT))
            eventName = "Purchase_Start";
        else
            eventName = "Purchase_Complete";

        // Galdelia and Firebase get an empty payload. Facebook gets price, name and id in a separate
        // event object, so each network set has its own data.
        HashMap<String, String> galdeliaData = new HashMap<String, String>();
        KaEvent galdeliaKaEvent = new KaEvent();
        galdeliaKaEvent.evntName = eventName;
        galdeliaKaEvent.category = "Monetization";
        galdeliaKaEvent.setMetricsData(galdeliaData);

        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(galdeliaKaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_GALDELIA_FIREBASE);

        HashMap<String, String> fbData = new HashMap<String, String>();
        // The price is turned into a string by concatenation, so 1.99 becomes "1.99". iap_id uses
        // product.id, a separate field from the productID used above.
        fbData.put("value", product.price + "");
        fbData.put("iap_name", product.name);
        fbData.put("iap_id", product.id);

        KaEvent fbKaEvent = new KaEvent();
        fbKaEvent.evntName = eventName;
        fbKaEvent.setMetricsData(fbData);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(fbKaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_FACEBOOK);
    }

    /**
     * Logs a completed store purchase from an activity result. Results with any other request code
     * are ignored.
     */
    public void logIAPTransaction(int requestCode, int resultCode, Intent data) {
        if (requestCode != MetricsConstants.TJ_ATTRIBUTE_VALUE_REQUEST_CODE)
            return;
        // only successful purchases (Activity.RESULT_OK)
        if (resultCode != -1)
            return;

        // The purchase JSON and its signature are read from intent extras, so data must not be
        // null once both codes have matched.
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

        try {
            // Malformed JSON or a missing productId throws JSONException. It is caught below, and
            // no event is sent.
            String productId = new JSONObject(purchaseData).getString("productId");
            IAPProduct product = StoreManager.sharedInstance().getSortedAvailableIAPProducts().getProductWithProductId(productId);
            // Only products found in StoreManager's sorted available list are logged. An unknown
            // product id sends nothing.
            if (product != null) {
                HashMap<String, String> transactionData = new HashMap<String, String>();
                transactionData.put("product_id", productId);
                // Currency is fixed at "USD" and quantity at "1". Double.toString gives
                // unit_price, so a price of 0.99 becomes "0.99".
                transactionData.put("currency", "USD");
                transactionData.put("quantity", "1");
                transactionData.put("unit_price", Double.toString(product.price));
                transactionData.put("purchase_data", purchaseData);
                transactionData.put("data_signature", dataSignature);

                KaEvent kaEvent = new KaEvent();
                kaEvent.evntName = "IAP_Success";
                kaEvent.setMetricsData(transactionData);
                KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_GALDELIA_AND_PHOENIX);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * In all three piggy-bank events, hc_bal holds the counter argument rather than the user's
     * coin count, and "type" repeats the event name.
     */
    public void logPiggyBankOpen(String puzzleString, int counter, int coins, String puzzleType) {
        CrashlyticsHelper.log("Piggy_Bank_Open");

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", ""+counter);
        data.put("hc_amt", ""+coins);

        data.put("type", "Piggy_Bank_Open");

        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Piggy_Bank_Open";
        kaEvent.category = "Monetization";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    /**
     * A full piggy bank carries no hc_amt and writes no crash-log breadcrumb.
     */
    public void logPiggyBankFull(String puzzleString, int counter) {

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", ""+counter);

        data.put("type", "Piggy_Bank_Full");

        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Piggy_Bank_Full";
        kaEvent.category = "Monetization";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    /**
     * hc_amt holds the amount added, and hc_bal holds the counter passed in.
     */
    public void logPiggyBankIncrease(String puzzleString, int counter, int amount) {
        CrashlyticsHelper.log("Piggy_Bank : " + puzzleString +" - "+counter);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_current", puzzleString);
        data.put("hc_bal", ""+counter);
        data.put("hc_amt", ""+amount);

        data.put("type", "Piggy_Bank");

        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Piggy_Bank";
        kaEvent.category = "Monetization";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    public void logDealsEvent(String name1, String name2, String type) {
        CrashlyticsHelper.log("Deals : " + name1 + " - " + name2 + " - " + type);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("type", name1);
        // Joins type and name2 with a hyphen. For example, type "show" and name2 "starter" give
        // sub_type "show-starter".
        data.put("sub_type", type + "-" + name2);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Deals";
        kaEvent.category = "Marketing";
        kaEvent.setMetricsData(data);
        // Goes only to the session-log network set, unlike most events here.
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_KASESSION_LOG );
    }

    public void logShare(String puzzleString, String name2, String puzzleType, int cost) {
        CrashlyticsHelper.log("UI_Share : " + puzzleString + " - " + name2 + " - " + puzzleType);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        // The event is created before its data is filled. That is harmless, because the map is
        // attached only in setMetricsData below. No category is set.
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "UI_Share";

        data.put("type", puzzleType);
        data.put("sub_type", name2);
        data.put("hc_bal", getCoinBalance());
        data.put("hc_amt", Integer.toString(cost));

        //AS
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    /**
     * The event name is the first argument, so the caller chooses it. hc_amt holds the type
     * string, and the current level goes under "puzzle_id" instead of "puzzle_current".
     */
    public void logOfferwallEvent(String puzzleString, String name2, String type, double counter) {
        CrashlyticsHelper.log("Offerwall : " + puzzleString + " - " + name2 + " - " + type);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("type", name2);
        data.put("hc_amt", type);
        data.put("puzzle_id", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = puzzleString;
        kaEvent.category = "Monetization";

        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    public void logFirstTap() {

        // The crash-log text "First_Tutorial_Button_Tapped" differs from the event name
        // "First_Button_Click", so searches in the two places need different strings.
        CrashlyticsHelper.log("First_Tutorial_Button_Tapped");

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "First_Button_Click";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE );

    }

    public void logPopup(String puzzleString, String puzzleType, String puzzleType2) {
        CrashlyticsHelper.log("UI_Popup : " + puzzleString + " - " + puzzleType + " - " + puzzleType2);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());

        data.put("type", puzzleString);
        data.put("sub_type", puzzleType);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "UI_Popup";
        kaEvent.category = "UI";

        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    public void logSlidingNotification(String type) {
        CrashlyticsHelper.log("Sliding_Notification : " + type);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("type", type);
        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Sliding_Notification";
        kaEvent.category = "UI";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    public void logFlyerPointsIncrease(int totalPoints, int increaseAmount) {
        CrashlyticsHelper.log("Frequent_Flyer_Increase : " + increaseAmount);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("type", "" + totalPoints);
        data.put("sub_type", "" + increaseAmount);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Frequent_Flyer_Increase";
        kaEvent.category = "UI";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    public void logFlyerRankUp(String rank) {
        CrashlyticsHelper.log("Frequent_Flyer_Rank_Up : " + rank);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("type", rank);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Frequent_Flyer_Rank_Up";
        kaEvent.category = "UI";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    /**
     * Sends only "type" with the common metrics, to the APPSEE-only network set.
     */
    public void logRateMe(String type, long time, int counter, boolean flag) {
        CrashlyticsHelper.log("Rate_Us : " + type);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("type", type);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Rate_Us";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE);
    }

    public void logRedeemCredits(int credits) {
        CrashlyticsHelper.log("Redeem_Credits : " + credits);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        // The credit count is sent as a string under hc_amt, to the APPSEE-only network set.
        data.put("hc_amt", "" + credits);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Redeem_Credits";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE);
    }

    /**
     * Uses putFlight instead of putCommonMetrics, so the event carries only the flight value and
     * goes to the Firebase, Galdelia, Facebook and Phoenix set.
     */
    public void logTutorialComplete() {
        CrashlyticsHelper.log("Tutorial_Complete");

        HashMap<String, String> data = new HashMap<String, String>();
        putFlight(data);

        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Tutorial_Complete";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_FIREBASE_AND_GALDELIA_AND_FACEBOOK_AND_PHOENIX);
    }

    public void logTutorialStep(long time, MetricsConstants.TutorialStep tutorialStep) {
        // The short form passes false for both flags.
        logTutorialStep(time, tutorialStep, false, false);
    }

    public void logTutorialStep(long time, MetricsConstants.TutorialStep tutorialStep, boolean firstFlag, boolean secondFlag) {
        // getTutorialStepName is called here and again for "type". Both calls give the same label,
        // including "Unnamed" for a step with no case.
        CrashlyticsHelper.log("Puzzle_Tutorial : " + getTutorialStepName(tutorialStep));

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);
        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());
        data.put("type", getTutorialStepName(tutorialStep));

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Tutorial_Step_Complete";
        kaEvent.category = "Tutorial";
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    /**
     * Sends Coins_Spent at most once, controlled by UserValueTracker's stored milestone flag. Once
     * the flag is set, every call returns at the first check and stops adding to the spent total.
     */
    public void logCoinSpent(int cost) {

        if (UserValueTracker.sharedInstance().hasLoggedCoinSpentMilestone()){
            return;
        }

        // Math.abs lets callers pass a cost as either a negative change or a positive amount: -30
        // and 30 both add 30. Integer.MIN_VALUE is the exception, because Math.abs leaves it
        // negative.
        int absCost = Math.abs(cost);

        UserValueTracker.sharedInstance().addCoinSpentAmount(absCost);
        if (UserValueTracker.sharedInstance().hasSpentEnoughCoins()){
            // The flag is set before the event is built, so later calls stop at the first check
            // even while this one is still sending.
            UserValueTracker.sharedInstance().setHasLoggedCoinSpentMilestone(true);
            CrashlyticsHelper.log("Coins_Spent : 200");

            HashMap<String, String> data = new HashMap<String, String>();
            // The payload is always the string "200". The threshold itself is decided by
            // hasSpentEnoughCoins, and the tracked total is not sent.
            data.put("Coins_Amount", "200");

            //AS
            KaEvent kaEvent = new KaEvent();
            kaEvent.evntName = "Coins_Spent";

            kaEvent.setMetricsData(data);
            KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_FACEBOOK_AND_PHOENIX );
        }

    }

    public void logFirstLaunchGame(){
        CrashlyticsHelper.log("First_Launch");

        //AS
        KaEvent kaEvent = new KaEvent();
        // Sends no data map and no category. The crash-log text "First_Launch" differs from the
        // event name.
        kaEvent.evntName = "FirstLaunchGame";
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE);

    }

    public void logScreenDidAppear(String screenName) {
        // Screen views go through KaAnalytics' screen call, not logEventWithAllowedNetworks, and
        // carry only the screen name.
        KaAnalytics.getSharedInstance().logScreenDidAppearWithAllowedNetworks(screenName, KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_PHOENIX);


    }

    /**
     * The parameter order is subtype first, then type. The crash-log line prints them in that
     * order, while the map stores them under their own keys.
     */
    public void logCloudDataEvent(String subtype, String type){
        CrashlyticsHelper.log("RestoreCloudData : " + subtype + " - " + type);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("type", type);
        data.put("sub_type", subtype);

        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "RestoreCloudData";
        kaEvent.category = "Auth";

        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

    }

    public void logRestorePopupInteractEvent(String type, String subtype){
        CrashlyticsHelper.log("RestorePopupInteract : " + type + " - " + subtype);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("type", type);
        data.put("sub_type", subtype);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "RestorePopupInteract";
        kaEvent.category = "Auth";

        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    public void logAuthenticationEvent(String type, String subtype){

        CrashlyticsHelper.log("ServerAuthentication : " + type + " - " + subtype);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("type", type);
        data.put("sub_type", subtype);

        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "ServerAuthentication";
        kaEvent.category = "Auth";

        kaEvent.setMetricsData(data);
        // Authentication events go to the set that includes APPSEE. logAuthFail below uses a set
        // without it.
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_SESSION_LOG_AND_PHOENIX);
    }

    public void logAuthFail(int errorCode, String errorMessage, String type){

        CrashlyticsHelper.log("ServerAuthentication : Failed - " + type + " - " + errorCode + " - " + errorMessage);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("type", type);
        // The code and message are joined into one sub_type. For example, code 401 with message
        // "denied" gives "Failed - 401 - denied".
        data.put("sub_type", "Failed - " + errorCode + " - " + errorMessage);

        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "ServerAuthentication";
        kaEvent.category = "Auth";

        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_SESSION_LOG_AND_PHOENIX);
    }

    public void logBeachSelectButtonTapped(String subtype) {

        CrashlyticsHelper.log("Beach_Select_Button_Tapped : " + subtype);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());


        //AS
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = "Beach_Select_Button_Tapped";
        kaEvent.category = "UI";

        kaEvent.setMetricsData(data);
        // Carries only the common metrics with puzzle and coin values. The subtype argument
        // appears in the crash-log line.
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );
    }

    public void registerPushNotificationToken(String token){
           // Nothing is logged here. The token is handed to GameHandler's push notification
           // manager.
           GameHandler.sharedInstance().getPushNotificationManager().setPushRegistrationID(token);
    }

    /**
     * Reacts only to watch counts 1 and 3, which produce "RV_1_Complete" or "RV_3_Complete". Every
     * other count returns without sending anything.
     */
    public void logVideoAdSuccessCount(int watchCount) {

        if (watchCount != 1 && watchCount != 3)
            return;

        String eventName = "RV_"+watchCount+"_Complete";

        // Galdelia and Firebase each get their own event object, with the same name and no data.
        KaEvent kaEvent = new KaEvent();
        kaEvent.evntName = eventName;
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent, KaAnalyticsNetworkType.ANALYTICS_NETWORK_GALDELIA);

        KaEvent kaEvent1 = new KaEvent();
        kaEvent1.evntName = eventName;
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent1, KaAnalyticsNetworkType.ANALYTICS_NETWORK_FIREBASE);

    }

    //LOG ANALYTICS EVENTS END HERE
    //Dependencies SETTERS

    public KaGaldeliaAnalyticsNetwork getGaldeliaAnalyticsNetwork() {
        // Null until initializeKaAnalyticsNetworks has built the network.
        return galdeliaAnalyticsNetwork;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setLevelProgressTracker(LevelProgressTracker levelProgressTracker) {
        // Replacing the tracker takes effect on the next event, because the level getters read
        // this field on every call.
        this.levelProgressTracker = levelProgressTracker;
    }

    public boolean canLogWithDependencies(){
        // True only when both user and levelProgressTracker are set, the two fields that the coin
        // and level getters dereference.
        return (user != null && levelProgressTracker != null);
    }


    public void setIapSource(String source) {
        // Stores the caller's source string in iapSource.
        iapSource = source;
    }

    public void setConfig(Config config) {
        // Setting a new config after setup doesn't rebuild the networks, because
        // networksInitialized already blocks a second setup. Flight values do pick up the new
        // config on the next event.
        this.config = config;
    }

    /**
     * Records a banner ad. bannerAd and its provider must not be null, since name() is called on
     * the provider at once. Only SUCCESS counts as an ad event and fills the ad fields. Every
     * other status is named Ad_Banner_Failed.
     */
    public void logBannerAd(BannerAd bannerAd, MetricsConstants.Status status) {

        String eventName;
        String bannerAdSource = bannerAd.bannerAdSource;
        String providerString = bannerAd.provider.name();
        String statusName = getStatusName(status);

        CrashlyticsHelper.log("LTV_Ad_Banner : " + bannerAdSource + " - " + providerString + " - " + statusName);

        HashMap<String, String> data = new HashMap<String, String>();
        putCommonMetrics(data);

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());
        data.put("type", bannerAdSource);
        data.put("sub_type", providerString);

        KaEventWithLTV.EventType eventType = KaEventWithLTV.EventType.EVENT_TYPE_REGULAR;
        switch (status) {
            case SUCCESS:
                eventType = KaEventWithLTV.EventType.EVENT_TYPE_ADS;
                eventName = "Ad_Banner_Success";
                break;
            default:
                eventName = "Ad_Banner_Failed";
                break;
        }
        //AS
        KaEventWithLTV kaEvent = new KaEventWithLTV();
        kaEvent.evntName = eventName;
        kaEvent.category = "LTV";
        if (eventType == KaEventWithLTV.EventType.EVENT_TYPE_ADS) {
            kaEvent.adPointShown = bannerAdSource;
            kaEvent.adProviderName = bannerAd.provider.name();
            kaEvent.adNetworkName = bannerAd.provider.getNetworkName();
            kaEvent.adProviderVersion = bannerAd.provider.sdkVersion();
            kaEvent.adStatus = "no_reward";
            // Banner and interstitial events set adStatus to "no_reward", and the video path below
            // sets it the same way.
            kaEvent.adType = "Banner Ad";
            kaEvent.adPlacementId = bannerAd.provider.getPlacementId();
        }

        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

    }

    /**
     * Records an interstitial ad with ATTEMPT, SUCCESS and failed names. Only SUCCESS fills the
     * ad-value and ad-detail fields of the LTV event.
     */
    public void logInterstitialAd(InterstitialAd interstitialAd, MetricsConstants.Status status, String progressString){

        String eventName;
        String interstitialAdSource = interstitialAd.interstitialAdSource;
        String providerString = interstitialAd.provider.name();
        String statusName = getStatusName(status);

        CrashlyticsHelper.log("LTV_Ad_Interstitial : " + interstitialAdSource + " - " + providerString + " - " + statusName);

        HashMap<String, String> data = new HashMap<String, String>();
        int eventValue = 0;
        putCommonMetrics(data);

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());
        data.put("type", interstitialAdSource);
        data.put("sub_type", providerString);

        KaEventWithLTV.EventType eventType = KaEventWithLTV.EventType.EVENT_TYPE_REGULAR;
        switch (status) {
            case ATTEMPT:
                eventName = "Ad_Interstitial_Attempt";
                break;
            case SUCCESS:
                // The ad's event value is scaled by 1000, and the int cast truncates toward zero.
                // A value of 0.0025 becomes 2.5 and is stored as 2, while 0.0009 becomes 0.
                eventValue = (int) (interstitialAd.getEventValue() * 1000.0);
                eventType = KaEventWithLTV.EventType.EVENT_TYPE_ADS;
                eventName = "Ad_Interstitial_Success";
                break;
            default:
                eventName = "Ad_Interstitial_Failed";
                break;
        }

        //AS
        KaEventWithLTV kaEvent = new KaEventWithLTV();
        kaEvent.evntName = eventName;
        kaEvent.category = "LTV";

        if (eventType == KaEventWithLTV.EventType.EVENT_TYPE_ADS){
            // The click flag and CPM are set only for a successful impression. Attempt and failed
            // events keep KaEventWithLTV's own defaults.
            kaEvent.wasAdClicked = interstitialAd.adWasClicked;
            kaEvent.adCPM = eventValue;
            kaEvent.adProviderName = interstitialAd.provider.name();
            kaEvent.adNetworkName = interstitialAd.provider.getNetworkName();
            kaEvent.adProviderVersion = interstitialAd.provider.sdkVersion();
            kaEvent.adStatus = "no_reward";
            kaEvent.adType = "Interstitial Ad";
            kaEvent.adPlacementId = interstitialAd.provider.getPlacementId();
            kaEvent.adPointShown = interstitialAd.interstitialAdSource;
        }
        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

    }

    public void logVideoAd(VideoAd videoAd, MetricsConstants.Status status, String progressString) {


        String eventName;
        String videoAdSource = videoAd.videoAdSource;
        // getSolriNoProvider is called again for each ad field below, so it must return a non-null
        // provider every time.
        String providerString = videoAd.getSolriNoProvider().name();
        String statusName = getStatusName(status);

        CrashlyticsHelper.log("LTV_Ad_Video : " + videoAdSource + " - " + providerString + " - " + statusName );

        HashMap<String, String> data = new HashMap<String, String>();
        int eventValue = 0;
        putCommonMetrics(data);

        data.put("puzzle_total", getCompletedLevelCount());
        data.put("puzzle_current", getCurrentLevel());
        data.put("hc_bal", getCoinBalance());
        data.put("type", videoAdSource);
        data.put("sub_type", providerString);
        data.put("activity_source", videoAd.videoAdActivitySource);

        KaEventWithLTV.EventType eventType = KaEventWithLTV.EventType.EVENT_TYPE_REGULAR;
        switch (status) {
            case ATTEMPT:
                eventName = "Ad_Video_Attempt";
                break;
            case SUCCESS:
                // On success, the reward goes into hc_amt. ad_count is the watched-video count
                // UserValueTracker holds at this moment.
                data.put("hc_amt", Integer.toString(videoAd.reward));
                // Same scaling as for interstitials: 0.0125 becomes 12.5, and the int cast stores
                // 12.
                eventValue = (int) (videoAd.getEventValue() * 1000.0);
                data.put("ad_count", "" + UserValueTracker.sharedInstance().getWatchedVideoAdCount());
                eventType = KaEventWithLTV.EventType.EVENT_TYPE_ADS;
                eventName = "Ad_Video_Success";
                break;
            default:
                eventName = "Ad_Video_Failed";
                break;
        }

        KaEventWithLTV kaEvent = new KaEventWithLTV();
        kaEvent.evntName = eventName;
        kaEvent.category = "LTV";


        if (eventType == KaEventWithLTV.EventType.EVENT_TYPE_ADS){
            kaEvent.wasAdClicked = videoAd.wasAdClicked;
            kaEvent.adCPM = eventValue;
            kaEvent.adProviderName = videoAd.getSolriNoProvider().name();
            kaEvent.adNetworkName = videoAd.getSolriNoProvider().getNetworkName();
            kaEvent.adProviderVersion = videoAd.getSolriNoProvider().sdkVersion();
            kaEvent.adStatus = "no_reward";
            kaEvent.adType = "Rewarded Video";
            kaEvent.adPlacementId = videoAd.getSolriNoProvider().getPlacementId();
            kaEvent.adPointShown = videoAd.videoAdSource;
        }

        kaEvent.setMetricsData(data);
        KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent,KaAnalyticsNetworkType.ANALYTICS_NETWORK_APPSEE_AND_KASESSION_LOG );

        // Facebook gets a separate, data-less Ad_Video_Success only on a SUCCESS where the
        // tracker's watched count equals exactly 3. Counts below or above 3 send nothing here.
        if(status.equals(MetricsConstants.Status.SUCCESS) && UserValueTracker.sharedInstance().getWatchedVideoAdCount() == 3) {
            KaEvent kaEvent1 = new KaEvent();
            kaEvent1.evntName = "Ad_Video_Success";
            KaAnalytics.getSharedInstance().logEventWithAllowedNetworks(kaEvent1,KaAnalyticsNetworkType.ANALYTICS_NETWORK_FACEBOOK );

        }
    }

    public void logWordSearchFound(int dataCubesServed, int totalPuzzleSolve, int twentyfiveCount, int fiftyoneCount, String puzzleString, String wordSearchIdentifier){


        // Writes only a crash-log breadcrumb with the word-search identifier.
        CrashlyticsHelper.log("Event_Word_Found : "+ "Word ID: " + wordSearchIdentifier);


    }

    public void logUiButtonPressed(String buttonName, String source, String detail) {

    }
}

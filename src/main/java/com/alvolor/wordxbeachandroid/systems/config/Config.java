/*
 * Holds the game's remote configuration, parsed from two JSON payloads: a large main config and a
 * small config. updateMainConfig and updateSmallConfig read their payload into public fields.
 * Arrays are stored as they come, while keyed lists are turned into lookup objects. Each method
 * sets its own initialized flag, and isInitializationSuccessful needs both.
 * getMainConfigFromJSONObject and getSmallConfigFromJSONObject split one combined object into the
 * two payload shapes that the update methods expect. A few helpers keep the binary-config switch,
 * the reported flight number and a last-update timestamp in UserDefaults.
 */
package com.alvolor.wordxbeachandroid.systems.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.sharedlibs.utils.JSONUtil;
import com.alvolor.wordxbeachandroid.managers.localnotification.LocalNotificationsConfig;
import com.alvolor.wordxbeachandroid.managers.timelimitediap.TimeLimitedIAPNotificationsConfig;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Config {
    /**
     * Key names for values looked up in the keyed maps built below, such as gameConfig,
     * smallGameConfig, cmpConfig and adSettings. Within this class only UMP_CONSENT_GEOS is read,
     * in getListUMPConsentGEOs; the rest are used by callers, so renaming a value here changes
     * which remote key they read.
     */
    public static final String CONFIG_TERMS_OF_SERVICE_URL = "termsOfServiceURL";
    public static final String CONFIG_PRIVACY_POLICY_URL = "privacyPolicyURL";
    public static final String CONFIG_REWARDED_OFFERS_DEFAULT_VALUE = "rewardedOffersDefaultValue";
    public static final String CONFIG_APP_URL = "appURL";
    public static final String CONFIG_SHARE_REWARD = "shareReward";
    public static final String CONFIG_SHARE_REWARD_ENABLED = "shareRewardEnabled";
    public static final String CONFIG_SHARE_COLLECT_INTERVAL = "shareRewardInterval";
    public static final String CONFIG_MEGA_REVEAL_PRICE = "megaRevealPrice";
    public static final String CONFIG_REVEAL_LOCATION_PRICE = "revealLocationPrice";
    public static final String CONFIG_REVEAL_BOOST_PRICE = "revealBoostPrice";
    public static final String CONFIG_FREE_REVEAL_AFTER_TUTORIAL = "freeRevealAfterTutorial";
    public static final String CONFIG_FREE_MEGA_AFTER_TUTORIAL = "freeMegaRevealAfterTutorial";
    public static final String CONFIG_FREE_REVEAL_LOCATION_AFTER_TUTORIAL = "freeRevealLocationAfterTutorial";
    public static final String CONFIG_NO_ADS_REWARD = "noAdsReward";
    public static final String CONFIG_PACK_COMPLETE_REWARD = "packCompleteReward";
    public static final String CONFIG_NO_ADS_POPUP_IS_ENABLED = "noAdsPopupIsEnabled";
    public static final String CONFIG_NO_ADS_POPUP_LEVEL_SHOW = "noAdsPopupLevelShow";
    public static final String CONFIG_SUPPORT_EMAIL_ADDRESS = "supportEmailAddress";
    public static final String CONFIG_REPEATED_NORMAL_NOTIFICATION_LEVEL_THRESHOLD = "repeatedNormalWordsSlidingNotificationLevelThreshold";
    public static final String CONFIG_NON_SWIPE_NOTIFICATION_LEVEL_THRESHOLD = "letterImageNonSwipeSlidingNotificationLevelThreshold";
    public static final String CONFIG_QUEST_BUTTON_LEVEL_COMPLETED ="questButtonLevelCompletedCount";
    public static final String CONFIG_SHARE_BUTTON_LEVEL_COMPLETED_COUNT = "shareButtonLevelCompletedCount";
    public static final String CONFIG_BUNDLE_STYLE_MODE = "bundleStyleMode";
    public static final String CONFIG_FLARE_MINIMUM_LEVEL = "hintFlareMinimumLevel";
    public static final String CONFIG_FLARE_AFFECTED_ANSWERS = "hintFlareAffectedAnswerCount";
    public static final String CONFIG_DAILY_LOGIN_NEXT_SERVER_RESET_HOUR = "dailyLoginNextServerResetHour";
    public static final String CONFIG_DAILY_PUZZLE_MODE = "dailyPuzzleMode";
    public static final String CONFIG_DAILY_PUZZLE_INVALIDITY_PERIOD = "dailyPuzzleInvalidityPeriod";
    public static final String CONFIG_DAILY_PUZZLE_THRESHOLD = "dailyPuzzleThreshold";
    public static final String CONFIG_DAILY_PUZZLE_LEVEL_REQUIREMENT = "dailyPuzzleLevelRequirement";
    public static final String CONFIG_DAILY_PUZZLE_NEXT_SERVER_REST = "dailyPuzzleNextServerReset";
    public static final String CONFIG_DAILY_PUZZLE_MINIMUM_ID = "dailyPuzzleMinimumId";
    public static final String CONFIG_DAILY_PUZZLE_FLYER_POINTS_REWARD = "dailyPuzzleFlyerPointsReward";
    public static final String CONFIG_DAILY_PUZZLE_COIN_REWARD = "dailyPuzzleCoinReward";
    public static final String CONFIG_DAILY_PUZZLE_MAX_STARS_REWARD = "dailyPuzzleMaxStarsReward";
    public static final String CONFIG_LEVELS_TUTORIAL_SHOW_PACK = "levelsTutorialShowPack";
    public static final String CONFIG_USER_INITIAL_COIN = "userInitialCoins";
    public static final String CONFIG_INTERSTITIAL_LEVEL_COMPLETED_COUNT = "interstitialLevelCompletedCount";
    public static final String CONFIG_LOCAL_NOTIF_COIN_REWARD = "localNotifCoinReward";
    public static final String CONFIG_SHARE_APP_CHOOSER_DELAY = "shareAppChooserDelay";
    public static final String CONFIG_KILL_APP_ON_BACKGROUND_IF_USER_QUIT_DELAY = "killAppOnBackgroundIfUserQuitDelay";
    public static final String CONFIG_LOOT_BOY_THANK_YOU_MESSAGE_TEXT = "lootBoyThankYouMessage";
    public static final String CONFIG_WORD_SEARCH_MINIMUM_LEVEL = "wordSearchMinimumLevel";
    public static final String CONFIG_WORD_SEARCH_SLIDING_ANIMATION_DURATION = "wordSearchSlidingAnimationDuration";
    public static final String CONFIG_WORD_SEARCH_ENABLE_TIME = "wordSearchEnableTime";
    public static final String CONFIG_WORD_SEARCH_START_DATE = "wordSearchStartDate";
    public static final String CONFIG_WORD_SEARCH_END_DATE = "wordSearchEndDate";
    public static final String CONFIG_TOURNAMENT_EVENT_MINIMUM_LEVEL = "tournamentEventMinimumLevel";
    public static final String CONFIG_TOURNAMENT_EVENT_START_DATE = "tournamentEventStartDate";
    public static final String CONFIG_TOURNAMENT_EVENT_END_DATE = "tournamentEventEndDate";
    public static final String CONFIG_TOURNAMENT_EVENT_DURATION_MODE = "tournamentEventDurationMode";
    public static final String CONFIG_MINIMUM_RAM_FOR_ANIMATION = "minimumRAMForAnimation";
    public static final String CONFIG_POST_STORE_REWARDED_OFFER_CELL_TIME_OUT = "postStoreRewardedOfferCellTimeout";
    public static final String CONFIG_RATE_ME_YES_TEXT = "rateMePopupYesText";
    public static final String CONFIG_RATE_ME_REWARD = "rateMeReward";
    public static final String CONFIG_RATE_ME_UPDATE_REWARD = "rateMeUpdateReward";
    public static final String CONFIG_RATE_ME_POPUP_MODE = "rateMePopupMode";
    public static final String CONFIG_RATE_ME_POPUP_INITIAL = "rateMePopupInitial";
    public static final String CONFIG_RATE_ME_POPUP_INTERVAL = "rateMePopupInterval";
    public static final String CONFIG_RATE_ME_UPDATE_SHOW_INITIAL = "rateMeUpdateShowInitial";
    public static final String CONFIG_RATE_ME_UPDATE_SHOW_INTERVAL = "rateMeUpdateShowInterval";
    public static final String CONFIG_RATE_ME_QUEST_MODE = "rateMeQuestMode";
    public static final String CONFIG_DISABLE_BOUNCE_VERSION_AND_UP = "disableBounceAnimationOnVersionAndUp";
    public static final String CONFIG_SHARE_BEFORE_EXTERNAL = "sharesBeforeExternal";
    public static final String CONFIG_PUSH_NOTIFICATION_POPUP_INITIAL = "pushNotificationPopupShowInitial";
    public static final String CONFIG_PUSH_NOTIFICATION_POPUP_INTERVAL = "pushNotificationPopupShowInterval";
    public static final String CONFIG_LIST_EU_GEOS = "listOfEUGeos";
    public static final String CONFIG_DEFAULT_EU_CONSENT = "defaultEUConsent";
    public static final String CONFIG_IAP_COIN_LAYOUT_MODE = "IAPcoinLayoutMode";
    public static final String CONFIG_TWO_LETTER_WORD_INVALID_PUZZLE_ID = "twoLetterWordInvalidPuzzleId";
    public static final String CONFIG_TWO_LETTER_WORD_INVALID_PUZZLE_COMPLETED_COUNT = "twoLetterWordInvalidPuzzleCompletedCount";
    public static final String CONFIG_SHOW_OFFER_LIST_POPUP_INTERVAL = "showOfferListPopupInterval";
    public static final String CONFIG_SHOW_OFFER_LIST_MIN_LEVEL = "showOfferListPopupMinLevel";
    public static final String CONFIG_SHOW_OFFER_LIST_POPUP_MIN_SYSTEM_VERSION = "showOfferListPopupMinSystemVersion";
    public static final String CONFIG_GAME_COMPLETE_POPUP_REAPPEARANCE_TYPE = "gameCompletePopupReappearanceType";
    public static final String CONFIG_IS_GOOGLE_CLOUD_SAVE_ENABLED = "isGoogleCloudSaveEnabled";
    public static final String CONFIG_TOURNAMENT_PREVIEW_HOURS_BEFORE_TOURNAMENT = "tournamentPreviewHoursBeforeTournament";
    public static final String CONFIG_GRID_COLOR_UPDATE_VALUE_H = "gridColorUpdateValueH";
    public static final String CONFIG_GRID_COLOR_UPDATE_VALUE_S = "gridColorUpdateValueS";
    public static final String CONFIG_GRID_COLOR_UPDATE_VALUE_L = "gridColorUpdateValueL";
    public static final String CONFIG_BEACHPASS_DAYS_TO_REMIND_RENEW = "beachPassDaysToRemindRenew";
    public static final String CONFIG_BEACHPASS_POPUP_FIRST_SHOW_ACHIEVES_TIER = "beachPassPopupFirstShowAchievesTier";
    public static final String CONFIG_BEACHPASS_POPUP_FIRST_SHOW_DAYS_RETURN = "beachPassPopupFirstShowDaysReturn";
    public static final String CONFIG_BEACHPASS_PIGGYBANK_BONUS_COIN_CAPACITY = "beachPassPiggybankBonusCoinCapacity";
    public static final String CONFIG_SHOULD_LOG_HASH_MISMATCH_ERROR = "shouldLogHashMismatchError";
    public static final String CONFIG_CLOUD_ENABLED = "cloudSave";
    public static final String CONFIG_MOPUB_DESTROY_TIME = "mopubDestroyTime";
    public static final String CONFIG_MOPUB_MEDIATION_NO_FILL_RETRY_DEFAULT_SECONDS = "mopubMediationNoFillRetryDefaultSeconds";
    public static final String CONFIG_MOPUB_MEDIATION_NO_FILL_RETRY_MULTIPLIER = "mopubMediationNoFillRetryMultiplier";
    public static final String CONFIG_MOPUB_MEDIATION_NO_FILL_RETRY_BACK_OFF_MAX = "mopubMediationNoFillRetryBackOffMax";
    public static final String CONFIG_FLIGHT_UPDATE_INTERVAL = "updateConfigInterval";
    public static final String CONFIG_TIARAS_GIFT_REWARD_INTERVALS = "tiarasGiftRewardIntervals";
    public static final String CONFIG_TIARAS_GIFT_PUZZLE_INTERVALS = "tiarasGiftPuzzleIntervals";
    public static final String CONFIG_TIARAS_GIFT_REVEAL_TYPE = "tiarasGiftRevealType";
    public static final String CONFIG_SECONDS_REQUIRED_FOR_REWARD = "secondsInMillisRequiredForReward";
    public static final String CONFIG_SECONDS_REQUIRED_FOR_REWARD_FOR_ADMOB_RV = "secondsInMillisRequiredForRewardForAdmobRV";
    public static final String CONFIG_BACKGROUND_NO_FILL_RETRY_MULTIPLIER = "backgroundNoFillRetryMultiplier";
    public static final String CONFIG_SUPERSONIC_APP_KEY = "supersonicAppKey";
    public static final String CONFIG_ADMOB_APP_ID = "adMobAppID";
    public static final String CONFIG_UDID_AUTH_READ = "udidAuthenticationLevelRequirementRead";
    public static final String CONFIG_UDID_AUTH_WRITE = "udidAuthenticationLevelRequirementWrite";

    /**
     * Keys for one ad network's settings. As with the constants above, their string values must
     * match the configKey entries sent in the payload exactly.
     */
    public static final String AMAZON_ENABLED = "amazonMaxEnabled";
    public static final String AMAZON_APP_ID = "amazonMaxAppId";
    public static final String AMAZON_INTERSTITIAL_KEY = "amazonMaxInterstitial";
    public static final String AMAZON_BANNER_KEY = "amazonMaxBanner";
    public static final String AMAZON_RV_KEY = "amazonMaxRV";

    public static final String CROSS_PROMO_INTERVAL = "crossPromoInterval";

    public static final String CONFIG_TOURNAMENT_DUMMY_MIN_PLAYERS = "tournamentDummyMinPlayers";
    public static final String CONFIG_TOURNAMENT_DUMMY_MAX_PLAYERS = "tournamentDummyMaxPlayers";
    public static final String CONFIG_TOURNAMENT_DUMMY_MIN_SCORE = "tournamentDummyMinScore";
    public static final String CONFIG_TOURNAMENT_DUMMY_MAX_SCORE = "tournamentDummyMaxScore";
    public static final String CONFIG_BIDDING_ENABLED = "enableRTB";
    public static final String CONFIG_BIDDING_MAX_STORED_ADS = "rtbMaxStoredAds";
    public static final String CONFIG_BIDDING_AUCTION_TIMEOUT_SECOND = "rtbAuctionTimeoutSecond";

    public static final String CONFIG_CELEBRATION_POPUP_MINIMUM_LEVEL = "celebrationPopupMinimumLevel";
    public static final String CONFIG_CELEBRATION_POPUP_REWARD = "celebrationPopupReward";

    /**
     * Keys that are presumably read from smallGameConfig rather than gameConfig. The prefix groups
     * them, but nothing here enforces which map they are looked up in.
     */
    public static final String SMALL_CONFIG_LOCALYTICS_PUSH_NOTIF_GEOS = "localyticsPushNotifGEOs";
    public static final String SMALL_CONFIG_LOCALYTICS_LOG_EVENTS_GEOS = "localyticsLogEventsGEOs";

    public static final String GAME_CONFIG_MINTEGRAL_APP_ID = "mintegralAppID";
    public static final String GAME_CONFIG_MINTEGRAL_APP_KEY = "mintegralAppKey";
    public static final String MORE_GAMES_LINK = "moreGamesLink";

    public final static String MAX_INTERSTITIAL_KEY = "maxInterstitial";
    public final static String MAX_BANNER_KEY = "maxBanner";
    public final static String MAX_RV_KEY = "maxRV";

    public static final String CMP_OPT_IN = "cmpOptIn";
    public static final String CMP_OPT_OUT = "cmpOptOut";
    public static final String CMP_OPT_OUT_REQUEST_AD = "cmpOptOutRequestAd";
    public static final String CMP_CONSENT_SUCCESS_STRING = "cmpConsentSuccessString";
    public static final String CMP_CONSENT_YES_RESHOW_HRS = "cmpConsentYesReshowHrs";
    public static final String CMP_CONSENT_NO_RESHOW_HRS = "cmpConsentNoReshowHrs";

    public static final String DEFAULT_CONSENT = "defaultConsent";
    public static final String DEFAULT_DO_NOT_SELL = "defaultDoNotSell";


    public static final String WHEN_TO_SHOW_UMP = "WhenToShowUMP";
    public static final String UMP_CONSENT_GEOS = "UMPConsentGEOs";

    public static final String TIER_1_COUNTRIES = "tier1Countries";
    public static final String TIER_2_COUNTRIES = "tier2Countries";

    public static final String TIER_3_COUNTRIES = "tier3Countries";

    /**
     * Set only by updateMainConfig and updateSmallConfig. A flag stays false after a failed parse,
     * even when some fields were already overwritten before the failure.
     */
    public boolean mainConfigInitialized;
    public boolean smallConfigInitialized;

    /**
     * Built inside updateMainConfig from the localNotifications and timeLimitedIAPNotifications
     * arrays, using the Context passed there. They are rebuilt on every main update that gets that
     * far.
     */
    public LocalNotificationsConfig localNotificationsConfig;
    public TimeLimitedIAPNotificationsConfig timeLimitedIAPNotificationsConfig;

    // Main Config
    public JSONArray islands;
    /**
     * levelPacks and the arrays that follow hold payload arrays as they arrive. levels is the one
     * exception: it is the concatenation of the payload's levels and levels2 arrays.
     */
    public JSONArray levelPacks;
    public JSONArray levels;
    public JSONArray dailyPuzzles;
    public JSONArray quests;
    public JSONArray localNotifications;
    public JSONArray timeLimitedIAPNotifications;
    public JSONArray tutorial;
    public JSONArray dailyPuzzleCollection;
    public JSONArray dailyPuzzleRewards;
    public JSONArray wordSearch;
    public JSONArray tournamentEventRankingRewards;
    public JSONArray tournamentEventWords;
    public JSONArray tournamentEventWordThemes;
    public JSONArray tournamentPictureRewards;
    public JSONArray forbiddenWords;
    public JSONArray serverEvents;
    public JSONArray challengePuzzles;
    public JSONArray flyerProgressionRankList;

    /**
     * Provider entries keyed by each entry's identifier field. If two entries share an identifier,
     * the later one replaces the earlier.
     */
    public JSONObject solriNoProviderBasic;
    public JSONObject solriNoProviderAdvanced;
    public JSONObject solriNoProviderBidder;

    /**
     * A flat map built from the payload's gameConfig array of configKey/configValue pairs, so a
     * value is read with gameConfig.get(key). It stays null until the first successful main
     * update.
     */
    public JSONObject gameConfig;
    public JSONObject gameComplete;
    public JSONObject enableFeatures;
    /**
     * iap, gameComplete and postStoreProduct map each entry's id field to the whole entry object.
     */
    public JSONObject iap;
    public JSONObject postStoreProduct;

    /**
     * Maps each group name to its configuration, which is read with getString and so is stored as
     * a string. It stays empty when the payload has no deviceGroup array.
     */
    public JSONObject deviceGroup;
    //Performance config,profile
    @Nullable public JSONArray devicePerformanceProfiles;
    /**
     * A key/value map built from the DevicePerformanceConfig array. It is replaced with an empty
     * object, not left null, when the array is absent.
     */
    @Nullable  public JSONObject devicePerformanceConfig;

    //Ad behavior chart
    public JSONObject adBehaviorChart;
    /**
     * Entries keyed by their tier field; adBehaviorChart is built the same way, keyed by behavior.
     */
    public JSONObject interstitialShowConfig;
    /**
     * adSettings and cmpConfig are flat maps built from key/value pairs, like gameConfig.
     */
    public JSONObject adSettings;
    public JSONArray bannerPreloadConfig;
    public JSONObject cmpConfig;
    /**
     * Only assigned when the payload has UAEvents. Otherwise it keeps its previous value, which is
     * null before any such payload.
     */
    @Nullable public JSONArray uaEventsConfig;
    // Small Config
    public String flight = "";
    /**
     * Maps each entry's networkID to the whole network entry object.
     */
    public JSONObject analyticsNetwork;
    /**
     * A flat map of configKey to configValue built from the small payload.
     */
    public JSONObject smallGameConfig;
    public JSONArray analyticsEventLogging;

    /**
     * Returns the consent-region list from gameConfig as one comma-separated string. gameConfig
     * must already have been set by updateMainConfig, because only a JSONException is caught.
     */
    public String getListUMPConsentGEOs(){
        try {
            return gameConfig.getString(UMP_CONSENT_GEOS);
        } catch (JSONException jsonEx)
        {
            // Used when the key is missing from gameConfig. The fallback is a fixed
            // comma-separated list of lowercase two-letter codes in the same format the remote
            // value is expected to have.
            return "at,be,bg,hr,cy,cz,dk,ee,fi,fr,de,gr,hu,is,ie,it,lv,li,lt,lu,mt,nl,no,pl,pt,ro,sk,si,es,se,gb,ch";
        }
    }

    /**
     * Makes a deep copy by serializing and reparsing, then strips the four small-config keys, so
     * edits to the result never touch the input. If the copy fails, for example on a null input,
     * the error is logged and null is returned.
     */
    public JSONObject getMainConfigFromJSONObject(JSONObject jsonObject) {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonObject.toString());
            // Removing a key that is absent does nothing, so an input that was already main-only
            // passes through unchanged.
            json.remove("analyticsNetworks");
            json.remove("smallGameConfig");
            json.remove("analyticsEventLogging");
            json.remove("flight");
        }catch (Exception ex){
            KaErrorLog.getSharedInstance().logExceptionStack("Config", "getMainConfigFromJSONObject error", ex);
        }
        return json;
    }

    /**
     * Builds a new object holding only the four small-config keys, with the same shapes that
     * updateSmallConfig reads. Each key is required: the first missing one stops the copy. The
     * error is logged, and the partly filled object is returned rather than null.
     */
    public JSONObject getSmallConfigFromJSONObject(JSONObject jsonObject){
        JSONObject json = new JSONObject();
        try {
            // The order matters on failure. If analyticsEventLogging is missing, the result still
            // holds analyticsNetworks and smallGameConfig but has no flight.
            json.put("analyticsNetworks",jsonObject.getJSONArray("analyticsNetworks")) ;
            json.put("smallGameConfig",jsonObject.getJSONArray("smallGameConfig"));
            json.put("analyticsEventLogging", jsonObject.getJSONArray("analyticsEventLogging"));

            json.put ("flight",jsonObject.getString("flight"));
        }catch (Exception ex){
            KaErrorLog.getSharedInstance().logExceptionStack("Config", "getSmallConfigFromJSONObject error", ex);
        }
        return json;
    }

    /**
     * True only after both the main and the small payloads have parsed without error, in either
     * order.
     */
    public boolean isInitializationSuccessful() {
        return this.mainConfigInitialized && this.smallConfigInitialized;
    }

    public boolean hasMainConfigInitialized(){

        return this.mainConfigInitialized;
    }

    public boolean hasSmallConfigInitialized(){

        return this.smallConfigInitialized;
    }

    /**
     * Parses the main payload into the fields above and sets mainConfigInitialized to the outcome.
     * Array fields are assigned as soon as they are read, so they can be left updated when a later
     * required key fails. The keyed maps are built in temporaries and assigned together at the
     * end, so after any thrown error they keep their previous contents.
     */
    public void updateMainConfig(JSONObject jsonObject, @NonNull Context context) {
        boolean success = true;

        try {
            // Required keys: getJSONArray throws if a key is absent or not an array, which skips
            // everything after it and marks the update as failed.
            this.islands = jsonObject.getJSONArray("islands");
            this.levelPacks = jsonObject.getJSONArray("levelPacks");
            this.localNotifications = jsonObject.getJSONArray("localNotifications");
            this.timeLimitedIAPNotifications = jsonObject.getJSONArray("timeLimitedIapNotifications");
            this.tutorial = jsonObject.getJSONArray("tutorial");

            // Both notification configs are constructed before levels and the keyed maps are
            // parsed. A later failure therefore still leaves the newly built notification configs
            // in place.
            this.localNotificationsConfig = new LocalNotificationsConfig(this.localNotifications, context);
            this.timeLimitedIAPNotificationsConfig = new TimeLimitedIAPNotificationsConfig(this.timeLimitedIAPNotifications, context);

            //Flyer Rank ProgressionList
            JSONArray flyerRanks = jsonObject.getJSONArray("flyerRanks");
            this.flyerProgressionRankList = flyerRanks;

            // A failure while reading or merging levels is caught here. It marks the update
            // unsuccessful but does not stop the parse, so the rest of the fields still refresh.
            try {
                JSONArray levels1 = jsonObject.getJSONArray("levels");
                JSONArray levels2 = jsonObject.getJSONArray("levels2");
                // Both arrays are required for levels to change. If either is missing, levels
                // keeps its previous value.
                this.levels = JSONUtil.mergeTwoJsonArrays(levels1, levels2);
            } catch (Exception e) {
                success = false;
                KaErrorLog.getSharedInstance().logExceptionStack("Config", "updateLevels error", e);
            }

            // dailyPuzzles, quests and challengePuzzles keep their previous value, null at first,
            // when absent. The other optional arrays below are reset to an empty JSONArray
            // instead, so callers can iterate them without a null check.
            if (jsonObject.has("dailyPuzzles")) {
                this.dailyPuzzles = jsonObject.getJSONArray("dailyPuzzles");
            }
            if (jsonObject.has("quests")) {
                this.quests = jsonObject.getJSONArray("quests");
            }
            if(jsonObject.has("dailyPuzzleCollection")) {
                this.dailyPuzzleCollection = jsonObject.getJSONArray("dailyPuzzleCollection");
            } else {
                this.dailyPuzzleCollection = new JSONArray();
            }
            if(jsonObject.has("dailyPuzzleRewards")) {
                this.dailyPuzzleRewards = jsonObject.getJSONArray("dailyPuzzleRewards");
            } else {
                this.dailyPuzzleRewards = new JSONArray();
            }
            if (jsonObject.has("wordSearch")) {
                this.wordSearch = jsonObject.getJSONArray("wordSearch");
            } else {
                this.wordSearch = new JSONArray();
            }
            if(jsonObject.has("tournamentEventRankingRewards")) {
                this.tournamentEventRankingRewards = jsonObject.getJSONArray("tournamentEventRankingRewards");
            } else {
                this.tournamentEventRankingRewards = new JSONArray();
            }
            if(jsonObject.has("tournamentEventWords")) {
                this.tournamentEventWords = jsonObject.getJSONArray("tournamentEventWords");
            } else {
                this.tournamentEventWords = new JSONArray();
            }
            if (jsonObject.has("tournamentEventWordThemes")) {
                this.tournamentEventWordThemes = jsonObject.getJSONArray("tournamentEventWordThemes");
            } else {
                this.tournamentEventWordThemes = new JSONArray();
            }
            if (jsonObject.has("forbiddenWords")) {
                this.forbiddenWords = jsonObject.getJSONArray("forbiddenWords");
            } else {
                this.forbiddenWords = new JSONArray();
            }
            if (jsonObject.has("tournamentPictureRewards")) {
                this.tournamentPictureRewards = jsonObject.getJSONArray("tournamentPictureRewards");
            } else {
                this.tournamentPictureRewards = new JSONArray();
            }
            // The payload key is the singular "ServerEvent", unlike the field name.
            if (jsonObject.has("ServerEvent")) {
                this.serverEvents = jsonObject.getJSONArray("ServerEvent");
            } else {
                this.serverEvents = new JSONArray();
            }
            if (jsonObject.has("challengePuzzles")) {
                this.challengePuzzles = jsonObject.getJSONArray("challengePuzzles");
            }

            JSONArray providerBasicArray;
            JSONArray providerAdvancedArray;
            JSONArray providerBidderArray;
            JSONObject tempSolriNoProviderBasic = new JSONObject();
            JSONObject tempSolriNoProviderAdvanced = new JSONObject();
            JSONObject tempSolriNoProviderBidder = new JSONObject();
            JSONObject tempGameConfig = new JSONObject();
            JSONObject tempEnableFeatures = new JSONObject();
            JSONObject tempIAP = new JSONObject();
            JSONObject tempGameComplete = new JSONObject();
            JSONObject tempPostStoreProduct = new JSONObject();
            JSONObject tempDeviceGroup = new JSONObject();
            JSONObject tempDevicePerformanceConfig = new JSONObject();
            JSONObject tempAdBehaviorChart = new JSONObject();
            JSONObject tempInterstitialShowConfig = new JSONObject();
            JSONObject tempAdSettings = new JSONObject();
            JSONObject tempCmpConfig = new JSONObject();

            // Each entry must have a configKey string and a configValue of any JSON type. The
            // value is stored as it is, so a number stays a number. For example, an entry with
            // configKey "shareReward" and configValue 50 becomes tempGameConfig {"shareReward":
            // 50}.
            JSONArray gameConfigArray = jsonObject.getJSONArray("gameConfig");
            for (int i = 0; i < gameConfigArray.length(); i++) {
                JSONObject gameConfig = gameConfigArray.getJSONObject(i);
                tempGameConfig.put(gameConfig.getString("configKey"), gameConfig.get("configValue"));
            }

            JSONArray enableFeaturesArray = jsonObject.getJSONArray("enableFeatures");
            for (int i = 0; i < enableFeaturesArray.length(); i++) {
                JSONObject feature = enableFeaturesArray.getJSONObject(i);
                tempEnableFeatures.put(feature.getString("configKey"), feature.get("configValue"));
            }

            JSONArray iapArray = jsonObject.getJSONArray("iap");
            for (int i = 0; i < iapArray.length(); i++) {
                JSONObject obj = iapArray.getJSONObject(i);
                // Each IAP entry is stored whole under its id, so lookups by product id return the
                // full object.
                tempIAP.put(obj.getString("id"), obj);
            }

            JSONArray gameCompleteArray = jsonObject.getJSONArray("gameComplete");
            for (int i = 0; i < gameCompleteArray.length(); i++) {
                JSONObject obj = gameCompleteArray.getJSONObject(i);
                tempGameComplete.put(obj.getString("id"), obj);
            }

            // SolriNoProviderAdvanced and SolriNoProviderBasic are required. SolriNoProviderBidder is
            // optional and leaves an empty object when absent.
            providerAdvancedArray = jsonObject.getJSONArray("SolriNoProviderAdvanced");
            for (int i = 0; i < providerAdvancedArray.length(); i++) {
                JSONObject obj = providerAdvancedArray.getJSONObject(i);
                tempSolriNoProviderAdvanced.put(obj.getString("identifier"), obj);
            }

            if (jsonObject.has("SolriNoProviderBidder")) {
                providerBidderArray = jsonObject.getJSONArray("SolriNoProviderBidder");
                for (int i = 0; i < providerBidderArray.length(); i++) {
                    JSONObject obj = providerBidderArray.getJSONObject(i);
                    tempSolriNoProviderBidder.put(obj.getString("identifier"), obj);
                }
            }

            providerBasicArray = jsonObject.getJSONArray("SolriNoProviderBasic");
            for (int i = 0; i < providerBasicArray.length(); i++) {
                JSONObject obj = providerBasicArray.getJSONObject(i);
                tempSolriNoProviderBasic.put(obj.getString("identifier"), obj);
            }

            JSONArray postStoreProducts = jsonObject.getJSONArray("postStoreProduct");
            for (int i = 0; i < postStoreProducts.length(); i++) {
                JSONObject postStoreProduct = postStoreProducts.getJSONObject(i);
                tempPostStoreProduct.put(postStoreProduct.getString("id"), postStoreProduct);
            }

            //device per profile
            if (jsonObject.has("deviceGroup")) {
                JSONArray deviceGroupArray = jsonObject.getJSONArray("deviceGroup");
                for (int i = 0; i < deviceGroupArray.length(); i++) {
                    JSONObject obj = deviceGroupArray.getJSONObject(i);
                    tempDeviceGroup.put(obj.getString("group"), obj.getString("configuration"));
                }
            }

            //profile options
            if (jsonObject.has("DevicePerformanceProfiles")) {
                this.devicePerformanceProfiles = jsonObject.getJSONArray("DevicePerformanceProfiles");
            }

            //profile configs
            if (jsonObject.has("DevicePerformanceConfig")) {
                JSONArray devicePerformanceConfigArray = jsonObject.getJSONArray("DevicePerformanceConfig");
                for (int i = 0; i < devicePerformanceConfigArray.length(); i++) {
                    JSONObject obj = devicePerformanceConfigArray.getJSONObject(i);
                    // The stored value keeps its JSON type, unlike deviceGroup, whose values are
                    // read with getString.
                    tempDevicePerformanceConfig.put(obj.getString("key"), obj.get("value"));
                }
            }


            //adBehavior
            if (jsonObject.has("AdBehaviorChart")){
                JSONArray adBehaviorChartArray = jsonObject.getJSONArray("AdBehaviorChart");
                for (int i = 0; i <adBehaviorChartArray.length() ; i++) {
                    JSONObject obj = adBehaviorChartArray.getJSONObject(i);
                    tempAdBehaviorChart.put(obj.getString("behavior"),obj);
                }
            }

            //InterstitialShowConfig
            if(jsonObject.has("InterstitialShowConfig")){
                JSONArray interstitialArr = jsonObject.getJSONArray("InterstitialShowConfig");
                for (int i = 0; i < interstitialArr.length(); i++) {
                    JSONObject obj = interstitialArr.getJSONObject(i);
                    tempInterstitialShowConfig.put(obj.getString("tier"), obj);
                }
            }

            //Ads Settings
            if(jsonObject.has("AdSettings")){
                JSONArray adSettingsArr = jsonObject.getJSONArray("AdSettings");
                for(int i=0; i<adSettingsArr.length(); i++){
                    JSONObject obj = adSettingsArr.getJSONObject(i);
                    tempAdSettings.put(obj.getString("key"), obj.get("value"));
                }
            }

            //Banner Preload Config
            if (jsonObject.has("BannerPreloadConfig")){
                this.bannerPreloadConfig = jsonObject.getJSONArray("BannerPreloadConfig");
            }

            // CMP Config
            if(jsonObject.has("CmpConfig")){
                JSONArray cmpConfigArray = jsonObject.getJSONArray("CmpConfig");
                for(int i=0; i<cmpConfigArray.length(); i++){
                    JSONObject obj = cmpConfigArray.getJSONObject(i);
                    tempCmpConfig.put(obj.getString("key"), obj.get("value"));
                }
            }

            if(jsonObject.has("UAEvents")){
                this.uaEventsConfig = jsonObject.getJSONArray("UAEvents");
            }

            // Assigned only after every section parsed, so readers never see some keyed maps from
            // the new payload and others from the old one. Sections absent from the payload
            // replace the old maps with empty objects.
            this.solriNoProviderBasic = tempSolriNoProviderBasic;
            this.solriNoProviderAdvanced = tempSolriNoProviderAdvanced;
            this.solriNoProviderBidder = tempSolriNoProviderBidder;
            this.gameConfig = tempGameConfig;
            this.enableFeatures = tempEnableFeatures;
            this.iap = tempIAP;
            this.gameComplete = tempGameComplete;
            this.postStoreProduct = tempPostStoreProduct;
            this.deviceGroup = tempDeviceGroup;
            this.devicePerformanceConfig = tempDevicePerformanceConfig;

            this.adBehaviorChart = tempAdBehaviorChart;
            this.interstitialShowConfig = tempInterstitialShowConfig;
            this.adSettings = tempAdSettings;
            this.cmpConfig = tempCmpConfig;
        } catch (Exception e) {
            KaErrorLog.getSharedInstance().logExceptionStack("Config", "updateMainConfig error", e);
            success = false;
        }

        // True only when neither the levels merge nor the outer parse threw.
        this.mainConfigInitialized = success;
    }

    /**
     * Parses the small payload. analyticsNetworks and smallGameConfig are required, while
     * analyticsEventLogging and flight are optional and keep their previous values when absent.
     * Only JSONException is caught, so any other exception propagates to the caller.
     */
    public void updateSmallConfig(JSONObject jsonObject)  {
        try {
            // Analytics Networks
            JSONObject tempAnalyticsNetwork = new JSONObject();
            JSONArray analyticsNetworksArray = jsonObject.getJSONArray("analyticsNetworks");
            for (int i = 0; i < analyticsNetworksArray.length(); i++) {
                JSONObject analyticsNetworkInfo = analyticsNetworksArray.getJSONObject(i);
                tempAnalyticsNetwork.put(analyticsNetworkInfo.getString("networkID"), analyticsNetworkInfo);
            }
            // Assigned before smallGameConfig is parsed. If that later step fails, the new
            // analytics map stays in place while smallConfigInitialized becomes false.
            this.analyticsNetwork = tempAnalyticsNetwork;

            // smallGameConfig
            JSONObject tempSmallGameConfig = new JSONObject();
            JSONArray smallGameConfig = jsonObject.getJSONArray("smallGameConfig");
            for (int i = 0; i < smallGameConfig.length(); i++) {
                JSONObject smallGameConfigObject = smallGameConfig.getJSONObject(i);
                tempSmallGameConfig.put(smallGameConfigObject.getString("configKey"), smallGameConfigObject.get("configValue"));

            }
            this.smallGameConfig = tempSmallGameConfig;

            if (jsonObject.has("analyticsEventLogging")) {
                this.analyticsEventLogging = jsonObject.getJSONArray("analyticsEventLogging");
            }

            // Flight
            if (jsonObject.has("flight")) {
                // flight starts as an empty string, so it stays empty until some small payload
                // includes the key.
                this.flight = jsonObject.getString("flight");
            }

            // Reached only when every required key parsed, and it overwrites any earlier false.
            this.smallConfigInitialized = true;
        }  catch (JSONException e) {
            this.smallConfigInitialized = false;
            KaErrorLog.getSharedInstance().logExceptionStack("Config", "updateSmallConfig error", e);
        }
    }

    /**
     * Reads a persisted switch that defaults to true when it has never been written.
     * setIsUsingBinaryConfig is the only writer in this class.
     */
    public boolean isUsingBinaryConfig () {
        return UserDefaults.getBoolean("isUsingBinary", true);
    }

    public void setIsUsingBinaryConfig (boolean isUsingBinary) {
        // synchronize is called right after the write, presumably to persist the value at once
        // rather than waiting for a later flush.
        UserDefaults.putBoolean("isUsingBinary", isUsingBinary);
        UserDefaults.synchronize();
    }

    /**
     * Reports "0" while the binary config is in use, whatever flight the small payload supplied.
     * Otherwise it returns the parsed flight, which is an empty string if none was received.
     */
    public String getSyncedFlightNumber () {
        if (this.isUsingBinaryConfig()) {
            return "0";
        }
        return this.flight;
    }

    /**
     * Stores the local time of this call as a short month/day and 12-hour string. For example,
     * 14:05 on March 7 gives MONTH 2, so month 3, DAY_OF_MONTH 7, HOUR 2 and MINUTE 5. The result
     * is "3/7 2:05 PM".
     */
    public void saveLastUpdate () {
        Calendar localCalendar = Calendar.getInstance();
        // AM_PM is 0 for AM, MONTH is zero-based (hence the +1), and HOUR is in the range 0 to 11.
        int amPm = localCalendar.get(Calendar.AM_PM);
        String amPmText = "AM";
        if (amPm != 0) {
            amPmText = "PM";
        }
        String minutes = "" + localCalendar.get(Calendar.MINUTE);
        // Pads single-digit minutes, so MINUTE 5 becomes "05" rather than "5". Hours are not
        // padded.
        if (minutes.length() == 1) {
            minutes = "0".concat(minutes);
        }
        UserDefaults.putString("WordBeachConfigLastUpdate",
                ""+(1 + localCalendar.get(Calendar.MONTH))+"/"+localCalendar.get(Calendar.DAY_OF_MONTH)+" "+localCalendar.get(Calendar.HOUR) +":" +minutes + " "+amPmText
               );
        UserDefaults.synchronize();
    }

}

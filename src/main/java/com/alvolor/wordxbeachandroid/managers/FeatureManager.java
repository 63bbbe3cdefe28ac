/*
 * Keeps a map from feature-name strings to on/off flags, filled from the enableFeatures JSON
 * object of a Config and read back by key. setConfig reads each key's value as an int and stores
 * true only for 1. isFeatureEnabled answers false for any key the config never supplied. The
 * string constants are the keys callers pass in, and they must match the config's keys exactly,
 * including case. A single instance is created lazily and reached through sharedInstance().
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureManager {

    /**
     * Holds the lazily created instance returned by sharedInstance(); it stays null until that
     * method's first call.
     */
    public static FeatureManager sharedInstance;

    /**
     * Keys come straight from the config JSON. An absent key means disabled. setConfig only adds
     * or overwrites entries and never removes one, so a key missing from a later config keeps its
     * earlier value.
     */
    protected HashMap<String, Boolean> features = new HashMap<String, Boolean>();

    /**
     * Only the string value is matched against the config, not the constant's name; for example
     * FREE_COINS_POPUP looks up "freeCoinPopupTIGA".
     */
    public static final String WIN_SCREEN_VIDEO_ADS = "winScreenVideoAds";
    public static final String HELPSHIFT = "helpshift";
    public static final String HOLIDAY_PUZZLES = "holidayPuzzles";
    public static final String FIRST_WATCH_AD_HIGHER_REWARD = "firstWatchAdPopupHigherRewardEnabled";
    public static final String ADS_LOG_TO_GALDELIA = "galdeliaAdRevLogging";
    public static final String ADS_LOG_TO_FIREBASE = "firebaseAdRevLogging";
    public static final String RETAIN_CURRENT_PUZZLE = "retainCurrentPuzzle";
    public static final String HELPCHATTER = "helpchatter";
    public static final String UPDATED_PLAY_SERVICES_CHECK_ON_LAUNCH = "playServicesCheckOnLaunch";
    public static final String WATCH_AD_POPUP = "watchAdPopup";
    public static final String MAP_MENU = "mapMenu";
    public static final String DAILY_PUZZLE = "dailyPuzzle";
    public static final String DAILY_PUZZLE_COLLECTION = "dailyPuzzleCollection";
    public static final String DAILY_PUZZLE_TUTORIAL_FORCE = "dailyPuzzleTutorialForce";
    public static final String DAILY_PUZZLE_LEADERBOARD = "dailyPuzzleLeaderBoard";
    public static final String LEVEL_COMPLETE_START_ANIMATION = "levelCompleteStartAnimation";
    public static final String RESET_BUTTON = "resetButton";
    public static final String POST_STORE_POPUP = "postStorePopup";
    public static final String RATE_ME_POPUP = "rateMePopup";
    public static final String RATE_ME_UPDATE_POPUP = "rateMeUpdatePopup";
    public static final String SECRET_WORDS_OPTIONAL = "secretWordsOptional";
    public static final String GOOGLE_PLAY_EXCLUSIVE = "googlePlayExclusive";
    public static final String TIARAS_GIFT = "tiarasGift";
    public static final String WELCOME_GIFT = "welcomeGift";
    public static final String FREE_COINS_POPUP = "freeCoinPopupTIGA";
    public static final String CELEBRATION_POPUP = "celebrationPopup";
    public static final String NO_AD_VIDEOAD_POPUP = "noAdVideoAdPopupEnabled";
    public static final String NO_AD_VIDEOAD_LEVEL_COMPLETE = "noAdVideoAdLevelCompleteEnabled";
    public static final String GAME_COMPLETE_POPUP = "gameCompletePopup";
    public static final String KA_DEALS = "kaDeals";
    public static final String NO_ADS_ON_ANY_IAP = "noAdsOnAnyIAP";
    public static final String REVEAL_HINT = "revealHint";
    public static final String MEGA_HINT = "megaHint";
    public static final String QUESTS = "quests";
    public static final String QUEST_BUTTON_ISLAND = "questButtonInIsland";
    public static final String QUEST_BUTTON_PUZZLE = "questButtonInPuzzle";
    public static final String WORDSEARCH = "wordSearch";
    public static final String LOG_WORD_GUESSED = "logWordGuessedLocalytics";
    public static final String LOG_SHUFFLE = "logShuffle";
    public static final String LOG_PUZZLE_START = "logPuzzleStart";
    public static final String LOG_DAILY_PUZZLE_START = "logDailyPuzzleStart";
    public static final String LOG_UI_BUTTON_PRESSED_ENABLED = "logUiButtonPressedEnabled";
    public static final String TOURNAMENT_TUTORIAL_FORCE = "tournamentTutorialForce";
    public static final String TUTORIAL_BUTTON_ALWAYS_BOUNCE = "tutorialButtonAlwaysBouncing";
    public static final String PIGGY_BANK = "piggyBank";
    public static final String PIGGY_BANK_ANIMATED_POPUP = "piggyBankAnimation";
    public static final String MOPUB_DESTROY = "mopubDestroy";
    public static final String MOPUB_MEDIATION_NO_FILL_RETRY_BACKOFF = "mopubMediationBackOff";
    public static final String KILL_APP_ON_BACKGROUND_IF_USER_QUIT = "killAppOnBackgroundIfUserQuit";
    public static final String BEACH_PASS = "beachPass";
    public static final String WORD_SEARCH_TUTORIAL_FORCE = "wordSearchTutorialForce";
    public static final String SHOULD_ANIMATE_SUCCESS_MESSAGES = "shouldAnimateSuccessMessage";
    public static final String SHOULD_ANIMATE_REWARDS = "shouldAnimateRewards";
    public static final String SHOULD_ANIMATE_BOUNCE_UP_AND_DOWN = "shouldAnimateBounceUpAndDown";
    public static final String SHOW_REWARDED_VIDEO_AFTER_IAP = "showRewardedVideoAfterIAP";
    public static final String ENABLE_PRIVACY_BUTTONS = "enablePrivacyButtons";
    public static final String ENABLE_CMP = "enableCMP";
    public static final String OPT_OUT_PREFERRED_OPTION = "optOutPreferredOption";

    public static final String TOURNAMENT_EVENT = "tournamentEvent";
    public static final String TOURNAMENT_EVENT_REPEAT = "tournamentEventRepeat";
    public static final String TOURNAMENT_DUMMIES = "tournamentDummies";

    public static final String SHOULD_USE_BUILT_IN_SHARE_POPUP = "shouldUseBuiltInSharePopup";

    public static final String ENABLE_FB_PDO_LDU = "enableFbPdoLdu";

    public static final String GALDELIA_IMPRESSION_SHOULD_USE_JSON = "galdeliaImpressionShouldUseJson";

    public static final String FLARE_FEATURE = "flare";

    public static final String IAP_LOG_TO_GALDELIA = "galdeliaIAPLogging";

    public static final String REPLAY_PUZZLES_ON_EVENT = "replayPuzzlesOnEvent";

    public static final String LOG_NO_WATERFALL_FILL_BANNER = "logNoWaterfallFillBanner";
    public static final String LOG_NO_WATERFALL_FILL_INTERSTITIAL = "logNoWaterfallFillInterstitial";
    public static final String LOG_NO_WATERFALL_FILL_REWARDED_VIDEO = "logNoWaterfallFillRewardedVideo";

    public static final String GALDELIA_CONSENT_DMA = "galdeliaConsentDMA";
    public static final String GALDELIA_OPT_IN_OUT_USING_CMP = "galdeliaOptInOutUsingCMP";

    public static final String SHOW_FRUIT_ICON_IN_LATEST_UNSOLVED_PACK = "showFruitIconInLatestUnsolvedPack";

    public static final String SHOW_OFFER_LIST_POPUP_FOR_IAP_USERS = "showOfferListPopupForIAPUsers";

    public static final String SHOW_ANIMATION_ON_LOW_RAM_DEVICES = "showAnimationOnLowRAMDevices";
    public static final String SHOW_DASHED_LINES_ON_LOW_RAM = "showDashedLinesOnLowRAMDevices";

    /**
     * The first call creates the instance, and every later call returns that same object along
     * with any flags already loaded into it.
     */
    public static FeatureManager sharedInstance() {
        if(sharedInstance == null) {
            sharedInstance = new FeatureManager();
        }
        return sharedInstance;
    }

    /**
     * Answers false for any key that no config supplied or whose value could not be read as an
     * int.
     */
    public boolean isFeatureEnabled(String featureName) {
        Boolean isEnabled = this.features.get(featureName);
        // get() returns null for an unknown key, and returning that null directly as a boolean
        // would throw on unboxing, so it is mapped to false here.
        if ( isEnabled == null ) {
            return false;
        }
        return isEnabled;
    }

    /**
     * A null config or a config without enableFeatures leaves the current flags untouched.
     * Otherwise every readable key is copied into the map, replacing any earlier value for that
     * key.
     */
    public void setConfig(Config config) {
        if(config != null) {
            JSONObject featureJSON = config.enableFeatures;

            if(featureJSON != null) {
                Iterator<String> keys = featureJSON.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    try {
                        // getInt throws for values it cannot read as an int. The empty catch skips
                        // that key, so any value it already had is kept. Only exactly 1 enables a
                        // feature: 1 stores true, while 0 or 2 store false.
                        int enableValue = featureJSON.getInt(key);
                        features.put(key, enableValue == 1);
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

}

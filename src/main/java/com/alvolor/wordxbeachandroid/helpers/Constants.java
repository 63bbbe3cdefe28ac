/*
 * Central set of fixed string keys used across the game for player progress, purchases, ratings,
 * notifications, tutorials, rewards, sessions, tournaments and intent extras, plus two UI scale
 * factors and one drawable lookup. Every String and float here is a public static final
 * compile-time constant, so Java copies its value into each calling class at compile time, and
 * changing a value means rebuilding those callers too. Code on both sides of a save or lookup
 * shares a key only through the literal text, so two constants with the same text would refer to
 * the same entry. notificationIcon is the only member that runs code.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.R;

/**
 * Has no state and no declared constructor; every member is static and is read through the class
 * name.
 */
public class Constants {
    /**
     * Same text as this class's package and as the id query parameter in MARKET_WORDBEACH_URL
     * below.
     */
    public static final String PACKAGE_NAME = "com.alvolor.wordxbeachandroid";

    /**
     * Store listing URL with the package id written out as its own literal, so editing
     * PACKAGE_NAME does not change this URL.
     */
    public static final String MARKET_WORDBEACH_URL = "https://play.google.com/store/apps/details?id=com.alvolor.wordxbeachandroid";

    /**
     * The four notification keys below use lowercase words joined by underscores, unlike the
     * camelCase text of most later keys; lookups match the exact text.
     */
    public static final String NOTIFICATIONS_FIRST_LAUNCH = "notifications_first_launch";

    public static final String LAST_ASK_DATE_FOR_NOTIFICATION_PROMPT = "notifications_last_ask_date_for_prompt";

    public static final String NOTIFICATIONS_DENIED_BY_USER = "notifications_denied_by_user";

    public static final String NOTIFICATIONS_ENABLED = "notifications_enabled";

    /**
     * The text is one lowercase run with no separator, so any code matching the raw string must
     * use "notificationclicked" exactly.
     */
    public static final String NOTIFICATION_CLICKED = "notificationclicked";

    public static final String STORAGE_PERMISSION_FIRSTASK = "storagePermissionFirstAsk";

    /**
     * The constant name and its text need not match character for character; callers should
     * reference the constant rather than retype the literal, or they will address a different key.
     */
    public static final String KEY_HAS_PURCHASED_GOOGLE_PLAY_EXCLUSIVE_IAP = "hasPurchasedGooglePlayExclusviveIAP";

    public static final String KEY_HAS_SHOWN_GOOGLE_PLAY_EXCLUSIVE_POPUP = "hasShownGooglePlayExclusivePopup";

    // Mintegral
    public static final String mintegralAppID = "YOUR_MINTEGRAL_APP_ID";
    public static final String mintegralAppKey = "YOUR_MINTEGRAL_APP_KEY";


    /**
     * Returns the int resource id of the ic_notif_white drawable from the app's generated R class,
     * looked up each time the method is called rather than held in a field of this class.
     */
    public static int notificationIcon() {
        return R.drawable.ic_notif_white;
    }

    /**
     * Both factors are below 1, so any size multiplied by them comes out at 90 percent, e.g. a
     * 100-pixel border becomes 90 pixels.
     */
    public static final float SHUFFLE_BUTTON_BORDER_SCALE = 0.9f;
    public static final float FREE_HINTS_BUTTON_BORDER_SCALE = 0.9f;


    /**
     * Purchase-restore and rate-me keys; the text of KEY_USER_HAS_RATED starts with a capital
     * letter while the others start lowercase, and keys are matched by exact text.
     */
    public static final String IAP_PRODUCT_IDENTIFIER = "iapProductIdentifier";
    public static final String KEY_CAN_RESTORE_IAP = "canRestoreIAP";
    public static final String KEY_LAST_VERSION_CODE_RATED = "lastVersionCodeRated";
    public static final String KEY_RATE_ME_ATTEMPT_COUNT = "rateMeAttemptCount";
    public static final String KEY_RATE_ME_POPUP_SHOWN = "rateMePopupShown";
    public static final String KEY_USER_HAS_RATED = "HasRated";

    //Config
    public static final String KEY_CONFIG_HASH_KEY = "configHashKey";


    /**
     * Player wallet and pack keys; the unlocked and completed pack keys name collections of pack
     * identifiers, while the current key names a single identifier.
     */
    public static final String KEY_USER_COIN_COUNT = "coinCount";
    public static final String KEY_USER_UNLOCKED_PACK_IDENTIFIERS = "UnlockedPackIdentifiers";
    public static final String KEY_USER_COMPLETED_PACK_IDENTIFIERS = "CompletedPackIdentifiers";
    public static final String KEY_USER_CURRENT_PACK_IDENTIFIER = "CurrentPackIdentifier";
    /**
     * Holiday pack keys parallel the three regular pack keys above but use distinct text, so
     * holiday pack state never collides with regular pack state.
     */
    public static final String KEY_USER_CURRENT_HOLIDAY_PACK_IDENTIFIER = "CurrentHolidayPackIdentifier";
    public static final String KEY_USER_UNLOCKED_HOLIDAY_PACK_IDENTIFIERS = "UnlockedHolidayPackIdentifiers";
    public static final String KEY_USER_COMPLETED_HOLIDAY_PACK_IDENTFIERS = "CompletedHolidayPackIdentifiers";
    public static final String KEY_USER_PENDING_COINS = "pendingCoins";

    //Animation related to the unlocking of new pack
    public static final String KEY_USER_COUNT_OF_LEVELS_ALREADY_ANIMATED = "CountOfLevelsAlreadyAnimated";
    /**
     * Paired with KEY_USER_COUNT_OF_LEVELS_ALREADY_ANIMATED above under the unlock-animation
     * group.
     */
    public static final String KEY_USER_PACK_TO_ANIMATE = "PackToAnimate";
    public static final String KEY_USER_HAS_PURCHASED_NO_ADS = "HasPurchasedNoAds";

    /**
     * Keys carrying the KEY_INTENT_ prefix name extras passed with an intent, not saved player
     * values.
     */
    public static final String KEY_INTENT_LEVEL_ACTIVITY_TRANSITION_IN_STATE = "intentLevelListTransitionInState";
    public static final String KEY_INTENT_PUZZLE_IDENTIFIER = "intentPuzzleIdentifier";
    public static final String KEY_LEVEL_CURRENT_LEVEL_MAP = "levelCurrentLevelMap";
    /**
     * Free-hint group: the DidAnswer flag and the three counters each have their own text, so each
     * hint kind is tracked separately.
     */
    public static final String KEY_USER_DID_TAP_FIRST_LETTER = "DidTapFirstLetter";

    public static final String KEY_USER_DID_ANSWER_FREE_HINT = "DidAnswerFreeHint";
    public static final String KEY_FREE_HINTS_COUNTER = "freeHintsCounter";
    public static final String KEY_FREE_REVEAL_LOCATION_COUNTER = "freeRevealLocationCounter";
    public static final String KEY_FREE_MEGA_REVEAL_COUNTER = "freeMegaRevealCounter";

    public static final String KEY_USER_DID_FINISH_FLARE_TITLE_SCREEN_TUTORIAL = "DidFinishFlareTitleScreenTutorial";

    //Level progress
    public static final String KEY_LEVEL_PROGRESS_COMPLETED_LEVELS = "levelProgressCompletedLevels";
    public static final String KEY_LEVEL_PROGRESS_LATEST_UNSOLVED_LEVEL = "levelProgressLatestUnsolvedLevel";
    public static final String KEY_LEVEL_PROGRESS_CURRENT_LEVEL = "levelProgressCurrentLevel";

    //Puzzle data
    public static final String KEY_PUZZLE_IDENTIFIER = "id";
    /**
     * Puzzle data keys are bare words such as "id" and "letters" with no prefix, so the same word
     * anywhere else in the same data would refer to the same field.
     */
    public static final String KEY_PUZZLE_LETTERS = "letters";
    public static final String KEY_PUZZLE_ANSWERS = "answers";
    public static final String KEY_PUZZLE_SECRET_ANSWERS = "secretAnswers";
    public static final String KEY_PUZZLE_HARD_LEVEL = "hardLevel";
    public static final String KEY_PUZZLE_HAS_MONEY_WORD = "hasMoneyWord";

    //Puzzle progress
    public static final String KEY_PUZZLE_PROGRESS_IDENTIFIER = "puzzleProgressIdentifier";
    /**
     * Unlocked and locked answer keys hold separate text, letting both answer sets for one puzzle
     * identifier be kept side by side with the incorrect count.
     */
    public static final String KEY_PUZZLE_PROGRESS_UNLOCKED_ANSWERS = "puzzleProgressUnlockedAnswers";
    public static final String KEY_PUZZLE_PROGRESS_LOCKED_ANSWERS = "puzzleProgressLockedAnswers";
    public static final String KEY_PUZZLE_PROGRESS_INCORRECT_COUNT = "puzzleProgressIncorrectCount";

    public static final String KEY_WATCH_TIME_FOR_AD = "watchTimeForAd";
    public static final String KEY_VIDEO_AD_SOURCE = "videoAdSource";

    //Daily Puzzle
    public static final String KEY_INTENT_SHARE_PUZZLE_IDENTIFIER = "intentSharePuzzleIdentifier";
    /**
     * Share extras pair a puzzle identifier with its letter positions; both use the intent prefix.
     */
    public static final String KEY_INTENT_SHARE_PUZZLE_LETTER_POSITIONS = "intentSharePuzzleLetterPositions";

    public static final String KEY_SHARED_PUZZLES = "SharedPuzzles";

    public static final String KEY_USER_HAS_ATTAINED_LEVEL_FOR_QUESTS = "HasAttainedLevelForQuests";
    public static final String KEY_USER_HAS_RECEIVED_STARTING_REWARD = "HasReceivedStartingReward";
    public static final String KEY_USER_IS_IAP_USER = "IsIapUser";
    public static final String KEY_USER_HAS_PURCHASED_BEACH_PASS = "hasPurchasedBeachPass";
    public static final String KEY_IS_BEACH_PASS_USER = "isBeachPassUser";
    public static final String KEY_USER_HAS_RECEIVED_NOTIFICATION_REWARD = "HasReceivedNotificationReward";


    /**
     * ORIGIN holds the word "origin"; the three constants after it hold plain words sharing its
     * prefix in the constant name.
     */
    public static final String ORIGIN = "origin";
    public static final String ORIGIN_LOCAL = "local";
    public static final String ORIGIN_FIREBASE = "firebase";
    public static final String ORIGIN_LOCALYTICS = "localytics";

    //LocalNotificationTypes
    public static final String LOCAL_NOTIF_ACTION = "localNotifAction";
    /**
     * LAUNCH_TYPE holds the word "launchType", and the two constants after it hold the text for
     * local-notification and push launches.
     */
    public static final String LAUNCH_TYPE = "launchType";
    public static final String LAUNCH_TYPE_LOCAL_NOTIF = "launchTypeLocal";
    public static final String LAUNCH_TYPE_PUSH = "launchTypePush";

    //Word Search data
    public static final String KEY_WORD_SEARCH_CURRENT_WORD_ID = "wordSearchCurrentWordId";
    /**
     * Word search state: a single current word id, collections of solved word ids and solved
     * letter indices, and three separate puzzle counters for completed, cumulative and replayed.
     */
    public static final String KEY_WORD_SEARCH_SOLVED_WORD_IDS = "wordSearchSolvedWordIds";
    public static final String KEY_WORD_SEARCH_SOLVED_LETTER_INDICES = "wordSearchSolvedLetterIndices";
    public static final String KEY_WORD_SEARCH_PUZZLES_COMPLETED_COUNT = "wordSearchPuzzlesCompletedCount";
    public static final String KEY_WORD_SEARCH_PUZZLES_CUMULATIVE_COUNT = "wordSearchPuzzlesCumulativeCount";
    public static final String KEY_WORD_SEARCH_PUZZLES_REPLAYED_COUNT = "wordSearchPuzzlesReplayedCount";
    public static final String KEY_USER_WORD_SEARCH_PENDING_REWARD = "wordSearchPendingReward";

    public static final String KEY_USER_SHARE_ATTEMPTS = "shareAttempts";
    public static final String KEY_HAS_UPDATED_QUEST_SAVE_FILE = "hasUpdatedQuestSaveFile";
    public static final String KEY_HAS_UPDATED_QUEST_PROGRESS = "hasUpdatedQuestProgress";
    public static final String KEY_PIGGY_BANK_LEVELS_COUNTER = "piggyBankLevelsCounter";

    //Holiday level progress
    public static final String KEY_LEVEL_PROGRESS_CURRENT_HOLIDAY_LEVEL = "levelProgressCurrentHolidayLevel";
    /**
     * Holiday level progress mirrors the three regular level progress keys but with "Holiday" in
     * each text, keeping the two progress tracks apart.
     */
    public static final String KEY_LEVEL_PROGRESS_LATEST_UNSOLVED_HOLIDAY_LEVEL = "levelProgressLatestUnsolvedHolidayLevel";
    public static final String KEY_LEVEL_PROGRESS_COMPLETED_HOLIDAY_LEVELS = "levelProgressCompletedHolidayLevels";

    public static final String KEY_HAS_RECEIVED_NEW_UPDATE_REWARD = "hasReceivedNewUpdateReward";
    public static final String KEY_COMPLETED_LEVELS_AFTER_UPDATE = "completedLevelsAfterUpdate";

    public static final String KEY_USER_HAS_COLLECTED_CELEBRATION_REWARD = "hasCollectedCelebrationReward";

    //Player Profile preferences
    public static final String KEY_USER_PLAYER_PROFILE_NAME = "playerProfileName";
    public static final String KEY_USER_PLAYER_PROFILE_IMAGE_ID = "playerProfileImageID";

    public static final String KEY_USER_HAS_SHOWN_NO_TWO_LETTER_POPUP = "hasShownNoTwoLetterPopup";

    //Session Data
    public static final String KEY_SESSIONDATA_NUMBEROFSESSIONS = "numberOfSessions";
    /**
     * Session data keys hold plain camelCase text with no session prefix, so they must not reuse
     * these words for other data in the same store.
     */
    public static final String KEY_SESSIONDATA_LASTSESSIONDATETIME = "lastSessionDateTime";
    public static final String KEY_SESSIONDATA_LASTOPENDATETIME = "lastOpenDateTime";
    public static final String KEY_SESSIONDATA_CURRENTSESSIONDURATION = "currentSessionDuration";

    public static final String KEY_USER_DAYS_OF_PLAYING = "daysOfPlaying";
    public static final String KEY_USER_NEXT_DAYS_OF_PLAYING_RESET_TIME = "daysOfPlayingNextResetTime";

    //Tiaras Popup Data
    public static final String KEY_TIARAS_GIFT_ALREADY_USED = "tiarasGiftAlreadyUsed";
    /**
     * The tiara gift keys keep current tier, previous tier and progress under separate text; the
     * alreadyUsed key and its Array variant are distinct entries.
     */
    public static final String KEY_TIARAS_GIFT_CURRENT_TIER = "tiarasGiftTier";
    public static final String KEY_TIARAS_GIFT_PROGRESS = "tiarasGiftProgress";
    public static final String KEY_TIARAS_GIFT_PREVIOUS_TIER = "previousGiftTier";
    public static final String KEY_TIARAS_GIFT_ALREADY_USED_ARRAY = "tiarasGiftAlreadyUsedArray";
    public static final String KEY_TIARAS_GIFT_HAS_SHOWN_BEACH_PASS_BONUS_POPUP = "tiarasGiftHasShownBeachPassBonusPopup";
    //Money Word Data
    public static final String KEY_FLAREMANAGER_LEVEL_IDENTIFIER = "flareManagerLevelIdentifier";
    /**
     * Flare manager keys name the level identifier, its money word answers, a used flag and a
     * turns-left count.
     */
    public static final String KEY_FLAREMANAGER_MONEY_WORD_ANSWERS = "flareManagerMoneyWordAnswers";
    public static final String KEY_FLAREMANAGER_ALREADY_USED = "flareManagerAlreadyUsed";
    public static final String KEY_FLAREMANAGER_TURNS_LEFT = "flareManagerTurnsLeft";

    public static final String KEY_PIGGY_BANK_POPUP_COUNTER = "piggyBankPopupCounter";

    public static final String KEY_SECRETWORDS_SECRETWORDSTIER = "secretWordsTier";
    public static final String KEY_SECRETWORDS_PROGRESS = "secretWordsProgress";
    public static final String KEY_SECRETWORDS_TUTORIALFINISHED = "secretWordsTutorialFinished";
    public static final String KEY_SECRETWORDS_HASFOUNDSECRETWORD = "hasFoundSecretWord";

    public static final String KEY_TIARAS_GIFT_ALREADY_USED_BEACH_PASS_BONUS = "tiarasGiftAlreadyUsedBeachPassBonus";

    /**
     * Crash and force-quit pending rewards use two different keys, so one can be set or cleared
     * without touching the other.
     */
    public static final String KEY_PENDING_VIDEO_AD_REWARD_ON_CRASH = "pendingVideoAdRewardOnCrash";

    public static final String KEY_PENDING_VIDEO_AD_REWARD_ON_FORCE_QUIT = "pendingVideoAdRewardOnForceQuit";

    public static final String KEY_FIRST_VIDEO_AD_REWARD_AWARDED = "firstVideoAdRewardAwarded";

    /**
     * Daily puzzle and tournament dummy player data use different text, so the two player lists
     * stay separate.
     */
    public  static final String KEY_DAILY_PUZZLE_DUMMY_PLAYERS_DATA = "dailyPuzzleDummyPlayersData";

    public static final String KEY_USER_REWARDED_VIDEO_AD_TOGGLE_ENABLED = "rewardedVideoAdToggleEnabled";

    public static final String KEY_REWARDED_OFFERS_STATE = "RewardedOfferState";

    public static final String KEY_USER_HAS_SHOWN_NO_ADS_POPUP = "hasShownNoAdsPopup";

    public static final String KEY_HAS_SHOWN_BEACH_PASS_POPUP = "hasShownBeachPassPopup";
    public static final String KEY_USER_PENDING_DAILY_REWARD_COINS = "pendingDailyRewardCoins";
    /**
     * The text is "shouldAnimateCoinToolBar", unrelated to the constant name; any raw-string
     * lookup must use that text.
     */
    public static final String SHOULD_GET_PREVIOUS_USER_COINS = "shouldAnimateCoinToolBar";
    public static final String SHOULD_REWARD_COINS = "shouldRewardCoins";

    /**
     * Tournament player state: picture id, name, current score, rank and dummy players data, each
     * under its own tournament-prefixed key.
     */
    public static final String KEY_TOURNAMENT_PROFILE_PICTURE_ID = "tournamentProfilePictureID";
    public static final String KEY_TOURNAMENT_PLAYER_NAME = "tournamentPlayerName";
    public static final String KEY_TOURNAMENT_CURRENT_SCORE = "tournamentCurrentScore";
    public static final String KEY_TOURNAMENT_RANK = "tournamentRank";
    public static final String KEY_TOURNAMENT_DUMMY_PLAYERS_DATA = "tournamentDummyPlayersData";

    public static final String KEY_SOLVED_IDS_FOR_TOURNAMENT = "solvedWordIdsForTournament";

    public static final String KEY_USER_SCORE_FOR_EVENT = "scoreForEvent";

    public static final String KEY_USER_DID_FINISH_FLARE_LETTER_AVAILABILITY_TUTORIAL = "DidFinishFlareLetterAvailabilityTutorial";

    public static final String KEY_USER_DID_FINISH_TOURNAMENT_TITLE_SCREEN_TUTORIAL = "DidFinishTournamentTitleScreenTutorial";
    /**
     * The V2 key is different text from the key above, so a finished flag saved under the first
     * key does not count for the V2 key.
     */
    public static final String KEY_USER_DID_FINISH_TOURNAMENT_TITLE_SCREEN_TUTORIAL_V2 = "DidFinishTournamentTitleScreenTutorialV2";

    public static final String KEY_USER_HAS_CHANGED_REWARDED_OFFER_STATE = "hasChangedRewardedOfferState";

    public static final String KEY_USER_FLYER_PROGRESSION_POINTS = "flyerProgressionPoints";

    //Tutorials
    public static final String KEY_USER_DID_FINISH_INTRO_TUTORIAL = "DidFinishIntroTutorial";
    /**
     * Start and finish flags are separate keys, e.g. DidStartHintAndShuffleTutorial and
     * DidFinishHintAndShuffleTutorial, so a tutorial can be recorded as started but not finished.
     */
    public static final String KEY_USER_DID_FINISH_SECRET_WORDS_TUTORIAL = "DidFinishSecretWordsTutorial";
    public static final String KEY_USER_DID_FINISH_FORM_SECRET_WORDS_TUTORIAL = "DidFinishFormSecretWordsTutorial";
    public static final String KEY_USER_DID_FINISH_HARD_LEVEL_TUTORIAL = "DidFinishHardLevelTutorial";
    public static final String KEY_USER_DID_FINISH_MONEY_WORD_TUTORIAL = "DidFinishMoneyWordTutorial";
    public static final String KEY_USER_DID_START_HINT_SHUFFLE_TUTORIAL = "DidStartHintAndShuffleTutorial";
    public static final String KEY_USER_DID_START_REVEAL_ITEM_TUTORIAL = "DidStartRevealItemTutorial";
    public static final String KEY_USER_DID_START_SECRET_WORDS_TUTORIAL = "DidStartSecretWordsTutorial";
    public static final String KEY_USER_DID_FINISH_HINT_SHUFFLE_TUTORIAL = "DidFinishHintAndShuffleTutorial";
    public static final String KEY_USER_DID_FINISH_DAILY_PUZZLE_TUTORIAL = "DidFinishDailyPuzzleTutorial";
    public static final String KEY_USER_DID_FINISH_FLARE_GAME_SCREEN_TUTORIAL = "DidFinishFlareGameScreenTutorial";

    public static final String KEY_USER_DID_FINISH_DAILY_PUZZLE_DOLPHIN_TUTORIAL="DidFinishDailyPuzzleDolphinTutorial";
    public static final String KEY_USER_DID_FINISH_REVEAL_ITEM_TUTORIAL = "DidFinishRevealItemTutorial";
    public static final String KEY_USER_DID_ANSWER_FREE_REVEAL_WITH_LOCATION = "DidAnswerFreeRevealWithLocation";
    public static final String KEY_USER_DID_ANSWER_FREE_MEGA_HINT = "DidAnswerFreeMegaHint";
    public static final String KEY_USER_DID_FINISH_REVEAL_ITEM_WITH_LOCATION_TUTORIAL = "DidFinishRevealItemWithLocationTutorial";
    public static final String KEY_USER_DID_FINISH_WORD_SEARCH_TITLE_SCREEN_TUTORIAL = "DidFinishWordSearchTitleScreenTutorial";
    public static final String KEY_USER_DID_FINISH_LEVEL_COMPLETE_TUTORIAL = "DidFinishLevelCompleteTutorial";
}

/*
 * Defines the string keys, string values and small enums that name analytics events, event
 * parameters, user and profile attributes, categories and popup buttons for several metrics
 * libraries. The class has no methods. All but one field are public static final Strings; the
 * exception is a static int. Because these strings are sent and compared exactly, several
 * differently named constants share one value, and others that look alike differ by case,
 * separator or a single character. The nested enums carry no string fields, so any link between an
 * enum constant and a string constant must be written out by the caller.
 */
package com.alvolor.wordxbeachandroid.managers;

/**
 * Constants class for all metrics related items.
 */
public class MetricsConstants {
    /**
     * MEDIATED_NETWORK and NETWORK_PROPORTION are bare snake_case keys; unlike the NETWORK_ID_
     * values they carry no com.alvolor. prefix, so they never equal a network ID.
     */
    public static final String MEDIATED_NETWORK = "mediated_network";
    public static final String NETWORK_PROPORTION = "proportion";
    /**
     * Network ID == library item names.
     */
    public static final String NETWORK_ID_GALDELIA = "com.alvolor.galdelia";
    public static final String NETWORK_ID_FIREBASE = "com.alvolor.firebase";
    public static final String NETWORK_ID_FACEBOOK = "com.alvolor.facebook";
    public static final String NETWORK_ID_APPSEE = "com.alvolor.appsee";
    public static final String NETWORK_ID_FLURRY = "com.alvolor.flurry";
    public static final String NETWORK_ID_LOCALYTICS = "com.alvolor.localytics";
    public static final String NETWORK_ID_PHOENIX = "com.alvolor.phoenix";
    /**
     * String comparison is case-sensitive, so this ID matches only with the mixed-case suffix
     * kaSessionLogs exactly as written; a lower-cased copy would not be equal.
     */
    public static final String NETWORK_ID_KASESSION_LOGS = "com.alvolor.kaSessionLogs";
    public static final String MAX_AD_OBJECT = " max_ad_object";

    /**
     * ITEM_ID holds item_id and PRODUCT_ID holds product_id; they are two distinct keys, and a
     * value stored under one is not found under the other.
     */
    public static final String ITEM_ID = "item_id";
    public static final String QUANTITY = "quantity";
    public static final String CURRENCY = "currency";
    public static final String UNIT_PRICE = "unit_price";
    public static final String PRODUCT_ID = "product_id";
    public static final String DISPLAY_CURRENCY = "display_currency";
    public static final String USD_PRICE = "usd_price";
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String ORIGINAL_TRANSACTION_ID = "original_transaction_id";
    public static final String IS_SANDBOX = "is_sandbox";

    /**
     * SOURCE holds source, the same value as LL_ATTRIBUTE_NAME_SOURCE further down, while
     * PARAMETER_NAME_SOURCE holds event_source; choosing between these changes the key that
     * reaches the backend.
     */
    public static final String SOURCE = "source";

    /**
     * These lower-case keys never collide with TJ_ATTRIBUTE_NAME_PURCHASE_DATA and
     * TJ_ATTRIBUTE_NAME_DATA_SIGNATURE, whose values are the upper-case INAPP_PURCHASE_DATA and
     * INAPP_DATA_SIGNATURE.
     */
    public static final String PURCHASE_DATA = "purchase_data";
    public static final String DATA_SIGNATURE = "data_signature";

    /**
     * Galdelia constants
     */
    public static int TJ_ATTRIBUTE_VALUE_REQUEST_CODE = 0xcafe;
    /**
     * The TJ_ATTRIBUTE_NAME_ values mix upper-case snake keys with the camelCase productId, and
     * none of them equals a TJ_PARAMETER_NAME_ value, so the same concept is spelled productId
     * here and product_id in the parameter set.
     */
    public static final String TJ_ATTRIBUTE_NAME_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String TJ_ATTRIBUTE_NAME_PRODUCT_ID = "productId";
    public static final String TJ_ATTRIBUTE_NAME_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    //Events
    public static final String FIREBASE_GALDELIA_EVENT_TUTORIAL_COMPLETE = "Tutorial_Complete";
    /**
     * These two purchase events differ from the IAP_Attempt and IAP_Success event names further
     * down; the strings are not interchangeable.
     */
    public static final String FIREBASE_GALDELIA_EVENT_PURCHASE_START = "Purchase_Start";
    public static final String FIREBASE_GALDELIA_EVENT_PURCHASE_COMPLETE = "Purchase_Complete";

    /**
     * These values equal PRODUCT_ID, QUANTITY, CURRENCY, UNIT_PRICE, PURCHASE_DATA and
     * DATA_SIGNATURE above character for character. The Galdelia constants and the generic ones
     * therefore yield the same keys.
     */
    public static final String TJ_PARAMETER_NAME_PRODUCT_ID = "product_id";
    public static final String TJ_PARAMETER_NAME_QUANTITY = "quantity";
    public static final String TJ_PARAMETER_NAME_CURRENCY = "currency";
    public static final String TJ_PARAMETER_NAME_UNIT_PRICE = "unit_price";
    /**
     * level_identifier has no generic twin among the constants above, unlike the other
     * TJ_PARAMETER_NAME_ keys.
     */
    public static final String TJ_PARAMETER_NAME_LEVEL_IDENTIFIER = "level_identifier";
    public static final String TJ_PARAMETER_NAME_PURCHASE_DATA = "purchase_data";
    public static final String TJ_PARAMETER_NAME_DATA_SIGNATURE = "data_signature";
    /**
     * TJ_PARAMETER_VALUE_CURRENCY and TJ_VALUE_CURRENCY both hold USD, and the two quantity
     * constants both hold 1. The quantity is a String, so it enters string maps as the text "1",
     * not as the int 1.
     */
    public static final String TJ_PARAMETER_VALUE_CURRENCY = "USD";
    public static final String TJ_PARAMETER_VALUE_QUANTITY = "1";
    public static final String TJ_VALUE_CURRENCY = "USD";
    public static final String TJ_VALUE_QUANTITY = "1";

    //Firebase user property
    public static final String FIREBASE_USER_ATTRIBUTE_GAID_LAT_STATUS = "gaid_lat_status";
    /**
     * Firebase user property names are sent case-sensitive as written, so Install_Date and
     * Lifetime_IAP must keep their capital letters to match existing properties.
     */
    public static final String FIREBASE_USER_ATTRIBUTE_INSTALL_DATE = "Install_Date";
    public static final String FIREBASE_USER_ATTRIBUTE_LIFETIME_ADS = "Lifetime_Ads";
    public static final String FIREBASE_USER_ATTRIBUTE_LIFETIME_IAP = "Lifetime_IAP";
    public static final String FIREBASE_USER_ATTRIBUTE_LIFETIME_VALUE = "Lifetime_Value";
    public static final String FIREBASE_USER_ATTRIBUTE_CURRENT_BALANCE = "Current_Balance";
    public static final String FIREBASE_USER_ATTRIBUTE_IS_PAYING_USER = "Is_Paying_User";
    public static final String FIREBASE_USER_ATTRIBUTE_DAYS_OF_PLAYING = "Days_Of_Playing";
    /**
     * JailBroken here differs from LL_PROFILE_ATTRIB_NAME_JAIL_BROKEN (Jailbroken) only in the
     * case of one letter; the two are separate keys.
     */
    public static final String FIREBASE_USER_ATTRIBUTE_JAIL_BROKEN = "JailBroken";
    public static final String FIREBASE_USER_ATTRIBUTE_GAME_PROGRESS = "Game_Progress";
    public static final String FIREBASE_USER_ATTRIBUTE_FLIGHT_NUMBER = "Flight_Number";

    //Facebook
    public static final String FB_SPEND_COIN_MILESTONE_HIT = "Coins_Spent";
    /**
     * Both Facebook strings use the Capitalised_Underscore style of the Firebase names, not the
     * lower-case snake_case of the parameter keys.
     */
    public static final String FB_COIN_AMOUNT = "Coins_Amount";

    /**
     * CMP_GDPR_POPUP holds cmp_gdpr, which is a prefix of CMP_GDPR_CHOICE (cmp_gdpr_choice); a
     * startsWith check on cmp_gdpr therefore matches both keys.
     */
    public static final String CMP_GDPR_CHOICE = "cmp_gdpr_choice";
    public static final String CMP_TIME_TO_SHOW = "time_to_show";
    public static final String CMP_TIME_TO_LOAD = "time_to_load";
    /**
     * CMP_GDPR_CONSENTS holds consents, which begins with the choice value consent below, so a
     * startsWith or contains test on consent also matches this key.
     */
    public static final String CMP_GDPR_CONSENTS = "consents";
    public static final String CMP_GDPR_POPUP = "cmp_gdpr";

    /**
     * The five choice values are distinct; note that consent is contained in
     * specific_consent_obtained, so only an equals comparison tells those two apart.
     */
    public static final String CMP_GDPR_CHOICE_VALUE_NOT_REQUIRED = "not_required";
    public static final String CMP_GDPR_CHOICE_VALUE_UNKNOWN = "unknown";
    public static final String CMP_GDPR_CHOICE_VALUE_SPECIFIC_CONSENT_OBTAINED = "specific_consent_obtained";
    public static final String CMP_GDPR_CHOICE_VALUE_CONSENT = "consent";
    public static final String CMP_GDPR_CHOICE_VALUE_DENY = "deny";


    /**
     * LIMIT_AD_TRACKING holds gaid_lat_status, the same value as
     * FIREBASE_USER_ATTRIBUTE_GAID_LAT_STATUS, so both names yield one key.
     */
    public static final String LIMIT_AD_TRACKING = "gaid_lat_status";

    /**
     * FL_PARAMETER_NAME_ keys are lower-case words run together with no separator, such as
     * uniqueid and starttime, unlike the snake_case keys elsewhere in the class.
     */
    public static final String FL_PARAMETER_NAME_ANDROID = "android";
    public static final String FL_PARAMETER_NAME_FLIGHT = "flight";
    public static final String FL_PARAMETER_NAME_VERSION = "version";
    public static final String FL_PARAMETER_NAME_UNIQUE_ID = "uniqueid";
    public static final String FL_PARAMETER_NAME_DEVICE = "device";
    public static final String FL_PARAMETER_NAME_START_TIME = "starttime";
    public static final String FL_PARAMETER_NAME_START_DATE = "startdate";

    /***
     * Event names
     */
    public static final String EVENT_NAME_PUZZLE_START = "Puzzle_Start";
    /**
     * Ten EVENT_NAME_ values equal an LL_EVENT_NAME_ value below: Puzzle_Start, App_Launch,
     * Puzzle_Complete, Rate_Us, UI_Share, Daily_Puzzle_Launch, No_More_Puzzles, Smoothie_Add,
     * App_Exit and Puzzle_Quest_Complete appear in both sets, so either constant sends the same
     * event name.
     */
    public static final String EVENT_NAME_APP_LAUNCH = "App_Launch";
    /**
     * App_Finish_Loading is a different string from LL_EVENT_NAME_APP_LOAD (App_Load); these two
     * do not overlap.
     */
    public static final String EVENT_NAME_APP_FINISH_LOADING = "App_Finish_Loading";
    public static final String EVENT_NAME_HINT_USE = "Hint_Use";
    public static final String EVENT_NAME_PUZZLE_COMPLETE = "Puzzle_Complete";
    public static final String EVENT_NAME_PIGGY_BANK_OPEN = "Piggy_Bank_Open";
    /**
     * The value is Piggy_Bank, with no Increase suffix; it is also a prefix of Piggy_Bank_Open and
     * Piggy_Bank_Full, so a startsWith match on it covers all three events.
     */
    public static final String EVENT_NAME_PIGGY_BANK_INCREASE = "Piggy_Bank";
    public static final String EVENT_NAME_PIGGY_BANK_FULL = "Piggy_Bank_Full";
    public static final String EVENT_NAME_AD_VIDEO_ATTEMPT = "Ad_Video_Attempt";
    public static final String EVENT_NAME_AD_VIDEO_SUCCESS = "Ad_Video_Success";
    public static final String EVENT_NAME_AD_VIDEO_FAILED = "Ad_Video_Failed";
    public static final String EVENT_NAME_AD_INTERSTITIAL_ATTEMPT = "Ad_Interstitial_Attempt";
    public static final String EVENT_NAME_AD_INTERSTITIAL_SUCCESS = "Ad_Interstitial_Success";
    public static final String EVENT_NAME_AD_INTERSTITIAL_FAILED = "Ad_Interstitial_Failed";
    public static final String EVENT_NAME_AD_BANNER_SUCCESS = "Ad_Banner_Success";
    public static final String EVENT_NAME_AD_BANNER_FAILED = "Ad_Banner_Failed";
    public static final String EVENT_NAME_RATE_US = "Rate_Us";
    public static final String EVENT_NAME_SHARE_PUZZLE = "UI_Share";
    public static final String EVENT_NAME_IAP_ATTEMPT = "IAP_Attempt";
    public static final String EVENT_NAME_IAP_SUCCESS = "IAP_Success";
    public static final String EVENT_NAME_IAP_FAILED = "IAP_Failed";
    public static final String EVENT_NAME_DAILY_PUZZLE_START = "Daily_Puzzle_Launch";
    public static final String EVENT_NAME_SLIDING_NOTIFICATION = "Sliding_Notification";
    public static final String EVENT_NAME_BEACH_SELECT_BUTTON_TAPPED = "Beach_Select_Button_Tapped";
    public static final String EVENT_NAME_NO_MORE_PUZZLES = "No_More_Puzzles";
    public static final String EVENT_NAME_SMOOTHIE_ADD = "Smoothie_Add";
    public static final String EVENT_NAME_SMOOTHIE_COLLECT = "Smoothie_Collect";
    public static final String EVENT_NAME_APP_EXIT = "App_Exit";
    public static final String EVENT_NAME_TUTORIAL_STEP_COMPLETE = "Tutorial_Step_Complete";
    /**
     * NAME_ALL_LEVELS_COMPLETE is the only value in this event block that contains spaces, All
     * Levels Complete, and its prefix is NAME_ rather than EVENT_NAME_.
     */
    public static final String NAME_ALL_LEVELS_COMPLETE = "All Levels Complete";
    public static final String EVENT_NAME_PUZZLE_QUEST_COMPLETE = "Puzzle_Quest_Complete";
    /**
     * FirstLaunchGame is camelCase with no underscores and differs from LL_NAME_FIRST_LAUNCH
     * (First_Launch).
     */
    public static final String EVENT_NAME_FIRST_LAUNCH_GAME = "FirstLaunchGame";
    /**
     * Frequent_Flyer_Rank_Up matches LL_ATTRIBUTE_RANK_NAME (frequent_flyer_rank_up) only when
     * compared ignoring case.
     */
    public static final String NAME_FLYER_POINTS_INCREASE = "Frequent_Flyer_Increase";
    public static final String NAME_FLYER_RANK_UP = "Frequent_Flyer_Rank_Up";
    /**
     * First_Button_Click differs from LL_EVENT_NAME_FIRST_TUTORIAL_BUTTON_TAPPED
     * (First_Tutorial_Button_Tapped); the two events do not share a name.
     */
    public static final String EVENT_NAME_FIRST_BUTTON_TAPPED = "First_Button_Click";
    public static final String EVENT_NAME_REDEEM_CREDITS = "Redeem_Credits";
    public static final String NAME_DEALS = "Deals";
    /**
     * The identifier has a double underscore after EVENT and must be referenced with that exact
     * spelling; its value UI_Button_Pressed shares the UI_ prefix with UI_Share and UI_Popup.
     */
    public static final String EVENT__NAME_UI_BUTTON_PRESSED = "UI_Button_Pressed";


    /***
     * Parameter names
     */
    public static final String PARAMETER_NAME_PUZZLE_CURRENT = "puzzle_current";
    /**
     * puzzle_current and puzzle_total are separate keys; pairing them in one event lets a receiver
     * read the current index against the total.
     */
    public static final String PARAMETER_NAME_PUZZLE_TOTAL = "puzzle_total";
    public static final String PARAMETER_NAME_PUZZLE_TYPE = "puzzle_type";
    public static final String PARAMETER_NAME_HARD_COINS_AMOUNT = "hc_amt";
    public static final String PARAMETER_NAME_HARD_COINS_BALANCE = "hc_bal";
    public static final String PARAMETER_NAME_SUB_TYPE = "sub_type";
    public static final String PARAMETER_NAME_SOURCE = "event_source";
    public static final String PARAMETER_NAME_ADVERTISING_ID = "advertisingid";
    public static final String PARAMETER_NAME_ACTIVITY_SOURCE = "activity_source";
    /**
     * PARAMETER_NAME_TYPE and LL_ATTRIBUTE_NAME_TYPE both hold type, so they produce the same key.
     */
    public static final String PARAMETER_NAME_TYPE = "type";
    /**
     * rewarded, no_reward and LL_ATTRIBUTE_NAME_IS_REWARDED (is_rewarded) are three distinct
     * strings; only exact equality separates rewarded from is_rewarded, since one ends with the
     * other.
     */
    public static final String PARAMETER_NAME_AD_REWARDED = "rewarded";
    public static final String PARAMETER_NAME_AD_NO_REWARD = "no_reward";

    /***
     * Public constants for all the categories
     */
    public static final String CATEGORY_MONETIZATION = "Monetization";
    /**
     * Category values are sent as written. CATEGORY_SUPPORT holds Marketing, so anything grouped
     * under it shows as Marketing, and CATEGORY_PUZZLE holds Puzzle, the same value as
     * NAME_PUZZLE_COMPLETE.
     */
    public static final String CATEGORY_LTV = "LTV";
    public static final String CATEGORY_SUPPORT = "Marketing";
    public static final String CATEGORY_PUZZLE = "Puzzle";
    public static final String CATEGORY_UI = "UI";
    public static final String CATEGORY_HEARTBEAT = "Heartbeat";
    public static final String CATEGORY_TUTORIAL = "Tutorial";
    public static final String CATEGORY_AUTH = "Auth";


    public static final String NAME_NO_DETAILS = "no_details";

    /**
     * ATTRIBUTE_VALUE_ZERO, NAME_FLIGHT_ZERO and LL_NAME_BUCKET_STRING_ZERO all hold the
     * one-character string 0, so any of them compares equal to the others.
     */
    public static final String ATTRIBUTE_VALUE_ZERO = "0";


    //Supported Ad Types
    public static final String PARAMETER_AD_TYPE_BANNER = "Banner Ad";
    /**
     * Ad type labels contain spaces and capitals, such as Rewarded Video, and differ from the
     * short LOG_NO_WATERFALL_ values banner, interstitial and rv.
     */
    public static final String PARAMETER_AD_TYPE_INTERSTITIAL = "Interstitial Ad";
    public static final String PARAMETER_AD_TYPE_REWARDED_VIDEO = "Rewarded Video";

    //Library agnostic attribute names
    public static final String LL_ATTRIBUTE_NAME_CHOICE = "choice";
    /**
     * LL_ATTRIBUTE_NAME_REWARD (reward) is a suffix of coin_reward, so an endsWith test on reward
     * matches both keys.
     */
    public static final String LL_ATTRIBUTE_NAME_COIN_REWARD = "coin_reward";
    public static final String LL_ATTRIBUTE_NAME_REWARD = "reward";
    public static final String LL_ATTRIBUTE_NAME_SOURCE = "source";
    /**
     * The piggy bank keys end in _amt for the two coin amounts and use bank_type for the kind; all
     * three are lower-case snake_case.
     */
    public static final String LL_ATTRIBUTE_NAME_PIGGY_BANK_NEW_COIN = "new_coin_amt";
    public static final String LL_ATTRIBUTE_NAME_PIGGY_BANK_CURRENT_COIN = "current_coin_amt";
    public static final String LL_ATTRIBUTE_NAME_PIGGY_BANK_TYPE = "bank_type";
    public static final String LL_ATTRIBUTE_NAME_FLYER_POINTS_NEW_AMOUNT = "flyer_points_new_amt";
    public static final String LL_ATTRIBUTE_NAME_FLYER_POINTS_CURRENT_AMOUNT = "flyer_points_current_amt";
    /**
     * These two constant names omit the NAME_ segment but sit in the attribute block; their values
     * are new_rank_points_total and frequent_flyer_rank_up.
     */
    public static final String LL_ATTRIBUTE_NEW_RANK_POINTS_TOTAL = "new_rank_points_total";
    public static final String LL_ATTRIBUTE_RANK_NAME = "frequent_flyer_rank_up";
    /**
     * The three restore keys are PascalCase (PopupType, PopupRestoreAction, CloudRestoreType),
     * unlike the snake_case keys around them, so case must be kept when sending or matching.
     */
    public static final String LL_ATTRIBUTE_NAME_RESTORE_POPUP_MODE = "PopupType";
    public static final String LL_ATTRIBUTE_NAME_RESTORE_POPUP_ACTION = "PopupRestoreAction";
    public static final String LL_ATTRIBUTE_NAME_CLOUD_RESTORE_TYPE = "CloudRestoreType";

    /**
     * These keys are lower-case snake_case except IS_SLED, whose value Is_SLED mixes capitals.
     */
    public static final String ERROR_STRING = "error_string";
    public static final String RECEIPT_STRING = "receipt_string";
    public static final String IS_VERIFIED = "is_verified";
    public static final String SOFT_CURRENCY_TYPE = "soft_currency_type";
    public static final String TOTAL_ATTEMPTS = "total_attempts";
    public static final String TOTAL_SOFTCURRENCY_SPENT = "total_softcurrency_spent";
    public static final String HAS_NO_ADS = "has_no_ads";
    public static final String IS_SLED = "Is_SLED";
    public static final String ITEMS_GAINED = "items_gained";

    //Library agnostic Event names
    public static final String LL_EVENT_NAME_PUZZLE_HINT = "Puzzle_Hint";
    /**
     * LTV_Ad_Banner is a prefix of LTV_Ad_Banner_Batched, so a startsWith check on the former also
     * matches the batched event.
     */
    public static final String LL_EVENT_NAME_PUZZLE_TUTORIAL = "Puzzle_Tutorial";
    public static final String LL_EVENT_NAME_PUZZLE_SMOOTHIE = "Puzzle_Smoothie";
    public static final String LL_EVENT_NAME_PUZZLE_SHUFFLE = "Puzzle_Shuffle";
    public static final String LL_EVENT_NAME_WORD_GUESSED = "Word_Guessed";
    public static final String LL_EVENT_NAME_LTV_IAP = "LTV_IAP";
    public static final String LL_EVENT_NAME_LTV_AD_VIDEO = "LTV_Ad_Video";
    public static final String LL_EVENT_NAME_LTV_AD_INTERSTITIAL = "LTV_Ad_Interstitial";
    public static final String LL_EVENT_NAME_LTV_AD_BANNER = "LTV_Ad_Banner";
    public static final String LL_EVENT_NAME_LTV_AD_BANNER_BATCHED = "LTV_Ad_Banner_Batched";
    public static final String LL_EVENT_NAME_UI_SHARE = "UI_Share";
    public static final String LL_EVENT_NAME_APP_LAUNCH = "App_Launch";
    public static final String LL_EVENT_NAME_APP_EXIT = "App_Exit";
    /**
     * App_Load is the library-agnostic load event; EVENT_NAME_APP_FINISH_LOADING holds
     * App_Finish_Loading, a different string.
     */
    public static final String LL_EVENT_NAME_APP_LOAD = "App_Load";
    public static final String LL_EVENT_NAME_PUZZLE_START = "Puzzle_Start";
    public static final String LL_EVENT_NAME_PUZZLE_COMPLETE = "Puzzle_Complete";
    public static final String LL_EVENT_NAME_NO_MORE_PUZZLES = "No_More_Puzzles";
    public static final String LL_EVENT_NAME_RATE_US = "Rate_Us";
    public static final String LL_EVENT_NAME_FIRST_TUTORIAL_BUTTON_TAPPED = "First_Tutorial_Button_Tapped";
    public static final String LL_EVENT_NAME_DAILY_PUZZLE_LAUNCH = "Daily_Puzzle_Launch";
    /**
     * Daily_Puzzle_Completed ends in Completed, while LL_EVENT_NAME_PUZZLE_QUEST_COMPLETED holds
     * Puzzle_Quest_Complete without the trailing d; the identifier suffix does not predict the
     * value.
     */
    public static final String LL_EVENT_NAME_DAILY_PUZZLE_COMPLETED = "Daily_Puzzle_Completed";
    public static final String LL_EVENT_NAME_SMOOTHIE_ADD = "Smoothie_Add";
    public static final String LL_EVENT_NAME_UI_POPUP = "UI_Popup";
    public static final String LL_EVENT_NAME_EVENT_WORD_FOUND = "Event_Word_Found";
    public static final String LL_EVENT_NAME_PUZZLE_QUEST_COMPLETED = "Puzzle_Quest_Complete";


    //Library agnostic attribute names
    public static final String LL_ATTRIBUTE_NAME_PUZZLE_ID = "puzzle_id";
    /**
     * puzzle_island, puzzle_pack and puzzle_level are three distinct keys that share the puzzle_
     * prefix with puzzle_id.
     */
    public static final String LL_ATTRIBUTE_NAME_PUZZLE_ISLAND = "puzzle_island";
    public static final String LL_ATTRIBUTE_NAME_PUZZLE_PACK = "puzzle_pack";
    public static final String LL_ATTRIBUTE_NAME_PUZZLE_LEVEL = "puzzle_level";
    public static final String LL_ATTRIBUTE_NAME_HINT_TYPE = "hint_type";
    public static final String LL_ATTRIBUTE_NAME_HINT_COUNT = "hint_count";
    public static final String LL_ATTRIBUTE_NAME_USER_COINS = "user_coins";
    public static final String LL_ATTRIBUTE_NAME_AD_COUNT = "ad_count";
    public static final String LL_ATTRIBUTE_NAME_IAP_COUNT = "iap_count";
    public static final String LL_ATTRIBUTE_NAME_NETWORK = "network";
    public static final String LL_ATTRIBUTE_NAME_TYPE = "type";
    public static final String LL_ATTRIBUTE_NAME_VALUE = "value";
    public static final String LL_ATTRIBUTE_NAME_AMOUNT = "amount";
    public static final String LL_ATTRIBUTE_NAME_IAP_SOURCE = "iap_source";
    public static final String LL_ATTRIBUTE_NAME_IAP_NAME = "iap_name";
    public static final String LL_ATTRIBUTE_NAME_TIME_AWAY_MINUTES = "time_away_minutes";
    public static final String LL_ATTRIBUTE_NAME_TIME_SESSION_MIN = "time_sesion_min";
    public static final String LL_ATTRIBUTE_NAME_TIME_SEC = "time_sec";
    public static final String LL_ATTRIBUTE_NAME_USER_SESSIONS = "user_sessions";
    public static final String LL_ATTRIBUTE_NAME_USER_PUZZLES = "user_puzzles";
    public static final String LL_ATTRIBUTE_NAME_IS_RESUME = "is_resume";
    /**
     * The identifier is LL_ATRIBUTE_DAY_OF_PLAYING and must be referenced with that spelling; its
     * value day_of_playing differs from FIREBASE_USER_ATTRIBUTE_DAYS_OF_PLAYING (Days_Of_Playing)
     * in case and in the plural.
     */
    public static final String LL_ATRIBUTE_DAY_OF_PLAYING = "day_of_playing";
    public static final String LL_ATTRIBUTE_NAME_STATE = "state";
    public static final String LL_ATTRIBUTE_NAME_DOLPHIN_WORD_FOUND = "dolphin_word_found";
    public static final String LL_ATTRIBUTE_NAME_WORD = "word";
    public static final String LL_ATTRIBUTE_NAME_CORRECT = "correct";
    /**
     * LL_ATTRIBUTE_NAME_SECRET_WORD (secret_word) is a prefix of secret_words_found here, so only
     * equals separates these keys.
     */
    public static final String LL_ATTRIBUTE_TOTAL_ANSWERS_FOUND = "total_answers_found";
    public static final String LL_ATTRIBUTE_SECRET_WORDS_FOUND = "secret_words_found";
    public static final String LL_ATTRIBUTE_NAME_IS_REWARDED = "is_rewarded";
    public static final String LL_ATTRIBUTE_NAME_STEP = "step";
    public static final String LL_ATTRIBUTE_NAME_COMPLETION_TIME = "completion_time";
    public static final String LL_ATTRIBUTE_NAME_IS_REPLAY = "is_replay";
    public static final String LL_ATTRIBUTE_NAME_PROGRESS = "progress";
    public static final String LL_ATTRIBUTE_NAME_TOTAL_LETTERS = "total_letters";
    /**
     * iap_id, iap_name and iap_source are separate keys; iap_count below appears under two
     * constant names.
     */
    public static final String LL_ATTRIBUTE_NAME_IAP_ID = "iap_id";
    public static final String LL_ATTRIBUTE_NAME_HINT_WORD = "hint_word";
    public static final String LL_ATTRIBUTE_NAME_USED_HINT = "used_hint";
    public static final String LL_ATTRIBUTE_NAME_SCREEN = "screen";
    public static final String LL_ATTRIBUTE_NAME_QUEST_ID = "quest_id";
    public static final String LL_ATTRIBUTE_NAME_QUEST_TYPE = "quest_type";
    public static final String LL_ATTRIBUTE_NAME_QUEST_COLLECTION_STATE = "collection_state";
    public static final String LL_ATTRIBUTE_NAME_IS_RETAINED = "is_retained";
    public static final String LL_ATTRIBUTE_NAME_SETTING = "setting";
    public static final String LL_ATTRIBUTE_NAME_TOTAL_INCORRECT = "total_incorrect";
    public static final String LL_ATTRIBUTE_NAME_FAIL_COUNT = "fail_count";
    public static final String LL_ATTRIBUTE_NAME_ATTEMPTS = "attempts";
    public static final String LL_ATTRIBUTE_NAME_DETAILS = "details";
    public static final String LL_ATTRIBUTE_NAME_SMOOTHIE_COUNT = "smoothie_count";
    public static final String LL_ATTRIBUTE_NAME_DIFFICULTY = "difficulty";
    public static final String LL_ATTRIBUTE_NAME_SECRET_COUNT = "secret_count";
    public static final String LL_ATTRIBUTE_NAME_SECRET_WORD = "secret_word";
    public static final String LL_ATTRIBUTE_NAME_HINT_PRICE = "hint_price";
    /**
     * Every word search event key begins with event_; event_word_ID is the one value with
     * upper-case letters.
     */
    public static final String LL_ATTRIBUTE_NAME_WORD_SEARCH_EVENT_THEME = "event_theme";
    public static final String LL_ATTRIBUTE_NAME_WORD_SEARCH_EVENT_WORDS_FOUND = "event_words_found";
    public static final String LL_ATTRIBUTE_NAME_WORD_SEARCH_EVENT_WORD_ID = "event_word_ID";
    public static final String LL_ATTRIBUTE_NAME_WORD_SEARCH_EVENT_PUZZLES_REPLAYED = "event_puzzles_replayed";
    public static final String LL_ATTRIBUTE_NAME_WORD_SEARCH_EVENT_PUZZLES_COMPLETED = "event_puzzles_completed";
    public static final String LL_ATTRIBUTE_NAME_WORD_SEARCH_EVENT_PUZZLES_CUMULATIVE = "event_puzzles_cumulative";


    //Tutorial step names
    public static final String NAME_TUTORIAL_INTRO_START = "1_intro_start";
    /**
     * Each tutorial step string starts with a numeric prefix. As text, 10_smoothie_prompt sorts
     * before 1_intro_start, since the character 0 is lower than the underscore, so plain string
     * order does not give step order.
     */
    public static final String NAME_TUTORIAL_INTRO_WORD = "2_intro_word";
    public static final String NAME_TUTORIAL_INTRO_COMPLETE = "3_intro_complete";
    public static final String NAME_TUTORIAL_HINT_SHUFFLE_FREE_HINT_START = "4_hint_shuffle_free_hint_start";
    /**
     * Sub-steps carry a letter after the number, 4a to 4e, all after the plain 4_ start string.
     */
    public static final String NAME_TUTORIAL_HINT_SHUFFLE_USE = "4a_hint_shuffle_use";
    public static final String NAME_TUTORIAL_HINT_SHUFFLE_FREE_HINT_USE = "4b_hint_free_hint_use";
    public static final String NAME_TUTORIAL_HINT_SHUFFLE_GOT_IT = "4c_hint_shuffle_got_it";
    public static final String NAME_TUTORIAL_HINT_SHUFFLE_WRONG_WORD = "4d_hint_shuffle_wrong_word";
    public static final String NAME_TUTORIAL_HINT_SHUFFLE_FREE_HINT_COMPLETE = "4e_hint_shuffle_free_hint_complete";
    public static final String NAME_TUTORIAL_REVEAL_LOCATION_START = "5_reveal_location_start";
    /**
     * The 6b string is declared before 6a, and 8b before 8a; no string uses the prefix 9.
     */
    public static final String NAME_TUTORIAL_REVEAL_LOCATION_USE_COMPLETE = "6b_reveal_location_use_complete";
    public static final String NAME_TUTORIAL_REVEAL_LOCATION_COMPLETE = "6a_reveal_location_complete";
    public static final String NAME_TUTORIAL_MEGA_REVEAL_START = "7_mega_reveal_start";
    public static final String NAME_TUTORIAL_MEGA_REVEAL_USE_COMPLETE = "8b_mega_reveal_use_complete";
    public static final String NAME_TUTORIAL_MEGA_REVEAL_COMPLETE = "8a_mega_reveal_complete";
    public static final String NAME_TUTORIAL_SMOOTHIE_PROMPT = "10_smoothie_prompt";
    public static final String NAME_TUTORIAL_SMOOTHIE_START = "11_smoothie_start";
    public static final String NAME_TUTORIAL_SMOOTHIE_OPEN = "12_smoothie_open";
    public static final String NAME_TUTORIAL_SMOOTHIE_USE = "13_smoothie_use";
    public static final String NAME_TUTORIAL_SMOOTHIE_COMPLETE = "14_smoothie_complete";
    public static final String NAME_TUTORIAL_MONEY_WORD_START = "15_money_word_start";
    public static final String NAME_TUTORIAL_MONEY_WORD_COMPLETE = "16_money_word_complete";
    public static final String NAME_TUTORIAL_HARD_LEVEL_START = "17_hard_level_start";
    public static final String NAME_TUTORIAL_HARD_LEVEL_COMPLETE = "18_hard_level_complete";
    public static final String NAME_TUTORIAL_FLARE_TITLE_SCREEN_START = "19_flare_title_screen_start";
    public static final String NAME_TUTORIAL_FLARE_TITLE_SCREEN_COMPLETE = "20_flare_title_screen_complete";
    public static final String NAME_TUTORIAL_FLARE_GAME_SCREEN_START = "21_flare_game_screen_start";
    public static final String NAME_TUTORIAL_FLARE_GAME_SCREEN_COMPLETE = "22_flare_game_screen_complete";
    public static final String NAME_TUTORIAL_FLARE_LETTER_AVAILABILITY_START = "23_flare_letter_availability_start";
    public static final String NAME_TUTORIAL_FLARE_LETTER_AVAILABILITY_COMPLETE = "24_flare_letter_availability_complete";
    public static final String NAME_TUTORIAL_DAILY_PUZZLE_DOLPHIN_START = "25_daily_puzzle_dolphin_start";
    public static final String NAME_TUTORIAL_DAILY_PUZZLE_DOLPHIN_COMPLETE = "26_daily_puzzle_dolphin_complete";
    public static final String NAME_TUTORIAL_DAILY_PUZZLE_TITLE_SCREEN_START = "27_daily_puzzle_title_screen_start";
    public static final String NAME_TUTORIAL_DAILY_PUZZLE_TITLE_SCREEN_COMPLETE = "28_daily_puzzle_title_screen_complete";
    /**
     * The prefix 28 also appears on the previous constant; the full strings still differ after the
     * prefix, so equality checks keep them apart.
     */
    public static final String NAME_TUTORIAL_WORD_SEARCH_TITLE_SCREEN_START = "28_word_search_title_screen_start";
    public static final String NAME_TUTORIAL_WORD_SEARCH_TITLE_SCREEN_COMPLETE = "29_word_search_title_screen_complete";
    public static final String NAME_TUTORIAL_TOURNAMENT_TITLE_SCREEN_START = "30_tournament_title_screen_start";
    public static final String NAME_TUTORIAL_TOURNAMENT_TITLE_SCREEN_COMPLETE = "31_tournament_title_screen_complete";

    //App load naming
    public static final String NAME_START_LOAD = "start";
    /**
     * The load step values are start, loadProgress, loadUser and end; here progress is declared
     * before user, while LoadStep lists USER_LOAD before PROGRESS_LOAD.
     */
    public static final String NAME_PROGRESS_LOAD = "loadProgress";
    public static final String NAME_USER_LOAD = "loadUser";
    public static final String NAME_END_LOAD = "end";
    /**
     * Island, Pack and Puzzle, with NAME_ALL_LEVELS_COMPLETE, give four strings for the four
     * CompletionType constants; NAME_PUZZLE_COMPLETE holds Puzzle, the same value as
     * CATEGORY_PUZZLE.
     */
    public static final String NAME_ISLAND_COMPLETE = "Island";
    public static final String NAME_PACK_COMPLETE = "Pack";
    public static final String NAME_PUZZLE_COMPLETE = "Puzzle";
    /**
     * These lower-case status words are separate from the APPEND_ suffixes below: NAME_FAILED is
     * failed while APPEND_FAIL is _fail.
     */
    public static final String NAME_SUCCESS = "success";
    public static final String NAME_FAILED = "failed";
    public static final String NAME_ATTEMPT = "attempt";

    /**
     * Each suffix starts with an underscore so it can be added straight onto a base name; for
     * example, Hint plus APPEND_FAIL gives Hint_fail, not Hint_failed.
     */
    public static final String APPEND_ATTEMPT = "_attempt";
    public static final String APPEND_FAIL = "_fail";
    public static final String APPEND_SUCCESS = "_success";

    //App launch sources
    public static final String APP_LAUNCH_BY_HELPSHIFT = "LaunchByHelpshift";
    /**
     * All seven launch source values begin with Launch; they are PascalCase words with no
     * separators.
     */
    public static final String APP_LAUNCH_BY_LOCAL_NOTIFICATION = "LaunchByLocalNotification";
    public static final String APP_LAUNCH_BY_OTHER_MEANS = "LaunchByOtherMeans";
    public static final String APP_LAUNCH_BY_REMOTE_NOTIFICATION = "LaunchByRemoteNotification";
    public static final String APP_LAUNCH_BY_URL = "LaunchByURL";
    public static final String APP_LAUNCH_MULTITASK = "LaunchByMultitask";
    public static final String APP_LAUNCH_NORMALLY = "LaunchNormally";


    //App Button IDs
    public static final String NAME_DEFAULT = "default";

    //Popup button IDs, named [button name]_button or [action]_pressed
    public static final String NAME_POPUP_CANCELLED = "cancelled";
    public static final String NAME_POPUP_GO_PRESSED = "go_pressed";
    public static final String NAME_POPUP_NOT_NOW_PRESSED = "not_now_pressed";
    public static final String NAME_POPUP_OK_PRESSED = "ok_pressed";
    public static final String NAME_POPUP_CONTINUE_PRESSED = "continue_pressed";
    public static final String NAME_POPUP_CLOSE_PRESSED = "close_pressed";
    public static final String NAME_POPUP_TURN_ON_PRESSED = "turn_on_pressed";
    public static final String NAME_POPUP_PLAY_PRESSED = "play_pressed";
    public static final String NAME_POPUP_SHARE_PRESSED = "share_pressed";
    public static final String NAME_POPUP_UNLOCK_PRESSED = "unlock_pressed";
    public static final String NAME_POPUP_CLOSE_BUTTON = "close_button";
    public static final String NAME_POPUP_COLLECT_PRESSED = "collect_pressed";
    public static final String NAME_POPUP_COMPLETE_PRESSED = "complete_pressed";

    /**
     * Some button IDs mix camelCase into the name, such as watchAd_button, moreGames_button,
     * rateMe_button and aboutUs_button, so case matters when matching.
     */
    public static final String NAME_POPUP_CONFIRM_BUTTON = "confirm_button";
    public static final String NAME_POPUP_LATER_BUTTON = "later_button";
    public static final String NAME_POPUP_RESTORE_ACCOUNT = "restore_account_button";
    public static final String NAME_POPUP_RESET_CURRENT_PUZZLE = "reset_current_puzzle_button";
    public static final String NAME_POPUP_RESET_PROGRESS = "reset_progress_button";
    public static final String NAME_POPUP_BUY_BUTTON = "buy_button";
    public static final String NAME_POPUP_YES_BUTTON = "yes_button";
    public static final String NAME_POPUP_NO_BUTTON = "no_button";
    public static final String NAME_POPUP_NEXT_BUTTON = "next_button";
    public static final String NAME_POPUP_RETURN_BUTTON = "return_button";
    public static final String NAME_POPUP_BACK_BUTTON = "back_button";
    /**
     * show and banner_image follow neither the _button nor the _pressed pattern; banner_image
     * equals IAP_SOURCE_BANNER_IMAGE, and NAME_POPUP_IAP_BUTTON below equals
     * IAP_SOURCE_IAP_BUTTON.
     */
    public static final String NAME_POPUP_SHOW = "show";
    public static final String NAME_POPUP_BANNER_IMAGE = "banner_image";
    public static final String NAME_POPUP_REWARDED_OFFERS_BUTTON = "rewarded_offers_button";
    public static final String NAME_POPUP_HELP_BUTTON = "help_button";
    public static final String NAME_POPUP_WATCH_AD_BUTTON = "watchAd_button";
    public static final String NAME_POPUP_IAP_BUTTON = "iap_button";
    public static final String NAME_POPUP_MORE_GAMES_BUTTON = "moreGames_button";
    public static final String NAME_POPUP_RATE_ME_BUTTON = "rateMe_button";
    public static final String NAME_POPUP_FACEBOOK = "facebook_button";
    public static final String NAME_POPUP_SFX_BUTTON = "sfx_button";
    public static final String NAME_POPUP_MUSIC_BUTTON = "music_button";
    public static final String NAME_POPUP_AWESOME_BUTTON = "awesome_button";
    public static final String NAME_POPUP_GOT_IT_BUTTON = "got_it_button";
    public static final String NAME_POPUP_NOTIFICATIONS_BUTTON = "notifications_button";
    public static final String NAME_POPUP_GOOGLE = "google_button";
    public static final String NAME_POPUP_ABOUT_US_BUTTON = "aboutUs_button";
    public static final String NAME_POPUP_LEVELS_BUTTON = "levels_button";

    //IAP sources
    public static final String IAP_SOURCE_BANNER_IMAGE = "banner_image";
    /**
     * IAP source values are lower-case snake_case; banner_image and iap_button are shared with
     * popup button constants.
     */
    public static final String IAP_SOURCE_GOOGLE_PLAY_PROMO_POPUP = "google_play_promo_popup";
    public static final String IAP_SOURCE_HINT_BUTTON = "hint_button";
    public static final String IAP_SOURCE_IAP_BUTTON = "iap_button";
    public static final String IAP_SOURCE_NO_ADS_CANCEL_BUTTON = "no_ads_cancel_button";

    /**
     * The identifier NAME_LOCAl_NOTIFICATION ends its second word with a lower-case l and must be
     * referenced that way. localnotification and pushnotification run the words together, while
     * LL_NAME_PUSH_NOTIFICATION holds just push.
     */
    public static final String NAME_LOCAl_NOTIFICATION = "localnotification";
    public static final String NAME_PUSH_NOTIFICATION = "pushnotification";
    /**
     * No_Fill_Event is Capitalised_Underscore, while the three waterfall values after it are
     * lower-case single words.
     */
    public static final String LOG_AD_NO_FILL = "No_Fill_Event";
    public static final String LOG_NO_WATERFALL_BANNER = "banner";
    public static final String LOG_NO_WATERFALL_INTERSTITIAL = "interstitial";
    public static final String LOG_NO_WATERFALL_RV = "rv";
    /**
     * customurl has no separator and differs from LL_NAME_CUSTOM_URL (custom_url).
     */
    public static final String NAME_CUSTOM_URL = "customurl";
    /**
     * Offerwall is contained in FailShowOfferwall, OpenedOfferwall, ClosedOfferwall and
     * OfferwallRewarded at the end of the class, so a contains test on it matches all five
     * strings.
     */
    public static final String NAME_OFFERWALL = "Offerwall";
    public static final String NAME_BUNDLE_ID = "bundleId";
    public static final String NAME_GEO_TIER = "geo_tier";
    public static final String NAME_TRIGGERED_BY = "triggered_by";
    /**
     * The flight markers are text, 0 and -1; an int flight number must be turned into a string
     * first, as String.valueOf(-1) gives -1, which equals NAME_FLIGHT_NEGATIVE_ONE, while 00 or
     * -01 would not.
     */
    public static final String NAME_FLIGHT_ZERO = "0";
    public static final String NAME_FLIGHT_NEGATIVE_ONE = "-1";
    /**
     * The restore and authentication names are PascalCase with no separators.
     */
    public static final String NAME_RESTORE_CLOUD_DATA = "RestoreCloudData";
    public static final String NAME_RESTORE_POPUP_INTERACT = "RestorePopupInteract";
    public static final String NAME_SERVER_AUTHENTICATION = "ServerAuthentication";
    /**
     * Each x1000 key is its plain key plus a space and x1000; for example, life time ads x1000
     * pairs with life time ads. Case varies between keys, as in life time ads and Lifetime LTV.
     */
    public static final String LL_PROFILE_ATTRIB_NAME_LIFE_TIME_ADS_X1000 = "life time ads x1000";
    public static final String LL_PROFILE_ATTRIB_NAME_LIFE_TIME_IAP_X1000 = "life time iap x1000";
    public static final String LL_PROFILE_ATTRIB_NAME_LIFE_TIME_LTV_X1000 = "Lifetime LTV x1000";
    public static final String LL_PROFILE_ATTRIB_NAME_ADS_REVENUE_IN_LAST_90_DAYS_X1000 = "Ads Revenue in last 90 days x1000";
    public static final String LL_PROFILE_ATTRIB_NAME_IAP_REVENUE_IN_LAST_90_DAYS_X1000 = "IAP Revenue in last 90 days x1000";
    public static final String LL_PROFILE_ATTRIB_NAME_LIFE_TIME_ADS = "life time ads";
    public static final String LL_PROFILE_ATTRIB_NAME_LIFE_TIME_IAP = "life time iap";
    public static final String LL_PROFILE_ATTRIB_NAME_LIFE_TIME_LTV = "Lifetime LTV";
    public static final String LL_PROFILE_ATTRIB_NAME_ADS_REVENUE_IN_LAST_90_DAYS = "Ads Revenue in last 90 days";
    public static final String LL_PROFILE_ATTRIB_NAME_IAP_REVENUE_IN_LAST_90_DAYS = "IAP Revenue in last 90 days";
    public static final String LL_PROFILE_ATTRIB_NAME_JAIL_BROKEN = "Jailbroken";
    /**
     * The two levels-completed keys differ only by the # before levels, so they are separate
     * profile attributes.
     */
    public static final String LL_PROFILE_ATTRIB_NAME_CURRENT_HASHTAGLEVELS_COMPLETED = "current #levels completed";
    public static final String LL_PROFILE_ATTRIB_NAME_CURRENT_LEVELS_COMPLETED = "current levels completed";
    public static final String LL_PROFILE_ATTRIB_NAME_CURRENTBALANCE = "current balance";
    public static final String LL_PROFILE_ATTRIB_NAME_TIME_SINCE_LAST_ADS = "Time since last ads";
    public static final String LL_PROFILE_ATTRIB_NAME_TIME_SINCE_LAST_IAP = "Time since last IAP";

    /**
     * Button type values are hyphen-separated; IAP-button keeps upper-case IAP and differs from
     * the popup ID iap_button.
     */
    public static final String LL_BUTTON_PRESSED_TYPE_SHUFFLE_BUTTON = "shuffle-button";
    public static final String LL_BUTTON_PRESSED_TYPE_HINT_LOCATION_BUTTON = "hint-location-button";
    public static final String LL_BUTTON_PRESSED_TYPE_HINT_NORMAL_BUTTON = "hint-normal-button";
    public static final String LL_BUTTON_PRESSED_TYPE_HINT_MEGA_BUTTON = "hint-mega-button";
    public static final String LL_BUTTON_PRESSED_TYPE_PACK_SELECTION_BUTTON = "pack-selection-button";
    public static final String LL_BUTTON_PRESSED_TYPE_SETTINGS_BUTTON = "settings-button";
    public static final String LL_BUTTON_PRESSED_TYPE_SHARE_BUTTON = "share-button";
    public static final String LL_BUTTON_PRESSED_TYPE_IAP_BUTTON = "IAP-button";
    public static final String LL_BUTTON_PRESSED_TYPE_BANNER_ADS_CANCEL_BUTTON = "banner-ads-cancel-button";
    public static final String LL_BUTTON_PRESSED_TYPE_SECRET_WORDS_BUTTON = "secret-words-button";
    public static final String LL_BUTTON_PRESSED_TYPE_QUEST_COLLECT_UNAVAILABLE = "quest-collect-unavailable";
    public static final String LL_BUTTON_PRESSED_TYPE_QUEST_COLLECT_AVAILABLE = "quest-collect-available";
    public static final String LL_BUTTON_PRESSED_TYPE_BACK_BUTTON = "back-button";
    /**
     * locked is contained in piggy-bank-unlocked, so only equals separates piggy-bank-locked from
     * piggy-bank-unlocked.
     */
    public static final String LL_BUTTON_PRESSED_TYPE_PIGGY_BANK_FULL = "piggy-bank-full";
    public static final String LL_BUTTON_PRESSED_TYPE_PIGGY_BANK_UNLOCKED = "piggy-bank-unlocked";
    public static final String LL_BUTTON_PRESSED_TYPE_PIGGY_BANK_LOCKED = "piggy-bank-locked";

    //Library agnostic category names
    public static final String LL_NAME_DIRECT = "direct";
    /**
     * push is shorter than NAME_PUSH_NOTIFICATION (pushnotification) and is a prefix of it, so
     * only equals tells them apart.
     */
    public static final String LL_NAME_PUSH_NOTIFICATION = "push";
    public static final String LL_NAME_FREE_HINT = "freeHint";
    public static final String LL_NAME_FREE_COIN = "freeCoin";
    public static final String LL_NAME_CUSTOM_URL = "custom_url";
    public static final String LL_NAME_OPEN_DEST = "openDestination";
    public static final String LL_NAME_CAMPAIGN_OPEN = "CampaignOpen";
    public static final String LL_NAME_CAMPAIGN_CONVERT = "CampaignConvert";
    public static final String LL_NAME_MULTITASK = "multitask";
    /**
     * forcequit and multitask are lower-case single words, unlike the ExitType constant names
     * FORCE_QUIT and MULTITASK.
     */
    public static final String LL_NAME_FORCE_QUIT = "forcequit";
    public static final String LL_NAME_FIRST_LAUNCH = "First_Launch";

    public static final String LL_ATTRIBUTE_NAME_TOTAL_VALUE = "total_value";
    /**
     * ad_ready and rv_ready are separate keys for two readiness flags.
     */
    public static final String LL_ATTRIBUTE_AD_READY = "ad_ready";
    public static final String LL_ATTRIBUTE_RV_READY = "rv_ready";
    public static final String LL_ATTRIBUTE_NAME_DAYS_SINCE_LAST_SEEN = "days_since_last_seen";
    public static final String LL_ATTRIBUTE_COUNT = "count";

    /**
     * Bucket values are labels only; no numeric bounds are checked here, and the caller decides
     * which side a boundary falls on. For example, 24 appears as a limit in both 0-24 and 24-3
     * days.
     */
    public static final String LL_NAME_BUCKET_STRING_0_TO_24 = "0-24";
    public static final String LL_NAME_BUCKET_STRING_24_TO_3_DAYS = "24-3 days";
    public static final String LL_NAME_BUCKET_STRING_3_TO_10_DAYS = "3-10 days";
    public static final String LL_NAME_BUCKET_STRING_10_TO_30_DAYS = "10-30 days";
    public static final String LL_NAME_BUCKET_STRING_30_DAYS_UP = "30 days+";
    /**
     * 0-50 and 10-50 both end at 50 and overlap from 10 to 50, so a value such as 20 fits either
     * label unless the caller picks one.
     */
    public static final String LL_NAME_BUCKET_STRING_0_TO_50 = "0-50";
    public static final String LL_NAME_BUCKET_STRING_10_TO_50 = "10-50";
    public static final String LL_NAME_BUCKET_STRING_50_TO_150 = "50-150";
    public static final String LL_NAME_BUCKET_STRING_150_TO_500 = "150-500";
    public static final String LL_NAME_BUCKET_STRING_500_TO_1_POINT_5_K = "500-1.5k";
    public static final String LL_NAME_BUCKET_STRING_1_POINT_5_K_UP = "1.5k+";
    public static final String LL_NAME_BUCKET_STRING_50_UP = "50+";
    public static final String LL_NAME_BUCKET_STRING_ZERO = "0";
    public static final String LL_NAME_BUCKET_STRING_3_TO_10 = "3-10";
    public static final String LL_NAME_BUCKET_STRING_0_TO_3 = "0-3";
    /**
     * The fractional buckets use two decimals each, from 0.01-0.03 up to 0.50+.
     */
    public static final String LL_NAME_BUCKET_STRING_POINT_01_TO_POINT_03 = "0.01-0.03";
    public static final String LL_NAME_BUCKET_STRING_POINT_03_TO_POINT_10 = "0.03-0.10";
    public static final String LL_NAME_BUCKET_STRING_POINT_10_TO_POINT_25 = "0.10-0.25";
    public static final String LL_NAME_BUCKET_STRING_POINT_25_TO_POINT_50 = "0.25-0.50";
    public static final String LL_NAME_BUCKET_STRING_POINT_50_UP = "0.50+";

    /**
     * IAP_COUNT holds iap_count, the same value as LL_ATTRIBUTE_NAME_IAP_COUNT.
     */
    public static final String IAP_COUNT = "iap_count";
    /**
     * The gift tier keys are Capitalised_Underscore, unlike the lower-case attribute keys above.
     */
    public static final String LL_ATTRIBUTE_CURRENT_GIFT_TIER = "Current_Gift_Tier";
    public static final String LL_ATTRIBUTE_TIER_INCREMENT_TO = "Tier_Increment_To";
    public static final String LL_ATTRIBUTE_TIER_DECREMENT_FROM = "Tier_Decrement_From";

    public static final String NAME_FAIL_SHOW_OFFERWALL = "FailShowOfferwall";
    public static final String NAME_OPENED_OFFERWALL = "OpenedOfferwall";
    public static final String NAME_CLOSED_OFFERWALL = "ClosedOfferwall";
    public static final String NAME_REWARDED_OFFERWALL = "OfferwallRewarded";
    /**
     * Daily_Bonus_Collect is Capitalised_Underscore, while the four offerwall names before it are
     * PascalCase.
     */
    public static final String NAME_DAILY_BONUS = "Daily_Bonus_Collect";

    // Types of possible launches
    public enum LaunchType {
        /**
         * REGULAR has ordinal 0 and URL_SCHEME ordinal 3. name() gives strings such as
         * PUSH_NOTIFICATION, which equal none of the launch source values, so turning a constant
         * into a sent string needs explicit code.
         */
        REGULAR, PUSH_NOTIFICATION, LOCAL_NOTIFICATION, URL_SCHEME
    }

    /**
     * Three outcomes with ordinals 0 to 2; name() gives FAILED, which differs from both
     * NAME_FAILED (failed) and APPEND_FAIL (_fail).
     */
    public enum Status {
        ATTEMPT, SUCCESS, FAILED
    }

    /**
     * Four completion levels, ordinals 0 to 3; their sent strings live in
     * NAME_ALL_LEVELS_COMPLETE, NAME_ISLAND_COMPLETE, NAME_PACK_COMPLETE and NAME_PUZZLE_COMPLETE,
     * not in the enum.
     */
    public enum CompletionType {
        ALL_LEVELS_COMPLETE, ISLAND_COMPLETE, PACK_COMPLETE, PUZZLE_COMPLETE
    }


    // Types of possible exits
    public enum ExitType {
        /**
         * name() on FORCE_QUIT gives FORCE_QUIT, which is not equal to LL_NAME_FORCE_QUIT
         * (forcequit), so the enum name cannot be sent directly in place of that string.
         */
        MULTITASK, FORCE_QUIT
    }

    // App Load states
    public enum LoadStep {
        /**
         * Ordinals run START_LOAD 0, USER_LOAD 1, PROGRESS_LOAD 2, END_LOAD 3; inserting a
         * constant in the middle would shift any later ordinal.
         */
        START_LOAD, USER_LOAD, PROGRESS_LOAD, END_LOAD
    }

    //Tutorial Steps
    public enum TutorialStep {
        /**
         * UNSET has ordinal 0 and has no NAME_TUTORIAL_ string; it sits before every real step.
         */
        UNSET,
        /**
         * Ordinals match the numeric prefix only in places: INTRO_START is ordinal 1 and its
         * string starts 1_, but HINT_SHUFFLE_USE is ordinal 5 while its string starts 4a_.
         */
        INTRO_START,
        INTRO_FIRST_WORD,
        INTRO_COMPLETE,
        HINT_SHUFFLE_FREE_HINT_START,
        HINT_SHUFFLE_USE,
        HINT_FREE_HINT_USE,
        HINT_SHUFFLE_GOT_IT,
        HINT_WRONG_WORD,
        HINT_SHUFFLE_FREE_HINT_COMPLETE,
        /**
         * SMOOTHIE_PROMPT is ordinal 10, matching 10_smoothie_prompt, and ordinals 10 to 16
         * through MONEY_WORD_COMPLETE match their prefixes; the enum lists smoothie steps before
         * the reveal steps, the reverse of the string numbering.
         */
        SMOOTHIE_PROMPT,
        SMOOTHIE_START,
        SMOOTHIE_OPEN,
        SMOOTHIE_USE,
        SMOOTHIE_COMPLETE,
        MONEY_WORD_START,
        MONEY_WORD_COMPLETE,
        /**
         * REVEAL_LOCATION_START is ordinal 17 while its string starts 5_, so a step string cannot
         * be derived from ordinal().
         */
        REVEAL_LOCATION_START,
        REVEAL_LOCATION_COMPLETE,
        REVEAL_LOCATION_USE_COMPLETE,
        MEGA_REVEAL_START,
        MEGA_REVEAL_COMPLETE,
        MEGA_REVEAL_USE_COMPLETE,
        /**
         * HINT_FREE_REVEAL_WITH_LOCATION_USE has no NAME_TUTORIAL_ string in this class.
         */
        HINT_FREE_REVEAL_WITH_LOCATION_USE,
        /**
         * HARD_LEVEL_START is ordinal 24 while its string starts 17_.
         */
        HARD_LEVEL_START,
        HARD_LEVEL_COMPLETE,
        FLARE_TITLE_SCREEN_START,
        FLARE_TITLE_SCREEN_COMPLETE,
        FLARE_GAME_SCREEN_START,
        FLARE_GAME_SCREEN_COMPLETE,
        FLARE_LETTER_AVAILABILITY_START,
        FLARE_LETTER_AVAILABILITY_COMPLETE,
        DAILY_PUZZLE_DOLPHIN_START,
        DAILY_PUZZLE_DOLPHIN_COMPLETE,
        DAILY_PUZZLE_TITLE_SCREEN_START,
        DAILY_PUZZLE_TITLE_SCREEN_COMPLETE,
        /**
         * WORD_SEARCH_TITLE_SCREEN_START is ordinal 36; its string starts 28_, the same prefix as
         * the daily puzzle title screen complete string.
         */
        WORD_SEARCH_TITLE_SCREEN_START,
        WORD_SEARCH_TITLE_SCREEN_COMPLETE,
        TOURNAMENT_TITLE_SCREEN_START,
        /**
         * Last of the 40 constants, ordinal 39; appending after it keeps every earlier ordinal,
         * while inserting earlier shifts all the ordinals that follow.
         */
        TOURNAMENT_TITLE_SCREEN_COMPLETE

    }
}

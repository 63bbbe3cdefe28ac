/*
 * Holds string keys, each starting with DIALOG_, as public static final constants so callers can
 * refer to a key by name instead of retyping its text. Every value is distinct, and all but two
 * spell exactly the same text as their constant name.
 */
package com.alvolor.wordxbeachandroid.helpers;

/**
 * Declares only static fields, so an instance would carry no state; read the keys through the
 * class name.
 */
public class DialogConstants {
    /**
     * These are compile-time constants, so javac copies each literal into every class that reads
     * it. After changing a value, recompile every class that uses it or that class keeps the old
     * text. Keep each value unique, because two constants with equal text could not be told apart
     * by equals().
     */
    public final static String DIALOG_ABOUT_US = "DIALOG_ABOUT_US";
    public final static String DIALOG_ACCOUNT = "DIALOG_ACCOUNT";
    public final static String DIALOG_BEACH_PASS = "DIALOG_BEACH_PASS";
    public final static String DIALOG_BEACH_PASS_PURCHASE_SUCCESSFUL = "DIALOG_BEACH_PASS_PURCHASE_SUCCESSFUL";
    public final static String DIALOG_BEACH_UNLOCK = "DIALOG_BEACH_UNLOCK";
    public final static String DIALOG_COLLECTION = "DIALOG_COLLECTION";
    public final static String DIALOG_COLLECTION_ITEM = "DIALOG_COLLECTION_ITEM";
    public final static String DIALOG_COLLECTION_ITEM_SHARE = "DIALOG_COLLECTION_ITEM_SHARE";
    /**
     * The keys are mostly but not strictly alphabetical; this one and a few others sit out of
     * order. When checking whether a key already exists, search by name rather than relying on its
     * position.
     */
    public final static String DIALOG_CELEBRATION_DOWNLOADS = "DIALOG_CELEBRATION_DOWNLOADS";
    public final static String DIALOG_DAILY_BONUS = "DIALOG_DAILY_BONUS";
    public final static String DIALOG_DAILY_PUZZLE_LEADERBOARD = "DIALOG_DAILY_PUZZLE_LEADERBOARD";
    public final static String DIALOG_DAILY_PUZZLE_REWARD = "DIALOG_DAILY_PUZZLE_REWARD";
    public final static String DIALOG_FLARE_IAP_STORE = "DIALOG_FLARE_IAP_STORE";
    public final static String DIALOG_FLYER_PROGRESSION = "DIALOG_FLYER_PROGRESSION";
    public final static String DIALOG_FREE_COINS = "DIALOG_FREE_COINS";
    public final static String DIALOG_GAME_COMPLETE = "DIALOG_GAME_COMPLETE";
    public final static String DIALOG_GOOGLE_PLAY_EXCLUSIVE = "DIALOG_GOOGLE_PLAY_EXCLUSIVE";
    public final static String DIALOG_IAP_STORE = "DIALOG_IAP_STORE";
    public final static String DIALOG_LEVEL_COMPLETE = "DIALOG_LEVEL_COMPLETE";
    /**
     * The text here is DIALOG_LOOTBOY_PACKAGE_THANK_YOU, with no underscore between LOOT and BOY.
     * Anything that matches this key by its literal text must use that spelling, not the
     * constant's name.
     */
    public final static String DIALOG_LOOT_BOY_PACKAGE_THANK_YOU = "DIALOG_LOOTBOY_PACKAGE_THANK_YOU";
    public final static String DIALOG_NEW_FLYER_FEATURE = "DIALOG_NEW_FLYER_FEATURE";
    public final static String DIALOG_NO_ADS = "DIALOG_NO_ADS";
    public final static String DIALOG_NO_RATING = "DIALOG_NO_RATING";
    public final static String DIALOG_NEW_UPDATE = "DIALOG_NEW_UPDATE";
    public final static String DIALOG_NO_TWO_LETTER = "DIALOG_NO_TWO_LETTER";
    public final static String DIALOG_PAUSE_MENU = "DIALOG_PAUSE_MENU";
    public final static String DIALOG_PIGGY_BANK = "DIALOG_PIGGY_BANK";
    public final static String DIALOG_PIGGY_BANK_ANIMATION = "DIALOG_PIGGY_BANK_ANIMATION";
    /**
     * The text swaps word order against the constant name, giving PIGGY_BREAK_BANK rather than
     * PIGGY_BANK_BREAK. It still differs from every other key, including the piggy bank animation
     * key above.
     */
    public final static String DIALOG_PIGGY_BANK_BREAK_ANIMATION = "DIALOG_PIGGY_BREAK_BANK_ANIMATION";
    public final static String DIALOG_PIGGY_BANK_INFO = "DIALOG_PIGGY_BANK_INFO";
    public final static String DIALOG_POST_STORE = "DIALOG_POST_STORE";
    public final static String DIALOG_PRIVACY_POLICY_AND_SETTINGS = "DIALOG_PRIVACY_POLICY_AND_SETTINGS";
    public final static String DIALOG_PUSH_NOTIFICATION = "DIALOG_PUSH_NOTIFICATION";
    public final static String DIALOG_RATE_US = "DIALOG_RATE_US";
    public final static String DIALOG_QUEST = "DIALOG_QUEST";
    public final static String DIALOG_RESTORE_DATA_SELECTION = "DIALOG_RESTORE_DATA_SELECTION";
    public final static String DIALOG_SECRET_WORDS = "DIALOG_SECRET_WORDS";
    public final static String DIALOG_SECRET_WORDS_INFO = "DIALOG_SECRET_WORDS_INFO";
    public final static String DIALOG_SHARE = "DIALOG_SHARE";
    public final static String DIALOG_STARTING_REWARD = "DIALOG_STARTING_REWARD";
    public final static String DIALOG_THANK_YOU = "DIALOG_THANK_YOU";
    public final static String DIALOG_TIME_LIMITED_IAP = "DIALOG_TIME_LIMITED_IAP";
    public final static String DIALOG_TIARAS_GIFT = "DIALOG_TIARAS_GIFT";
    public final static String DIALOG_TIARAS_GIFT_REWARD = "DIALOG_TIARAS_GIFT_REWARD";
    public final static String DIALOG_TITLE_SCREEN_TUTORIAL = "DIALOG_TITLE_SCREEN_TUTORIAL";
    /**
     * The eight keys starting with DIALOG_TOURNAMENT_ form a block here; a new key with that
     * prefix belongs in it and needs its own distinct text.
     */
    public final static String DIALOG_TOURNAMENT_EDIT_PROFILE = "DIALOG_TOURNAMENT_EDIT_PROFILE";
    public final static String DIALOG_TOURNAMENT_LEADERBOARD = "DIALOG_TOURNAMENT_LEADERBOARD";
    public final static String DIALOG_TOURNAMENT_PICTURE_REWARD = "DIALOG_TOURNAMENT_PICTURE_REWARD";
    public final static String DIALOG_TOURNAMENT_PREVIEW = "DIALOG_TOURNAMENT_PREVIEW";
    public final static String DIALOG_TOURNAMENT_REWARD = "DIALOG_TOURNAMENT_REWARD";
    public final static String DIALOG_TOURNAMENT_SIMPLE_TUTORIAL = "DIALOG_TOURNAMENT_SIMPLE_TUTORIAL";
    public final static String DIALOG_TOURNAMENT_TUTORIAL = "DIALOG_TOURNAMENT_TUTORIAL";
    public final static String DIALOG_TOURNAMENT_WARNING = "DIALOG_TOURNAMENT_WARNING";
    public final static String DIALOG_VIDEO_AD = "DIALOG_VIDEO_AD";
    public final static String DIALOG_WHATS_NEW = "DIALOG_WHATS_NEW";
    public final static String DIALOG_WORD_FOUND_PROGRESSION = "DIALOG_WORD_FOUND_PROGRESSION";
    public final static String DIALOG_WORD_SEARCH_ALL_WORDS_FOUND = "DIALOG_WORD_SEARCH_ALL_WORDS_FOUND";
    public final static String DIALOG_WORD_SEARCH_TUTORIAL = "DIALOG_WORD_SEARCH_TUTORIAL";
}

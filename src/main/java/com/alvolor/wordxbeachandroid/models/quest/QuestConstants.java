/*
 * Holds the string constants used by the quest model, in three groups: keys that name the fields
 * of a quest record, type strings that say what a quest tracks, and identifiers of single quests.
 * All of them are public static final Strings with no behaviour of their own. Code that matches on
 * them compares the string values, not the constant names, so changing a value changes what
 * matches and leaves every reference compiling.
 */
package com.alvolor.wordxbeachandroid.models.quest;

public class QuestConstants
{
    //Quest Keys
    public final static String QUEST_KEY_IDENTIFIER = "id";
    /**
     * Each key is the literal field name of a quest record, so a value must match the record's
     * field name exactly, including case.
     */
    public final static String QUEST_KEY_PREREQUISITE = "prerequisiteId";
    public final static String QUEST_KEY_ISMULTILINE = "isMultiline";
    public final static String QUEST_KEY_TEXT = "text";
    /**
     * The key for the type field is the string questNotificationString, not "type"; records must
     * use that name.
     */
    public final static String QUEST_KEY_TYPE = "questNotificationString";
    public final static String QUEST_KEY_REQUIREMENT = "requirement";
    public final static String QUEST_KEY_REWARD = "reward";
    public final static String QUEST_KEY_TASK = "task";
    public final static String QUEST_KEY_ENABLED = "enabled";
    public final static String QUEST_KEY_PRIORITY = "priority";

    //Quest Types
    public final static String QUEST_TYPE_COMPLETE_FIRST_PACK = "completePack1";
    /**
     * Type values are compared as plain strings, so each must stay distinct from every other type
     * value here.
     */
    public final static String QUEST_TYPE_ENABLE_PUSH_NOTIFICATION = "enablePushNotification";
    public final static String QUEST_TYPE_SHARE_PUZZLE = "sharePuzzle";
    /**
     * The tutorial type's value is completeLevel3, so records have to carry that string for this
     * constant to match them.
     */
    public final static String QUEST_TYPE_COMPLETE_TUTORIAL = "completeLevel3";
    public final static String QUEST_TYPE_FIND_SECRET_WORDS = "findSecretWords";
    public final static String QUEST_TYPE_RATE_WORD_BEACH = "rateWordBeach";
    public final static String QUEST_TYPE_REFER_A_FRIEND = "referAFriend";
    public final static String QUEST_TYPE_COMPLETE_ALL_PUZZLES_IN_ISLAND = "completeAllPuzzlesInIsland";
    public final static String QUEST_TYPE_PLAY_WORD_BEACH = "playWordBeach";
    public final static String QUEST_TYPE_SPELL_3_LETTER_WORDS = "spell3LetterWords";
    public final static String QUEST_TYPE_SPELL_4_LETTER_WORDS = "spell4LetterWords";
    public final static String QUEST_TYPE_SPELL_5_LETTER_WORDS = "spell5LetterWords";
    public final static String QUEST_TYPE_SPELL_6_LETTER_WORDS = "spell6LetterWords";
    public final static String QUEST_TYPE_SPELL_7_LETTER_WORDS = "spell7LetterWords";
    public final static String QUEST_TYPE_RANK = "rank";
    public final static String QUEST_TYPE_CONNECT_TO_FACEBOOK = "connectToFacebook";

    //Quest Ids
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_HAWAII = "0";
    /**
     * Identifiers are decimal numbers written as strings. Where one becomes a QuestProgress
     * identifier, QuestProgressArray matches it with String.equals, so "9" and "09" are different
     * quests. Each value must stay unique, because lookups stop at the first match and
     * addNewProgress drops a second record with the same identifier.
     */
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_BORA_BORA = "1";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_ARUBA = "2";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_JAMAICA = "3";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_BERMUDA = "4";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_BAHAMAS = "5";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_FIJI = "6";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_BALI = "7";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_KOHTAU = "8";
    /**
     * Identifier values do not follow the order of declaration. The rating quest, for example, is
     * declared last with value "20", so never infer an identifier from its position in the list.
     */
    public final static String QUEST_ID_PLAY_WORD_BEACH_7_DAYS_IN_A_ROW = "9";
    public final static String QUEST_ID_FIND_10_SECRET_WORDS = "10";
    public final static String QUEST_ID_FIND_25_SECRET_WORDS = "11";
    public final static String QUEST_ID_FIND_50_SECRET_WORDS = "12";
    public final static String QUEST_ID_FIND_100_SECRET_WORDS = "13";
    public final static String QUEST_ID_SPELL_3_LETTER_WORDS = "14";
    public final static String QUEST_ID_SPELL_4_LETTER_WORDS = "15";
    public final static String QUEST_ID_SPELL_5_LETTER_WORDS = "16";
    public final static String QUEST_ID_SPELL_6_LETTER_WORDS = "17";
    public final static String QUEST_ID_SPELL_7_LETTER_WORDS = "18";
    public final static String QUEST_ID_CONNECT_TO_FACEBOOK = "21";
    public final static String QUEST_ID_SHARE_A_PUZZLE = "22";
    public final static String QUEST_ID_SHARE_5_PUZZLES = "23";
    public final static String QUEST_ID_SHARE_10_PUZZLES = "24";
    public final static String QUEST_ID_SHARE_25_PUZZLES = "25";
    public final static String QUEST_ID_ENABLE_PUSH_NOTIFICATIONS = "26";
    public final static String QUEST_ID_REFER_A_FRIEND = "27";
    public final static String QUEST_ID_COMPLETE_TUTORIAL = "28";
    public final static String QUEST_ID_COMPLETE_FIRST_PACK = "29";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_FLORIDA_KEYS = "30";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_HAITI = "31";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_CRETE = "32";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_CORONADOS = "33";
    public final static String QUEST_ID_COMPLETE_ALL_PUZZLES_IN_DELCOCO = "34";
    public final static String QUEST_ID_RANK_BRONZE = "35";
    public final static String QUEST_ID_RANK_SILVER = "36";
    public final static String QUEST_ID_RANK_GOLD = "37";
    public final static String QUEST_ID_RANK_PLATINUM = "38";
    public final static String QUEST_ID_RANK_DIAMOND = "39";
    public final static String QUEST_ID_RANK_ELITE_DIAMOND = "40";
    /**
     * This identifier is declared after the rank identifiers but has a lower value than them.
     */
    public final static String QUEST_ID_RATE_WORD_BEACH = "20";
}

/*
 * Key strings of the deal JSON: each TYPE constant names a top-level array of configs of one kind,
 * and the CONFIG constants name fields inside its entries. The crosspromo, searchquest and
 * bannerad groups reuse several of the same strings, such as bundleid, dataLink and appLink.
 */
package com.alvolor.sharedlibs.kaDeals;

public class KADealsConstants {

    /**
     * KADealsConfigs looks up the cross-promo list in its type map under this key.
     */
    public static final String KADEALS_KEYS_TYPE_CROSSPROMO = "crosspromo";

    //Crosspromo
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_APPNAME = "appName";
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_BUNDLE_ID = "bundleid";
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_ICON_LINK = "iconLink";
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_DATA_LINK = "dataLink";
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_APP_LINK = "appLink";
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_KEYWORD = "keyword";
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_MINLEVEL = "minLevel";
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_REWARD = "reward";
    /**
     * Same text as the enablePopup flag that KADealsConfigs filters cross-promos on.
     */
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_ENABLE_POPUP = "enablePopup";
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_VERIFY_DL = "verifyDL";
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_MAX_COMPLETE_PER_DAY = "maxCompletePerDay";
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_ENABLE_NATIVE = "enableNative";
    public static final String KADEALS_KEYS_CONFIG_CROSSPROMO_ENABLE_FOR_IAP = "enableForIAP";

    //Search & Quest
    public static final String KADEALS_KEYS_TYPE_SEARCHQUEST = "searchquest";
    /**
     * Searchquest reuses the crosspromo strings, with enableQuest and questTitle in place of
     * enablePopup and enableNative.
     */
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_APPNAME = "appName";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_BUNDLE_ID = "bundleid";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_ICON_LINK = "iconLink";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_DATA_LINK = "dataLink";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_APP_LINK = "appLink";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_KEYWORD = "keyword";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_MINLEVEL = "minLevel";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_REWARD = "reward";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_ENABLE_QUEST = "enableQuest";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_VERIFY_DL = "verifyDL";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_MAX_COMPLETE_PER_DAY = "maxCompletePerDay";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_ENABLE_FOR_IAP = "enableForIAP";
    public static final String KADEALS_KEYS_CONFIG_SEARCHQUEST_QUEST_TITLE = "questTitle";

    //BannerAd
    public static final String KADEALS_KEYS_TYPE_BANNERAD = "bannerad";
    /**
     * initWithData compares each bannerad entry's value under this key with the app name from
     * EagerPlayerSettings and keeps only equal entries; an entry lacking it stops reading the rest
     * of the array.
     */
    public static final String KADEALS_KEYS_CONFIG_BANNERAD_SETID = "setID";
    public static final String KADEALS_KEYS_CONFIG_BANNERAD_ORDER = "order";
    public static final String KADEALS_KEYS_CONFIG_BANNERAD_BUNDLE_ID = "bundleid";
    public static final String KADEALS_KEYS_CONFIG_BANNERAD_APP_LINK = "appLink";
    public static final String KADEALS_KEYS_CONFIG_BANNERAD_DATA_LINK = "dataLink";

}

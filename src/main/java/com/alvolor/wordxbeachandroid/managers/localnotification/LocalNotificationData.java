/*
 * Keys and settings for one local notification. The key constants name the intent extras that
 * LocalNotificationsManager attaches. The action constants are the values that
 * LocalNotificationHandler dispatches on.
 */
package com.alvolor.wordxbeachandroid.managers.localnotification;

public class LocalNotificationData {
    public static final String ACTION_FREE_HINT = "openPuzzleWithHint";
    public static final String ACTION_FREE_WORD = "openPuzzleWithWord";
    public static final String ACTION_REWARD_WITH_COIN = "rewardCoins";
    public static final String LOCAL_NOTIFICATION_IDENTIFIER_KEY = "id";
    public static final String LOCAL_NOTIFICATION_NOTIF_IDENTIFIER_KEY= "notifId";
    public static final String LOCAL_NOTIFICATION_TEXT_KEY = "text";
    public static final String LOCAL_NOTIFICATION_TITLE_KEY = "title";
    public static final String LOCAL_NOTIFICATION_TITLE_KEY_FOR_ANDROID_7_ABOVE = "titleAndroid7Above";
    public static final String LOCAL_NOTIFICATION_TITLE_KEY_FOR_ANDROID_6_BELOW = "titleAndroid6Below";
    public static final String LOCAL_NOTIFICATION_TIME_INTERVAL_KEY = "timeIntervalInHours";
    public static final String LOCAL_NOTIFICATION_ACTION_KEY = "action";
    public static final String LOCAL_NOTIFICATION_IS_REPEATING_KEY = "isRepeating";
    public static final String LOCAL_NOTIFICATION_IS_ENABLED_KEY = "isEnabled";
    /**
     * Also serves as the PendingIntent request code when scheduling; identifiers 1 and 2 are
     * skipped when no hints apply.
     */
    public int identifier;
    /**
     * Selects the localized strings, and the value 1 marks text that takes the free word. It stays
     * 0 when the config entry has no notifId.
     */
    public int notifId;
    public int timeIntervalInHours;
    public String action;
    public boolean repeating;
    public String notificationTitle;
    public String notificationText;
    public String notificationTitleForAndroid6Below;
    public String notificationTitleForAndroid7Above;
    /**
     * The config sets this to true when its entry has no isEnabled key.
     */
    public boolean isEnabled;
}

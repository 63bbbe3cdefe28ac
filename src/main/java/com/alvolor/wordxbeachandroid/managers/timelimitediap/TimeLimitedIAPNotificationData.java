/*
 * Holds the data for one time-limited offer notification. TimeLimitedIAPNotificationsConfig fills
 * it from a JSON object whose keys are the constants here. The manager uses identifier both as the
 * PendingIntent request code and as the notifId extra. It converts timeLeftOnOfferInHours to
 * seconds and subtracts it from the offer's remaining time to set the alarm.
 */
package com.alvolor.wordxbeachandroid.managers.timelimitediap;

public class TimeLimitedIAPNotificationData {
    public static final String TIME_LIMITED_IAP_NOTIFICATION_IDENTIFIER_KEY = "id";
    public static final String TIME_LIMITED_IAP_NOTIFICATION_IAP_PRODUCT_IDENTIFIER_KEY = "iapProductId";
    public static final String TIME_LIMITED_IAP_NOTIFICATION_TEXT_KEY = "text";
    public static final String TIME_LIMITED_IAP_NOTIFICATION_TITLE_KEY_FOR_ANDROID_7_ABOVE = "titleAndroid7Above";
    public static final String TIME_LIMITED_IAP_NOTIFICATION_TITLE_KEY_FOR_ANDROID_6_BELOW = "titleAndroid6Below";
    public static final String TIME_LIMITED_IAP_NOTIFICATION_TITLE_KEY = "title";
    public static final String TIME_LIMITED_IAP_NOTIFICATION_TIME_LEFT_ON_OFFER_IN_HOURS_KEY = "timeLeftOnOfferInHours";
    public static final String TIME_LIMITED_IAP_NOTIFICATION_ACTION_KEY = "action";

    public int identifier;
    public String notificationText;
    public String iapProductIdentifier;
    public int timeLeftOnOfferInHours;
    public String notificationTitle;
    public String action;
}

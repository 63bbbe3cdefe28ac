/*
 * Reports each screen appearance to the analytics manager through the GameHandler singleton.
 * logScreen sends whatever name it is given, and each wrapper fixes one name so callers share the
 * same strings. Some logged names differ from their method names, and the string is what gets
 * recorded.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.GameHandler;

public final class ScreenLogger {

    /**
     * The name is passed on unchanged, with no check on its content.
     */
    public static void logScreen(String screenName) {
        GameHandler.sharedInstance().getAnalyticsManager().logScreenDidAppear(screenName);
    }

    public static void logAboutUsScreen() {
        logScreen("AboutUsScreen");
    }

    public static void logAccountScreen() {
        logScreen("AccountScreen");
    }

    public static void logDailyBonusScreen() {
        logScreen("DailyBonusScreen");
    }

    public static void logGameCompleteScreen() {
        logScreen("GameCompleteScreen");
    }

    public static void logGooglePlayExclusiveScreen() {
        logScreen("GooglePlayExclusiveScreen");
    }

    public static void logIAPStoreScreen() {
        logScreen("IAPStoreScreen");
    }

    public static void logLevelCompleteScreen() {
        logScreen("LevelCompleteScreen");
    }

    public static void logNewUpdateScreen() {
        logScreen("NewUpdateScreen");
    }

    /**
     * Logged as NoAdScreen, singular, while the popup logger records NoAdsPopup for its related
     * entry.
     */
    public static void logNoAdScreen() {
        logScreen("NoAdScreen");
    }

    public static void logNoTwoLetterScreen() {
        logScreen("NoTwoLetterScreen");
    }

    public static void logPauseMenuScreen() {
        logScreen("PauseMenuScreen");
    }

    public static void logPiggyBankScreen() {
        logScreen("PiggyBankScreen");
    }

    public static void logPostStoreScreen() {
        logScreen("PostStoreScreen");
    }

    public static void logPrivacyCenterScreen() {
        logScreen("PrivacyCenterScreen");
    }

    public static void logPushNotificationScreen() {
        logScreen("PushNotificationScreen");
    }

    public static void logQuestScreen() {
        logScreen("QuestScreen");
    }

    /**
     * Logged as RankScreen, while the related popup entry is RankListPopup.
     */
    public static void logRankScreen() {
        logScreen("RankScreen");
    }

    public static void logRestoreDataSelectionScreen() {
        logScreen("RestoreDataSelectionScreen");
    }

    /**
     * Logged as SecretWordScreen, without the plural in the method name.
     */
    public static void logSecretWordsScreen() {
        logScreen("SecretWordScreen");
    }

    public static void logShareScreen() {
        logScreen("ShareScreen");
    }

    public static void logStartingRewardScreen() {
        logScreen("StartingRewardScreen");
    }

    /**
     * The name carries a ThankYou prefix, so it is recorded apart from the watch ad popup.
     */
    public static void logThankYouWatchAdScreen() {
        logScreen("ThankYouWatchAdScreen");
    }

    public static void logWhatsNewScreen() {
        logScreen("WhatsNewScreen");
    }
}

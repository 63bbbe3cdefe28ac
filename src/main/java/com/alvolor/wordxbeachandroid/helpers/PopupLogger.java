/*
 * Sends popup analytics through one static method that forwards a popup name, a mode and a context
 * to the game's analytics manager. Each other method fixes the popup name as a string constant and
 * passes mode and context through unchanged, so callers share one spelling per popup. The
 * analytics manager is looked up through the GameHandler singleton on every call, so it must exist
 * whenever a popup is logged.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.GameHandler;

public final class PopupLogger {

    /**
     * Used directly for popups that have no wrapper below; all three arguments are passed on as
     * given, with no check on their content.
     */
    public static void logPopup(String screenName, String mode, String context) {
        GameHandler.sharedInstance().getAnalyticsManager().logPopup(screenName, mode, context);
    }

    public static void logAboutUsPopup(String mode, String context) {
        logPopup("AboutUsPopup", mode, context);
    }

    public static void logAccountPopup(String mode, String context) {
        logPopup("AccountPopup", mode, context);
    }

    /**
     * Logs under a name ending in Popup even though the method says Dialog; the string, not the
     * method name, is what reaches the analytics manager.
     */
    public static void logBeachPassDialog(String mode, String context) {
        logPopup("BeachPassPopup", mode, context);
    }

    /**
     * Logged with the Popup suffix rather than Dialog, as with the beach pass wrapper above.
     */
    public static void logBeachPassPurchaseSuccessDialog(String mode, String context) {
        logPopup("BeachPassPurchaseSuccessPopup", mode, context);
    }

    /**
     * Also logged with the Popup suffix rather than Dialog.
     */
    public static void logBeachPassRenewDialog(String mode, String context) {
        logPopup("BeachPassRenewPopup", mode, context);
    }

    public static void logBeachUnlockPopup(String mode, String context) {
        logPopup("BeachUnlockPopup", mode, context);
    }

    public static void logCelebrationPopup(String mode, String context) {
        logPopup("CelebrationPopup", mode, context);
    }

    public static void logCollectionItemPopup(String mode, String context) {
        logPopup("CollectionItemPopup", mode, context);
    }

    /**
     * Logged as CollectionItemSharePopup, with the method's Dialog suffix replaced.
     */
    public static void logCollectionItemShareDialog(String mode, String context) {
        logPopup("CollectionItemSharePopup", mode, context);
    }

    public static void logCollectionPopup(String mode, String context) {
        logPopup("CollectionPopup", mode, context);
    }

    public static void logDailyBonusPopup(String mode, String context) {
        logPopup("DailyBonusPopup", mode, context);
    }

    /**
     * Logged as the bare name DailyView, with no Popup suffix.
     */
    public static void logDailyGameViewPopup(String mode, String context) {
        logPopup("DailyView", mode, context);
    }

    /**
     * The logged string is DailyPuzzleLeaderboardPopup, which is spelled differently from the
     * method name.
     */
    public static void logDailyPuzzleLeaderbordPopup(String mode, String context) {
        logPopup("DailyPuzzleLeaderboardPopup", mode, context);
    }

    /**
     * Logged with the Popup suffix rather than Dialog.
     */
    public static void logDailyPuzzleRewardDialog(String mode, String context) {
        logPopup("DailyPuzzleRewardPopup", mode, context);
    }

    public static void logFlareIAPStorePopup(String mode, String context) {
        logPopup("FlareIAPStorePopup", mode, context);
    }

    public static void logGameCompletePopup(String mode, String context) {
        logPopup("GameCompletePopup", mode, context);
    }

    /**
     * Logged as the bare view name GameView rather than with a Popup suffix.
     */
    public static void logGameViewPopup(String mode, String context) {
        logPopup("GameView", mode, context);
    }

    public static void logGooglePlayExclusivePopup(String mode, String context) {
        logPopup("GooglePlayExclusivePopup", mode, context);
    }

    public static void logIAPStorePopup(String mode, String context) {
        logPopup("IAPStorePopup", mode, context);
    }

    public static void logLevelCompletePopup(String mode, String context) {
        logPopup("LevelCompletePopup", mode, context);
    }

    /**
     * Logged as a screen name, LevelMenuScreen, with no Popup suffix.
     */
    public static void logLevelMenuScreenPopup(String mode, String context) {
        logPopup("LevelMenuScreen", mode, context);
    }

    public static void logNewUpdatePopup(String mode, String context) {
        logPopup("NewUpdatePopup", mode, context);
    }

    /**
     * Logged as NoAdsPopup, plural, while the method name is singular.
     */
    public static void logNoAdPopup(String mode, String context) {
        logPopup("NoAdsPopup", mode, context);
    }

    /**
     * Logged with Bundle where the method name has Pack.
     */
    public static void logNoAdsPackTimeLimitedIAPPopup(String mode, String context) {
        logPopup("NoAdsBundleTimeLimitedIAPPopup", mode, context);
    }

    public static void logNoRatingPopup(String mode, String context) {
        logPopup("NoRatingPopup", mode, context);
    }

    public static void logNoTwoLetterPopup(String mode, String context) {
        logPopup("NoTwoLetterPopup", mode, context);
    }

    /**
     * Logged as PacksMenuScreen without the Popup suffix.
     */
    public static void logPacksMenuScreenPopup(String mode, String context) {
        logPopup("PacksMenuScreen", mode, context);
    }

    public static void logPauseMenuPopup(String mode, String context) {
        logPopup("PauseMenuPopup", mode, context);
    }

    public static void logPiggyBankInfoPopup(String mode, String context) {
        logPopup("PiggyBankInfoPopup", mode, context);
    }

    public static void logPiggyBankPopup(String mode, String context) {
        logPopup("PiggyBankPopup", mode, context);
    }

    public static void logPostStorePopup(String mode, String context) {
        logPopup("PostStorePopup", mode, context);
    }

    public static void logPrivacyCenterPopup(String mode, String context) {
        logPopup("PrivacyCenterPopup", mode, context);
    }

    public static void logPushNotificationPopup(String mode, String context) {
        logPopup("PushNotificationPopup", mode, context);
    }

    public static void logQuestPopup(String mode, String context) {
        logPopup("QuestPopup", mode, context);
    }

    public static void logRankListPopup(String mode, String context) {
        logPopup("RankListPopup", mode, context);
    }

    public static void logRateUsPopup(String mode, String context) {
        logPopup("RateUsPopup", mode, context);
    }

    public static void logRestoreDataSelectionPopup(String mode, String context) {
        logPopup("RestoreDataSelectionPopup", mode, context);
    }

    public static void logSecretWordPopup(String mode, String context) {
        logPopup("SecretWordPopup", mode, context);
    }

    public static void logSharePopup(String mode, String context) {
        logPopup("SharePopup", mode, context);
    }

    public static void logSpecialOffersPopup(String mode, String context) {
        logPopup("SpecialOffersPopup", mode, context);
    }

    public static void logStarterPackTimeLimitedIAPPopup(String mode, String context) {
        logPopup("StarterPackTimeLimitedIAPPopup", mode, context);
    }

    /**
     * The method name has no Popup suffix but the logged string does.
     */
    public static void logStartingReward(String mode, String context) {
        logPopup("StartingRewardPopup", mode, context);
    }

    public static void logTiarasGiftPopup(String mode, String context) {
        logPopup("TiarasGiftPopup", mode, context);
    }

    public static void logTiarasGiftRewardPopup(String mode, String context) {
        logPopup("TiarasGiftRewardPopup", mode, context);
    }

    /**
     * Logged as TitleScreen without the Popup suffix.
     */
    public static void logTitleScreenPopup(String mode, String context) {
        logPopup("TitleScreen", mode, context);
    }

    public static void logTournamentEditProfilePopup(String mode, String context) {
        logPopup("TournamentEditProfilePopup", mode, context);
    }

    /**
     * The logged string is TournamentLeaderboardPopup, which is spelled differently from the
     * method name.
     */
    public static void logTournamentLeaderbordPopup(String mode, String context) {
        logPopup("TournamentLeaderboardPopup", mode, context);
    }

    public static void logTournamentPictureRewardPopup(String mode, String context) {
        logPopup("TournamentPictureRewardPopup", mode, context);
    }

    /**
     * Logged as TournamentPreviewDialog, the only string in this class ending in Dialog, although
     * the method name says Popup.
     */
    public static void logTournamentPreviewPopup(String mode, String context) {
        logPopup("TournamentPreviewDialog", mode, context);
    }

    public static void logTournamentRewardPopup(String mode, String context) {
        logPopup("TournamentRewardPopup", mode, context);
    }

    public static void logTournamentTutorialPopup(String mode, String context) {
        logPopup("TournamentTutorialPopup", mode, context);
    }

    public static void logTournamentWarningPopup(String mode, String context) {
        logPopup("TournamentWarningPopup", mode, context);
    }

    public static void logWatchAdPopup(String mode, String context) {
        logPopup("WatchAdPopup", mode, context);
    }

    public static void logWhatsNewPopup(String mode, String context) {
        logPopup("WhatsNewPopup", mode, context);
    }

    public static void logWordSearchAlphabetsEarnedPopup(String mode, String context) {
        logPopup("WordSearchAlphabetsEarnedPopup", mode, context);
    }

    public static void logWordSearchTutorialPopup(String mode, String context) {
        logPopup("WordSearchTutorialPopup", mode, context);
    }

    public static void logWordSearchWordCompletedPopup(String mode, String context) {
        logPopup("WordSearchWordCompletedPopup", mode, context);
    }
}

package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.wordxbeachandroid.GameHandler;

/**
 * Each method logs one fixed screen name. The string, not the method name, is what is recorded, so
 * renaming a method leaves the logged name unchanged.
 */
public final class PopupLogger {

    /**
     * Every popup log goes through here, so a change to the analytics call affects all the helpers
     * below.
     */
    public static void logPopup2(String screenName, String mode, String context) {
        GameHandler.sharedInstance().getAnalyticsManager().logPopup(screenName, mode, context);
    }

    public static void logAboutUsPopup(String mode, String context) {
        logPopup2("AboutUsPopup", mode, context);
    }

    public static void logAccountPopup(String mode, String context) {
        logPopup2("AccountPopup", mode, context);
    }

    /**
     * The logged name ends in "Popup" even though the method says Dialog; the same holds for the
     * other Dialog methods here.
     */
    public static void logBeachPassDialog(String mode, String context) {
        logPopup2("BeachPassPopup", mode, context);
    }

    public static void logBeachPassPurchaseSuccessDialog(String mode, String context) {
        logPopup2("BeachPassPurchaseSuccessPopup", mode, context);
    }

    public static void logBeachPassRenewDialog(String mode, String context) {
        logPopup2("BeachPassRenewPopup", mode, context);
    }

    public static void logBeachUnlockPopup(String mode, String context) {
        logPopup2("BeachUnlockPopup", mode, context);
    }

    public static void logCelebrationPopup(String mode, String context) {
        logPopup2("CelebrationPopup", mode, context);
    }

    public static void logCollectionItemPopup(String mode, String context) {
        logPopup2("CollectionItemPopup", mode, context);
    }

    public static void logCollectionItemShareDialog(String mode, String context) {
        logPopup2("CollectionItemSharePopup", mode, context);
    }

    public static void logCollectionPopup(String mode, String context) {
        logPopup2("CollectionPopup", mode, context);
    }

    public static void logDailyBonusPopup(String mode, String context) {
        logPopup2("DailyBonusPopup", mode, context);
    }

    /**
     * Logs "DailyView", without any Popup suffix.
     */
    public static void logDailyGameViewPopup(String mode, String context) {
        logPopup2("DailyView", mode, context);
    }

    public static void logDailyPuzzleLeaderbordPopup(String mode, String context) {
        logPopup2("DailyPuzzleLeaderboardPopup", mode, context);
    }

    public static void logDailyPuzzleRewardDialog(String mode, String context) {
        logPopup2("DailyPuzzleRewardPopup", mode, context);
    }

    public static void logFlareIAPStorePopup(String mode, String context) {
        logPopup2("FlareIAPStorePopup", mode, context);
    }

    public static void logGameCompletePopup(String mode, String context) {
        logPopup2("GameCompletePopup", mode, context);
    }

    /**
     * Logs "GameView", without any Popup suffix.
     */
    public static void logGameViewPopup(String mode, String context) {
        logPopup2("GameView", mode, context);
    }

    public static void logGooglePlayExclusivePopup(String mode, String context) {
        logPopup2("GooglePlayExclusivePopup", mode, context);
    }

    public static void logIAPStorePopup(String mode, String context) {
        logPopup2("IAPStorePopup", mode, context);
    }

    public static void logLevelCompletePopup(String mode, String context) {
        logPopup2("LevelCompletePopup", mode, context);
    }

    /**
     * Logs the screen name "LevelMenuScreen" through the popup log call.
     */
    public static void logLevelMenuScreenPopup(String mode, String context) {
        logPopup2("LevelMenuScreen", mode, context);
    }

    public static void logNewUpdatePopup(String mode, String context) {
        logPopup2("NewUpdatePopup", mode, context);
    }

    /**
     * Logs "NoAdsPopup", plural, while ScreenLogger uses "NoAdScreen".
     */
    public static void logNoAdPopup(String mode, String context) {
        logPopup2("NoAdsPopup", mode, context);
    }

    /**
     * Logs "NoAdsBundleTimeLimitedIAPPopup", whose wording differs from the method name.
     */
    public static void logNoAdsPackTimeLimitedIAPPopup(String mode, String context) {
        logPopup2("NoAdsBundleTimeLimitedIAPPopup", mode, context);
    }

    public static void logNoRatingPopup(String mode, String context) {
        logPopup2("NoRatingPopup", mode, context);
    }

    public static void logNoTwoLetterPopup(String mode, String context) {
        logPopup2("NoTwoLetterPopup", mode, context);
    }

    /**
     * Logs "PacksMenuScreen" through the popup log call.
     */
    public static void logPacksMenuScreenPopup(String mode, String context) {
        logPopup2("PacksMenuScreen", mode, context);
    }

    public static void logPauseMenuPopup(String mode, String context) {
        logPopup2("PauseMenuPopup", mode, context);
    }

    public static void logPiggyBankInfoPopup(String mode, String context) {
        logPopup2("PiggyBankInfoPopup", mode, context);
    }

    public static void logPiggyBankPopup(String mode, String context) {
        logPopup2("PiggyBankPopup", mode, context);
    }

    public static void logPostStorePopup(String mode, String context) {
        logPopup2("PostStorePopup", mode, context);
    }

    public static void logPrivacyCenterPopup(String mode, String context) {
        logPopup2("PrivacyCenterPopup", mode, context);
    }

    public static void logPushNotificationPopup(String mode, String context) {
        logPopup2("PushNotificationPopup", mode, context);
    }

    public static void logQuestPopup(String mode, String context) {
        logPopup2("QuestPopup", mode, context);
    }

    public static void logRankListPopup(String mode, String context) {
        logPopup2("RankListPopup", mode, context);
    }

    public static void logRateUsPopup(String mode, String context) {
        logPopup2("RateUsPopup", mode, context);
    }

    public static void logRestoreDataSelectionPopup(String mode, String context) {
        logPopup2("RestoreDataSelectionPopup", mode, context);
    }

    public static void logSecretWordPopup(String mode, String context) {
        logPopup2("SecretWordPopup", mode, context);
    }

    public static void logSharePopup(String mode, String context) {
        logPopup2("SharePopup", mode, context);
    }

    public static void logSpecialOffersPopup(String mode, String context) {
        logPopup2("SpecialOffersPopup", mode, context);
    }

    public static void logStarterPackTimeLimitedIAPPopup(String mode, String context) {
        logPopup2("StarterPackTimeLimitedIAPPopup", mode, context);
    }

    /**
     * Logs "StartingRewardPopup"; the method name has no Popup suffix.
     */
    public static void logStartingReward(String mode, String context) {
        logPopup2("StartingRewardPopup", mode, context);
    }

    public static void logTiarasGiftPopup(String mode, String context) {
        logPopup2("TiarasGiftPopup", mode, context);
    }

    public static void logTiarasGiftRewardPopup(String mode, String context) {
        logPopup2("TiarasGiftRewardPopup", mode, context);
    }

    /**
     * Logs "TitleScreen" through the popup log call.
     */
    public static void logTitleScreenPopup(String mode, String context) {
        logPopup2("TitleScreen", mode, context);
    }

    public static void logTournamentEditProfilePopup(String mode, String context) {
        logPopup2("TournamentEditProfilePopup", mode, context);
    }

    public static void logTournamentLeaderbordPopup(String mode, String context) {
        logPopup2("TournamentLeaderboardPopup", mode, context);
    }

    public static void logTournamentPictureRewardPopup(String mode, String context) {
        logPopup2("TournamentPictureRewardPopup", mode, context);
    }

    /**
     * Logs "TournamentPreviewDialog", the only name here ending in Dialog.
     */
    public static void logTournamentPreviewPopup(String mode, String context) {
        logPopup2("TournamentPreviewDialog", mode, context);
    }

    public static void logTournamentRewardPopup(String mode, String context) {
        logPopup2("TournamentRewardPopup", mode, context);
    }

    public static void logTournamentTutorialPopup(String mode, String context) {
        logPopup2("TournamentTutorialPopup", mode, context);
    }

    public static void logTournamentWarningPopup(String mode, String context) {
        logPopup2("TournamentWarningPopup", mode, context);
    }

    public static void logWatchAdPopup(String mode, String context) {
        logPopup2("WatchAdPopup", mode, context);
    }

    public static void logWhatsNewPopup(String mode, String context) {
        logPopup2("WhatsNewPopup", mode, context);
    }

    public static void logWordSearchAlphabetsEarnedPopup(String mode, String context) {
        logPopup2("WordSearchAlphabetsEarnedPopup", mode, context);
    }

    public static void logWordSearchTutorialPopup(String mode, String context) {
        logPopup2("WordSearchTutorialPopup", mode, context);
    }

    public static void logWordSearchWordCompletedPopup(String mode, String context) {
        logPopup2("WordSearchWordCompletedPopup", mode, context);
    }
}

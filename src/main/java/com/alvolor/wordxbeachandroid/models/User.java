/*
 * Holds one player's saved state as public mutable fields: tutorial and popup flags, coin and
 * reward counters, unlocked and completed pack sets, ad and purchase data, and profile details.
 * setDefaultValues puts a fresh player into a starting state, with regular pack "1" and holiday
 * pack "103" current and unlocked, counters at zero and most flags false. Fields it does not
 * assign keep whatever they held before the call. These include configHashKey, initialCoinCount,
 * mScoreForEventKey, the lifetime values and didFinishWordSearchTitleScreenTutorial, so calling it
 * on a loaded user leaves them untouched.
 */
package com.alvolor.wordxbeachandroid.models;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.ConcurrentSkipListSet;

public class User {
    /**
     * Version codes are kept as strings; setDefaultValues writes DEFAULT_LAST_VERSION_CODE_RATED
     * ("0") into lastVersionCodeRated.
     */
    public static final String DEFAULT_LAST_VERSION_CODE_RATED_FOR_UPDATING_USERS = "1";
    public static final String DEFAULT_LAST_VERSION_CODE_RATED = "0";
    public static final int DEFAULT_INITIAL_COINS = 200;

    public String configHashKey;

    //1 = first level, 2 = second level, etc (packID)
    public String currentPackIdentifier;
    /**
     * Set to "103" by setDefaultValues alongside the regular pack "1"; both are strings, matching
     * the string sets of unlocked and completed identifiers below.
     */
    public String currentHolidayPackIdentifier;

    public boolean didTapFirstLetter;
    public boolean didAnswerFirstHint;
    public boolean didAnswerFirstRevealWithLocation;
    public boolean didAnswerFirstMultiHint;

    public boolean didStartShuffleAndHintsTutorial;

    public boolean  didFinishFormSecretWordTutorial;
    public boolean  didStartSecretWordTutorial;

    public boolean  didStartRevealItemTutorial;
    public boolean  didFinishRevealItemTutorial;

    public boolean didFinishRevealItemWithLocationTutorial;
    public boolean didFinishIntroTutorial;
    public boolean didFinishLevelCompleteTutorial;
    public boolean didFinishShuffleAndHintsTutorial;
    public boolean didFinishSecretWordsTutorial;
    public boolean didFinishMoneyWordTutorial;
    public boolean didFinishHardLevelTutorial;
    public boolean didFinishFlareTitleScreenTutorial;
    public boolean didFinishFlareGameScreenTutorial;
    public boolean didFinishFlareLetterAvailabilityTutorial;
    public boolean didFinishDailyPuzzleTutorial;
    public boolean didFinishDailyPuzzleDolphinTutorial;
    public boolean didFinishTournamentTitleScreenTutorial;
    public boolean didFinishTournamentTitleScreenTutorialV2;
    public boolean didFinishWordSearchTitleScreenTutorial;

    public boolean hasPurchasedNoAds;
    public boolean hasRated;
    public boolean hasCollectedCelebrationReward;

    /**
     * These four pack sets have no initializer and stay null until setDefaultValues or other code
     * assigns them. ConcurrentSkipListSet keeps strings in natural order, so identifiers iterate
     * as text ("1", "10", "2") and not numerically. Adding an identifier already present leaves
     * the set unchanged.
     */
    public ConcurrentSkipListSet<String> unlockedPackIdentifiers;
    public ConcurrentSkipListSet<String> unlockedHolidayPackIdentifiers;
    public ConcurrentSkipListSet<String> completedPackIdentifiers;
    public ConcurrentSkipListSet<String> completedHolidayPackIdentifiers;

    public int flyerProgressionPoints;
    public boolean hasShownNoAdsPopup;
    public boolean hasShownNoTwoLetterPopup;

    public boolean hasReceivedNewUpdateReward;

    public int coinCount;
    public int initialCoinCount;
    public int pendingCoins;
    public boolean hasReceivedStartingReward;
    public boolean hasAttainedLevelForQuests;
    /**
     * Created at construction and replaced again by a new empty set in setDefaultValues, so any
     * shared puzzles recorded before a reset are dropped.
     */
    public ConcurrentSkipListSet<String> sharedPuzzles = new ConcurrentSkipListSet<>();

    public int daysOfPlaying;
    /**
     * Paired with daysOfPlaying; setDefaultValues zeroes both together.
     */
    public long daysOfPlayingNextResetTime;

    // Use for Pack animation, where it starts and how many it goes to.
    public int packToAnimateIdentifier;
    /**
     * Starts at 0 together with packToAnimateIdentifier after setDefaultValues.
     */
    public int countOfLevelsAlreadyAnimated;
    public boolean hasUpdatedQuestProgress;
    public boolean hasUpdatedQuestSaveFile;

    public boolean rewardedOffersState;

    public boolean hasReceivedNotificationReward;

    public boolean rateMePopupShown;
    /**
     * Set false both here and again as the last step of setDefaultValues.
     */
    public boolean rewardedVideoAdToggleEnabled = false;
    public boolean isIapUser;

    public boolean hasChangedRewardedOfferState;

    public boolean firstVideoAdRewardAwarded;
    public int pendingVideoAdRewardOnCrash;
    public int pendingVideoAdRewardOnForceQuit;
    public long watchTimeForAd;
    public String sourceForLastVideoAdWatched;
    public int rateMeAttemptCount;
    public String lastVersionCodeRated;

    public int completedLevelsAfterUpdate;

    /**
     * Map from event key to score, created at construction and not cleared by setDefaultValues;
     * like any ConcurrentHashMap it rejects null keys and values with a NullPointerException.
     */
    public ConcurrentHashMap<String, Integer> mScoreForEventKey = new ConcurrentHashMap<>();
    public int pendingDailyRewardCoins;

    public int shareAttempts;

    public int pendingWordSearchReward;

    public boolean hasPurchasedBeachPass;
    public boolean hasShownBeachPassPopup;

    public int freeHintsCounter;
    public int freeMegaRevealCounter;
    public int freeRevealLocationCounter;

    public boolean hasShownGooglePlayExclusivePopup;
    public boolean hasPurchasedGooglePlayExclusiveIAP;
    public boolean canRestoreIAP;
    public int piggyBankLevelsCounter;
    public int piggyBankPopupCounter;

    public double lifetimeValueFromVideoAds;
    public double lifetimeValueFromIAP;

    public int playerProfileImageID;
    public String playerProfileName;


    /**
     * Assigns starting values field by field and allocates new pack sets and a new sharedPuzzles
     * set. References held elsewhere to the old sets no longer reflect this user after the call.
     */
    public void setDefaultValues(){

        this.currentPackIdentifier = "1";
        this.currentHolidayPackIdentifier = "103";

        this.didTapFirstLetter = false;
        this.didAnswerFirstHint = false;
        this.didAnswerFirstRevealWithLocation = false;
        this.didAnswerFirstMultiHint = false;

        this.didStartShuffleAndHintsTutorial = false;

        this.didFinishFormSecretWordTutorial = false;
        this.didStartSecretWordTutorial = false;
        this.didStartRevealItemTutorial = false;
        this.didFinishRevealItemTutorial = false;

        this.didFinishRevealItemWithLocationTutorial = false;
        this.didFinishIntroTutorial = false;
        this.didFinishLevelCompleteTutorial = false;
        this.didFinishShuffleAndHintsTutorial = false;
        this.didFinishSecretWordsTutorial = false;
        this.didFinishMoneyWordTutorial = false;
        this.didFinishHardLevelTutorial = false;
        this.didFinishFlareTitleScreenTutorial = false;
        this.didFinishFlareGameScreenTutorial = false;
        this.didFinishFlareLetterAvailabilityTutorial = false;
        this.didFinishDailyPuzzleTutorial = false;
        this.didFinishDailyPuzzleDolphinTutorial = false;
        this.didFinishTournamentTitleScreenTutorial = false;
        this.didFinishTournamentTitleScreenTutorialV2 = false;

        this.hasPurchasedNoAds = false;
        this.hasRated = false;

        // Each unlocked set is seeded with the same identifier chosen as current pack above, so
        // right after this call the current pack is a member of its unlocked set, while the
        // completed sets start empty.
        this.unlockedPackIdentifiers = new ConcurrentSkipListSet<>();
        this.unlockedPackIdentifiers.add("1");

        this.unlockedHolidayPackIdentifiers = new ConcurrentSkipListSet<>();
        this.unlockedHolidayPackIdentifiers.add("103");

        this.completedPackIdentifiers = new ConcurrentSkipListSet<>();
        this.completedHolidayPackIdentifiers = new ConcurrentSkipListSet<>();
        this.flyerProgressionPoints = 0;
        this.hasShownNoAdsPopup = false;
        this.hasShownNoTwoLetterPopup = false;
        // Starts true, unlike the other received or collected reward flags reset here (starting,
        // notification and celebration rewards start false).
        this.hasReceivedNewUpdateReward = true;
        // coinCount starts at 0 here, not at DEFAULT_INITIAL_COINS, and initialCoinCount is left
        // as it was.
        this.coinCount = 0;
        this.pendingCoins = 0;
        this.hasReceivedStartingReward = false;
        this.hasAttainedLevelForQuests = false;
        this.sharedPuzzles = new ConcurrentSkipListSet<>();
        this.packToAnimateIdentifier = 0;
        this.countOfLevelsAlreadyAnimated = 0;
        this.rewardedOffersState = false;
        this.hasReceivedNotificationReward  = false;
        this.isIapUser = false;
        this.hasChangedRewardedOfferState = false;
        this.rateMePopupShown = false;
        this.rateMeAttemptCount = 0;
        this.firstVideoAdRewardAwarded = false;
        this.pendingVideoAdRewardOnCrash = 0;
        this.watchTimeForAd = 0;
        this.pendingVideoAdRewardOnForceQuit = 0;
        // A non-empty placeholder string rather than null, so code reading this field after a
        // reset always gets a string.
        this.sourceForLastVideoAdWatched = "default_value";
        this.freeHintsCounter = 0;
        this.freeMegaRevealCounter = 0;
        this.freeRevealLocationCounter = 0;

        this.hasShownGooglePlayExclusivePopup = false;
        this.hasPurchasedGooglePlayExclusiveIAP = false;
        this.canRestoreIAP = false;
        this.piggyBankLevelsCounter = 0;
        this.piggyBankPopupCounter = 0;

        this.hasUpdatedQuestProgress = false;
        this.lastVersionCodeRated = DEFAULT_LAST_VERSION_CODE_RATED;
        this.completedLevelsAfterUpdate = 0;
        this.pendingDailyRewardCoins = 0;

        this.shareAttempts = 0;
        this.hasCollectedCelebrationReward = false;

        this.pendingWordSearchReward = 0;

        this.hasPurchasedBeachPass = false;
        this.hasShownBeachPassPopup = false;

        this.daysOfPlaying = 0;
        this.daysOfPlayingNextResetTime = 0;

        this.playerProfileImageID = 1;
        this.playerProfileName = "Player";

        this.rewardedVideoAdToggleEnabled = false;
    }
}

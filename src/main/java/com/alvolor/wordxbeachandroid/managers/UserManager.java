/*
 * Keeps one User's coins, progress, tutorial flags and purchase state, and moves that state
 * between the User object and a JSON record. The record is saved locally under SAVE_FILE_NAME and
 * is also offered for cloud saves. Callers change state through the add, set, consume and
 * decrement methods, which write straight into the shared User. Most of them change memory only,
 * so saveUser must be called afterwards. A few, such as the consume methods and
 * updateEventPointsForEventKey, save on their own. Saving goes out through getJSON; loaded or
 * cloud JSON comes back through update, which fills the User via updateUser and tells the listener
 * set by loadUser how it went.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.sharedlibs.KaErrorLogHelper;
import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.StringUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.helpers.JSONHelper;
import com.alvolor.wordxbeachandroid.helpers.PasswordGenerator;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.User;
import com.alvolor.wordxbeachandroid.systems.sessiontracker.SessionTracker;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the JsonIO given to the SaveLoadManager and as a CloudSaveIO, so local and cloud
 * saves share the one JSON format that getJSON writes and updateUser reads.
 */
public class UserManager implements JsonIO, CloudSaveIO {

    /**
     * Set by every constructor call, so it points at the manager built most recently. It is null
     * until then, and sharedInstance returns that null.
     */
    public static UserManager instance;

    public static UserManager sharedInstance() {
        return instance;
    }

    /**
     * Told the result of each update call. loadUser sets it and removeListener clears it; while it
     * is null, load results are not reported to anyone.
     */
    public UserManagerListener listener;
    /**
     * The same User passed to the constructor. Every accessor reads and writes its fields
     * directly, so changes are visible to any other code holding that object.
     */
    public final User user;
    /**
     * Owns the local save file; getJSON and update are the hooks registered with it in the
     * constructor.
     */
    public final SaveLoadManager saveLoadManager;

    /**
     * Used as the local file name and, through getDataIdentifier, as the data identifier.
     */
    public static final String SAVE_FILE_NAME = "wordbeach.sav";

    /**
     * Builds the SaveLoadManager with a password that PasswordGenerator computes from the context
     * and the Android ID. It then registers this object as that manager's JsonIO, so the manager
     * can call getJSON and update.
     */
    public UserManager(Context context, @NonNull User user) {
        this.user = user;

        String udid = Udid.getAndroidId();
        String password = PasswordGenerator.generatePassword(context, udid);

        saveLoadManager = new SaveLoadManager(context, SAVE_FILE_NAME, password);
        saveLoadManager.setJsonIO(this);

        // Assigned only after saveLoadManager has been built and registered, and it replaces any
        // earlier manager.
        instance = this;
        Log.i("UDID", "UDID: "+udid);
    }

    /**
     * Like the other pack and puzzle add methods, this changes only the in-memory collection.
     * Nothing is written until saveUser runs.
     */
    public void addCompletedHolidayPackIdentifier(String identifier) {
        user.completedHolidayPackIdentifiers.add(identifier);
    }

    public void addCompletedPackIdentifier(String identifier) {
        user.completedPackIdentifiers.add(identifier);
    }

    /**
     * The counter add methods accept negative amounts and do not clamp the result. The decrement
     * methods below, in contrast, stop at zero.
     */
    public void addFreeHintsCounter(int addCount) {
        user.freeHintsCounter += addCount;
    }

    public void addFreeMegaRevealCounter(int addCount) {
        user.freeMegaRevealCounter += addCount;
    }

    public void addFreeRevealLocationCounter(int addCount) {
        user.freeRevealLocationCounter += addCount;
    }

    /**
     * Pending amounts build up here and reach coinCount only through consumePendingCoins, which
     * also zeros them.
     */
    public void addPendingCoins(int pendingCoins){
        user.pendingCoins += pendingCoins;
    }

    /**
     * Builds up the daily-reward pool that consumePendingDailyRewardCoins later moves into
     * coinCount.
     */
    public void addPendingDailyRewardCoins(int pendingDailyRewardCoins){
        user.pendingDailyRewardCoins += pendingDailyRewardCoins;
    }


    /**
     * Builds up the pool that consumePendingWordSearchReward later pays out through addUserCoins.
     */
    public void addPendingWordSearchReward(int pendingWordSearchReward){
        user.pendingWordSearchReward += pendingWordSearchReward;
    }

    /**
     * Unlike the add methods around it, this saves at once, so the count survives even if no later
     * save happens.
     */
    public void addShareAttempts() {
        user.shareAttempts++;
        saveUser();
    }

    /**
     * Records the name so hasSharedPuzzleAlready can find it later; it is written under the
     * SharedPuzzles key.
     */
    public void addSharedPuzzle(String puzzleName) {
        user.sharedPuzzles.add(puzzleName);
    }

    public void addUnlockedHolidayPackIdentifier(String identifier) {
        user.unlockedHolidayPackIdentifiers.add(identifier);
    }

    public void addUnlockedPackIdentifier(String identifier) {
        user.unlockedPackIdentifiers.add(identifier);
    }

    /**
     * Adds a signed amount, floors the result at zero, and logs spending to analytics only for
     * negative amounts. Example: with 30 coins, addUserCoins(-50) leaves 0 and logs -50, which is
     * the amount requested rather than the 30 actually removed. It does not save.
     */
    public void addUserCoins(int additionalCoin) {

        int currentCoinCount = user.coinCount;
        user.coinCount = currentCoinCount + additionalCoin;

        if (user.coinCount < 0) {
            user.coinCount = 0;
        }

        // Only a negative amount touches GameHandler's shared instance and its analytics manager;
        // zero or positive amounts never do.
        if (additionalCoin < 0) {
            GameHandler.sharedInstance().getAnalyticsManager().logCoinSpent(additionalCoin);
        }
    }

    public boolean canRestorePurchase() {
        return user.canRestoreIAP;
    }

    /**
     * Sets exactly the two finished flags that both hasFinishedRequiredTutorialsForDailyReward and
     * hasFinishedRequiredTutorialsForShare check, plus the started flag for shuffle-and-hints. It
     * does not save.
     */
    public void completeTutorialsAfterSkip() {
        user.didFinishIntroTutorial = true;
        user.didStartShuffleAndHintsTutorial = true;
        user.didFinishShuffleAndHintsTutorial = true;
    }

    /**
     * Moves pendingCoins into coinCount, zeros the pool, then saves. Example: 100 coins with 25
     * pending become 125 coins with 0 pending. The sum goes in directly, without addUserCoins'
     * zero floor or analytics logging.
     */
    public void consumePendingCoins(){
        int coinCount = user.coinCount;
        int pendingCoins = user.pendingCoins;
        user.coinCount = coinCount + pendingCoins;
        setPendingCoins(0);
        saveUser();
    }

    /**
     * Same transfer as consumePendingCoins, applied to the daily-reward pool, and it also saves at
     * once.
     */
    public void consumePendingDailyRewardCoins(){
        int coinCount = user.coinCount;
        int pendingDailyRewardCoins = user.pendingDailyRewardCoins;
        user.coinCount = coinCount + pendingDailyRewardCoins;
        setPendingDailyRewardCoins(0);
        saveUser();
    }

    /**
     * Pays out through addUserCoins, so the total is floored at zero and a negative pending amount
     * is logged as spending. The pool is zeroed only after the transfer, and then everything is
     * saved.
     */
    public void consumePendingWordSearchReward(){
        addUserCoins(user.pendingWordSearchReward);
        user.pendingWordSearchReward = 0;
        saveUser();
    }

    /**
     * Never goes below zero: at 0 the call does nothing. The two decrement methods below follow
     * the same rule, and none of them saves.
     */
    public void decrementFreeHintsCounter() {
        int hintCount = user.freeHintsCounter;
        if (hintCount > 0) {
            user.freeHintsCounter = hintCount - 1;
        }
    }

    public void decrementFreeMegaRevealCounter() {
        int freeMegaRevealCounter = user.freeMegaRevealCounter;
        if (freeMegaRevealCounter > 0) {
            user.freeMegaRevealCounter = freeMegaRevealCounter - 1;
        }
    }

    public void decrementFreeRevealLocationCounter() {
        int revealCounter = user.freeRevealLocationCounter;
        if (revealCounter > 0) {
            user.freeRevealLocationCounter = revealCounter - 1;
        }
    }

    public int getCoinCount() {
        return user.coinCount;
    }

    public int getCompletedLevelsAfterUpdate() {
        return user.completedLevelsAfterUpdate;
    }

    /**
     * Returns a new ArrayList copy, so callers can change it without touching the user's set.
     * Element order follows the set's iteration order.
     */
    public ArrayList<String> getCompletedPackIdentifiers() {
        return new ArrayList<>(user.completedPackIdentifiers);
    }

    public String getConfigHashKey() {
        return user.configHashKey;
    }

    public int getCountOfLevelsAlreadyAnimated() {
        return user.countOfLevelsAlreadyAnimated;
    }

    public String getCurrentHolidayPackIdentifier() {
        return user.currentHolidayPackIdentifier;
    }

    public String getCurrentPackIdentifier() {
        return user.currentPackIdentifier;
    }

    /**
     * Returns the same constant as the file name, so the data identifier and the local file share
     * one value.
     */
    @Override
    public String getDataIdentifier() {
        return SAVE_FILE_NAME;
    }

    public int getDaysOfPlaying(){
        return user.daysOfPlaying;
    }

    public boolean getFirstVideoAdRewardAwarded() {
        return user.firstVideoAdRewardAwarded;
    }

    public int getFlyerProgressionPoints() { return user.flyerProgressionPoints; }

    public int getFreeHintsCounter() {
        return user.freeHintsCounter;
    }

    public int getFreeMegaRevealCounter() {
        return user.freeMegaRevealCounter;
    }

    public int getFreeRevealLocationCounter() {
        return user.freeRevealLocationCounter;
    }

    public boolean getHasAnsweredFirstHint() {
        return user.didAnswerFirstHint;
    }

    public boolean getHasAnsweredFirstMultiHint() {
        return user.didAnswerFirstMultiHint;
    }

    public boolean getHasAnsweredFirstRevealWithLocation() {
        return user.didAnswerFirstRevealWithLocation;
    }

    public boolean getHasAttainedLevelForQuests() {
        return user.hasAttainedLevelForQuests;
    }

    public boolean getHasFinishedFormSecretWordTutorial() {
        return user.didFinishFormSecretWordTutorial;
    }

    public boolean getHasFinishedIntroTutorial() {
        return user.didFinishIntroTutorial;
    }

    public boolean getHasFinishedLevelCompleteTutorial() {
        return user.didFinishLevelCompleteTutorial;
    }

    public boolean getHasFinishedRevealItemTutorial() {
        return user.didFinishRevealItemTutorial;
    }

    public boolean getHasFinishedRevealItemWithLocationTutorial() {
        return user.didFinishRevealItemWithLocationTutorial;
    }

    public boolean getHasFinishedSecretWordsTutorial() {
        return user.didFinishSecretWordsTutorial;
    }

    public boolean getHasFinishedShuffleAndHintsTutorial() {
        return user.didFinishShuffleAndHintsTutorial;
    }

    public boolean getHasPurchasedGooglePlayExclusiveIAP() {
        return user.hasPurchasedGooglePlayExclusiveIAP;
    }

    public boolean getHasPurchasedNoAds() {
        return user.hasPurchasedNoAds;
    }

    public boolean getHasReceivedNewUpdateReward() {
        return user.hasReceivedNewUpdateReward;
    }

    public boolean getHasReceivedNotificationReward() {
        return user.hasReceivedNotificationReward;
    }

    public boolean getHasShownBeachPassPopup() {
        return user.hasShownBeachPassPopup;
    }

    public boolean getHasShownGooglePlayExclusivePopup() {
        return user.hasShownGooglePlayExclusivePopup;
    }

    public boolean getHasShownNoAdsPopup() {
        return user.hasShownNoAdsPopup;
    }

    public boolean getHasShownNoTwoLetterPopup() {
        return user.hasShownNoTwoLetterPopup;
    }

    public boolean getHasStartedSecretWordTutorial() {
        return user.didStartSecretWordTutorial;
    }

    public boolean getHasTappedFirstLetter() {
        return user.didTapFirstLetter;
    }

    public boolean getHasUpdateQuestSavefile() {
        return user.hasUpdatedQuestSaveFile;
    }

    public boolean getHasUpdatedQuestProgress() {
        return user.hasUpdatedQuestProgress;
    }

    public boolean getHasUserRated() {
        return user.hasRated;
    }

    /**
     * Builds the record that updateUser reads back. Each key here must match the key updateUser
     * reads, spelling included. Several keys differ from their field names: DidAnswerFreeHint
     * holds didAnswerFirstHint, videoAdSource holds sourceForLastVideoAdWatched, and
     * wordSearchPendingReward holds pendingWordSearchReward. If any put throws, the method logs
     * and returns null.
     */
    @Override
    public JSONObject getJSON() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // coinCount is one of the four keys updateUser reads with a strict getter, so a record
            // without it cannot be loaded.
            json.put("coinCount", user.coinCount);
            json.put("pendingCoins", user.pendingCoins);
            json.put("CurrentPackIdentifier", user.currentPackIdentifier);
            json.put("CurrentHolidayPackIdentifier", user.currentHolidayPackIdentifier);
            json.put("DidTapFirstLetter", user.didTapFirstLetter);
            json.put("DidAnswerFreeHint", user.didAnswerFirstHint);
            json.put("DidAnswerFreeRevealWithLocation", user.didAnswerFirstRevealWithLocation);
            json.put("DidAnswerFreeMegaHint", user.didAnswerFirstMultiHint);
            json.put("DidStartHintAndShuffleTutorial", user.didStartShuffleAndHintsTutorial);
            json.put("DidStartSecretWordsTutorial", user.didStartSecretWordTutorial);
            json.put("DidFinishIntroTutorial", user.didFinishIntroTutorial);
            json.put("DidFinishLevelCompleteTutorial", user.didFinishLevelCompleteTutorial);
            json.put("DidFinishHintAndShuffleTutorial", user.didFinishShuffleAndHintsTutorial);
            json.put("DidFinishFormSecretWordsTutorial", user.didFinishFormSecretWordTutorial);
            json.put("DidFinishSecretWordsTutorial", user.didFinishSecretWordsTutorial);
            json.put("DidFinishMoneyWordTutorial", user.didFinishMoneyWordTutorial);
            json.put("DidFinishHardLevelTutorial", user.didFinishHardLevelTutorial);
            json.put("DidFinishFlareTitleScreenTutorial", user.didFinishFlareTitleScreenTutorial);
            json.put("DidFinishFlareGameScreenTutorial", user.didFinishFlareGameScreenTutorial);
            json.put("DidFinishFlareLetterAvailabilityTutorial", user.didFinishFlareLetterAvailabilityTutorial);
            json.put("DidFinishDailyPuzzleTutorial", user.didFinishDailyPuzzleTutorial);
            json.put("DidFinishDailyPuzzleDolphinTutorial", user.didFinishDailyPuzzleDolphinTutorial);
            json.put("DidFinishWordSearchTitleScreenTutorial", user.didFinishWordSearchTitleScreenTutorial);
            json.put("DidFinishTournamentTitleScreenTutorial", user.didFinishTournamentTitleScreenTutorial);
            json.put("DidFinishTournamentTitleScreenTutorialV2", user.didFinishTournamentTitleScreenTutorialV2);
            // updateUser reads these two main pack keys back with getString and hands the text to
            // StringUtil. A record missing either key fails to load, so they must always be
            // written.
            json.put("UnlockedPackIdentifiers", user.unlockedPackIdentifiers);
            json.put("CompletedPackIdentifiers", user.completedPackIdentifiers);
            json.put("UnlockedHolidayPackIdentifiers", user.unlockedHolidayPackIdentifiers);
            json.put("CompletedHolidayPackIdentifiers", user.completedHolidayPackIdentifiers);
            json.put("HasPurchasedNoAds", user.hasPurchasedNoAds);
            json.put("HasRated", user.hasRated);
            json.put("flyerProgressionPoints", user.flyerProgressionPoints);
            json.put("hasShownNoAdsPopup", user.hasShownNoAdsPopup);
            json.put("hasShownNoTwoLetterPopup", user.hasShownNoTwoLetterPopup);
            json.put("DidStartRevealItemTutorial", user.didStartRevealItemTutorial);
            json.put("DidFinishRevealItemTutorial", user.didFinishRevealItemTutorial);
            json.put("DidFinishRevealItemWithLocationTutorial", user.didFinishRevealItemWithLocationTutorial);
            json.put("HasReceivedStartingReward", user.hasReceivedStartingReward);
            json.put("HasAttainedLevelForQuests", user.hasAttainedLevelForQuests);
            json.put("SharedPuzzles", user.sharedPuzzles);
            // The key is PackToAnimate, while the field is packToAnimateIdentifier; updateUser
            // reads it with a default of 0.
            json.put("PackToAnimate", user.packToAnimateIdentifier);
            json.put("RewardedOfferState", user.rewardedOffersState);
            json.put("HasReceivedNotificationReward", user.hasReceivedNotificationReward);
            json.put("IsIapUser", user.isIapUser);
            json.put("CountOfLevelsAlreadyAnimated", user.countOfLevelsAlreadyAnimated);
            json.put("hasChangedRewardedOfferState", user.hasChangedRewardedOfferState);
            json.put("rateMePopupShown", user.rateMePopupShown);
            json.put("rateMeAttemptCount", user.rateMeAttemptCount);
            json.put("firstVideoAdRewardAwarded", user.firstVideoAdRewardAwarded);
            json.put("pendingVideoAdRewardOnCrash", user.pendingVideoAdRewardOnCrash);
            json.put("piggyBankLevelsCounter", user.piggyBankLevelsCounter);
            json.put("piggyBankPopupCounter", user.piggyBankPopupCounter);
            json.put("watchTimeForAd", user.watchTimeForAd);
            json.put("pendingVideoAdRewardOnForceQuit", user.pendingVideoAdRewardOnForceQuit);
            json.put("videoAdSource", user.sourceForLastVideoAdWatched);
            json.put("freeHintsCounter", user.freeHintsCounter);
            json.put("freeMegaRevealCounter", user.freeMegaRevealCounter);
            json.put("freeRevealLocationCounter", user.freeRevealLocationCounter);
            json.put("hasShownGooglePlayExclusivePopup", user.hasShownGooglePlayExclusivePopup);
            json.put("hasPurchasedGooglePlayExclusviveIAP", user.hasPurchasedGooglePlayExclusiveIAP);
            json.put("canRestoreIAP", user.canRestoreIAP);
            json.put("hasReceivedNewUpdateReward", user.hasReceivedNewUpdateReward);
            json.put("hasUpdatedQuestSaveFile", user.hasUpdatedQuestSaveFile);
            json.put("hasUpdatedQuestProgress", user.hasUpdatedQuestProgress);
            // When configHashKey is null, org.json's put removes the key instead of storing a
            // value; updateUser then falls back to its null default, so the null survives the
            // round trip.
            json.put("configHashKey", user.configHashKey);
            json.put("lastVersionCodeRated", user.lastVersionCodeRated);
            json.put("completedLevelsAfterUpdate", user.completedLevelsAfterUpdate);
            json.put("pendingDailyRewardCoins", user.pendingDailyRewardCoins);
            json.put("shareAttempts", user.shareAttempts);
            json.put("hasCollectedCelebrationReward", user.hasCollectedCelebrationReward);
            json.put("wordSearchPendingReward", user.pendingWordSearchReward);
            json.put("hasPurchasedBeachPass", user.hasPurchasedBeachPass);
            json.put("hasShownBeachPassPopup", user.hasShownBeachPassPopup);
            json.put("daysOfPlaying", user.daysOfPlaying);
            json.put("daysOfPlayingNextResetTime", user.daysOfPlayingNextResetTime);
            json.put("playerProfileImageID", user.playerProfileImageID);
            json.put("playerProfileName", user.playerProfileName);
            //Event Data
            JSONObject scoreHolder = new JSONObject();
            // Iterates over a copy of the user's event-score map, so entries added or removed
            // elsewhere during the loop do not change what gets written.
            ConcurrentHashMap<String, Integer> eventScoreKeyMap = new ConcurrentHashMap<String, Integer>(user.mScoreForEventKey);

            for(String key : eventScoreKeyMap.keySet()) {
                int score = 0;

                if (eventScoreKeyMap.containsKey(key)) {
                    score = eventScoreKeyMap.get(key);
                }

                // Stored as a nested object mapping each event key to its score, which updateUser
                // rebuilds key by key.
                scoreHolder.put(key, score);
            }

            json.put("scoreForEvent", scoreHolder);

            // Always written, although updateUser reads it back only when the key is present.
            json.put("rewardedVideoAdToggleEnabled", user.rewardedVideoAdToggleEnabled);

        } catch (JSONException e) {
            Log.e("UserManager", "getJSON", e);
            KaErrorLogHelper.logExceptionStack("SaveLoadError", "Saving error", e);
            // A null return means no record is produced; getSaveDataForCloud passes that same null
            // along.
            return null;
        }
        return json;
    }
    public String getLastVersionCodeRated() {
        return user.lastVersionCodeRated;
    }

    /**
     * This is the value updateUser applies when lastVersionCodeRated is missing from a record.
     */
    public String getLastVersionCodeRatedDefaultValue() {
        return "0";
    }

    /**
     * Returns "1", which is distinct from the "0" that updateUser applies for a missing key.
     */
    public String getLastVersionCodeRatedDefaultValueForUpdatingUsers() {
        return "1";
    }

    public long getNextDayOfPlayingResetTime(){
        return user.daysOfPlayingNextResetTime;
    }
    /**
     * Read from packToAnimateIdentifier, which is written under the PackToAnimate key.
     */
    public int getPackToAnimate() {
        return user.packToAnimateIdentifier;
    }

    public int getPendingCoinsAmount() {
        return user.pendingCoins;
    }

    public int getPendingDailyRewardCoins() {
        return user.pendingDailyRewardCoins;
    }

    /**
     * Like the force-quit value below, this is held only in memory until saved and comes back as 0
     * when its key is absent.
     */
    public int getPendingVideoAdRewardOnCrash() {
        return user.pendingVideoAdRewardOnCrash;
    }

    public int getPendingVideoAdRewardOnForceQuit() {
        return user.pendingVideoAdRewardOnForceQuit;
    }

    public int getPendingWordSearchReward() {
        return user.pendingWordSearchReward;
    }

    public int getPiggyBankLevelsCounter() {
        return user.piggyBankLevelsCounter;
    }

    public int getPiggyBankPopupCounter() {
        return user.piggyBankPopupCounter;
    }

    public int getPlayerProfileImageID() {
        return user.playerProfileImageID;
    }
    public String getPlayerProfileName() {
        return user.playerProfileName;
    }

    public int getRateMeAttemptCount() {
        return user.rateMeAttemptCount;
    }

    public boolean getRateMePopupShown() {
        return user.rateMePopupShown;
    }

    public boolean getRewardedOffersState() {
        return user.rewardedOffersState;
    }

    /**
     * Cloud saves use exactly the local record. A cloud copy can therefore go back through
     * loadDataFromCloud and updateUser unchanged.
     */
    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    /**
     * Returns 0 for any event key that has no stored score.
     */
    public int getScoreForEvent(String eventKey) {
        int score = 0;

        if (user.mScoreForEventKey.containsKey(eventKey)) {
            score = user.mScoreForEventKey.get(eventKey);
        }

        return score;
    }

    public int getShareAttempts() {
        return user.shareAttempts;
    }
    public String getSourceForLastWatchedVideoAd() {
        return user.sourceForLastVideoAdWatched;
    }
    public ArrayList<String> getUnlockedPackIdentifiers() {
        return new ArrayList<>(user.unlockedPackIdentifiers);
    }

    public @NonNull User getUser() {
        return user;
    }

    /**
     * A long, read back with getLongWithJsonObjectOrDefaultValue and a default of 0.
     */
    public long getWatchTimeForAd() {
        return user.watchTimeForAd;
    }

    public boolean hasChangedRewardedOffersState() {
        return user.hasChangedRewardedOfferState;
    }

    public boolean hasCollectedCelebrationReward() {
        return user.hasCollectedCelebrationReward;
    }

    public boolean hasFinishedDailyPuzzleDolphinTutorial() {
        return user.didFinishDailyPuzzleDolphinTutorial;
    }

    public boolean hasFinishedDailyPuzzleTutorial() {
        return user.didFinishDailyPuzzleTutorial;
    }

    public boolean hasFinishedFlareGameScreenTutorial() {
        return user.didFinishFlareGameScreenTutorial;
    }

    public boolean hasFinishedFlareLetterAvailabilityTutorial() {
        return user.didFinishFlareLetterAvailabilityTutorial;
    }

    public boolean hasFinishedFlareTitleScreenTutorial() {
        return user.didFinishFlareTitleScreenTutorial;
    }

    public boolean hasFinishedHardLevelTutorial() {
        return user.didFinishHardLevelTutorial;
    }

    public boolean hasFinishedMoneyWordTutorial() {
        return user.didFinishMoneyWordTutorial;
    }

    /**
     * Requires both the intro and the shuffle-and-hints tutorials. The share check below uses the
     * same two flags, but as separate code, so editing one method does not change the other.
     */
    public boolean hasFinishedRequiredTutorialsForDailyReward() {
        return getHasFinishedIntroTutorial() == true &&
                getHasFinishedShuffleAndHintsTutorial() == true;
    }

    public boolean hasFinishedRequiredTutorialsForShare() {
        return getHasFinishedIntroTutorial() == true &&
                getHasFinishedShuffleAndHintsTutorial() == true;
    }

    /**
     * True only when both the original flag and the V2 flag are set. A record with only
     * DidFinishTournamentTitleScreenTutorial true returns false until the setter, which sets both
     * flags, runs again.
     */
    public boolean hasFinishedTournamentTitleScreenTutorial() {
        if (user.didFinishTournamentTitleScreenTutorial == false) {
            return false;
        }
        return user.didFinishTournamentTitleScreenTutorialV2;
    }

    public boolean hasFinishedWordSearchTitleScreenTutorial() {
        return user.didFinishWordSearchTitleScreenTutorial;
    }

    public boolean hasPurchasedBeachPass() {
        return user.hasPurchasedBeachPass;
    }

    public boolean hasReceivedStartingReward() {
        return user.hasReceivedStartingReward;
    }

    /**
     * An exact-match lookup in the sharedPuzzles collection that addSharedPuzzle fills.
     */
    public boolean hasSharedPuzzleAlready(String puzzleName) {
        return user.sharedPuzzles.contains(puzzleName);
    }

    public boolean hasStartedRevealItemTutorial() {
        return user.didStartRevealItemTutorial;
    }

    public boolean hasStartedShuffleAndHintsTutorial() {
        return user.didStartShuffleAndHintsTutorial;
    }

    public boolean isIapUser() {
        return user.isIapUser;
    }

    public boolean isRewardedVideoAdToggleEnabled() {
        return user.rewardedVideoAdToggleEnabled;
    }

    /**
     * A null record wipes the save file and restores defaults; any other record goes through
     * update. Either way the result is saved at once. Because update catches JSONException, the
     * save still runs after a failed load and writes whatever fields were assigned before the
     * failure.
     */
    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {
        if (jsonObject == null) {
            resetUser();
            saveUser();
        } else {
            update(jsonObject);
            saveUser();
        }
    }

    /**
     * Stores the listener before starting the load, so update has someone to report the result to.
     */
    public void loadUser(UserManagerListener listener){
        this.listener = listener;
        saveLoadManager.load();
    }

    public void removeListener() {
        listener = null;
    }

    /**
     * Clears the save file first, then resets the in-memory User to its defaults. It does not
     * write a new save, which is why loadDataFromCloud calls saveUser afterwards.
     */
    public void resetUser() {
        saveLoadManager.resetSaveFile();
        user.setDefaultValues();
    }

    /**
     * This is the only write path. Most setters change memory only and depend on a later call
     * here.
     */
    public void saveUser(){
        saveLoadManager.saveState();
    }

    /**
     * Written under canRestoreIAP and read back as false when that key is absent.
     */
    public void setCanRestorePurchase(boolean canRestore) {
        user.canRestoreIAP = canRestore;
    }

    public void setCompletedLevelsAfterUpdate(int completedLevelsAfterUpdate) {
        user.completedLevelsAfterUpdate = completedLevelsAfterUpdate;
    }

    public void setConfigHashKey(String configHashKey) {
        user.configHashKey = configHashKey;
    }

    public void setCountOfLevelsAlreadyAnimated(int countOfLevelsAlreadyAnimated) {
        user.countOfLevelsAlreadyAnimated = countOfLevelsAlreadyAnimated;
    }

    /**
     * Sets both values together and saves at once, so the count and its reset time are never
     * written separately.
     */
    public void setDaysOfPlayingAndNextDaysOfPlayingResetTime(int daysOfPlaying, long nextDayOfPlayingResetTime){
        user.daysOfPlaying = daysOfPlaying;
        user.daysOfPlayingNextResetTime = nextDayOfPlayingResetTime;
        saveUser();
    }


    public void setFirstVideoAdRewardAwarded(boolean isAwarded) {
        user.firstVideoAdRewardAwarded = isAwarded;
    }

    public void setFlyerProgressionPoints(int points) { user.flyerProgressionPoints = points;}

    public void setHasAttainedLevelForQuest(boolean isAttained) {
        user.hasAttainedLevelForQuests = isAttained;
    }

    public void setHasChangedRewardedOfferState(boolean hasChanged) {
        user.hasChangedRewardedOfferState = hasChanged;
    }

    /**
     * Saves at once, unlike most setters.
     */
    public void setHasCollectedCelebrationReward(boolean hasCollected) {
        user.hasCollectedCelebrationReward = hasCollected;
        saveUser();
    }

    public void setHasPurchasedBeachPass(boolean hasPurchased) {
        user.hasPurchasedBeachPass = hasPurchased;
    }

    public void setHasPurchasedGooglePlayExclusive(boolean hasPurchased) {
        user.hasPurchasedGooglePlayExclusiveIAP = hasPurchased;
    }

    public void setHasReceivedNewUpdateRewards(boolean received) {
        user.hasReceivedNewUpdateReward = received;
    }

    /**
     * Also saves at once, unlike most setters.
     */
    public void setHasShownBeachPassPopup(boolean hasShown){
        user.hasShownBeachPassPopup = hasShown;
        saveUser();
    }

    public void setHasShownGooglePlayExclusivePopup(boolean hasShown) {
        user.hasShownGooglePlayExclusivePopup = hasShown;
    }

    public void setHasShownNoAdsPopup(boolean hasShownNoAdsPopup) {
        user.hasShownNoAdsPopup = hasShownNoAdsPopup;
    }

    public void setHasShownNoTwoLetterPopup(boolean hasShownNoTwoLetterPopup) {
        user.hasShownNoTwoLetterPopup = hasShownNoTwoLetterPopup;
    }

    public void setHasUpdatedQuestProgress(boolean isUpdated) {
        user.hasUpdatedQuestProgress = isUpdated;
    }

    public void setHasUpdatedQuestSaveFile(boolean isUpdated) {
        user.hasUpdatedQuestSaveFile = isUpdated;
    }

    public void setIsIapUser(boolean isIapUser) {
        user.isIapUser = isIapUser;
    }

    /**
     * Stored as a string. When the key is missing, updateUser loads the "0" default from
     * getLastVersionCodeRatedDefaultValue.
     */
    public void setLastVersionCodeRated(String lastVersionCodeRated) {
        user.lastVersionCodeRated = lastVersionCodeRated;
    }

    public void setPackToAnimate(int packIndex) {
        user.packToAnimateIdentifier = packIndex;
    }

    public void setPendingCoins(int pendingCoins){
        user.pendingCoins = pendingCoins;
    }

    public void setPendingDailyRewardCoins(int pendingDailyRewardCoins){
        user.pendingDailyRewardCoins = pendingDailyRewardCoins;
    }

    /**
     * Held in memory until the next save. Both pending video-ad rewards are written under their
     * own keys and come back as 0 when missing.
     */
    public void setPendingVideoAdRewardOnCrash(int pendingReward) {
        user.pendingVideoAdRewardOnCrash = pendingReward;
    }

    public void setPendingVideoAdRewardOnForceQuit(int pendingReward) {
        user.pendingVideoAdRewardOnForceQuit = pendingReward;
    }

    public void setPiggyBankLevelsCounter(int levelsPlayed) {
        user.piggyBankLevelsCounter = levelsPlayed;
    }

    public void setPiggyBankPopupCounter(int counter) {
        user.piggyBankPopupCounter = counter;
    }

    public void setRateMeAttemptCount(int attempt) {
        user.rateMeAttemptCount = attempt;
    }

    public void setRateMePopupShown(boolean isShown) {
        user.rateMePopupShown = isShown;
    }

    public void setRewardedOffersState(boolean isActive) {
        user.rewardedOffersState = isActive;
    }

    /**
     * Written under videoAdSource; when that key is missing, updateUser loads the string
     * default_value.
     */
    public void setSourceForLastWatchedVideoAd(String source) {
        user.sourceForLastVideoAdWatched = source;
    }

    /**
     * Sets the raw count with no zero floor and no analytics logging, unlike addUserCoins.
     */
    public void setUserCoinCount(int coinCount) {
        user.coinCount = coinCount;
    }

    public void setUserCurrentHolidayPackIdentifier(String identifier) {
        user.currentHolidayPackIdentifier = identifier;
    }

    public void setUserCurrentPackIdentifier(String identifier) {
        user.currentPackIdentifier = identifier;
    }

    public void setUserHasAnsweredFirstHint(boolean hasAnswered) {
        user.didAnswerFirstHint = hasAnswered;
    }

    public void setUserHasAnsweredFirstMultiHint(boolean hasAnswered) {
        user.didAnswerFirstMultiHint = hasAnswered;
    }

    public void setUserHasAnsweredFirstRevealWithLocation(boolean hasAnswered) {
        user.didAnswerFirstRevealWithLocation = hasAnswered;
    }

    public void setUserHasFinishCompleteLevelTutorial(boolean finished) {
        user.didFinishLevelCompleteTutorial = finished;
    }

    public void setUserHasFinishDailyPuzzleTutorial(boolean finished) {
        user.didFinishDailyPuzzleTutorial = finished;
    }

    public void setUserHasFinishIntroTutorial(boolean finished) {
        user.didFinishIntroTutorial = finished;
    }

    public void setUserHasFinishedDailyPuzzleDolphinTutorial(boolean finished) {
        user.didFinishDailyPuzzleDolphinTutorial = finished;
    }

    public void setUserHasFinishedFlareGameScreenTutorial(boolean finished) {
        user.didFinishFlareGameScreenTutorial = finished;
    }

    public void setUserHasFinishedFlareLetterAvailabilityTutorial(boolean finished) {
        user.didFinishFlareLetterAvailabilityTutorial = finished;
    }

    public void setUserHasFinishedFlareTitleScreenTutorial(boolean finished){
        user.didFinishFlareTitleScreenTutorial = finished;
    }

    public void setUserHasFinishedFormSecretWordTutorial(boolean finished) {
        user.didFinishFormSecretWordTutorial = finished;
    }

    public void setUserHasFinishedHardLevelTutorial(boolean finished) {
        user.didFinishHardLevelTutorial = finished;
    }

    public void setUserHasFinishedMoneyWordTutorial(boolean finished) {
        user.didFinishMoneyWordTutorial = finished;
    }

    public void setUserHasFinishedRevealItemTutorial(boolean finished) {
        user.didFinishRevealItemTutorial = finished;
    }

    public void setUserHasFinishedRevealItemWithLocationTutorial(boolean finished) {
        user.didFinishRevealItemWithLocationTutorial = finished;
    }

    public void setUserHasFinishedSecretWordsTutorial(boolean finished) {
        user.didFinishSecretWordsTutorial = finished;
    }

    public void setUserHasFinishedShuffleAndHintsTutorial(boolean finished) {
        user.didFinishShuffleAndHintsTutorial = finished;
    }

    /**
     * Sets both the original flag and the V2 flag, so hasFinishedTournamentTitleScreenTutorial
     * returns the value passed in.
     */
    public void setUserHasFinishedTournamentTitleScreenTutorial(boolean finished) {
        user.didFinishTournamentTitleScreenTutorial = finished;
        user.didFinishTournamentTitleScreenTutorialV2 = finished;
    }

    public void setUserHasFinishedWordSearchTitleScreenTutorial(boolean finished){
        user.didFinishWordSearchTitleScreenTutorial = finished;
    }

    public void setUserHasPurchasedNoAds(boolean hasPurchased) {
        user.hasPurchasedNoAds = hasPurchased;
    }

    public void setUserHasRated(boolean hasRated) {
        user.hasRated = hasRated;
    }

    public void setUserHasReceivedNotificationReward(boolean received) {
        user.hasReceivedNotificationReward = received;
    }

    public void setUserHasReceivedStartingReward(boolean received) {
        user.hasReceivedStartingReward = received;
    }

    public void setUserHasStartedRevealItemTutorial(boolean started) {
        user.didStartRevealItemTutorial = started;
    }

    public void setUserHasStartedSecretWordTutorial(boolean started) {
        user.didStartSecretWordTutorial = started;
    }

    public void setUserHasStartedShuffleAndHintsTutorial(boolean started) {
        user.didStartShuffleAndHintsTutorial = started;
    }

    public void setUserHasTappedFirstLetter(boolean tapped) {
        user.didTapFirstLetter = tapped;
    }

    public void setWatchTimeForAd(long timeWatched) {
        user.watchTimeForAd = timeWatched;
    }

    /**
     * The JsonIO entry point for loaded data. The listener hears true only when updateUser filled
     * the User from a non-empty record. It hears false for a null or empty record, and also when a
     * required key is missing or has the wrong type; in that case the JSONException is caught and
     * logged here.
     */
    @Override
    public void update(JSONObject json) {

        try {
            boolean userLoaded = updateUser(json, user);
            if(listener != null){
                listener.onUserLoadData(userLoaded);
            }
        } catch (JSONException e) {
            Log.e( "UserManager", "update error", e);
            if(listener != null){
                listener.onUserLoadData(false);
            }
        }
    }

    /**
     * Replaces any earlier score for the key and saves at once.
     */
    public void updateEventPointsForEventKey(String eventKey, int score) {
        user.mScoreForEventKey.put(eventKey, score);
        saveUser();
    }

    /**
     * Skips both the write and the save when the image ID and the name already match. Otherwise it
     * sets both values and saves.
     */
    public void updatePlayerProfile(int playerProfileImageID, String playerProfileName) {
        if (user.playerProfileImageID == playerProfileImageID &&
                user.playerProfileName.equals(playerProfileName)) {
            return;
        }

        user.playerProfileImageID = playerProfileImageID;
        user.playerProfileName = playerProfileName;
        saveUser();
    }

    /**
     * Copies a saved record into the given User and returns true, or returns false without changes
     * for a null or empty record. coinCount, CurrentPackIdentifier, UnlockedPackIdentifiers and
     * CompletedPackIdentifiers use strict org.json getters that throw when the key is missing, so
     * a record without any of them stops the load partway. Fields assigned before that point keep
     * their new values. All other keys fall back to defaults.
     */
    public boolean updateUser(JSONObject jsonObject, User user) throws JSONException {

        // An object with no keys prints as "{}", so an empty record is treated the same as null.
        if(jsonObject != null && !"{}".equals(jsonObject.toString())) {
            user.coinCount = jsonObject.getInt("coinCount");
            user.pendingCoins = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "pendingCoins", 0);
            user.currentPackIdentifier = jsonObject.getString("CurrentPackIdentifier");
            // From here on, a key missing from a record takes the default given in each call. This
            // covers records written before that key existed.
            user.currentHolidayPackIdentifier = JSONHelper.getStringWithJsonObjectOrDefaultValue(jsonObject, "CurrentHolidayPackIdentifier", "1418");
            user.didTapFirstLetter = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidTapFirstLetter", false);
            user.didAnswerFirstHint = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidAnswerFreeHint", false);
            user.didAnswerFirstRevealWithLocation = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidAnswerFreeRevealWithLocation", false);
            user.didAnswerFirstMultiHint = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidAnswerFreeMegaHint", false);
            user.didStartShuffleAndHintsTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidStartHintAndShuffleTutorial", false);
            user.didStartSecretWordTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidStartSecretWordsTutorial", false);
            user.didFinishIntroTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishIntroTutorial", false);
            user.didFinishLevelCompleteTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishLevelCompleteTutorial", false);
            user.didFinishShuffleAndHintsTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishHintAndShuffleTutorial", false);
            user.didFinishFormSecretWordTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishFormSecretWordsTutorial", false);
            user.didFinishSecretWordsTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishSecretWordsTutorial", false);
            user.didFinishMoneyWordTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishMoneyWordTutorial", false);
            user.didFinishHardLevelTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishHardLevelTutorial", false);
            user.didFinishFlareTitleScreenTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishFlareTitleScreenTutorial", false);
            user.didFinishFlareGameScreenTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishFlareGameScreenTutorial", false);
            user.didFinishFlareLetterAvailabilityTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishFlareLetterAvailabilityTutorial", false);
            user.didFinishDailyPuzzleTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishDailyPuzzleTutorial", false);
            user.didFinishDailyPuzzleDolphinTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishDailyPuzzleDolphinTutorial", false);
            user.didFinishWordSearchTitleScreenTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishWordSearchTitleScreenTutorial", false);
            user.didFinishTournamentTitleScreenTutorial = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishTournamentTitleScreenTutorial", false);
            user.didFinishTournamentTitleScreenTutorialV2 = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishTournamentTitleScreenTutorialV2", false);
            // The two main pack lists must be present and are read as strings converted by
            // StringUtil. The holiday lists below go through JSONHelper, which supplies a fallback
            // instead.
            user.unlockedPackIdentifiers = StringUtil.convertJSONArrayStringToConcurrentSkipListSet(jsonObject.getString("UnlockedPackIdentifiers"));
            user.completedPackIdentifiers = StringUtil.convertJSONArrayStringToConcurrentSkipListSet(jsonObject.getString("CompletedPackIdentifiers"));
            user.unlockedHolidayPackIdentifiers = JSONHelper.getConcurrentSkipListSetWithJsonObjectOrDefaultValue(jsonObject, "UnlockedHolidayPackIdentifiers");
            user.completedHolidayPackIdentifiers = JSONHelper.getConcurrentSkipListSetWithJsonObjectOrDefaultValue(jsonObject, "CompletedHolidayPackIdentifiers");
            user.hasPurchasedNoAds = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "HasPurchasedNoAds", false);
            user.hasRated = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "HasRated", false);
            user.flyerProgressionPoints = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "flyerProgressionPoints", 0);
            user.hasShownNoAdsPopup = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "hasShownNoAdsPopup", false);
            user.hasShownNoTwoLetterPopup = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "hasShownNoTwoLetterPopup", false);
            user.didStartRevealItemTutorial = (JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidStartRevealItemTutorial", false));
            user.didFinishRevealItemTutorial = (JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishRevealItemTutorial", false));
            user.didFinishRevealItemWithLocationTutorial = (JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "DidFinishRevealItemWithLocationTutorial", false));
            user.hasReceivedStartingReward = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "HasReceivedStartingReward",false);
            user.hasAttainedLevelForQuests = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "HasAttainedLevelForQuests",false);

            // SharedPuzzles is replaced only when the key is present; otherwise the collection
            // already in the User is kept.
            if(jsonObject.has("SharedPuzzles"))
                user.sharedPuzzles = StringUtil.convertJSONArrayStringToConcurrentSkipListSet(jsonObject.getString("SharedPuzzles"));

            user.packToAnimateIdentifier = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "PackToAnimate", 0);
            user.countOfLevelsAlreadyAnimated = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "CountOfLevelsAlreadyAnimated",0);

            user.rewardedOffersState = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "RewardedOfferState", false);

            user.hasReceivedNotificationReward = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "HasReceivedNotificationReward",false);

            user.isIapUser = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "IsIapUser",false);

            user.hasChangedRewardedOfferState = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "hasChangedRewardedOfferState",false);

            user.rateMePopupShown = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "rateMePopupShown",false);

            user.rateMeAttemptCount = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "rateMeAttemptCount",0);

            user.firstVideoAdRewardAwarded = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "firstVideoAdRewardAwarded",false);

            user.pendingVideoAdRewardOnCrash = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "pendingVideoAdRewardOnCrash",0);

            user.piggyBankLevelsCounter = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "piggyBankLevelsCounter",0);

            user.piggyBankPopupCounter = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "piggyBankPopupCounter", 0);

            user.watchTimeForAd = JSONHelper.getLongWithJsonObjectOrDefaultValue(jsonObject, "watchTimeForAd",0);

            user.pendingVideoAdRewardOnForceQuit = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "pendingVideoAdRewardOnForceQuit", 0);

            user.sourceForLastVideoAdWatched = JSONHelper.getStringWithJsonObjectOrDefaultValue(jsonObject, "videoAdSource", "default_value");

            user.freeHintsCounter = (JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "freeHintsCounter", 0));

            user.freeMegaRevealCounter = (JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "freeMegaRevealCounter", 0));

            user.freeRevealLocationCounter = (JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "freeRevealLocationCounter", 0));

            user.hasShownGooglePlayExclusivePopup = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "hasShownGooglePlayExclusivePopup",false);

            user.hasPurchasedGooglePlayExclusiveIAP = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "hasPurchasedGooglePlayExclusviveIAP",false);

            user.canRestoreIAP = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "canRestoreIAP",false);

            user.hasReceivedNewUpdateReward = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "hasReceivedNewUpdateReward",false);

            user.hasUpdatedQuestSaveFile = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "hasUpdatedQuestSaveFile",false);

            user.hasUpdatedQuestProgress = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "hasUpdatedQuestProgress",false);

            // A missing configHashKey loads as null, which matches what getJSON leaves when the
            // field was null.
            user.configHashKey = JSONHelper.getStringWithJsonObjectOrDefaultValue(jsonObject, "configHashKey", null);

            user.lastVersionCodeRated = JSONHelper.getStringWithJsonObjectOrDefaultValue(jsonObject, "lastVersionCodeRated", getLastVersionCodeRatedDefaultValue());

            user.completedLevelsAfterUpdate = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "completedLevelsAfterUpdate",0);

            user.pendingDailyRewardCoins = (JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "pendingDailyRewardCoins", 0));

            user.shareAttempts = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "shareAttempts", 0);

            user.hasCollectedCelebrationReward = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "hasCollectedCelebrationReward", false);

            user.pendingWordSearchReward = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "wordSearchPendingReward", 0);

            user.hasPurchasedBeachPass = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject,"hasPurchasedBeachPass", false);

            user.hasShownBeachPassPopup = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject,"hasShownBeachPassPopup", false);

            user.daysOfPlaying = JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "daysOfPlaying", 0);

            user.daysOfPlayingNextResetTime = JSONHelper.getLongWithJsonObjectOrDefaultValue(jsonObject, "daysOfPlayingNextResetTime", 0);

            // When these keys are absent, the profile falls back to image ID 1 and the name
            // Player.
            user.playerProfileImageID = (JSONHelper.getIntWithJsonObjectOrDefaultValue(jsonObject, "playerProfileImageID", 1));

            user.playerProfileName = (JSONHelper.getStringWithJsonObjectOrDefaultValue(jsonObject, "playerProfileName", "Player"));

            // Event data

            if (jsonObject.has("scoreForEvent") == true) {
                // Rebuilds the event scores in a new map and swaps it in whole, only when the key
                // is present; a record without scoreForEvent leaves the current scores alone.
                // getInt throws for a score that is not numeric, which makes update report false.
                ConcurrentHashMap<String, Integer> scoreForEvent = new ConcurrentHashMap<String, Integer>();
                JSONObject scoreHolder = jsonObject.getJSONObject("scoreForEvent");
                Iterator<String> iterator = scoreHolder.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    scoreForEvent.put(key, scoreHolder.getInt(key));
                }
                this.user.mScoreForEventKey = scoreForEvent;
            }

            // Applied only when the key is present, so a record without it keeps the current value
            // instead of resetting it to false.
            if (jsonObject.has("rewardedVideoAdToggleEnabled") == true) {
                user.rewardedVideoAdToggleEnabled = JSONHelper.getBooleanWithJsonObjectOrDefaultValue(jsonObject, "rewardedVideoAdToggleEnabled", false);
            }

            return true;
        } else {
            // For a null or empty record, the session count decides whether an error is logged. A
            // count of exactly 1 skips logging; any other count, such as 0 or 3, logs the error.
            // This needs SessionTracker's shared instance.
            int numberOfSessions = SessionTracker.sharedInstance().getUserSessionData().numberOfSessions;

            if (numberOfSessions != 1) {
                KaErrorLogHelper.logError("SaveLoadError", "Loading null save file");
            }
            return false;
        }
    }

    /**
     * Receives one result for each update call: true when the User was filled from saved data,
     * false otherwise.
     */
    public interface UserManagerListener {
        void onUserLoadData(boolean hasUserData);
    }
}

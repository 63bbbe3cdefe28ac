/*
 * Keeps the game's quest state in one lazily created shared instance. It parses quest definitions
 * from a JSON array, tracks progress per quest, builds the ordered list of available quests for
 * display, and records the puzzle on which each quest was first completed. Static entry points
 * forward to that instance, and most of them return early when quests are disabled. Progress is
 * written either to a per-quest QuestProgressTracker file or to the single QuestProgressManager
 * store, depending on the user's quest-savefile flag. setContext must run before
 * initializeQuestWithJSONArray. Completing a quest saves its progress, stores it in memory,
 * unlocks follow-up quests, and then calls handleQuestCompletion, which rebuilds the lists and
 * notifies the listener.
 */
package com.alvolor.wordxbeachandroid.systems.quest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.HelperUtils;
import com.alvolor.helpchatter.StringHelpers;
import com.alvolor.sharedlibs.SaveFileHelper;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.flyerprogression.FlyerProgressionRating;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgress;
import com.alvolor.wordxbeachandroid.models.quest.CompletedQuestIdentifierArray;
import com.alvolor.wordxbeachandroid.models.quest.NewlyEnabledQuestFactory;
import com.alvolor.wordxbeachandroid.models.quest.Quest;
import com.alvolor.wordxbeachandroid.models.quest.QuestArray;
import com.alvolor.wordxbeachandroid.models.quest.QuestEvent;
import com.alvolor.wordxbeachandroid.models.quest.QuestProgress;
import com.alvolor.wordxbeachandroid.models.quest.QuestProgressArray;
import com.alvolor.wordxbeachandroid.models.quest.QuestTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Quest.QuestListener for every incomplete, enabled available quest, because
 * rebuildAvailableQuests registers it on each one. Quest notifications therefore arrive in
 * didReceiveNotificationForQuest.
 */
public class QuestManager implements Quest.QuestListener {

	/**
	 * Set by setContext and passed to every QuestProgressTracker; it stays null until then.
	 */
	public Context context;
	/**
	 * Holds every quest parsed from questsJsonArray, whether or not it is available.
	 * buildQuestArray keeps the previous value when the JSON is null or empty.
	 */
	public QuestArray questArray;
	/**
	 * The raw quest definitions. Every rebuild, the progress initialisation and the unlock lookups
	 * read from this array.
	 */
	public JSONArray questsJsonArray;
	/**
	 * The in-memory progress entries, looked up by quest identifier. rebuildAvailableQuests skips
	 * any quest that has no entry here.
	 */
	public QuestProgressArray questProgressArray;
	/**
	 * After rebuildSortedAvailableQuests, holds completed quests with unclaimed rewards first,
	 * then quests still in progress.
	 */
	public QuestArray availableQuestArray;
	/**
	 * An empty string means there is no current puzzle. handleQuestCompletion then records the
	 * latest unsolved level instead.
	 */
	public String currentPuzzleIdentifier;
	public QuestManagerListener listener;
	/**
	 * Gates several static queries. They act as if quests are hidden until this is true.
	 */
	public boolean levelToShowQuestAttained;
	/**
	 * Persists completedQuestIdentifierArray to "completedQuestIdentifiers.sav"; it is created in
	 * setContext.
	 */
	public SaveLoadManager saveLoadManager;
	/**
	 * Maps a quest identifier to the puzzle identifier recorded at its first completion. It is
	 * loaded only once per process, in initializeQuestWithJSONArray.
	 */
	public CompletedQuestIdentifierArray completedQuestIdentifierArray;
	public PlayDailyQuestTracker playDailyQuestTracker;
	public QuestProgressManager questProgressManager;
	/**
	 * Filled by getSharedInstance with a fixed set of string identifiers. isOneTaskQuest answers
	 * from this set alone, not from the quest definitions.
	 */
	public HashSet oneTaskQuestIdentifiers;
	/**
	 * Set by initializeQuestWithJSONArray. reloadQuestsWithMap can only turn it off.
	 */
	public boolean questsEnabled;

	/**
	 * Created on the first getSharedInstance call.
	 */
	public static QuestManager sharedInstance;

	/**
	 * Returns null when quests are disabled, so callers must handle null. Otherwise the order is
	 * whatever the last rebuildSortedAvailableQuests produced.
	 */
	static public QuestArray availableQuestsSortedByPriority(){
		if(!getSharedInstance().isQuestsEnabled())
		{
			return null;
		}
		return getSharedInstance().availableQuestArray;
	}

	/**
	 * Does nothing unless quests are enabled, the level flag is set and a listener is registered.
	 * It reports the result and changes no state.
	 */
	static public void checkIfHasCompletedQuestAndRewardNotYetClaimed(){
		if(getSharedInstance().isQuestsEnabled() && isLevelToShowQuestAttained())
		{
			if(getSharedInstance().listener != null)
			{
				boolean hasUnclaimedReward = getSharedInstance().questProgressArray.hasCompletedQuestAndRewardNotYetClaimedInQuests(getSharedInstance().questArray);
				getSharedInstance().listener.hasCompletedQuestWithNotClaimedReward(hasUnclaimedReward);
			}
		}
	}

	public static PlayDailyQuestTracker getPlayDailyQuestTracker() {
		return getSharedInstance().playDailyQuestTracker;
	}

	/**
	 * The first call builds the instance with an empty puzzle identifier, a new progress manager
	 * and the one-task set. context, saveLoadManager and playDailyQuestTracker stay null until
	 * setContext runs.
	 */
	static public QuestManager getSharedInstance(){
		if(sharedInstance == null){
			sharedInstance = new QuestManager();
			sharedInstance.currentPuzzleIdentifier = "";
			sharedInstance.questProgressManager = new QuestProgressManager();
			sharedInstance.oneTaskQuestIdentifiers = new HashSet(Arrays.asList("20", "21", "26", "27"));
		}

		return sharedInstance;
	}

	/**
	 * Completes every rank quest up to the user's current rank. Each rank n is looked up in the
	 * full questArray by the notification string "rank" + n. For example, rank id 3 checks
	 * "rank1", "rank2" and "rank3", and completes each one that is not already completed.
	 * Afterwards, if an available rank quest is still incomplete, the next rank's progress is set
	 * to the user's ranked points.
	 */
	static public void handlePossibleRankQuestUpdate() {
		if(!getSharedInstance().isQuestsEnabled())
		{
			return;
		}
		FlyerProgressionRating rating = GameHandler.sharedInstance().getFlyerProgressionManager().getUserRating();
		for (int rank = 1; rank <= rating.getRank().getRankId(); rank++) {
			String rankTaskName = "rank" + rank;
			Quest rankQuest = getSharedInstance().questArray.questModelWithNotificationString(rankTaskName);
			if (rankQuest != null) {
				QuestProgress rankQuestProgress = getSharedInstance().questProgressArray.questProgressWithIdentifier(rankQuest.getIdentifier());
				// A progress entry created here is not in questProgressArray until
				// storeQuestProgress adds it.
				if (rankQuestProgress == null) {
					rankQuestProgress = new QuestProgress(rankQuest.getIdentifier());
				}

				if (!rankQuestProgress.isCompleted()) {
					rankQuestProgress.setIsCompleted(true);
					// Order matters. Saving and storing come before the unlock step, and the
					// unlock step comes before handleQuestCompletion. handleQuestCompletion
					// returns early when the progress is not in the array, and its rebuild only
					// includes unlocked quests whose progress entries already exist.
					getSharedInstance().saveQuestProgress(rankQuestProgress);
					getSharedInstance().storeQuestProgress(rankQuestProgress);
					getSharedInstance().unlockQuestsAfterCompleting(rankQuestProgress.getIdentifier());
					getSharedInstance().handleQuestCompletion(getSharedInstance().questArray.questModelWithIdentifier(rankQuestProgress.getIdentifier()));
				}
			}
		}

		if (getSharedInstance().hasIncompleteRankQuest()) {
			// Targets the rank above the current one. For example, rank id 3 writes the ranked
			// points into the progress of the "rank4" quest.
			handleRankQuest(rating.getRank().getRankId() + 1, rating.getRankedPoints(), false);
		}
	}

	/**
	 * When isComplete is true, the quest is looked up only in availableQuestArray, so a quest that
	 * is not currently available is ignored. When it is false, the island's notification string is
	 * posted, so a listening quest task can count the progress.
	 */
	static public void handleQuestCompleteAllPuzzlesInIslandWithIdentifier(String islandIdentifier, boolean isComplete){

		QuestManager questManager = getSharedInstance();
		if(isComplete){
			String notificationString = "completeAllPuzzlesInIsland" + islandIdentifier;
			Quest quest = questManager.availableQuestArray.questModelWithNotificationString(notificationString);
			if(quest == null)
			{
				return;
			}

			QuestProgress questProgress = questManager.questProgressArray.questProgressWithIdentifier(quest.getIdentifier());
			if(questProgress == null) {
				questProgress = new QuestProgress(quest.getIdentifier());
			}
			// Always true here, because this branch runs only when isComplete is true.
			questProgress.setIsCompleted(isComplete);

			questManager.saveQuestProgress(questProgress);
			questManager.storeQuestProgress(questProgress);
			questManager.unlockQuestsAfterCompleting(questProgress.getIdentifier());
			questManager.handleQuestCompletion(questManager.questArray.questModelWithIdentifier(questProgress.getIdentifier()));
		}else{
			String notificationString = "completeAllPuzzlesInIsland" + islandIdentifier;
			postNotificationForQuestWithNotificationString(notificationString);
		}
	}

	/**
	 * Drives quest "9" from playDailyQuestTracker. The tracker either resets or increments,
	 * checked in that order, and the quest's progress is then set to the tracker's current index.
	 * Nothing happens when quest "9" has no progress entry or is already completed.
	 */
	static public void handleQuestPlayDaysInARow(){
		QuestManager questManager = getSharedInstance();

		if(!questManager.isQuestsEnabled())
		{
			return;
		}

		QuestProgress questProgress = questManager.questProgressArray.questProgressWithIdentifier("9");
		if(questProgress != null && !questProgress.isCompleted()) {
			if (questManager.playDailyQuestTracker.shouldResetProgress()) {
				questManager.playDailyQuestTracker.resetProgress();
			} else if (questManager.playDailyQuestTracker.shouldIncrementProgress()) {
				questManager.playDailyQuestTracker.incrementProgress();
			}

			// Assigns the tracker's index rather than adding to it, so the quest's value always
			// mirrors the tracker.
			questProgress.setProgress(questManager.playDailyQuestTracker.getCurrentIndex());
			questManager.questProgressArray.replaceWithProgress(questProgress);
			questManager.saveQuestProgress(questProgress);

			Quest quest = questManager.questArray.questModelWithIdentifier("9");
			if (quest != null) {
				QuestProgress checkProgress = questManager.questProgressArray.questProgressWithIdentifier(quest.getIdentifier());
				if (checkProgress != null) {
					// Completion is judged from the entry that the array returns after
					// replaceWithProgress. For example, with a requirement of 7, index 7 completes
					// the quest and index 6 does not.
					if (checkProgress.getProgress() >= quest.getCompletionRequirement()) {
						questProgress.setIsCompleted(true);
						questManager.saveQuestProgress(questProgress);
						// Unlocks follow-up quests before handleQuestCompletion, so its rebuild
						// already sees their new progress entries.
						questManager.unlockQuestsAfterCompleting(quest.getIdentifier());
						questManager.handleQuestCompletion(quest);
					}
				}
			}
		}
	}

	/**
	 * Builds the task name with concatStringInt; for example, rank 4 gives "rank4". Both branches
	 * set the rank quest's progress to rankedPoints. A first-time login also posts the
	 * notification beforehand.
	 */
	static public void handleRankQuest(int newRank, int rankedPoints, boolean firstTimeLogin) {
		String rankTaskName = StringHelpers.concatStringInt("rank", newRank);

		if (getSharedInstance().isQuestsEnabled() && getSharedInstance().hasIncompleteRankQuest()) {
			if (firstTimeLogin) {
				postNotificationForQuestWithNotificationString(rankTaskName);
				updateProgressForRankQuestWithProgress(rankedPoints, rankTaskName);
			} else {
				updateProgressForRankQuestWithProgress(rankedPoints, rankTaskName);
			}
		}
	}

	/**
	 * Checks neither questsEnabled nor the level flag. It needs questProgressArray and questArray
	 * to have been set by initializeQuestWithJSONArray.
	 */
	static public boolean hasCompletedQuestAndRewardNotYetClaimed(){

		QuestManager questManager = getSharedInstance();
		boolean foundCompletedQuestAndRewardNotYetClaimed = questManager.questProgressArray.hasCompletedQuestAndRewardNotYetClaimedInQuests(questManager.questArray);
		return foundCompletedQuestAndRewardNotYetClaimed;
	}

	/**
	 * The order matters. rebuildAvailableQuests needs progress entries,
	 * initializeAvailableQuestProgress fills in missing ones for available quests, and sorting
	 * runs last. After that, quests for actions the user has already done are completed.
	 */
	static public void initializeQuestForFirstAppearanceWithLatestLevelIdentifier(String identifier, String islandIdentifier, boolean userHasRated, boolean notificationsRegistered, int numberOfLevelsCompleted){

		if(!getSharedInstance().isQuestsEnabled())
		{
			return;
		}
		getSharedInstance().setIsLevelToShowQuestAttained(true);
		// Persists the same flag in UserManager. refreshQuestProgressArray reads it back from
		// there.
		UserManager.sharedInstance().setHasAttainedLevelForQuest(true);
		getSharedInstance().rebuildAvailableQuests();
		getSharedInstance().initializeAvailableQuestProgress();
		getSharedInstance().rebuildSortedAvailableQuests();
		getSharedInstance().updateRateMeProgress(userHasRated);
		if(notificationsRegistered)
		{
			getSharedInstance().updatePushNotificationRegistered(true);
		}

		// identifier must parse as an integer, otherwise parseInt throws NumberFormatException.
		// For example, "2" leaves quest "28" alone, while "3" or higher completes it.
		if(Integer.parseInt(identifier) >= 3) {
			getSharedInstance().completeQuestWithIdentifier("28");
		}

		getSharedInstance().updateLevelCountQuest(numberOfLevelsCompleted);
		getSharedInstance().updateIslandQuestProgress(islandIdentifier);

	}

	/**
	 * The flag is stored first. When quests are disabled, the method returns before questArray,
	 * questProgressArray and the completed-quest record are set.
	 */
	static public void initializeQuestWithJSONArray(@NonNull JSONArray questsJsonArray, boolean questsEnabled){

		getSharedInstance().questsEnabled = questsEnabled;
		if(!getSharedInstance().isQuestsEnabled())
		{
			return;
		}
		getSharedInstance().questsJsonArray = questsJsonArray;
		getSharedInstance().buildQuestArray();
		// fetch quest progress from local
		QuestProgressManager progressManager = getSharedInstance().questProgressManager;
		ArrayList<QuestProgress> progressList = new ArrayList<>();
		try
		{
			// Runs a one-time migration. Each quest's per-file progress is read by its "id" and
			// copied into the progress manager. Then the user flag is set and saved, which
			// switches saveQuestProgress to the manager store. A JSONException ends the try block
			// before the flag is set, and progressList keeps the entries read so far.
			if (!UserManager.sharedInstance().getHasUpdateQuestSavefile()) {
				// migrate per-quest progress files into the progress manager
				for (int i = 0; i < getSharedInstance().questsJsonArray.length(); i++) {
					JSONObject questObj = getSharedInstance().questsJsonArray.getJSONObject(i);
					QuestProgressTracker tracker = new QuestProgressTracker(questObj.getString("id"), getSharedInstance().context);
					QuestProgress progress = tracker.loadProgress();
					if (progress != null) {
						progressList.add(progress);
						progressManager.updateQuestProgressMap(progress);
					}
				}
				UserManager.sharedInstance().setHasUpdatedQuestSaveFile(true);
				UserManager.sharedInstance().saveUser();
				progressManager.save();
			} else {
				progressManager.load();
				progressList = progressManager.getQuestProgressArray();
			}
		}catch (JSONException e)
		{

		}
		getSharedInstance().questProgressArray = new QuestProgressArray(progressList);

		// Created and loaded only once per process. The saveState call straight after load writes
		// the loaded state back out.
		if(getSharedInstance().completedQuestIdentifierArray == null)
		{
			getSharedInstance().completedQuestIdentifierArray = new CompletedQuestIdentifierArray();
			getSharedInstance().saveLoadManager.setJsonIO(getSharedInstance().completedQuestIdentifierArray);
			getSharedInstance().saveLoadManager.load();
			getSharedInstance().saveLoadManager.saveState();
		}

		// Needs playDailyQuestTracker, which is created by setContext.
		getSharedInstance().playDailyQuestTracker.load();

	}

	static public boolean isLevelToShowQuestAttained(){
		if(!getSharedInstance().isQuestsEnabled())
		{
			return false;
		}
		return getSharedInstance().levelToShowQuestAttained;
	}

	/**
	 * For example, "20" returns true and "9" returns false.
	 */
	static public boolean isOneTaskQuest(String questIdentifier){
		return getSharedInstance().oneTaskQuestIdentifiers.contains(questIdentifier);
	}

	static public boolean isRewardClaimedForQuestWithIdentifier(String identifier){
		// Expects an entry for identifier, because the result is read from it without a null
		// check.
		QuestProgress qp = getSharedInstance().questProgressArray.questProgressWithIdentifier(identifier);

		return qp.isRewardClaimed();
	}

	/**
	 * Sends a QuestEvent with the source "QuestManager" through EagerEventDispatcher.
	 * rebuildAvailableQuests calls listenToNotification on the task of each incomplete, enabled
	 * quest it includes.
	 */
	static public void postNotificationForQuestWithNotificationString(String name){
		if(!getSharedInstance().isQuestsEnabled())
		{
			return;
		}
		QuestEvent questEvent = new QuestEvent("QuestManager", name);
		EagerEventDispatcher.dispatch(questEvent);
	}

	static public void postNotificationForSpelledWord(String word){
		if(getSharedInstance().isQuestsEnabled() && isLevelToShowQuestAttained()){
			// Words shorter than three letters post nothing. For example, "beach" posts
			// "spell5LetterWords".
			if(word.length() >= 3){
				String questName = String.format(Locale.getDefault(), "spell%dLetterWords", word.length());
				postNotificationForQuestWithNotificationString(questName);
			}
		}
	}

	/**
	 * When quests are hidden, returns a fresh QuestProgress that is not stored anywhere. When they
	 * are shown, it can return null if the identifier has no entry.
	 */
	static public QuestProgress questProgressWithIdentifier(String questIdentifier){
		if(getSharedInstance().isQuestsEnabled() && isLevelToShowQuestAttained())
		{
			return getSharedInstance().questProgressArray.questProgressWithIdentifier(questIdentifier);
		}
		else
		{
			return new QuestProgress(questIdentifier);
		}
	}

	static public void reloadQuestsWithMap(@NonNull JSONArray newQuestsJsonArray, boolean questsEnabled){

		// Can only turn quests off, never on. When quests were already disabled, the method
		// returns even if questsEnabled is true.
		if(!questsEnabled)
		{
			getSharedInstance().questsEnabled = false;
		}
		if(!getSharedInstance().isQuestsEnabled())
		{
			return;
		}

		// Nothing is reloaded unless a previous quest definition array exists to compare against.
		if(getSharedInstance().questsJsonArray == null || getSharedInstance().questsJsonArray.length() <= 0){
			return;
		}
		// For each quest the factory reports as newly enabled, any progress saved in its own
		// tracker file is added to the manager and to questProgressArray.
		JSONArray newlyEnabledQuestArray = NewlyEnabledQuestFactory.newlyEnabledQuestFromArray(newQuestsJsonArray, getSharedInstance().questsJsonArray);
		if(newlyEnabledQuestArray.length() > 0)
		{
			QuestProgressManager progressManager = getSharedInstance().questProgressManager;
			try
			{
				for (int i = 0; i < newlyEnabledQuestArray.length(); i++) {
					JSONObject questObj = newlyEnabledQuestArray.getJSONObject(i);
					String identifier = questObj.getString("id");
					QuestProgressTracker tracker = new QuestProgressTracker(identifier, getSharedInstance().context);
					QuestProgress progress = tracker.loadProgress();
					if (progress != null) {
						progressManager.updateQuestProgressMap(progress);
						getSharedInstance().questProgressArray.addNewProgress(progress);
					}
				}
				progressManager.save();
			}catch (JSONException e)
			{

			}
		}

		getSharedInstance().questsJsonArray = newQuestsJsonArray;
		getSharedInstance().buildQuestArray();
		getSharedInstance().rebuildAvailableQuests();
		getSharedInstance().rebuildSortedAvailableQuests();
		// Runs after the two rebuilds. Progress entries it creates therefore only affect
		// availableQuestArray on the next rebuild. It does work only while the user's
		// quest-savefile flag is false.
		getSharedInstance().initializeAvailableQuestProgress();

	}

	/**
	 * Deletes the "Quests" file, resets the completed-quest save file and its in-memory copy,
	 * resets the daily tracker and hides quests. questProgressArray and questProgressManager are
	 * not touched here.
	 */
	static public void resetQuestProgress(){
		QuestManager questManager = getSharedInstance();
		SaveFileHelper.deleteFile(questManager.context, "Quests");

		questManager.saveLoadManager.resetSaveFile();
		questManager.completedQuestIdentifierArray.reset();
		questManager.playDailyQuestTracker.resetProgress();
		questManager.levelToShowQuestAttained = false;
	}

	static public void setIsLevelToShowQuestAttained(boolean isLevelToShowQuestAttained){
		getSharedInstance().levelToShowQuestAttained = isLevelToShowQuestAttained;
	}

	static public void setListener(QuestManagerListener listener){
		getSharedInstance().listener = listener;
	}

	/**
	 * Returns false for a zero reward and for quest "20", which is the identifier that
	 * updateRateMeProgress completes.
	 */
	static public boolean shouldShowRewardForQuest(Quest quest){
		if (quest.getReward() == 0) {
			return false;
		} else if (quest.getIdentifier().equals("20")) {
			return false;
		}else {
			return true;
		}
	}

	/**
	 * Follows the same rebuild sequence as
	 * initializeQuestForFirstAppearanceWithLatestLevelIdentifier, without the rate, notification
	 * and quest "28" steps.
	 */
	static public void updateCompletePackAndIslandWithLatestIslandIdentifier(String latestIslandIdentifier, int numberOfLevelsCompleted){
		if(!getSharedInstance().isQuestsEnabled())
		{
			return;
		}
		getSharedInstance().setIsLevelToShowQuestAttained(true);
		getSharedInstance().rebuildAvailableQuests();
		getSharedInstance().initializeAvailableQuestProgress();
		getSharedInstance().rebuildSortedAvailableQuests();
		getSharedInstance().updateLevelCountQuest(numberOfLevelsCompleted);
		getSharedInstance().updateIslandQuestProgress(latestIslandIdentifier);
	}

	static public void updateIslandQuestsWithLatestIslandIdentifier(String latestIslandIdentifier){
		if(!getSharedInstance().isQuestsEnabled())
		{
			return;
		}
		getSharedInstance().updateIslandQuestProgress(latestIslandIdentifier);
	}

	/**
	 * Only looks in availableQuestArray, and sets the progress to rankedPoints rather than adding
	 * to it. It never marks the quest completed; handlePossibleRankQuestUpdate does that once the
	 * rank is reached. A quest with no progress entry is skipped.
	 */
	static public void updateProgressForRankQuestWithProgress(int rankedPoints, String rankTaskName) {
		QuestManager questManager = getSharedInstance();
		QuestProgress rankQuestProgress;
		Quest rankQuest = questManager.availableQuestArray.questModelWithNotificationString(rankTaskName);
		if (rankQuest != null) {
			rankQuestProgress = questManager.questProgressArray.questProgressWithIdentifier(rankQuest.getIdentifier());
			if (rankQuestProgress != null) {
				rankQuestProgress.setProgress(rankedPoints);
				questManager.questProgressArray.replaceWithProgress(rankQuestProgress);
				questManager.saveQuestProgress(rankQuestProgress);
			}
		}
	}

	/**
	 * Runs once per install. The user flag is set and saved before the work, so a failure part way
	 * does not cause a rerun. Users with fewer than 3 completed levels, or with quests disabled,
	 * have quests hidden and skip the rate and notification quests.
	 */
	static public void updateQuestProgress() {
		if (!UserManager.sharedInstance().getHasUpdatedQuestProgress()) {
			UserManager.sharedInstance().setHasUpdatedQuestProgress(true);
			UserManager.sharedInstance().saveUser();
			QuestManager questManager = getSharedInstance();
			LevelProgress levelProgress = GameHandler.sharedInstance().getLevelProgressTracker().getLevelProgress();

			// Computes the user's points before handlePossibleRankQuestUpdate reads the rating
			// from the same flyer progression manager.
			GameHandler.sharedInstance().getFlyerProgressionManager().computeUserPoints(levelProgress.completedLevels.size(),
					GameHandler.sharedInstance().getPacksProgressTracker().getCompletedPackCount(),
					GameHandler.sharedInstance().getPacksProgressTracker().getCompletedIslandCount());

			// The island is the one containing the latest unsolved level, and it is passed to
			// updateIslandQuestProgress.
			questManager.updateCompletePackAndIslandWithLatestIslandIdentifier(PuzzleManager.sharedInstance().getAllIslands()
					.islandInfoForLevelWithIdentifier(GameHandler.sharedInstance().getLevelProgressTracker().latestUnsolvedLevelIdentifier).identifier,
					GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted());

			// handle reached rank
			questManager.handlePossibleRankQuestUpdate();

			if (!questManager.isQuestsEnabled() || GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted() < 3) {
				questManager.setIsLevelToShowQuestAttained(false);
				return;
			}

			boolean userHasRated = UserManager.sharedInstance().getHasUserRated();
			questManager.updateRateMeProgress(userHasRated);

			if(GameHandler.sharedInstance().getlocalNotificationsManager().isLocalNotificationsEnabled())
			{
				questManager.updatePushNotificationRegistered(true);
			}
		}
	}

	/**
	 * Marks the reward as claimed, saves it and removes the quest from the available list. The
	 * listener hears false only when no other completed quest has an unclaimed reward. Nothing
	 * happens when the identifier has no progress entry.
	 */
	static public void updateWithRedeemedQuestWithIdentifier(String identifier){

		QuestManager questManager = getSharedInstance();
		if(!questManager.isQuestsEnabled())
		{
			return;
		}

		if(questManager.isLevelToShowQuestAttained()){
			QuestProgress qp = questManager.questProgressArray.questProgressWithIdentifier(identifier);
			if(qp != null){
				qp.setIsRewardClaimed(true);
				questManager.questProgressArray.replaceWithProgress(qp);
				questManager.saveQuestProgress(qp);
				questManager.availableQuestArray.removeQuestWithIdentifier(identifier);
				if(!questManager.questProgressArray.hasCompletedQuestAndRewardNotYetClaimedInQuests(questManager.questArray)){
					questManager.listener.hasCompletedQuestWithNotClaimedReward(false);
				}
			}
		}
	}

	public CompletedQuestIdentifierArray getCompletedQuestIdentifierArray() {
		return completedQuestIdentifierArray;
	}

	public QuestProgressManager getQuestProgressManager() {
		return questProgressManager;
	}

	/**
	 * Builds a fresh, completed QuestProgress. storeQuestProgress then replaces any existing entry
	 * with it, so earlier progress values are not carried over. A repeated call does not repeat
	 * the first-time callback, because handleQuestCompletion checks completedQuestIdentifierArray.
	 */
	public final void completeQuestWithIdentifier(String identifier){
		QuestProgress questProgress = new QuestProgress(identifier);
		questProgress.setIsCompleted(true);
		this.saveQuestProgress(questProgress);
		this.storeQuestProgress(questProgress);
		this.unlockQuestsAfterCompleting(questProgress.getIdentifier());
		this.handleQuestCompletion(this.questArray.questModelWithIdentifier(questProgress.getIdentifier()));
	}

	/**
	 * Does work only while the user still uses per-quest files. Each available quest without a
	 * tracker file gets a blank progress entry, which is saved and added to the array.
	 */
	public final void initializeAvailableQuestProgress() {

		if (!UserManager.sharedInstance().getHasUpdateQuestSavefile()) {
			try {
				for (int questIndex = 0; questIndex < questsJsonArray.length(); questIndex++) {
					Quest quest = QuestFactory.questFromJSONObject(questsJsonArray.getJSONObject(questIndex));
					if (quest != null) {
						if (QuestAvailabilityChecker.isQuestAvailable(quest, questProgressArray)) {
							String identifier = quest.getIdentifier();
							QuestProgressTracker tracker = new QuestProgressTracker(identifier, context);
							if (!tracker.hasProgressWithIdentifier(identifier)) {
								QuestProgress newProgress = new QuestProgress(quest.getIdentifier());
								this.saveQuestProgress(newProgress);
								// update array
								questProgressArray.addNewProgress(newProgress);
							}
						}
					}
				}
			} catch (JSONException e) {

			}
		}

	}

	/**
	 * Counts a quest whose type contains "rank" only when it has an incomplete progress entry;
	 * quests without an entry are ignored. It returns on the first match.
	 */
	public final boolean hasIncompleteRankQuest() {
		for (Quest quest : availableQuestArray.getArray()) {
			if (quest.getType().contains("rank")) {
				QuestProgress progress = questProgressArray.questProgressWithIdentifier(quest
						.getIdentifier());
				if (progress != null && !progress.isCompleted()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Changes only the in-memory entries, and nothing here writes them out. The rebuilds then drop
	 * every quest from the in-progress group.
	 */
	public void completeQuests() {
		for (QuestProgress progress : questProgressArray.questProgressModelArray()) {
			progress.setIsCompleted(true);
		}

		rebuildAvailableQuests();
		rebuildSortedAvailableQuests();
	}

	/**
	 * Uses one of two stores. Before the savefile migration, each quest's progress goes to its own
	 * tracker file; after it, the whole progress map is saved after each update.
	 */
	public final void saveQuestProgress(QuestProgress questProgress){
		if (!UserManager.sharedInstance().getHasUpdateQuestSavefile()) {
			QuestProgressTracker tracker = new QuestProgressTracker(questProgress.getIdentifier(),
					context);
			tracker.setQuestProgress(questProgress);
			tracker.saveProgress();
		} else {
			questProgressManager.updateQuestProgressMap(questProgress);
			questProgressManager.save();
		}
	}

	@Override
	public void didReceiveNotificationForQuest(Quest quest) {
		QuestProgress questProgress = questProgressArray.questProgressWithIdentifier(quest.getIdentifier());
		if (questProgress == null) {
			// quest progress does not exist
			questProgress = new QuestProgress(quest.getIdentifier());
			boolean isQuestPrerequisiteMet = QuestAvailabilityChecker.isQuestPrerequisiteMet(quest,
					questProgressArray);
			questProgress.setIsPrerequisiteMet(isQuestPrerequisiteMet);
		}

		questProgress.addProgress();
		QuestProgress progress = questProgressArray.questProgressWithIdentifier(quest.getIdentifier
				());
		// Completion is read from the entry that the array returns for this identifier. When there
		// is none, the quest is marked not completed. For example, with a requirement of 3, a
		// stored progress of 3 completes it.
		questProgress.setIsCompleted(progress != null && progress.getProgress() >= quest
				.getCompletionRequirement());
		// save quest progress to file
		this.saveQuestProgress(questProgress);
		if (questProgress.isCompleted()) {
			this.unlockQuestsAfterCompleting(questProgress.getIdentifier());
		}
		// update array
		if (questProgressArray.questArrayCount() == 0) {
			ArrayList<QuestProgress> newArray = new ArrayList<>();
			newArray.add(questProgress);
		} else {
			questProgressArray.replaceWithProgress(questProgress);
		}

		this.handleQuestCompletion(quest);
	}

	/**
	 * Listeners are removed from the old quest objects first, so quests that are dropped stop
	 * reacting to notifications. A quest is kept only when the checker finds it available and it
	 * has a progress entry. Completed or disabled quests are kept, but without a task or a
	 * listener.
	 */
	public final void rebuildAvailableQuests(){
		// remove all listeners on previous array
		if(this.availableQuestArray != null)
		{
			this.availableQuestArray.removeAllListener();
		}

		ArrayList<Quest> newModelArray = new ArrayList<>();
		for (int index = 0; index < this.questsJsonArray.length(); index++) {
			try{
				Quest quest = QuestFactory.questFromJSONObject(this.questsJsonArray.getJSONObject(index));
				if (quest != null) {
					if (QuestAvailabilityChecker.isQuestAvailable(quest, this.questProgressArray)) {
						QuestProgress questProgress = this.questProgressArray.questProgressWithIdentifier
								(quest.getIdentifier());
						if (questProgress != null) {
							if (!questProgress.isCompleted() && quest.isEnabled()) {
								String questType = quest.getType();
								QuestTask questTask = new QuestTask(questType);
								quest.setQuestTask(questTask);
								quest.getQuestTask().listenToNotification();
								quest.setUpListener();
								quest.setQuestListener(this);
							}

							newModelArray.add(quest);
						}
					}
				}
			}catch (JSONException e)
			{

			}
		}

		this.availableQuestArray = new QuestArray(newModelArray);
	}

	/**
	 * Skips entries that fail to parse or that the factory returns as null. When the JSON is null
	 * or empty, the previous questArray is left unchanged.
	 */
	public final void buildQuestArray(){

		if(this.questsJsonArray != null && this.questsJsonArray.length() > 0){
			ArrayList<Quest> modelArray = new ArrayList<>();
			for (int index = 0; index < this.questsJsonArray.length(); index++) {
				try{
					Quest quest = QuestFactory.questFromJSONObject(this.questsJsonArray.getJSONObject(index));
					if(quest != null){
						modelArray.add(quest);
					}
				}catch (JSONException e)
				{

				}
			}
			this.questArray = new QuestArray(modelArray);
		}
	}

	/**
	 * Rebuilds the display order from two groups, each sorted by priority and then identifier.
	 * Completed quests with unclaimed rewards come first, then quests still in progress. Only
	 * enabled quests already in availableQuestArray are included, so this must run after
	 * rebuildAvailableQuests, and quests in neither group drop out.
	 */
	public final void rebuildSortedAvailableQuests(){

		ArrayList<Quest> sortedQuestArray = new ArrayList<>();
		QuestProgressArray completedQuestProgressArray = this.questProgressArray.completedQuestsWithRewardNotClaimedOnlyInQuests(this.questArray);
		QuestArray completedQuestArray = null;
		if(completedQuestProgressArray.questArrayCount() != 0){
			ArrayList<QuestProgress> questProgressModelArray = completedQuestProgressArray.questProgressModelArray();
			ArrayList<Quest> modelArray = new ArrayList<>();
			for (QuestProgress questProgress : questProgressModelArray
					) {
				Quest enabledQuest = this.questArray.questModelWithIdentifier(questProgress.getIdentifier());
				// Expects every completed progress entry to have a definition in questArray.
				if (enabledQuest.isEnabled()) {
					Quest quest = this.availableQuestArray.questModelWithIdentifier(questProgress.getIdentifier());
					if(quest != null){
						modelArray.add(quest);
					}
				}
			}

			completedQuestArray = new QuestArray(modelArray);
		}

		if(completedQuestArray != null && completedQuestArray.questArrayCount() != 0){
			completedQuestArray.sortByPriorityAndIdentifier();
			ArrayList<Quest> completedQArray = (ArrayList<Quest>) completedQuestArray.getArray();
			sortedQuestArray.addAll(completedQArray);
		}

		QuestProgressArray inProgressQuestProgressArray = this.questProgressArray.inProgressQuestsOnly();

		QuestArray inProgressQuestArray = null;
		if(inProgressQuestProgressArray.questArrayCount() != 0){
			ArrayList<QuestProgress> questProgressModelArray = inProgressQuestProgressArray.questProgressModelArray();
			ArrayList<Quest> modelArray = new ArrayList<>();
			for (QuestProgress questProgress : questProgressModelArray
					) {
				Quest quest = this.availableQuestArray.questModelWithIdentifier(questProgress.getIdentifier());
				if (quest != null && quest.isEnabled()) {
					modelArray.add(quest);
				}
			}
			inProgressQuestArray = new QuestArray(modelArray);
		}

		if(inProgressQuestArray != null && inProgressQuestArray.questArrayCount() != 0){
			inProgressQuestArray.sortByPriorityAndIdentifier();
			ArrayList<Quest> questsArray = (ArrayList<Quest>) inProgressQuestArray.getArray();
			sortedQuestArray.addAll(questsArray);
		}

        this.availableQuestArray = new QuestArray(sortedQuestArray);
	}

	public void setCurrentPuzzleIdentifier(String currentPuzzleIdentifier) {
		this.currentPuzzleIdentifier = currentPuzzleIdentifier;
	}

	/**
	 * Completes quest "26" only when true; false leaves it unchanged.
	 */
	public void updatePushNotificationRegistered(boolean notificationsRegistered){
		if(notificationsRegistered){
			this.completeQuestWithIdentifier("26");
		}
	}

	/**
	 * Completes quest "20" only when true; false leaves it unchanged.
	 */
	public void updateRateMeProgress(boolean userHasRated)
	{
		if(userHasRated){
			this.completeQuestWithIdentifier("20");
		}
	}

	/**
	 * didCompleteQuestForFirstTime fires once per quest identifier.
	 * hasCompletedQuestWithNotClaimedReward reports whether any completed quest still has an
	 * unclaimed reward.
	 */
	public interface QuestManagerListener{

		void didCompleteQuestForFirstTime(Quest quest);
		void hasCompletedQuestWithNotClaimedReward(boolean hasCompleted);
	}

	/**
	 * Selects text mode 1 only when the config value "rateMeQuestMode" is 1. Any other value, a
	 * missing key or a JSONException gives mode 2.
	 */
	public int getTextForRateMeQuest()
	{
		int rateMeQuestTextId = R.string.popup_rate_us_button_text_mode_2;
		try {
			JSONObject config = GameHandler.sharedInstance().getConfig().gameConfig;
			int versionToUse = config.getInt("rateMeQuestMode");
			if(versionToUse == 1) {
				rateMeQuestTextId = R.string.popup_rate_us_button_text_mode_1;
			}
		}
		catch (JSONException e)
		{
			rateMeQuestTextId = R.string.popup_rate_us_button_text_mode_2;
		}
		return rateMeQuestTextId;
	}

	/**
	 * Asks the checker which quests become unlocked by completing this one. Each one gets a blank
	 * progress entry, which is saved and added to the array, making it eligible for
	 * rebuildAvailableQuests.
	 */
	public final void unlockQuestsAfterCompleting(String questIdentifier){
		ArrayList<String> questIdentifLocksArray = (ArrayList<String>) QuestAvailabilityChecker.unlockedQuestAfterCompletingQuestWithIdentifier(questIdentifier, this.questsJsonArray);

		if(!questIdentifLocksArray.isEmpty()){
			for (String identifier: questIdentifLocksArray) {
				QuestProgress newProgress = new QuestProgress(identifier);
				// save quest progress to file
				this.saveQuestProgress(newProgress);
				// update array
				this.questProgressArray.addNewProgress(newProgress);
			}
		}
	}

	/**
	 * Drives quest "29" from the number of completed levels. For example, with a requirement of
	 * 10, a count of 7 sets the progress to 7, while 12 marks it completed without setting the
	 * progress. It runs only while an incomplete entry exists, and a fresh entry replaces the
	 * stored one.
	 */
	public final void updateLevelCountQuest(int numberOfLevelsCompleted){
		Quest quest = this.questArray.questModelWithIdentifier("29");
		QuestProgress questProgress = this.questProgressArray.questProgressWithIdentifier(quest
				.getIdentifier());
		if (questProgress != null && !questProgress.isCompleted()) {
			QuestProgress qProgress = new QuestProgress("29");

			if (numberOfLevelsCompleted >= quest.getCompletionRequirement()) {
				qProgress.setIsCompleted(true);
			} else {
				qProgress.setProgress(numberOfLevelsCompleted);
			}

			// save quest progress to file
			this.saveQuestProgress(qProgress);
			// update array
			this.storeQuestProgress(qProgress);
			if (qProgress.isCompleted()) {
				this.unlockQuestsAfterCompleting(qProgress.getIdentifier());
			}
			this.handleQuestCompletion(this.questArray.questModelWithIdentifier(qProgress
					.getIdentifier()));
		}
	}

	/**
	 * Reads the shared instance's flag rather than this object's own field.
	 */
	public boolean isQuestsEnabled() {
		return getSharedInstance().questsEnabled;
	}

	/**
	 * Returns true only when a non-empty puzzle identifier was recorded and it equals
	 * currentPuzzleIdentifier.
	 */
	public boolean isQuestCollectedImmediately(String notificationName, String currentPuzzleIdentifier) {
		String puzzleId = completedQuestIdentifierArray.getPuzzleIdWhenQuestCompleted(notificationName);
		if (puzzleId != null && !puzzleId.isEmpty()) {
			return puzzleId.equals(currentPuzzleIdentifier);
		} else {
			return false;
		}
	}

	/**
	 * Islands below the latest one are treated as finished, and each one with an incomplete entry
	 * is completed. For example, latest "4" completes islands 1 to 3 and sets island 4's progress
	 * to its completed level count. The identifier must parse as an integer.
	 */
	public final void updateIslandQuestProgress(String latestIslandIdentifier){
		for(int i = 1; i < Integer.parseInt(latestIslandIdentifier); i++)
		{
			Quest missedIslandQuest = this.questArray.questModelWithNotificationString("completeAllPuzzlesInIsland" + i);
			if(missedIslandQuest != null)
			{
				QuestProgress missedIslandProgress = this.questProgressArray.questProgressWithIdentifier
						(missedIslandQuest.getIdentifier());
				if(missedIslandProgress != null && !missedIslandProgress.isCompleted())
				{
					QuestProgress newIslandProgress = new QuestProgress(missedIslandQuest.getIdentifier());
					newIslandProgress.setIsCompleted(true);
					// save quest progress to file
					this.saveQuestProgress(newIslandProgress);
					// update array
					this.storeQuestProgress(newIslandProgress);
					this.unlockQuestsAfterCompleting(newIslandProgress.getIdentifier());
					this.handleQuestCompletion(this.questArray.questModelWithIdentifier(newIslandProgress.getIdentifier()));
				}
			}
		}

		String realIslandNotificationName = HelperUtils.concatStrings("completeAllPuzzlesInIsland", latestIslandIdentifier);
		Quest islandQuestConfig = this.questArray.questModelWithNotificationString(realIslandNotificationName);
		if(islandQuestConfig != null){
			QuestProgress islandQuestProgress = this.questProgressArray.questProgressWithIdentifier
					(islandQuestConfig.getIdentifier());
			// check if quest has been initialized before and has not been completed
			if(islandQuestProgress != null && !islandQuestProgress.isCompleted()){
				// create a new quest progress
				QuestProgress newIslandProgress = new QuestProgress(islandQuestConfig.getIdentifier());
				int levelCompleted = GameHandler.sharedInstance().getPacksProgressTracker().
						getNumberOfLevelsCompletedForIsland(latestIslandIdentifier);
				// Sets the progress only and never marks the quest completed here. The unlock step
				// is skipped for that reason.
				newIslandProgress.setProgress(levelCompleted);
				// save quest progress to file
				this.saveQuestProgress(newIslandProgress);
				// update array
				this.storeQuestProgress(newIslandProgress);
				// handle quest
				this.handleQuestCompletion(this.questArray.questModelWithIdentifier
						(newIslandProgress.getIdentifier()));
			}
		}
	}

	/**
	 * Replaces the entry when one exists for the identifier, otherwise adds it.
	 */
	public final void storeQuestProgress(QuestProgress progress){
		if(this.questProgressArray.hasProgressForQuestWithIdentifier(progress.getIdentifier())){
			this.questProgressArray.replaceWithProgress(progress);
		}
		else{
			this.questProgressArray.addNewProgress(progress);
		}
	}

	/**
	 * Needs a progress entry, and rebuilds both lists on every call. On completion, the first-time
	 * callback fires only when completedQuestIdentifierArray lacks the identifier, and the puzzle
	 * is recorded after the callback. Every completion reports an unclaimed reward to the
	 * listener.
	 */
	public final void handleQuestCompletion(Quest quest){
		if(quest != null){
			QuestProgress questProgress = this.questProgressArray.questProgressWithIdentifier
					(quest.getIdentifier());
			if(questProgress != null){
				this.rebuildAvailableQuests();
				this.rebuildSortedAvailableQuests();
				if(questProgress.isCompleted()){
					if(!this.completedQuestIdentifierArray.constainsQuestWithIdentifier(quest.getIdentifier())){
						if(this.listener != null){
							this.listener.didCompleteQuestForFirstTime(quest);
						}
						try{
							String levelIdentifier = null;
							String currentPuzzleIdentifierValue = this.currentPuzzleIdentifier;
							if (currentPuzzleIdentifierValue != null && !currentPuzzleIdentifierValue
									.isEmpty()) {
								levelIdentifier = currentPuzzleIdentifierValue;
							} else {
								levelIdentifier = GameHandler.sharedInstance()
										.getLevelProgressTracker().latestUnsolvedLevelIdentifier;
							}
							// The recorded puzzle is the current puzzle, or the latest unsolved
							// level when none is set. For completePack1 and island quests it is
							// the next puzzle, e.g. current "12" records "13". If
							// currentPuzzleIdentifier is empty, the latest unsolved level is
							// recorded as it is.
							boolean hasCurrentPuzzle = currentPuzzleIdentifierValue != null
									&& !currentPuzzleIdentifierValue.isEmpty();
							String puzzleIdentifier = levelIdentifier;
							String questName = quest.getType();
							if (hasCurrentPuzzle && questName.equals("completePack1")) {
								// A non-numeric current puzzle makes parseInt throw. The catch
								// below then skips recording and saving.
								int puzzleID = Integer.parseInt
										(this.currentPuzzleIdentifier);
								puzzleIdentifier = puzzleID + 1 + "";
							} else {
								if (hasCurrentPuzzle && questName.contains("completeAllPuzzlesInIsland")) {
									int puzzleID = Integer.parseInt(this.currentPuzzleIdentifier);
									puzzleIdentifier = puzzleID + 1 + "";
								}
							}

							this.completedQuestIdentifierArray.addCompletedQuestIdentifier(quest
									.getIdentifier(), puzzleIdentifier);
							this.saveLoadManager.saveState();
						}catch (Exception e)
						{

						}
					}
					if(this.listener != null){
						this.listener.hasCompletedQuestWithNotClaimedReward(true);
					}
				}
			}
		}
	}

	/**
	 * Adopts the progress manager's list and saves the completed-quest record. It marks the
	 * savefile as updated so that later saves go to the manager, restores the level flag from
	 * UserManager, and rebuilds both lists.
	 */
	public void refreshQuestProgressArray(){
		this.questProgressArray = new QuestProgressArray(this.questProgressManager.getQuestProgressArray());
		this.saveLoadManager.saveState();
		UserManager.sharedInstance().setHasUpdatedQuestSaveFile(true);
		this.setIsLevelToShowQuestAttained(UserManager.sharedInstance().getHasAttainedLevelForQuests());
		this.rebuildAvailableQuests();
		this.rebuildSortedAvailableQuests();
	}

	/**
	 * Creates the completed-quest save manager and the daily tracker on the shared instance. Both
	 * are needed by initializeQuestWithJSONArray, so this must be called before it.
	 */
	public void setContext(Context context) {
		this.context = context;
		getSharedInstance().saveLoadManager = new SaveLoadManager(context, "completedQuestIdentifiers.sav", null);
		getSharedInstance().playDailyQuestTracker = new PlayDailyQuestTracker(this.context);
		this.questProgressManager.setContext(context);
	}
}

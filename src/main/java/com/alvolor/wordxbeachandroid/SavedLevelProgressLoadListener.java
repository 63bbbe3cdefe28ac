/*
 * Finishes start-up once saved level progress has loaded, working through the shared GameHandler's
 * trackers and managers. A null progress resets the game and stops there. Otherwise it repairs the
 * latest unsolved level identifier when that level no longer exists or is already completed, then
 * finds and unlocks the current pack. It then loads puzzle progress, secret-word state, flyer
 * points, quests, piggy-bank counters and leaderboard profiles, and dispatches events once ratings
 * and piggy-bank counters are set up. With the retainCurrentPuzzle feature on, a saved puzzle map
 * for the current level can replace the one from the database.
 */
package com.alvolor.wordxbeachandroid;

import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.kaErrorLog.KaErrorLog;
import com.alvolor.wordxbeachandroid.factory.IslandInfoArrayFactory;
import com.alvolor.wordxbeachandroid.managers.DailyPuzzleLeaderBoardsManager;
import com.alvolor.wordxbeachandroid.managers.FeatureManager;
import com.alvolor.wordxbeachandroid.managers.MetricsConstants;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.models.events.PiggyBankLevelCounterLoadedEvent;
import com.alvolor.wordxbeachandroid.models.events.UserRatingLoadedEvent;
import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgress;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;

import java.util.ArrayList;
import java.util.HashMap;

class SavedLevelProgressLoadListener implements LevelProgressTracker.LevelProgressTrackerLoadListener {
    /**
     * Supplies every tracker, manager and config this listener reads and writes; it is set once,
     * in the constructor.
     */
    public final GameHandler gameHandler;

    public SavedLevelProgressLoadListener(GameHandler gameHandler) {
        this.gameHandler = gameHandler;
    }

    @Override
    public final void onLoadFinish(LevelProgress levelProgress) {
        // A missing progress object resets the game and logs the error, and none of the setup
        // below runs.
        if (levelProgress == null) {
            this.gameHandler.resetGame(true);
            KaErrorLog.getSharedInstance().logError("levelProgressTracker load", "progress is null");
            return;
        }
        this.gameHandler.configHandler.setCachedHashKey(this.gameHandler.userManager.getConfigHashKey());
        GameHandler.sharedInstance().getAnalyticsManager().logLoad(MetricsConstants.LoadStep.PROGRESS_LOAD, MetricsConstants.Status.SUCCESS, this.gameHandler.application.elapsedTime());
        // The factory gets fresh copies of the user's unlocked and completed pack identifiers,
        // made here with new ArrayList.
        IslandInfoArray islandInfoArray = IslandInfoArrayFactory.getIslandInfoArray(this.gameHandler.puzzleManager.getAllIslands(), new ArrayList<>(this.gameHandler.user.unlockedPackIdentifiers), new ArrayList<>(this.gameHandler.user.completedPackIdentifiers));
        LevelInfoArray allLevelInfosArray = PuzzleManager.sharedInstance().getAllLevelInfosArray();
        // The identifier must parse as an integer for the walk below. Example: if a saved "1530"
        // and "1529" are both gone and "1528" exists, the walk stops at 1528. The level after 1528
        // in arranged order then becomes the latest unsolved, current and unlocked level.
        if (allLevelInfosArray.getLevelInfo(this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier) == null) {
            // Walk back to the nearest level that still exists
            int currentLevel = Integer.parseInt(this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier) - 1;
            LevelInfo latestSolvedLevel;
            while (true) {
                latestSolvedLevel = allLevelInfosArray.getLevelInfo(currentLevel + "");
                if (latestSolvedLevel != null) {
                    break;
                }
                currentLevel--;
            }
            int indexOfNextPuzzle = allLevelInfosArray.getIndexOfPuzzle(latestSolvedLevel.identifier);
            // The next level comes from arranged order, not from adding one to the number. When
            // the level found is the last one, nextLevel is null and the player stays on that
            // level.
            LevelInfo nextLevel = indexOfNextPuzzle + 1 < allLevelInfosArray.getArrangedLevelInfoByIdentifier().size() ? allLevelInfosArray.getArrangedLevelInfoByIdentifier().get(indexOfNextPuzzle + 1) : null;
            if (nextLevel != null) {
                this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier = nextLevel.identifier;
                this.gameHandler.levelProgressTracker.setCurrentLevelIdentifier(nextLevel.identifier);
                this.gameHandler.levelProgressTracker.unlockLevel(nextLevel.identifier);
            } else {
                this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier = latestSolvedLevel.identifier;
                this.gameHandler.levelProgressTracker.setCurrentLevelIdentifier(latestSolvedLevel.identifier);
            }
        }
        // A latest level that is already completed is moved past, so the player goes forward
        // instead of replaying it.
        if (this.gameHandler.levelProgressTracker.isLevelCompleted(this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier)) {
            // With exactly 1417 levels completed below level 1417, continue at level 1528
            if (this.gameHandler.levelProgressTracker.getNumberOfLevelsCompleted() == 1417 && Integer.parseInt(this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier) < 1417) {
                if (PuzzleManager.sharedInstance().getPuzzleMap("1528") != null) {
                    this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier = "1528";
                    this.gameHandler.levelProgressTracker.setCurrentLevelIdentifier("1528");
                    this.gameHandler.levelProgressTracker.unlockLevel("1528");
                }
            } else {
                // The +1 turns the current level's index into the next level's index. Example: a
                // completed level at index 19 looks up index 20, and the move happens only if that
                // level's puzzle map exists; at the end of the list nothing changes.
                int indexOfLatestUnsolvedLevel = allLevelInfosArray.getIndexOfPuzzle(this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier) + 1;
                if (indexOfLatestUnsolvedLevel < allLevelInfosArray.getArrangedLevelInfoByIdentifier().size()) {
                    LevelInfo nextLevel = allLevelInfosArray.getArrangedLevelInfoByIdentifier().get(indexOfLatestUnsolvedLevel);
                    if (nextLevel != null) {
                        String nextLevelIdentifier = nextLevel.identifier;
                        if (PuzzleManager.sharedInstance().getPuzzleMap(nextLevelIdentifier) != null) {
                            this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier = nextLevelIdentifier;
                            this.gameHandler.levelProgressTracker.setCurrentLevelIdentifier(nextLevelIdentifier);
                            this.gameHandler.levelProgressTracker.unlockLevel(nextLevelIdentifier);
                        }
                    }
                }
            }
        }
        // The pack is looked up for the identifier as adjusted above, and a locked pack is
        // unlocked before it becomes the current pack.
        PackInfo unlockedPackInfo = islandInfoArray.getPackInfoForLevel(this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier);
        if (!unlockedPackInfo.isUnlocked) {
            PacksProgressTracker.unlockPack(unlockedPackInfo);
        }
        this.gameHandler.userManager.setUserCurrentPackIdentifier(levelProgress.latestUnsolvedLevel);
        PacksProgressTracker.sharedInstance().setCurrentPack(unlockedPackInfo);
        PacksProgressTracker.sharedInstance().setIslandInfoArray(islandInfoArray);
        // Puzzle progress is loaded before the secret-word check below, which reads it.
        this.gameHandler.puzzleProgressTracker.load();
        // The flag is derived and saved only while it is still false; once it is true it is left
        // as it is.
        if (!this.gameHandler.secretWordsProgressTracker.getHasFoundSecretWord()) {
            boolean unlock = this.gameHandler.puzzleProgressTracker.hasAlreadyAnsweredSecretWord();
            this.gameHandler.secretWordsProgressTracker.setHasFoundSecretWord(unlock);
            this.gameHandler.secretWordsProgressTracker.save();
        }
        // The points calculator and rank helper are set from config before any points are loaded
        // or computed.
        this.gameHandler.flyerProgressionManager.setupPointsCalculator(this.gameHandler.config.gameConfig);
        this.gameHandler.flyerProgressionManager.setupRankHelper(this.gameHandler.config.flyerProgressionRankList);
        // When no stored points load, points are rebuilt from the counts of completed levels,
        // packs and islands.
        if (!this.gameHandler.flyerProgressionManager.loadUserPoints()) {
            this.gameHandler.flyerProgressionManager.computeUserPoints(this.gameHandler.levelProgressTracker.getNumberOfLevelsCompleted(), this.gameHandler.packsProgressTracker.getCompletedPackCount(), this.gameHandler.packsProgressTracker.getCompletedIslandCount());
        }
        EagerEventDispatcher.dispatch(new UserRatingLoadedEvent());
        // Goes from the latest unsolved level to its pack, then to the island that holds that
        // pack; that island's identifier updates the island quests.
        QuestManager.updateIslandQuestsWithLatestIslandIdentifier(this.gameHandler.packsProgressTracker.getIslandInfoArray().getIslandInfoContainingPack(this.gameHandler.packsProgressTracker.getPackInfoForPuzzle(this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier)).identifier);
        this.gameHandler.piggyBankManager.setupPiggyBankLevelCounter();
        this.gameHandler.piggyBankPopupManager.setupPiggyBankPopupCounter();
        DailyPuzzleLeaderBoardsManager.getInstance().loadPlayerProfile();
        this.gameHandler.tournamentEventManager.loadPlayerProfile();
        // Dispatched only after both piggy-bank counters and the two player-profile setup calls
        // above have run.
        EagerEventDispatcher.dispatch(new PiggyBankLevelCounterLoadedEvent());
        // The saved puzzle map can replace the database map only while this feature is enabled;
        // otherwise the database map stays in place.
        if (FeatureManager.sharedInstance().isFeatureEnabled("retainCurrentPuzzle")) {
            String identifier = this.gameHandler.levelProgressTracker.latestUnsolvedLevelIdentifier;
            HashMap databasePuzzlemap = this.gameHandler.puzzleManager.getPuzzleMap(identifier);
            // If a saved map exists for the level and differs from the database map, the saved map
            // replaces it and the identifier is recorded. A missing database map counts as
            // different, because equals is called on the saved map.
            if (this.gameHandler.levelProgressTracker.getCurrentLevelHashMap() != null && this.gameHandler.levelProgressTracker.getCurrentLevelHashMap().get(identifier) != null && !this.gameHandler.levelProgressTracker.getCurrentLevelHashMap().get(identifier).equals(databasePuzzlemap)) {
                this.gameHandler.puzzleManager.replacePuzzleMap(identifier, (HashMap) this.gameHandler.levelProgressTracker.getCurrentLevelHashMap().get(identifier));
                this.gameHandler.levelProgressTracker.retainedPuzzleIdentifier = identifier;
            }
        }
    }
}

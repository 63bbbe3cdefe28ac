/*
 * Moves the player's progress forward to a redeemed level identifier, if it is ahead of their
 * latest unsolved level. It updates and saves level progress, then unlocks packs up to that
 * level's pack. It recomputes flyer points from the new counts, refreshes pack, island and rank
 * quests and marks tutorials complete. Last, it chooses which pack the map should animate. It
 * returns whether anything changed.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgress;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgressTracker;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;
import com.alvolor.wordxbeachandroid.models.packs.PacksProgressTracker;
import com.alvolor.wordxbeachandroid.systems.quest.QuestManager;

public class RedeemCreditsLevelUnlockHandler {
    public RedeemCreditsLevelUnlockHandler(){

    }

    public static boolean unlockLevelsFromRedeemCreditsWithIdentifier(String latestUnsolvedLevelIdentifier){
        boolean updated = false;
        LevelProgressTracker levelProgressTracker =  GameHandler.sharedInstance().getLevelProgressTracker();
        PacksProgressTracker packsProgressTracker = GameHandler.sharedInstance().getPacksProgressTracker();
        // Identifiers are compared as integers, so only a strictly later level changes anything;
        // an equal or earlier one returns false.
        if(Integer.parseInt(latestUnsolvedLevelIdentifier) > Integer.parseInt(levelProgressTracker.latestUnsolvedLevelIdentifier))
        {
            updated = true;

            // Unlock the level
            levelProgressTracker.unlockLevelTo(Integer.parseInt(latestUnsolvedLevelIdentifier));
            levelProgressTracker.setCurrentLevelIdentifier(latestUnsolvedLevelIdentifier);
            levelProgressTracker.latestUnsolvedLevelIdentifier = latestUnsolvedLevelIdentifier;
            levelProgressTracker.currentLevelIdentifierUserisPlaying = latestUnsolvedLevelIdentifier;
            levelProgressTracker.updateLevelProgress();
            // Fetched after updateLevelProgress so the completed-level count used for points
            // reflects the unlock.
            LevelProgress levelProgress = levelProgressTracker.getLevelProgress();
            levelProgressTracker.save();

            // Compute points of number of completed levels
            PackInfo unlockedPackForCurrentLevel;
            // Pack identifiers are numeric strings; unlocking up to this pack number keeps pack
            // progress in step with the levels just unlocked.
            unlockedPackForCurrentLevel = packsProgressTracker.getPackInfoForPuzzle(latestUnsolvedLevelIdentifier);
            int unlockedLevelPackInt = Integer.parseInt(unlockedPackForCurrentLevel.identifier);
            packsProgressTracker.unlockPacksTo(unlockedLevelPackInt);
            packsProgressTracker.setCurrentPack(unlockedPackForCurrentLevel);
            GameHandler.sharedInstance().getFlyerProgressionManager().computeUserPoints(levelProgress.completedLevels.size(), packsProgressTracker.getCompletedPackCount(), packsProgressTracker.getCompletedIslandCount());

            // update Pack/Island quest
            String latestUnsolvedLevelIslandIdentifier = PuzzleManager.sharedInstance().getAllIslands().islandInfoForLevelWithIdentifier(levelProgressTracker.latestUnsolvedLevelIdentifier).identifier;
            // Uses the island of the latest unsolved level, which was set just above to the
            // redeemed identifier.
            QuestManager.updateCompletePackAndIslandWithLatestIslandIdentifier(latestUnsolvedLevelIslandIdentifier, levelProgressTracker.getNumberOfLevelsCompleted());
            QuestManager.handlePossibleRankQuestUpdate();

            //Update everything tutorial related

            UserManager.sharedInstance().completeTutorialsAfterSkip();

            // Only acts when the target pack is new. If the player has no completed levels in it,
            // the previous pack is animated instead, so redeeming into fresh pack 6 animates pack
            // 5. The animated-level count is reset to zero.
            if (UserManager.sharedInstance().getPackToAnimate() != unlockedLevelPackInt)
            {
                if (unlockedPackForCurrentLevel.levelInfoArray.getCompletedLevels().size() == 0)
                    UserManager.sharedInstance().setPackToAnimate(unlockedLevelPackInt - 1);
                else
                    UserManager.sharedInstance().setPackToAnimate(unlockedLevelPackInt);
                UserManager.sharedInstance().setCountOfLevelsAlreadyAnimated(0);
                UserManager.sharedInstance().saveUser();
            }
        }
        return updated;
    }
}

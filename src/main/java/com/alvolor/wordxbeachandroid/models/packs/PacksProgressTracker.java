/*
 * Tracks pack and island progress over a shared IslandInfoArray and the pack currently being
 * played, reached through a static instance that each constructor call overwrites. Count and
 * completion queries walk islands in arranged order and delegate per-island totals to IslandInfo.
 * Unlock and complete methods set flags on PackInfo and record the pack identifier with
 * UserManager. Pack succession relies on numeric identifiers, so the next pack is found by adding
 * one to the current pack's identifier. setIslandInfoArray, and setCurrentPack for the
 * current-pack methods, must run before the methods that dereference them.
 */
package com.alvolor.wordxbeachandroid.models.packs;

import com.alvolor.helpchatter.TextBuildUtils;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.managers.PuzzleManager;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;

import java.util.Iterator;

public class PacksProgressTracker {

    public IslandInfoArray islandInfoArray;
    public PackInfo currentPack;

    //----------------------------------------------------------
    //	Singleton
    //----------------------------------------------------------
    public static PacksProgressTracker instance = null;

    /**
     * Registers the newest object as the shared instance; sharedInstance returns null until one is
     * constructed.
     */
    public PacksProgressTracker() {
        instance = this;
    }

    public static PacksProgressTracker sharedInstance() {
        return instance;
    }

    public IslandInfoArray getIslandInfoArray(){
        return islandInfoArray;
    }
    public void setIslandInfoArray(IslandInfoArray islandInfoArray){
        this.islandInfoArray = islandInfoArray;
    }

    public PackInfo getCurrentPack() {
        return currentPack;
    }

    public void setCurrentPack(PackInfo currentPack){
        this.currentPack = currentPack;
    }


    /**
     * Sums each island's getCompletedPacksForIsland; with no island array it reports 0.
     */
    public int getCompletedPackCount() {
        if(islandInfoArray == null){
            return 0;
        }

        int count = 0;

        Iterator iterator = islandInfoArray.arrangedIslandInfoArray.iterator();
        while(iterator.hasNext()){
            IslandInfo islandInfo = (IslandInfo)iterator.next();
            count += islandInfo.getCompletedPacksForIsland();
        }

        return count;
    }

    public int getCompletedIslandCount() {
        if (islandInfoArray == null) {
            return 0;
        }

        int count = 0;

        Iterator iterator = islandInfoArray.arrangedIslandInfoArray.iterator();
        while (iterator.hasNext()) {
            IslandInfo islandInfo = (IslandInfo) iterator.next();
            if (islandInfo.isIslandCompleted()) {
                count++;
            }
        }

        return count;
    }


    /**
     * Islands with no packs are skipped so they cannot make the result false, and a missing island
     * array counts as all completed.
     */
    public boolean isAllPacksCompleted() {
        if (islandInfoArray == null) {
            return true;
        }

        Iterator iterator = islandInfoArray.arrangedIslandInfoArray.iterator();
        while(iterator.hasNext()){
            IslandInfo islandInfo = (IslandInfo)iterator.next();
            if (islandInfo.getPackCount() > 0  && !islandInfo.isIslandCompleted()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Unlike unlockPack, this only sets isUnlocked and does not make any level playable; the user
     * is saved once after every identifier is added.
     */
    public void unlockAllPacks(){
        Iterator	islandIterator = islandInfoArray.arrangedIslandInfoArray.iterator();
        while(islandIterator.hasNext()){
            IslandInfo	islandInfo	= (IslandInfo)islandIterator.next();
            Iterator	packIterator = islandInfo.arrangedPackInfoArray.iterator();
            while(packIterator.hasNext()){
                PackInfo	packInfo	= (PackInfo)packIterator.next();
                packInfo.isUnlocked	= true;

                UserManager.sharedInstance().addUnlockedPackIdentifier(packInfo.identifier);
            }
        }

        UserManager.sharedInstance().saveUser();
    }

    /**
     * A null pack is ignored; otherwise the pack and the level returned by getLevelInfo(1) are
     * opened and the identifier recorded, without saving the user.
     */
    public static void unlockPack(PackInfo packInfo){
        if(packInfo == null){
            return;
        }

        packInfo.isUnlocked	= true;
        packInfo.levelInfoArray.getLevelInfo(1).isPlayable	= true;

        UserManager.sharedInstance().addUnlockedPackIdentifier(packInfo.identifier);
    }

    /**
     * Packs numbered below packNumber become unlocked and completed, and the pack equal to it is
     * only unlocked: for packNumber 3, packs 1 and 2 are completed and pack 3 is left open to
     * play. Every pack identifier must parse as an integer.
     */
    public void unlockPacksTo(int packNumber){

        Iterator	islandIterator = islandInfoArray.arrangedIslandInfoArray.iterator();
        while(islandIterator.hasNext()){
            IslandInfo	islandInfo	= (IslandInfo)islandIterator.next();
            Iterator	packIterator = islandInfo.arrangedPackInfoArray.iterator();
            while(packIterator.hasNext()){
                PackInfo	packInfo	= (PackInfo)packIterator.next();
                int identifier = Integer.parseInt(packInfo.identifier);

                if (identifier <= packNumber) {
                    packInfo.isUnlocked	= true;
                    UserManager.sharedInstance().addUnlockedPackIdentifier(packInfo.identifier);

                    if (identifier != packNumber) {
                        packInfo.isCompleted = true;
                        UserManager.sharedInstance().addCompletedPackIdentifier(packInfo.identifier);
                    }

                }
            }
        }
    }

    public void unlockNextPackForCurrentPack(){
        // Read before the lookups because the fallback below searches for the pack containing this
        // level.
        String currentLevelIdentifier = GameHandler.sharedInstance().getLevelProgressTracker().getCurrentLevelIdentifier();
        int packIdentifier = Integer.parseInt(getCurrentPack().identifier);
        // Successor by identifier arithmetic: current pack "4" looks up "5".
        PackInfo packInfo = islandInfoArray.getPackInfo("" + (packIdentifier + 1));

        if(packInfo != null) {
            packInfo.isUnlocked	= true;
            packInfo.levelInfoArray.getLevelInfo(1).isPlayable	= true;

            UserManager.sharedInstance().addUnlockedPackIdentifier(packInfo.identifier);
            return;
        }

        // When no pack carries the next number, the pack holding the current level is unlocked
        // instead.
        packInfo = islandInfoArray.getPackInfoForLevel(currentLevelIdentifier);

        if(packInfo != null) {
            packInfo.isUnlocked	= true;
            packInfo.levelInfoArray.getLevelInfo(1).isPlayable	= true;

            UserManager.sharedInstance().addUnlockedPackIdentifier(packInfo.identifier);
            return;
        }

    }

    /**
     * Marks every pack on every island completed and saves the user once at the end.
     */
    public void completeAllPacks() {
        Iterator iterator = islandInfoArray.arrangedIslandInfoArray.iterator();
        while (iterator.hasNext()) {
            IslandInfo islandInfo = (IslandInfo) iterator.next();
            Iterator packIterator = islandInfo.arrangedPackInfoArray.iterator();
            while (packIterator.hasNext()) {
                PackInfo packInfo = (PackInfo) packIterator.next();
                packInfo.isCompleted = true;

                UserManager.sharedInstance().addCompletedPackIdentifier(packInfo.identifier);
            }
        }

        UserManager.sharedInstance().saveUser();
    }

    /**
     * Sets only the in-memory flag; no identifier is added to UserManager here.
     */
    public void completeCurrentPack() {
        getCurrentPack().isCompleted = true;
    }

    /**
     * Keeps overwriting info, so it ends on the last island in arranged order that has packs. The
     * result is the identifier of the element TextBuildUtils.getFromEnd(1, ...) gives from that
     * island's pack list, or an empty string when no island has packs.
     */
    public String packIdentifierOfLastPack() {
        String packIdentifier = "";

        IslandInfo info = null;

        Iterator islandInfoIterator = islandInfoArray.arrangedIslandInfoArray.iterator();
        while (islandInfoIterator.hasNext()) {
            IslandInfo islandInfo = (IslandInfo) islandInfoIterator.next();
            if (islandInfo.getPackCount() > 0) {
                info = islandInfo;
            }

        }

        if (info == null) {
            return packIdentifier;
        }

        packIdentifier = ((PackInfo)TextBuildUtils.getFromEnd(1, info.arrangedPackInfoArray)).identifier;

        return packIdentifier;
    }

    /**
     * Returns the pack from the first island, in arranged order, that contains the level, or null
     * when none does.
     */
    public PackInfo getPackInfoForPuzzle(String puzzleID) {
        Iterator islandInfoIterator = islandInfoArray.arrangedIslandInfoArray.iterator();
        while(islandInfoIterator.hasNext()) {
            IslandInfo islandInfo = (IslandInfo) islandInfoIterator.next();
            if (islandInfo.doesIslandContainsLevel(puzzleID)) {
                return islandInfo.getPackInfoForLevel(puzzleID);
            }
        }
        return null;
    }


    public boolean isCurrentIslandCompleted() {
        // Requires a current pack that some island contains, since the island found is
        // dereferenced directly.
        IslandInfo currentIsland = islandInfoArray.getIslandInfoContainingPack(getCurrentPack());
        boolean islandCompleted = currentIsland.isIslandCompleted();
        if(islandCompleted){
            return true;
        }else{
            return false;
        }
    }


    public PackInfo getNextPackInfo(String packID) {
        // Tries the current pack's identifier plus one, then plus two: with current pack "7" it
        // checks "8" and then "9", returning null if neither exists.
        int identifier = Integer.parseInt(getCurrentPack().identifier) + 1;
        PackInfo nextPackInfo = islandInfoArray.getPackInfo("" + identifier);

        if (nextPackInfo != null) {
            return nextPackInfo;
        }

        return islandInfoArray.getPackInfo("" + (identifier + 1));
    }

    /**
     * Counts every level of each completed pack on the island, then adds the levels before the
     * latest unsolved level when that level lies on this island. For example, two completed
     * ten-level packs plus a latest unsolved level of order 4 give 20 + 3 = 23.
     */
    public int getNumberOfLevelsCompletedForIsland(String identifier) {
        int completedCount = 0;

        IslandInfo islandInfo = islandInfoArray.getIslandInfoWithIdentifier(identifier);
        Iterator iterator = islandInfo.arrangedPackInfoArray.iterator();

        while(iterator.hasNext()){
            PackInfo packInfo = (PackInfo) iterator.next();
            if(packInfo.isCompleted){
                int count = packInfo.levelInfoArray.getLevelInfoCount();
                completedCount += count;
            }
        }

        LevelInfo levelInfo = PuzzleManager.sharedInstance().getAllLevelInfosArray().getLevelInfo(GameHandler.sharedInstance().getLevelProgressTracker().latestUnsolvedLevelIdentifier);

        if (levelInfo != null && islandInfo.doesIslandContainsLevel(GameHandler.sharedInstance().getLevelProgressTracker().latestUnsolvedLevelIdentifier)) {
            completedCount += (levelInfo.getOrder() - 1);
        }

        return completedCount;
    }
}

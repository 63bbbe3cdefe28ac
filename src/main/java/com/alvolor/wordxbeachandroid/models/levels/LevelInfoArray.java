/*
 * Keeps the game's LevelInfo objects in insertion order and answers queries over them. Lookups by
 * identifier scan the list linearly and compare with equals. Sorted views are copies, so sorting
 * never changes the stored order. Completion is read from two sources: countOfCompletedLevels asks
 * the level progress tracker through the GameHandler singleton, while getCompletedLevels and
 * isAllLevelsCompleted read each level's isCompleted flag.
 */
package com.alvolor.wordxbeachandroid.models.levels;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.helpers.IdentifierComparator;
import com.alvolor.wordxbeachandroid.helpers.OrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LevelInfoArray {
    /**
     * The list is raw, so every read casts its elements to LevelInfo. The reference is final but
     * the contents change through add and remove.
     */
    public final ArrayList levelInfos;

    public LevelInfoArray(ArrayList<LevelInfo> levelInfoIdentifiers) {
        // The input is copied, so later changes to the caller's list do not reach this one.
        levelInfos = new ArrayList<>(levelInfoIdentifiers);
    }

    public void addLevelInfo(LevelInfo levelInfo) {
        levelInfos.add(levelInfo);
    }

    public List<LevelInfo> allLevelInfosBeforeLevel(String levelID) {
        LevelInfo levelInfo = getLevelInfo(levelID);
        if (levelInfo == null) {
            return new ArrayList<>();
        }
        // The result is a subList view backed by levelInfos, not a copy, and it excludes the level
        // itself. With ids [a,b,c] and levelID "c" it gives [a,b]. Adding or removing levels
        // afterwards invalidates the view.
        return levelInfos.subList(0, levelInfos.indexOf(levelInfo));
    }

    public int countOfCompletedLevels() {
        int count = 0;
        Iterator levelIter = levelInfos.iterator();

        while(levelIter.hasNext()) {
            LevelInfo levelInfo = (LevelInfo)levelIter.next();
            // Counts against the tracker's saved completion set, not against the isCompleted
            // flags.
            if (GameHandler.sharedInstance().getLevelProgressTracker().isLevelCompleted(levelInfo.identifier)) {
                ++count;
            }
        }

        return count;
    }

    public ArrayList<LevelInfo> getAllLevelInfos(boolean order) {
        if(order)
            return getArrangedLevelInfo();
        else
            return new ArrayList<>(levelInfos);
    }

    public ArrayList<LevelInfo> getArrangedLevelInfo() {
        ArrayList<LevelInfo> levels = new ArrayList<>(levelInfos);
        // Collections.sort is stable, so levels with equal keys keep their insertion order.
        Collections.sort(levels,new OrderComparator());
        return levels;
    }

    public ArrayList<LevelInfo> getArrangedLevelInfoByIdentifier() {
        // Sort the levels by level ID
        ArrayList<LevelInfo> levels = new ArrayList<>(levelInfos);
        Collections.sort(levels,new IdentifierComparator());
        return levels;
    }

    public ArrayList<LevelInfo> getCompletedLevels() {
        ArrayList<LevelInfo> levels = new ArrayList<>();
        Iterator levelsIter = levelInfos.iterator();

        while(levelsIter.hasNext()) {
            LevelInfo levelInfo = (LevelInfo)levelsIter.next();
            if (levelInfo.isCompleted) {
                levels.add(levelInfo);
            }
        }

        return levels;
    }

    public int getIndexOfPuzzle(String levelID) {
        LevelInfo levelInfo = this.getLevelInfo(levelID);
        // The index is the position in the identifier-sorted copy, not in levelInfos. An unknown
        // id gives a null levelInfo, and indexOf then returns -1.
        ArrayList<LevelInfo> levels = this.getArrangedLevelInfoByIdentifier();
        int index = levels.indexOf(levelInfo);
        return index;
    }

    public LevelInfo getLevelInfo(String identifier) {
        Iterator levelIter = levelInfos.iterator();

        while(levelIter.hasNext()) {
            LevelInfo levelInfo = (LevelInfo)levelIter.next();
            if (levelInfo.identifier.equals(identifier)) {
                return levelInfo;
            }
        }

        return null;
    }

    public int getLevelInfoCount() {
        return this.levelInfos.size();
    }

    public ArrayList<LevelInfo> getLevelInfos(ArrayList<String> levelInfoIdentifiers) {
        // This local shadows the field, which is why the loop reads this.levelInfos. Results
        // follow stored order, not the order of the requested ids. An id repeated in the request
        // adds its level once per repeat.
        ArrayList<LevelInfo> levelInfos = new ArrayList<>();
        Iterator levelInfoIter = this.levelInfos.iterator();

        while(levelInfoIter.hasNext()) {
            LevelInfo levelInfo = (LevelInfo)levelInfoIter.next();
            Iterator<String> levelIter = levelInfoIdentifiers.iterator();

            while(levelIter.hasNext()) {
                String identifier = levelIter.next();
                if (identifier.equals(levelInfo.identifier)) {
                    levelInfos.add(levelInfo);
                }
            }
        }

        return levelInfos;
    }

    public ArrayList<LevelInfo> getLevels(boolean playable) {
        ArrayList<LevelInfo> levels = new ArrayList<>();
        Iterator levelIter = levelInfos.iterator();

        while(levelIter.hasNext()) {
            LevelInfo levelInfo = (LevelInfo)levelIter.next();
            // Passing false collects the levels that are not playable.
            if (playable == levelInfo.isPlayable) {
                levels.add(levelInfo);
            }
        }

        return levels;
    }

    public LevelInfo getNextLevelInfo(String currentLevelidentifier) {
        LevelInfo levelInfo = getLevelInfo(currentLevelidentifier);
        if (levelInfo == null) {
            return null;
        }
        int index = 0;

        ArrayList<LevelInfo> levels = levelInfos;

        // The loop finds the position of the level that was just looked up. The following element
        // in insertion order is the answer.
        for (index = 0; index < levels.size(); index++) {
            LevelInfo l = levels.get(index);
            if (l.identifier.equals(levelInfo.identifier)) {
                break;
            }
        }
        index++;
        // With ids [1,2,3] and "3", index becomes 3, which is past the end (2), so the result is
        // null. An unknown id already returned null above.
        if (index > levels.size() - 1) {
            return null;
        } else {
            return levels.get(index);
        }
    }


    /**
     * An empty list yields true.
     */
    public boolean isAllLevelsCompleted() {
        Iterator levelIter = levelInfos.iterator();

        while(levelIter.hasNext()) {
            LevelInfo levelInfo = (LevelInfo)levelIter.next();
            if (!levelInfo.isCompleted) {
                return false;
            }
        }

        return true;
    }

    public void removeLevelInfo(String identifier) {
        LevelInfo levelInfo = this.getLevelInfo(identifier);
        // For an unknown identifier, levelInfo is null and remove(null) changes nothing.
        levelInfos.remove(levelInfo);
    }

    // 1-based index into the levels sorted by order
    public LevelInfo getLevelInfo(int debugIndex) {
        ArrayList<LevelInfo> levels = getArrangedLevelInfo();
        // A debugIndex of 1 gives the level with the lowest order. 0, negative or out-of-range
        // values return a fresh LevelInfo with identifier "0" instead of null.
        if(debugIndex > 0 && debugIndex <= levels.size()) {
            return levels.get(debugIndex - 1);
        } else {
            return new LevelInfo();
        }
    }
}

/*
 * Builds LevelInfo lists and LevelInfoArray objects from parsed data maps and from saved progress.
 * One method flattens islands, then packs, then levels into one display-ordered array. Two
 * getLevelInfo overloads turn raw hash maps into fresh LevelInfo objects: one follows a pack's
 * "puzzles" list, the other takes every map entry. The remaining method marks levels playable
 * against the game's level progress tracker and completed from a LevelProgress before wrapping
 * them in a new array.
 */
package com.alvolor.wordxbeachandroid.factory;

import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelProgress;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;

public class LevelInfoArrayFactory {

    /**
     * The result is ordered by island, then by pack within each island, then by the order
     * getAllLevelInfos(true) gives for each pack. Levels are only appended, so nothing is
     * deduplicated across packs.
     */
    public static LevelInfoArray getAllLevelInfosArrangedByOrder(IslandInfoArray fullIslandInfoArray) {
        ArrayList<LevelInfo> packLevelInfos;
        ArrayList<LevelInfo> arrangedLevelInfos = new ArrayList<LevelInfo>();

        ArrayList<IslandInfo> arrangedIslandInfoArray = fullIslandInfoArray.arrangedIslandInfoArray;
        for (int i = 0; i < arrangedIslandInfoArray.size(); i++) {
            ArrayList<PackInfo> packInfoArray = arrangedIslandInfoArray.get(i).arrangedPackInfoArray;
            for (int j = 0; j < packInfoArray.size(); j++) {
                LevelInfoArray levelInfoArray = packInfoArray.get(j).levelInfoArray;
                packLevelInfos = levelInfoArray.getAllLevelInfos(true);
                for (int k = 0; k < packLevelInfos.size(); k++) {
                    arrangedLevelInfos.add(packLevelInfos.get(k));
                }
            }
        }

        return new LevelInfoArray(arrangedLevelInfos);
    }

    /**
     * Each identifier in the pack's "puzzles" list is looked up in levelInfoDictionary, and a new
     * LevelInfo is filled from that entry, so the result keeps the pack's order.
     */
    public static ArrayList<LevelInfo> getLevelInfo(HashMap packHashMap, ConcurrentHashMap levelInfoDictionary) {
        ArrayList<LevelInfo> levelInfoArray = new ArrayList<>();
        ArrayList<String> levelIdentifiers = (ArrayList<String>)packHashMap.get("puzzles");
        for (int i = 0; i < levelIdentifiers.size(); i++) {
            String levelIdentifier = levelIdentifiers.get(i);
            LevelInfo levelInfo = new LevelInfo();

            levelInfo.update((HashMap<String, String>)levelInfoDictionary.get(levelIdentifier));
            levelInfoArray.add(levelInfo);
        }

        return levelInfoArray;
    }

    public static LevelInfoArray getLevelInfoArrayWithInitialLevelInfoArray(LevelInfoArray initialLevelInfoArray, LevelProgress levelProgress) {
        // Identifiers are compared as integers, so they must be numeric strings, or
        // Integer.parseInt throws NumberFormatException. For example, a latest unsolved level of
        // "12" makes levels 1 to 12 playable and 13 onward not.
        int latestUnsolvedLevel = Integer.parseInt(GameHandler.sharedInstance().getLevelProgressTracker().latestUnsolvedLevelIdentifier);
        for (int i = 0; i < initialLevelInfoArray.getLevelInfoCount(); i++) {
            LevelInfo levelInfo = initialLevelInfoArray.getLevelInfo(i);

            //level is playable when it is not beyond the latest unsolved level
            if (Integer.parseInt(levelInfo.identifier) <= latestUnsolvedLevel) {
                levelInfo.isPlayable = true;
            } else {
                levelInfo.isPlayable = false;
            }

        }

        //Update based on the completed levels
        for (String identifier : levelProgress.completedLevels) {
            LevelInfo levelInfo = initialLevelInfoArray.getLevelInfo(identifier);

            if(levelInfo != null && levelInfo.isEnabled) {
                levelInfo.isCompleted = true;
            }

        }

        return new LevelInfoArray(initialLevelInfoArray.getAllLevelInfos(false));
    }

    public static ArrayList<LevelInfo> getLevelInfo(ConcurrentHashMap allLevelHashMap) {

        ArrayList<LevelInfo> allLevelInfos = new ArrayList<>();

        // The result follows the map's key iteration order, not level order.
        for (Object identifier : allLevelHashMap.keySet()) {

            LevelInfo levelInfo = new LevelInfo();
            levelInfo.update((HashMap<String,String>)allLevelHashMap.get(identifier));
            allLevelInfos.add(levelInfo);
        }

        return allLevelInfos;
    }
}

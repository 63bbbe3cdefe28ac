package com.alvolor.wordxbeachandroid.managers;

import androidx.annotation.Nullable;

import com.alvolor.wordxbeachandroid.factory.LevelInfoArrayFactory;
import com.alvolor.wordxbeachandroid.factory.PackInfoFactory;
import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfo;
import com.alvolor.wordxbeachandroid.models.levels.LevelInfoArray;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Singleton holding puzzle, pack and island data. All fields stay null until updatePuzzleInfo
 * runs.
 */
public class PuzzleManager {
    public static PuzzleManager instance = null;

    // Island array model object.
    // Contains an array[IslandInfo] having the IslandInfo objects of the islands.
    // Contains function for getting the Island info of a certain puzzle identifier
    public IslandInfoArray islands;

    // Level info array with all levels arranged by order.
    public LevelInfoArray allLevelInfos;

    // The map that contains the puzzles, keyed by puzzle identifier
    public ConcurrentHashMap puzzleMaps;

    // A ConcurrentHashMap that contains the levels in a certain pack
    // The key of the pack is the "identifier" of that pack.
    // This is used for determining the levels config of a certain pack.
    public ConcurrentHashMap levelMapsByPack;

    public static PuzzleManager sharedInstance()
    {
        if (instance == null)
            instance = new PuzzleManager();

        return instance;
    }

    public IslandInfoArray getAllIslands(){
        return this.islands;
    }

    public LevelInfoArray getAllLevelInfosArray(){
        return this.allLevelInfos;
    }

    public IslandInfoArray getIslands()
    {
        return getAllIslands();
    }

    // Returns the LevelInfo that follows the given one
    public LevelInfo getNextLevel(LevelInfo levelInfo)
    {
        return allLevelInfos.getNextLevelInfo(levelInfo.identifier);
    }


    /**
     * Returns null for an unknown identifier. Stored values are assumed to be HashMaps.
     */
    public HashMap getPuzzleMap(String puzzleIdentifier)
    {
        return (HashMap) this.puzzleMaps.get(puzzleIdentifier);
    }

    @Nullable
    public HashMap getPuzzleMapFromAll(String puzzleIdentifier)
    {
        if (this.puzzleMaps.containsKey(puzzleIdentifier))
        {
            return (HashMap) this.puzzleMaps.get(puzzleIdentifier);
        }
        if (DailyPuzzleManager.sharedInstance().getDailyPuzzleMap(puzzleIdentifier) != null) {
            return DailyPuzzleManager.sharedInstance().getDailyPuzzleMap(puzzleIdentifier);
        } else {
            return null;
        }
    }

    public boolean isPuzzleMapNull(){
        return this.puzzleMaps == null ? true : false;
    }

    /**
     * Ignored until updatePuzzleInfo has created the map. Otherwise inserts the entry or
     * overwrites an existing one.
     */
    public void replacePuzzleMap(String newPuzzleIdentifier, HashMap newPuzzleMap){
        if(this.puzzleMaps != null) {
            this.puzzleMaps.put(newPuzzleIdentifier, newPuzzleMap);
        }
    }

    /**
     * Copies the input maps into new concurrent maps, which replaces any entries added earlier
     * through replacePuzzleMap. Then it builds every island with its packs and levels. Islands are
     * visited in the map's unspecified key order, so the level ordering is left to
     * getAllLevelInfosArrangedByOrder.
     */
    public void updatePuzzleInfo(HashMap puzzleConfigMaps, HashMap packConfigMaps, HashMap islandConfigMaps ) {
        this.puzzleMaps = new ConcurrentHashMap(puzzleConfigMaps);
        this.levelMapsByPack = new ConcurrentHashMap(packConfigMaps);
        ConcurrentHashMap islandConfigMap = new ConcurrentHashMap(islandConfigMaps);
        ConcurrentHashMap levelConfigMap = levelMapsByPack;
        ConcurrentHashMap puzzleConfigMap = puzzleMaps;


        ArrayList<IslandInfo> islandInfos = new ArrayList<IslandInfo>();
        for (Object key : islandConfigMap.keySet())
        {
            HashMap islandMap = (HashMap) islandConfigMap.get(key);
            ArrayList<PackInfo> packInfos = PackInfoFactory.createPackInfoArray(islandMap, levelConfigMap);
            for(PackInfo packInfo:packInfos)
            {
                // A pack's levels are looked up under the pack's identifier.
                HashMap packGridArray = (HashMap) levelConfigMap.get(packInfo.identifier);
                ArrayList<LevelInfo> levelInfos = LevelInfoArrayFactory.getLevelInfo(packGridArray, puzzleConfigMap);
                packInfo.levelInfoArray = new LevelInfoArray(new ArrayList<LevelInfo>(levelInfos));
            }
            IslandInfo iInfo = new IslandInfo(new ArrayList<PackInfo>(packInfos));
            iInfo.update(islandMap);
            islandInfos.add(iInfo);
        }
        this.islands = new IslandInfoArray(islandInfos);
        this.allLevelInfos = LevelInfoArrayFactory.getAllLevelInfosArrangedByOrder(this.islands);
    }
}

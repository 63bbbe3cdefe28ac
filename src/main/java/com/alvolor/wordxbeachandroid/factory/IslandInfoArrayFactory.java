/*
 * Sets unlocked and completed flags on packs from two identifier lists, then returns a new
 * IslandInfoArray built from the same arranged island list.
 */
package com.alvolor.wordxbeachandroid.factory;

import com.alvolor.wordxbeachandroid.models.island.IslandInfoArray;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;

import java.util.ArrayList;

public class IslandInfoArrayFactory {

    public static IslandInfoArray getIslandInfoArray(IslandInfoArray islandInfoArray, ArrayList<String> unlockedPackIdentifiers,
                                                     ArrayList<String> completedPackIdentifiers) {
        // Only packs in the unlocked list are touched. Completion is recomputed for each of them,
        // so an unlocked pack missing from completedPackIdentifiers gets isCompleted false even if
        // it was true before.
        for (int i = 0; i < unlockedPackIdentifiers.size(); i++) {
            String unlockedPackIdentifier = unlockedPackIdentifiers.get(i);
            PackInfo packInfo = islandInfoArray.getPackInfo(unlockedPackIdentifier);

            packInfo.isUnlocked = true;
            packInfo.isCompleted = completedPackIdentifiers.contains(unlockedPackIdentifier);
        }

        // Build a new IslandInfoArray from the updated islands
        IslandInfoArray islandInfoArrayCopy = new IslandInfoArray(islandInfoArray.arrangedIslandInfoArray);

        return islandInfoArrayCopy;
    }
}

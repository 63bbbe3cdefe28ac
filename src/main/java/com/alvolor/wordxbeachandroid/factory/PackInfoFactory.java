/*
 * Builds the PackInfo objects for one island from the global pack map, and copies an island's text
 * and shadow colors onto a pack.
 */
package com.alvolor.wordxbeachandroid.factory;

import com.alvolor.wordxbeachandroid.models.island.IslandInfo;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;

public class PackInfoFactory {

    public static ArrayList<PackInfo> createPackInfoArray(HashMap island, ConcurrentHashMap allPacks) {
        ArrayList<PackInfo> packInfoArray = new ArrayList<>();
        ArrayList<String> packIdentifiers = (ArrayList<String>)island.get("packs");
        // The island's "packs" order is kept. Identifiers with no entry in allPacks are skipped,
        // so the result can be shorter than the list.
        for (int i = 0; i < packIdentifiers.size(); i++) {
            String aPackIdentifier = packIdentifiers.get(i);
            if (allPacks.get(aPackIdentifier) != null) {
                PackInfo packInfo = new PackInfo();
                packInfo.update((HashMap<String, String>)allPacks.get(aPackIdentifier));
                packInfoArray.add(packInfo);
            }
        }

        return packInfoArray;
    }

    /**
     * Changes packInfo in place and returns nothing.
     */
    public static void updatePackInfoWithIslandInfo(PackInfo packInfo, IslandInfo islandInfo) {
        packInfo.textColor = islandInfo.textColor;
        packInfo.shadowColor = islandInfo.shadowColor;
    }

}

/*
 * Holds all islands, keeping the supplied list in its order and a second copy sorted by
 * OrderComparator. Lookups by pack, level or identifier walk the islands and delegate to each
 * IslandInfo's own pack searches, returning the first match or null.
 * generateIslandInfoWithAllPacks flattens the sorted islands' sorted packs into one new
 * IslandInfo, whose descriptive fields stay unset because update is not called on it.
 */
package com.alvolor.wordxbeachandroid.models.island;

import com.alvolor.wordxbeachandroid.helpers.OrderComparator;
import com.alvolor.wordxbeachandroid.models.packs.PackInfo;

import java.util.ArrayList;
import java.util.Collections;

public class IslandInfoArray {

    /**
     * Islands in supplied order; the searches below scan this list rather than the sorted one.
     */
    public final ArrayList<IslandInfo>islandInfoList;
    /**
     * Sorted once at construction and not re-sorted if an island's order changes later.
     */
    public ArrayList<IslandInfo>arrangedIslandInfoArray;

    public IslandInfoArray(ArrayList<IslandInfo>arrayList) {
        this.islandInfoList = new ArrayList<IslandInfo>(arrayList);
        this.arrangedIslandInfoArray = generateArrangedIslandInfoArray(islandInfoList);
    }

    /**
     * Sorts a copy, so the argument keeps its order.
     */
    public ArrayList<IslandInfo> generateArrangedIslandInfoArray(ArrayList<IslandInfo> islandInfoList) {
        ArrayList<IslandInfo>sortedIslandInfoList = new ArrayList<IslandInfo>(islandInfoList);
        Collections.sort(sortedIslandInfoList,new OrderComparator());

        return sortedIslandInfoList;
    }

    /**
     * Packs are gathered island by island in sorted island order, each island's packs in their
     * sorted order; islands A (a1, a2) and B (b1) yield a1, a2, b1.
     */
    public IslandInfo generateIslandInfoWithAllPacks() {
        ArrayList<PackInfo>packInfoArray = new ArrayList<PackInfo>();
        for (int i = 0; i< this.arrangedIslandInfoArray.size(); i++) {
            IslandInfo islandInfo = this.arrangedIslandInfoArray.get(i);
            ArrayList<PackInfo>packInfoList = islandInfo.arrangedPackInfoArray;
            for (int k =0; k< packInfoList.size(); k++) {
                PackInfo packInfo = packInfoList.get(k);
                packInfoArray.add(packInfo);
            }
        }
        // The new IslandInfo re-sorts its copy with OrderComparator across all packs, so its
        // arrangedPackInfoArray can mix islands, while its packInfoArray keeps the
        // island-by-island sequence.
        IslandInfo ans = new IslandInfo(packInfoArray);
        return ans;
    }

    public IslandInfo getIslandInfo(String packIdentifier) {
        for(IslandInfo islandInfo : islandInfoList){
            PackInfo packInfo = islandInfo.getPackInfo(packIdentifier);
            if(packInfo!=null){
                return islandInfo;
            }
        }
        return null;
    }

    /**
     * Matches the island's order field, not its position in either list.
     */
    public IslandInfo getIslandInfo(int islandOrder) {
        for( IslandInfo islandInfo : islandInfoList) {
            if ((islandInfo.order == islandOrder)) {
                return islandInfo;
            }
        }
        return null;

    }

    public IslandInfo getIslandInfoContainingPack(PackInfo packInfo){

        for(IslandInfo islandInfo : this.islandInfoList){
            if(islandInfo.getPackInfo(packInfo.identifier)!=null){
                return islandInfo;
            }
        }

        return null;
    }

    public IslandInfo getIslandInfoWithIdentifier(String islandIdentifier) {
        for( IslandInfo islandInfo : islandInfoList) {
            // An island whose identifier is null throws NullPointerException here.
            if ((islandInfo.identifier.equals(islandIdentifier))) {
                return islandInfo;
            }
        }
        return null;
    }

    /**
     * Returns the containing island's order minus one, so order 1 maps to 0; a pack found in no
     * island also yields 0.
     */
    public int getOrderOfIslandInfoContainingPackInfo(PackInfo packInfo){

        for(IslandInfo islandInfo : this.islandInfoList){
            if(islandInfo.getPackInfo(packInfo.identifier)!=null){
                return (islandInfo.order-1);
            }
        }

        return 0;
    }

    public PackInfo getPackInfo(String packIdentifier) {
        for(IslandInfo islandInfo : islandInfoList) {
            PackInfo packInfo = islandInfo.getPackInfo(packIdentifier);
            if( packInfo!= null) {
                return packInfo;
            }
        }
        return null;

    }


    /**
     * Islands are scanned in supplied order, but within each island the sorted pack list is
     * searched, so the lowest-ordered matching pack wins.
     */
    public PackInfo getPackInfoForLevel(String levelIdentifier) {
        for(IslandInfo islandInfo : this.islandInfoList ) {
            for( PackInfo packInfo : islandInfo.arrangedPackInfoArray ) {
                if (packInfo.packContainsLevel(levelIdentifier)) {
                    return packInfo;
                }
            }
        }
        return null;
    }

    public IslandInfo islandInfoForLevel(String levelIdentifier) {
        PackInfo packInfo = this.getPackInfoForLevel(levelIdentifier);
        // Two passes: find the pack, then scan the islands again for the one holding a pack with
        // that identifier.
        return packInfo == null ? null : getIslandInfoContainingPack(packInfo);
    }

    /**
     * Same two-pass lookup as islandInfoForLevel, giving the same result for any input.
     */
    public IslandInfo islandInfoForLevelWithIdentifier(String levelIdentifier) {
        PackInfo packInfo = this.getPackInfoForLevel(levelIdentifier);
        return packInfo == null ? null : getIslandInfoContainingPack(packInfo);
    }
}

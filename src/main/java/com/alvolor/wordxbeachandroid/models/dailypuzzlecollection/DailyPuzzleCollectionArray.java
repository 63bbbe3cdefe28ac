/*
 * Keeps every daily puzzle collectible parsed from a JSON array, plus a filtered list of those
 * whose month matches the current server month. refreshAvailableCollection rebuilds the filtered
 * list and must run again after the month changes or the full list is edited. Index and size
 * lookups use the filtered list, while the id lookup and the unlocked list scan the full list.
 */
package com.alvolor.wordxbeachandroid.models.dailypuzzlecollection;

import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.wordxbeachandroid.enums.CollectionItemState;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyPuzzleCollectionArray {

    // -------------------- Variables -------------------- //

    public ArrayList<DailyPuzzleCollectionInfo> collection = new ArrayList<>();
    /**
     * Replaced with a new list on each refresh, so a reference taken earlier from
     * getAvailableCollection stops tracking changes.
     */
    public ArrayList<DailyPuzzleCollectionInfo> availableCollection = new ArrayList<>();
    /**
     * Holds a 1-based month (January is 1) to compare with collectible months. It stays 0 until
     * the server date is known, and 0 also matches collectibles whose JSON had no month.
     */
    public int currentMonth;

    // ------------------- Constructors ------------------ //

    public DailyPuzzleCollectionArray(){}

    public DailyPuzzleCollectionArray(JSONArray jsonArray){
        this.collection = new ArrayList<>();
        try{
            // A malformed element ends the loop, but collectibles parsed before it are kept and
            // still filtered.
            for(int i=0; i<jsonArray.length(); i++){
                JSONObject collectionInfoJSON = jsonArray.getJSONObject(i);
                DailyPuzzleCollectionInfo collectionInfo = new DailyPuzzleCollectionInfo(collectionInfoJSON);
                collection.add(collectionInfo);
            }
        }
        catch (JSONException jsonException) {
        }
        refreshAvailableCollection();
    }

    // -------------------- Accessors -------------------- //

    public ArrayList<DailyPuzzleCollectionInfo> getAvailableCollection() {
        return availableCollection;
    }

    public DailyPuzzleCollectionInfo getCollectibleWithId(String id){
        for(DailyPuzzleCollectionInfo collectible : collection){
            // Returns the first collectible whose id matches, or null when none does.
            if(collectible.getCollectibleId().equals(id)){
                return collectible;
            }
        }
        return null;
    }

    public ArrayList<DailyPuzzleCollectionInfo> getCollection() {
        return collection;
    }

    public DailyPuzzleCollectionInfo getItemAtIndex(int index){
        for(DailyPuzzleCollectionInfo collectibleInfo : availableCollection){
            // Orders are 1-based, so index 0 finds the collectible with order 1. The search covers
            // only this month's collectibles.
            if((collectibleInfo.getOrder()-1) == index){
                return collectibleInfo;
            }
        }
        return null;
    }

    public DailyPuzzleCollectionInfo getNextCollectible(String id){
        DailyPuzzleCollectionInfo currentInfo = getCollectibleWithId(id);
        // Passing the current order as a 0-based index yields the next order. For example, order 3
        // looks up index 3, which is the item with order 4. The result is null after the last
        // item, and id must exist or currentInfo is null.
        return getItemAtIndex(currentInfo.getOrder());
    }

    public int getSize(){
        return availableCollection.size();
    }

    public ArrayList<DailyPuzzleCollectionInfo> getUnlockedItems(){
        ArrayList<DailyPuzzleCollectionInfo> unlockedItems = new ArrayList<>();
        for(DailyPuzzleCollectionInfo item : collection){
            if(item.getCollectionItemState() == CollectionItemState.COLLECTION_ITEM_STATE_UNLOCKED){
                unlockedItems.add(item);
            }
        }
        return unlockedItems;
    }

    // --------------------- Other Methods --------------- //

    public void refreshAvailableCollection(){
        // If the server date is unavailable, currentMonth keeps its previous value and the filter
        // uses that.
        if(EagerServerTimeHandler.currentDate() != null){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(EagerServerTimeHandler.currentDate());
            // Calendar.MONTH is 0-based, so a March date gives 2 + 1 = 3.
            currentMonth = calendar.get(Calendar.MONTH) + 1;
        }

        availableCollection = new ArrayList<>();
        if(collection != null && !collection.isEmpty()){
            for(DailyPuzzleCollectionInfo collectionInfo : collection){
                if(currentMonth == collectionInfo.getMonth()){
                    availableCollection.add(collectionInfo);
                }
            }
        }
    }
}

/*
 * Tracks a player's progress through a set of daily-puzzle collectibles and keeps it across
 * sessions. The shared instance gets its save file and directories from initialize.
 * updateCollection or refreshDailyPuzzleCollectionArray then fetch missing image assets and put
 * the saved state back onto the collectible objects. Stars from a finished puzzle are stored by
 * hasCompletedDailyPuzzle and are applied only when unlockAndCollectReward runs. That call adds
 * them to the current collectible, unlocks it when it is full and carries any surplus to the next
 * one. The getters after it report the outcome, and the JsonIO and CloudSaveIO methods turn the
 * saved fields into JSON and back.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.net.Uri;

import com.alvolor.sharedlibs.KaDownloadRequest;
import com.alvolor.sharedlibs.KaFileManager;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.TimestampUpdatedEvent;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.enums.CollectionItemState;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionArray;
import com.alvolor.wordxbeachandroid.models.dailypuzzlecollection.DailyPuzzleCollectionInfo;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements JsonIO so SaveLoadManager can read and write the saved fields, and CloudSaveIO so the
 * same JSON is sent to and taken from the cloud.
 */
public class DailyPuzzleCollectionManager implements JsonIO, CloudSaveIO {
    private static DailyPuzzleCollectionManager instance;
    /**
     * Created empty by sharedInstance and replaced whole by updateCollection; collectible states
     * and image paths last only as long as this array does.
     */
    private DailyPuzzleCollectionArray dailyPuzzleCollectionArray;

    //Save data
    private ArrayList<String> completedIdentifiers;
    /**
     * Id of the collectible that stars go to. After the last collectible is finished it still
     * holds that finished id while currentCollectible is null.
     */
    private String currentCollectibleId;
    /**
     * Progress of the current collectible as of the last reward, copied back onto it by
     * unlockCompletedCollectibles after a load or a new collection.
     */
    private int currentCollectibleProgress;
    /**
     * Stars from the last finished daily puzzle that are not yet applied; hasCompletedDailyPuzzle
     * replaces it and unlockAndCollectReward sets it back to zero.
     */
    private int starsCollected;

    //Not saved
    private int starsAtLastReward;
    /**
     * Stars beyond the finished collectible's max progress, carried to the next one; kept after
     * the reward so getLeftoverStars and hasExtraStars can report it.
     */
    private int extraStars;
    private DailyPuzzleCollectionInfo currentCollectible;
    /**
     * Holds a collectible id, set by each unlockAndCollectReward that adds progress, whether or
     * not that collectible unlocked.
     */
    private String lastUnlockedIndex;
    /**
     * The collectible unlocked by the latest reward, or null if that reward did not unlock one.
     */
    private DailyPuzzleCollectionInfo lastCollectible;

    private String dailyPuzzleDirectory;
    private String tempDirectory;
    private KaFileManager fileManager;
    private SaveLoadManager saveLoadManager;
    /**
     * Runs once: on its first event it removes itself, then recomputes the available collection
     * now that a server timestamp has arrived.
     */
    private EventListener timestampListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            TimestampUpdatedEvent eventCasted = (TimestampUpdatedEvent)event;
            EagerEventDispatcher.removeListener(R.string.event_timestamp_updated, this);

            if(dailyPuzzleCollectionArray != null) {
                dailyPuzzleCollectionArray.refreshAvailableCollection();
            }
        }
    };

    /**
     * Lazily builds the single instance with an empty collection, no completed ids and no extra
     * stars; later calls return that same object.
     */
    public static DailyPuzzleCollectionManager sharedInstance() {
        if(instance == null) {
            DailyPuzzleCollectionManager manager = new DailyPuzzleCollectionManager();
            manager.dailyPuzzleCollectionArray = new DailyPuzzleCollectionArray();
            manager.completedIdentifiers = new ArrayList<>();
            manager.extraStars = 0;
            instance = manager;
        }

        return instance;
    }

    /**
     * Must run before anything that saves or downloads, since saveLoadManager and both directory
     * paths stay null until it does. The JsonIO is set before load() so that loading can hand its
     * data to update().
     */
    public void initialize(Context context) {
        fileManager = new KaFileManager();
        dailyPuzzleDirectory = fileManager.getInternalRootDir(context) + File.separator + "dailypuzzle";
        tempDirectory = fileManager.getInternalRootDir(context) + File.separator + "temp";

        saveLoadManager = new SaveLoadManager(context, this.getDataIdentifier(), null);
        saveLoadManager.setJsonIO(this);
        saveLoadManager.load();

        // When the current server time is zero or less, the listener waits for the timestamp event
        // to refresh the available collection.
        if(EagerServerTimeHandler.currentTime() <= 0)  {
            EagerEventDispatcher.addListener(R.string.event_timestamp_updated, timestampListener);
        }
    }

    public DailyPuzzleCollectionArray getDailyPuzzleCollectionArray() {
        return dailyPuzzleCollectionArray;
    }

    public DailyPuzzleCollectionInfo getCurrentCollectible() {
        return currentCollectible;
    }

    /**
     * Downloads are started first and finish later; the available list is then recomputed, and
     * saved completions and progress are put back on the collectibles.
     */
    public void refreshDailyPuzzleCollectionArray() {
        //Check to see if we haven't initialized yet
        if(dailyPuzzleCollectionArray == null) {
            return;
        }

        downloadAssets();
        dailyPuzzleCollectionArray.refreshAvailableCollection();
        unlockCompletedCollectibles();
    }

    /**
     * Replaces the whole collection from server JSON, so earlier collectible states are dropped
     * and rebuilt from the saved ids by unlockCompletedCollectibles.
     */
    public void updateCollection(JSONArray collectibleArray) {
        dailyPuzzleCollectionArray = new DailyPuzzleCollectionArray(collectibleArray);

        downloadAssets();
        unlockCompletedCollectibles();
    }

    /**
     * Rebuilds collectible states from saved data: every completed id is marked unlocked, then the
     * current collectible is chosen and given the saved progress. For example, with completed ids
     * [a], saved current id b and progress 4, a becomes unlocked and b becomes in progress at 4.
     */
    private void unlockCompletedCollectibles() {
        //If the collection array is empty, just skip
        if(dailyPuzzleCollectionArray.getCollection().isEmpty()) {
            return;
        }

        DailyPuzzleCollectionInfo collectible;
        for(String completedIdentifier: completedIdentifiers) {
            collectible = dailyPuzzleCollectionArray.getCollectibleWithId(completedIdentifier);
            collectible.setCollectionItemState(CollectionItemState.COLLECTION_ITEM_STATE_UNLOCKED);
        }

        // The saved id picks the current collectible again, with its saved progress; with none
        // saved yet, the month's first one starts. A finished one leaves none current.
        collectible = currentCollectibleId == null ? dailyPuzzleCollectionArray.getItemAtIndex(0) : dailyPuzzleCollectionArray.getCollectibleWithId(currentCollectibleId);
        currentCollectible = null;
        if(collectible != null && collectible.getCollectionItemState() != CollectionItemState.COLLECTION_ITEM_STATE_UNLOCKED) {
            currentCollectible = collectible;
            currentCollectibleId = currentCollectible.getCollectibleId();
            currentCollectible.setCurrentProgress(currentCollectibleProgress);
            currentCollectible.setCollectionItemState(CollectionItemState.COLLECTION_ITEM_STATE_IN_PROGRESS);
        }
    }

    /**
     * Walks the collection in order and stops at the first entry with no download link, so later
     * entries are not checked even if they have links. Each entry with a missing image gets its
     * own download, and paths are applied only when that download reports success.
     */
    private void downloadAssets() {
        for(DailyPuzzleCollectionInfo collectionInfo: dailyPuzzleCollectionArray.getCollection()) {
            //Stop at the first collectible that has no asset download link
            if(collectionInfo.getAssetsDownloadLink() == null || collectionInfo.getAssetsDownloadLink().isEmpty()) {
                break;
            }

            //Attempt to set image paths locally
            if(applyLocalImagePaths(collectionInfo)) {
                //If we can't apply the local image paths, that means one or more of the files don't exist
                //Attempt to download the asset
                String url = collectionInfo.getAssetsDownloadLink();
                String fileName;
                try {
                    fileName = Uri.parse(URLDecoder.decode(url, "UTF-8")).getLastPathSegment();
                } catch (Exception e) {
                    Log.printStackTrace(e);
                    fileName = "";
                }
                // The last path segment of the decoded URL names the target inside the
                // daily-puzzle directory; the same segment also names the file in the temp
                // directory.
                File directory = new File(dailyPuzzleDirectory, fileName);
                String tempFileName;
                try {
                    tempFileName = Uri.parse(URLDecoder.decode(url, "UTF-8")).getLastPathSegment();
                } catch (Exception e) {
                    Log.printStackTrace(e);
                    tempFileName = "";
                }
                File tempDirectory = new File(this.tempDirectory, tempFileName);
                // The request is marked to unzip; after a DownloadOK write, applyLocalImagePaths
                // checks again for the three png files of this entry.
                KaDownloadRequest downloadRequest = new KaDownloadRequest(url, directory, tempDirectory);
                downloadRequest.setWillUnzip(true);
                downloadRequest.setDownloadRequestListener(new KaDownloadRequest.KaDownloadRequestResultListener() {
                    @Override
                    public void onWriteFinished(KaDownloadRequest.KaDownloadRequestState state) {
                        //If we successfully write the download to disk, attempt to apply the local image paths again
                        if(state == KaDownloadRequest.KaDownloadRequestState.DownloadOK) {
                            applyLocalImagePaths(collectionInfo);
                        }
                    }

                    @Override
                    public void onFail(int progress, KaDownloadRequest.KaDownloadRequestState state) {
                        //If this failed, do nothing
                    }
                });
                downloadRequest.start();
            }
        }
    }

    /**
     * This runs a check if each file exists in your local storage
     * If file exists, set the corresponding collection image path
     * @param collectionInfo the collectible whose image files are checked
     * @return True if there is one or more missing file; false if everything exists
     */
    private boolean applyLocalImagePaths(DailyPuzzleCollectionInfo collectionInfo) {
        // Each image is checked on its own, so the ones present get their path even when another
        // is missing, and a later call after a download adds the rest.
        boolean didHaveMissingFile = false;

        //Check the thumbnail file exists
        File file = new File(dailyPuzzleDirectory, collectionInfo.getCollectionScreenThumbnail() + ".png");
        if(file.exists()) {
            collectionInfo.setCollectionScreenThumbnailFilePath(file.getPath());
        } else {
            didHaveMissingFile = true;
        }

        //Check the banner background file exists
        file = new File(dailyPuzzleDirectory, collectionInfo.getCollectionScreenBannerBackground() + ".png");
        if(file.exists()) {
            collectionInfo.setCollectionScreenBannerBackgroundFilePath(file.getPath());
        } else {
            didHaveMissingFile = true;
        }

        //Check the large image file exists
        file = new File(dailyPuzzleDirectory, collectionInfo.getCollectionScreenLargeImage() + ".png");
        if(file.exists()) {
            collectionInfo.setCollectionScreenLargeImageFilePath(file.getPath());
        } else {
            didHaveMissingFile = true;
        }

        return didHaveMissingFile;
    }

    /**
     * Clears the save file and every progress counter, but the collection array and its
     * collectibles keep their current states until the next update or refresh.
     */
    public void reset() {
        saveLoadManager.resetSaveFile();
        extraStars = 0;
        completedIdentifiers.clear();
        currentCollectibleId = null;
        currentCollectible = null;

        //Reset values
        lastUnlockedIndex = "";
        lastCollectible = null;
        currentCollectibleProgress = 0;
        starsCollected = 0;
        starsAtLastReward = 0;
    }

    /**
     * Replaces rather than adds to the pending stars and drops the extra stars of the previous
     * reward; the stars are saved but not yet applied to a collectible.
     */
    public void hasCompletedDailyPuzzle(int stars) {
        starsCollected = stars;
        extraStars = 0;
        saveLoadManager.saveState();
    }

    /**
     * Applies the pending stars to the current collectible. With progress 8 of max 10 and 3 stars,
     * extraStars is 1: the collectible gets 2, reaches 10 and unlocks, its reward goes to pending
     * coins, and the next collectible starts in progress with 1 added. With progress 5 and 3 stars
     * the total of 8 stays under 10, so only progress grows.
     */
    public void unlockAndCollectReward() {
        //If currentCollectible is null, then theres nothing to collect rewards for
        //We're also not going to allow collecting for already unlocked collectibles
        if(currentCollectible == null || currentCollectible.getCollectionItemState() == CollectionItemState.COLLECTION_ITEM_STATE_UNLOCKED) {
            return;
        }

        //Reset this to be null. We will set this if we've had an achievement and can be reset if we don't
        lastCollectible = null;

        if(starsCollected + currentCollectible.getCurrentProgress() >= currentCollectible.getMaxProgress()) {
            extraStars = starsCollected + currentCollectible.getCurrentProgress() - currentCollectible.getMaxProgress();

            completedIdentifiers.add(currentCollectible.getCollectibleId());
            UserManager.sharedInstance().addPendingCoins(currentCollectible.getReward());
            currentCollectible.addProgress(starsCollected - extraStars);
            currentCollectible.setCollectionItemState(CollectionItemState.COLLECTION_ITEM_STATE_UNLOCKED);

            lastUnlockedIndex = currentCollectible.getCollectibleId();
            lastCollectible = currentCollectible;

            // Finds the entry after the finished one through the still unchanged
            // currentCollectibleId; null when it was the last, which leaves no current
            // collectible.
            currentCollectible = dailyPuzzleCollectionArray.getNextCollectible(currentCollectibleId);
            if(currentCollectible != null) {
                currentCollectible.setCollectionItemState(CollectionItemState.COLLECTION_ITEM_STATE_IN_PROGRESS);
                currentCollectible.addProgress(extraStars); //Handle extra stars for collectible
                currentCollectibleId = currentCollectible.getCollectibleId();
            }
        } else {
            currentCollectible.addProgress(starsCollected);
            lastUnlockedIndex = currentCollectible.getCollectibleId();
        }

        //Save a copy of the current progress
        if(currentCollectible != null) {
            // Skipped when the last collectible was just finished, so the saved progress keeps its
            // older value while the saved id names the finished collectible.
            currentCollectibleProgress = currentCollectible.getCurrentProgress();
        }

        //Fill out accounting variables
        starsAtLastReward = starsCollected;
        starsCollected = 0;
        saveLoadManager.saveState();
    }

    /**
     * Stars spent on the collectible that first received them: 3 stars with 1 extra gives 2, and
     * with no unlock extraStars stays 0 after hasCompletedDailyPuzzle, so all 3 are returned.
     */
    public int getLeftoverStars() {
        return starsAtLastReward - extraStars;
    }

    public String getLastUnlockedIndex() {
        return lastUnlockedIndex;
    }

    public DailyPuzzleCollectionInfo getLastCollectible() {
        return lastCollectible;
    }

    /**
     * Falls back to 0 when there is no current collectible or it is not in the available list.
     */
    public int getIndexOfCurrentCollectible() {
        int currentIndex = dailyPuzzleCollectionArray.getAvailableCollection().indexOf(currentCollectible);
        if(currentIndex < 0) {
            currentIndex = 0;
        }
        return currentIndex;
    }

    /**
     * Prefers the collectible just unlocked; without one it uses the current collectible's index.
     */
    public int getIndexOfLastCollectible() {
        if(lastCollectible != null) {
            int lastIndex = dailyPuzzleCollectionArray.getAvailableCollection().indexOf(lastCollectible);
            if(lastIndex < 0) {
                lastIndex = 0;
            }
            return lastIndex;
        } else {
            return getIndexOfCurrentCollectible();
        }
    }

    public DailyPuzzleCollectionInfo getLastUpdatedCollectible() {
        if(lastCollectible != null) {
            return lastCollectible;
        } else {
            return currentCollectible;
        }
    }

    /**
     * Sets the pending stars to the full max progress, so the sum reaches the max whenever
     * progress is zero or more, and the existing progress carries over as extra stars, e.g.
     * progress 4 of 10 carries 4.
     */
    public void cheatUnlockPictureReward() {
        if(currentCollectible != null) {
            starsCollected = currentCollectible.getMaxProgress();
        }

        unlockAndCollectReward();
    }

    /**
     * With an in-progress collectible the result is 3 minus the pending stars, e.g. 2 pending
     * gives 1; otherwise it is 3.
     */
    public int getStarsToRemove() {
        if(!hasUnlockableCollectible()) {
            return 3;
        }

        return 3 - starsCollected;
    }

    public boolean hasExtraStars() {
        return extraStars > 0;
    }

    public boolean hasPendingProgress() {
        return starsCollected > 0;
    }

    /**
     * True only while a current collectible holds the in-progress state given by
     * unlockCompletedCollectibles or unlockAndCollectReward.
     */
    public boolean hasUnlockableCollectible() {
        if(currentCollectible == null) {
            return false;
        }

        return currentCollectible.getCollectionItemState() == CollectionItemState.COLLECTION_ITEM_STATE_IN_PROGRESS;
    }

    /**
     * Returns an empty string when nothing is current, even though currentCollectibleId may still
     * hold a finished id.
     */
    public String getCurrentCollectibleId() {
        if(currentCollectible != null) {
            return currentCollectible.getCollectibleId();
        }
        return "";
    }

    //=========================================================================
    // JsonIO
    //=========================================================================
    @Override
    public String getDataIdentifier() {
        return "dailyPuzzleCollection.sav";
    }

    @Override
    public JSONObject getJSON() {
        // A JSONException leaves the object with whatever was put before it. Putting a null
        // current id removes that key, which update reads back as null.
        JSONObject jsonObj = new JSONObject();

        try {
            JSONArray completedIdentifiersArray = new JSONArray();
            for(String identifier: completedIdentifiers) {
                completedIdentifiersArray.put(identifier);
            }
            jsonObj.put("completedIdentifiers", completedIdentifiersArray);

            jsonObj.put("currentCollectibleId", currentCollectibleId);
            jsonObj.put("currentCollectibleProgress", currentCollectibleProgress);
            jsonObj.put("starsCollected", starsCollected);
        } catch (JSONException e) {

        }

        return jsonObj;
    }

    @Override
    public void update(JSONObject jsonObject) {
        if(jsonObject == null) return;

        try {
            JSONArray completedIdentifiersArray = jsonObject.getJSONArray("completedIdentifiers");
            if(completedIdentifiersArray != null) {
                completedIdentifiers.clear();
                for(int i = 0; i < completedIdentifiersArray.length(); i++) {
                    completedIdentifiers.add(completedIdentifiersArray.getString(i));
                }
            }

            // A missing current id reads as null. Otherwise reading stops at the first missing
            // key. Values read before it, including the completed ids, stay applied.
            currentCollectibleId = jsonObject.isNull("currentCollectibleId") ? null : jsonObject.getString("currentCollectibleId");
            currentCollectibleProgress = jsonObject.getInt("currentCollectibleProgress");
            starsCollected = jsonObject.getInt("starsCollected");
        } catch (JSONException e) {

        }
    }

    //=========================================================================
    // CloudSaveIO
    //=========================================================================
    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject jsonObject) {
        // Applies the cloud data and writes it to the local save at once; the collectibles
        // themselves change only at the next updateCollection or
        // refreshDailyPuzzleCollectionArray.
        if(jsonObject == null) return;
        update(jsonObject);
        saveLoadManager.saveState();
    }
}

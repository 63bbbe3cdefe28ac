/*
 * Tracks the picture rewards a player unlocks by finding words in tournament events. updateConfig
 * parses the reward list into pictureRewards, calculateRequiredWords groups it by event key into
 * rewardsByEvent with running word thresholds, downloadAssets fetches missing images, and
 * updateCollectionStatus marks each reward unlocked, in progress or locked. Both collections hold
 * the same reward objects, so a state set through rewardsByEvent is also seen through
 * pictureRewards. initialize must run first: it sets the picture directories and the
 * SaveLoadManager that hasShownPopupForToday and hideGalleryNotification use. Only
 * lastShowTimeStamp and lastTitleScreenNotification are saved; every other field is rebuilt at
 * runtime.
 */
package com.alvolor.wordxbeachandroid.managers.tournament;

import android.content.Context;
import android.net.Uri;

import com.alvolor.sharedlibs.KaDownloadRequest;
import com.alvolor.sharedlibs.KaFileManager;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.service.ServiceConfig;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.sharedlibs.utils.TimeUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.enums.CollectionItemState;
import com.alvolor.wordxbeachandroid.helpers.OrderComparator;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentEvent;
import com.alvolor.wordxbeachandroid.models.tournament.TournamentPictureRewardData;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentPictureRewardManager implements JsonIO, CloudSaveIO {

    /**
     * Created on the first getInstance call; the constructor is public, so other instances can
     * still be made directly.
     */
    public static TournamentPictureRewardManager instance = null;

    public SaveLoadManager saveLoadManager;
    /**
     * Raw list of every event's TournamentPictureRewardData; updateConfig replaces it as a whole.
     */
    public ArrayList pictureRewards;
    /**
     * Event key to that event's rewards in OrderComparator order; filled by
     * calculateRequiredWords, then re-sorted and put back by updateCollectionStatus.
     */
    public final ConcurrentHashMap rewardsByEvent;

    /**
     * Set by updateCollectionStatus when the total number of unlocked rewards grew by exactly one
     * since its previous call.
     */
    public boolean showUnlockPopup;
    public boolean popupShownToday;
    /**
     * Seconds since the epoch, matching the value updateShowStatus compares against; starts at 0
     * until loaded or set.
     */
    public long lastShowTimeStamp;
    /**
     * Holds the inProgressIndex value seen at the last hideGalleryNotification, so the same
     * in-progress reward does not notify twice.
     */
    public int lastTitleScreenNotification;
    /**
     * Unlocked total across all events at the previous updateCollectionStatus call; it is not
     * saved, so after a restart it starts again at 0.
     */
    public int lastUnlockedCount;
    /**
     * Index of the in-progress reward in the current event's list; it stays -1 until one is found
     * and is not reset when none is.
     */
    public int inProgressIndex = -1;
    public KaFileManager fileManager;
    public String picturesDir;
    public String tempDir;

    public TournamentPictureRewardManager() {
        pictureRewards = new ArrayList();
        rewardsByEvent = new ConcurrentHashMap();
    }

    public static TournamentPictureRewardManager getInstance() {
        if (instance == null)
            instance = new TournamentPictureRewardManager();
        return instance;
    }

    public void initialize(Context context) {
        fileManager = new KaFileManager();
        picturesDir = fileManager.getInternalRootDir(context) + File.separator + "tournamentPictures";
        tempDir = fileManager.getInternalRootDir(context) + File.separator + "temp";

        saveLoadManager = new SaveLoadManager(context, "tournamentPictureReward.sav", null);
        // Registers this object as the JsonIO before load runs.
        saveLoadManager.setJsonIO(this);
        saveLoadManager.load();
        // Runs after load, so it reads lastShowTimeStamp as it stands after loading.
        updateShowStatus();
    }

    public void updateConfig(JSONArray jsonArray) {
        try {
            // Entries are parsed into a new list that replaces pictureRewards only once all of
            // them parse. If an entry throws, the exception is swallowed: pictureRewards keeps its
            // previous entries, and thresholds, downloads and states are not recomputed.
            ArrayList parsedRewards = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                TournamentPictureRewardData data = new TournamentPictureRewardData(jsonArray.getJSONObject(i));
                parsedRewards.add(data);
            }
            pictureRewards = parsedRewards;
            // Thresholds must be computed before updateCollectionStatus, which compares
            // requiredWordsFound with the words found.
            calculateRequiredWords();
            downloadAssets();
            // -1 is not positive, so no event points are added; only the states are recomputed.
            updateCollectionStatus(-1);
        } catch (Exception e) {
            //do nothing
        }
    }

    // index of the last unlocked picture in the first run of unlocked pictures of the current event
    public int getLastPictureEarnedIndex() {
        // With no list for the current event this stays empty and the method returns -1.
        ArrayList<TournamentPictureRewardData> pictureRewards = new ArrayList<TournamentPictureRewardData>();

        String currentEventDay = GameHandler.sharedInstance().getTournamentEventManager().getCurrentEventKey();

        if (rewardsByEvent.containsKey(currentEventDay) && rewardsByEvent.get(currentEventDay) != null) {
            pictureRewards = (ArrayList<TournamentPictureRewardData>) rewardsByEvent.get(currentEventDay);
        }

        int lastEarnedIndex = -1;
        boolean hasEnd = false;
        // For states [UNLOCKED, UNLOCKED, LOCKED, UNLOCKED] the loop returns 1 at i = 2, ignoring
        // the later unlocked reward.
        for (int i = 0; i < pictureRewards.size(); i++) {
            TournamentPictureRewardData reward = pictureRewards.get(i);
            if (reward.getCollectionItemState() == CollectionItemState.COLLECTION_ITEM_STATE_UNLOCKED) {
                lastEarnedIndex = i;
                hasEnd = true;
            } else if (hasEnd) {
                return lastEarnedIndex;
            }
        }

        return lastEarnedIndex;
    }

    public ArrayList<TournamentPictureRewardData> getPictureRewardArray() {
        if (rewardsByEvent.containsKey(GameHandler.sharedInstance().getTournamentEventManager().getCurrentEventKey())) {
            // Returns the list stored in the map itself, so changes made by the caller change the
            // manager's data.
            return (ArrayList<TournamentPictureRewardData>) rewardsByEvent.get(GameHandler.sharedInstance().getTournamentEventManager().getCurrentEventKey());
        }
        return new ArrayList<>();
    }

    /**
     * Positive scores are first added to the current event's points. Each event's list is then
     * sorted and its states are set from the cumulative thresholds. Example: maxProgress 5, 10, 5
     * gives thresholds 5, 15, 20; with 8 words the first reward unlocks, the second is in progress
     * with 8 - (15 - 10) = 3, and the third is locked.
     */
    public void updateCollectionStatus(int score) {

        if (score > 0) {
            UserManager.sharedInstance().updateEventPointsForEventKey(GameHandler.sharedInstance().getTournamentEventManager().getCurrentEventKey(), score);
        }

        int unlockedCount = 0;

        Set<Map.Entry<String,ArrayList>> set = rewardsByEvent.entrySet();
        Iterator<Map.Entry<String,ArrayList>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String,ArrayList> me = iterator.next();
            ArrayList<TournamentPictureRewardData> eventPictureRewardList = me.getValue();
            Collections.sort(eventPictureRewardList, new OrderComparator());

            int earnedWordsThisEvent = GameHandler.sharedInstance().getWordSearchManager().getWordsFoundCount(me.getKey());

            // A word count of zero falls back to the score stored for that event.
            if (earnedWordsThisEvent == 0) earnedWordsThisEvent = UserManager.sharedInstance().getScoreForEvent(me.getKey());

            //update progress
            int lastUnlockedIndex = -1;
            for (int i = 0; i < eventPictureRewardList.size(); i++) {
                TournamentPictureRewardData reward = eventPictureRewardList.get(i);
                if (reward.requiredWordsFound <= earnedWordsThisEvent) {
                    reward.setCollectionItemState(CollectionItemState.COLLECTION_ITEM_STATE_UNLOCKED);
                    lastUnlockedIndex = i;
                    unlockedCount++;
                } else if (i == lastUnlockedIndex + 1) {
                    reward.setCollectionItemState(CollectionItemState.COLLECTION_ITEM_STATE_IN_PROGRESS);
                    int wordsEarnedInThisReward = reward.requiredWordsFound - reward.getMaxProgress();
                    reward.setCurrentProgress(earnedWordsThisEvent - wordsEarnedInThisReward);
                    // This is set only for the current event.
                    if (me.getKey().equals(GameHandler.sharedInstance().getTournamentEventManager().getCurrentEventKey())) {
                        inProgressIndex = i;
                    }
                } else {
                    reward.setCollectionItemState(CollectionItemState.COLLECTION_ITEM_STATE_LOCKED);
                }
            }

            // The list was sorted in place, so this puts the same list back under its key.
            rewardsByEvent.put(me.getKey(), eventPictureRewardList);
        }

        // A jump of two or more unlocks gives false, as does an unchanged count.
        showUnlockPopup = unlockedCount == lastUnlockedCount + 1;
        lastUnlockedCount = unlockedCount;
    }

    public boolean shouldShowPopupUnlock(int score) {
        // Every call adds the score to the event points again before the flag is read.
        updateCollectionStatus(score);
        return showUnlockPopup;
    }

    public void updateShowStatus() {
        Date now = new Date();
        long nowInSec = now.getTime() / 1000;
        long resetHour = 21; // 9pm
        int offset = 1;
        // Uses the 21 hour reset and an offset of 1. With lastShowTimeStamp still 0, the result
        // depends on TimeUtil.
        if (TimeUtil.isDaysPastWithResetHour(lastShowTimeStamp, nowInSec, resetHour, offset)) {
            popupShownToday = false;
        } else {
            popupShownToday = true;
        }
    }

    public boolean canShowPopup() {
        return !popupShownToday && GameHandler.sharedInstance().getTournamentEventManager().isTournamentActive();
    }

    public void hasShownPopupForToday() {
        popupShownToday = true;
        // Stored in seconds, the unit updateShowStatus compares against, and saved right away so
        // it survives a restart.
        lastShowTimeStamp = new Date().getTime() / 1000;
        saveLoadManager.saveState();
    }

    public boolean canShowGalleryNotification () {
        // Rewards at index 0, and the unset value -1, never raise the notification.
        if (inProgressIndex <= 0) return false;

        return lastTitleScreenNotification != inProgressIndex;
    }

    public void hideGalleryNotification() {
        lastTitleScreenNotification = inProgressIndex;
        saveLoadManager.saveState();
    }

    public ArrayList<TournamentPictureRewardData> getUnlockedPictureRewards() {
        ArrayList<TournamentPictureRewardData> unlockedPictureRewards = new ArrayList<>();

        // Walks every event's rewards, not only the current event's, in the order left by
        // calculateRequiredWords.
        for (TournamentPictureRewardData pictureReward : (ArrayList<TournamentPictureRewardData>) this.pictureRewards) {
            if (pictureReward.getCollectionItemState() == CollectionItemState.COLLECTION_ITEM_STATE_UNLOCKED) {
                unlockedPictureRewards.add(pictureReward);
            }
        }

        return unlockedPictureRewards;
    }

    /* JsonIO start */
    @Override
    public void update(JSONObject info) {

        // A null info keeps the defaults. Both keys are read in one try, so if the first is
        // missing the second is not read, while a missing second key still leaves the first one
        // set.
        if (info != null) {
            try {
                lastShowTimeStamp = info.getLong("lastShowTimeStamp");
                lastTitleScreenNotification = info.getInt("lastTitleScreenNotification");
            } catch (JSONException e) {
                //do nothing
            }
        }
    }

    @Override
    public JSONObject getJSON() {
        // Returns null instead of partial data if a put throws.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lastShowTimeStamp", lastShowTimeStamp);
            jsonObject.put("lastTitleScreenNotification", lastTitleScreenNotification);

            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }
    /* JsonIO end */

    /* CloudSaveIO start */
    @Override
    public String getDataIdentifier() {
        return null;
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return null;
    }

    @Override
    public void loadDataFromCloud(JSONObject cloudData) {

    }
    /* CloudSaveIO end */

    public final void calculateRequiredWords() {
        Collections.sort(pictureRewards, new OrderComparator());

        ArrayList<TournamentEvent> events = GameHandler.sharedInstance().getTournamentEventManager().getTournamentEventKeys();
        for (TournamentEvent event : events) {
            String eventKey = event.getEventKey();

            ArrayList<TournamentPictureRewardData> eventPictureRewardList = new ArrayList<>();
            for (TournamentPictureRewardData pictureRewardData : (ArrayList<TournamentPictureRewardData>) pictureRewards) {
                if (pictureRewardData.getEventKey().equals(eventKey)) {
                    eventPictureRewardList.add(pictureRewardData);
                }
            }

            Collections.sort(eventPictureRewardList, new OrderComparator());

            int requiredWords = 0;
            // Running sum of maxProgress: values 3, 4, 6 give thresholds 3, 7, 13, so a reward's
            // threshold includes every earlier reward in the event.
            for (int i = 0; i < eventPictureRewardList.size(); i++) {
                TournamentPictureRewardData data = eventPictureRewardList.get(i);
                requiredWords += data.getMaxProgress();
                data.requiredWordsFound = requiredWords;
            }

            rewardsByEvent.put(event.getEventKey(), eventPictureRewardList);
        }
    }

    public final void downloadAssets() {
        // Skips rewards with a null or empty link; a download starts only when
        // updateAssetFilePaths reports a missing image.
        for (final TournamentPictureRewardData data : (ArrayList<TournamentPictureRewardData>) pictureRewards) {
            if (data.getAssetsDownloadLink() == null || data.getAssetsDownloadLink().isEmpty()) continue;

            if (updateAssetFilePaths(data)) {
                String downloadUrl = data.getAssetsDownloadLink();
                // A link without a scheme is on the platform server, at the setting "alvolor.server.url" (ServiceConfig).
                if (Uri.parse(downloadUrl).isRelative()) downloadUrl = ServiceConfig.shared.baseUrl + downloadUrl;
                String nameOnServer;
                try {
                    // The file name is the last path segment of the decoded URL; if decoding
                    // fails, the name becomes empty.
                    nameOnServer = Uri.parse(URLDecoder.decode(downloadUrl, "UTF-8")).getLastPathSegment();
                } catch (Exception e) {
                    Log.printStackTrace(e);
                    nameOnServer = "";
                }
                File finalFile = new File(picturesDir, nameOnServer);
                File tempFile = new File(tempDir, nameOnServer);
                KaDownloadRequest downloadRequest = new KaDownloadRequest(downloadUrl, finalFile, tempFile);
                // Each download gets a temp file in tempDir and a final file in picturesDir under
                // the same name.
                downloadRequest.setWillUnzip(true);

                downloadRequest.setDownloadRequestListener(new KaDownloadRequest.KaDownloadRequestResultListener()    {
                    @Override
                    public void onWriteFinished(KaDownloadRequest.KaDownloadRequestState state) {
                        if (state == KaDownloadRequest.KaDownloadRequestState.DownloadOK) {
                            // After a successful download the paths are looked up again; the
                            // missing-asset result is not used here.
                            updateAssetFilePaths(data);
                        }
                    }

                    @Override
                    public void onFail(int i, KaDownloadRequest.KaDownloadRequestState kaDownloadRequestState) {

                    }


                });
                downloadRequest.start();
            }
        }
    }

    /**
     * Returns true when the thumbnail or the large image, named "<name>.png" in picturesDir, is
     * missing. A path is set only for a file that exists, so one image can get its path while the
     * other is still missing.
     */
    public final boolean updateAssetFilePaths(TournamentPictureRewardData data) {
        boolean assetMissing = false;

        File thumbnailFile = new File(picturesDir, data.getCollectionScreenThumbnail() + ".png");
        if (thumbnailFile.exists()) {
            data.setCollectionScreenThumbnailFilePath(thumbnailFile.getPath());
        } else {
            assetMissing = true;
        }

        File largeImageFile = new File(picturesDir, data.getCollectionScreenLargeImage() + ".png");
        if (largeImageFile.exists()) {
            data.setCollectionScreenLargeImageFilePath(largeImageFile.getPath());
        } else {
            assetMissing = true;
        }

        return assetMissing;
    }
}

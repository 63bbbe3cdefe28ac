/*
 * Describes one collectible: its id, its progress toward a requirement, its reward, display order
 * and month, and image names with their downloaded file paths. The JSON constructor fills the
 * server-provided fields and starts the item locked with zero progress. File paths and later state
 * changes come through setters. addProgress saves the previous value first, so lastProgress and
 * currentProgress always bound the most recent increase.
 */
package com.alvolor.wordxbeachandroid.models.dailypuzzlecollection;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.enums.CollectionItemState;
import com.alvolor.wordxbeachandroid.interfaces.OrderSortable;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyPuzzleCollectionInfo implements OrderSortable {

    // -------------------- Variables -------------------- //

    public CollectionItemState collectionItemState;

    public String collectibleId;

    public int maxProgress;
    public int currentProgress;
    public int lastProgress = 0;

    public int reward;

    public int order;
    public int month;

    public String collectionScreenBannerBackground;
    public String collectionScreenBannerBackgroundFilePath;
    public String collectionScreenThumbnail;
    public String collectionScreenThumbnailFilePath;
    public String collectionScreenLargeImage;
    public String collectionScreenLargeImageFilePath;

    public String assetsDownloadLink;

    // ------------------- Constructors ------------------ //

    public DailyPuzzleCollectionInfo(){}

    public DailyPuzzleCollectionInfo(JSONObject jsonObject){

        // With a null object every field keeps its default, including a null state.
        if (jsonObject == null){
            Log.e("DailyPuzzleCollectionInfo", "jsonObject: null");
            return;
        }

        try {
            collectibleId = jsonObject.getString("id");
            currentProgress = 0;
            // The server's "requirement" value becomes the progress target.
            maxProgress = jsonObject.getInt("requirement");
            // reward is optional and stays 0 when absent.
            if(jsonObject.has("reward")){
                reward = jsonObject.getInt("reward");
            }

            order = jsonObject.getInt("order");

            collectionScreenBannerBackground = jsonObject.getString("infoScreenImage");
            collectionScreenThumbnail = jsonObject.getString("thumbnailImage");
            collectionScreenLargeImage = jsonObject.getString("shareImage");

            // The state is set only after the required keys above have parsed, so an earlier
            // failure leaves it null and the later fields unset.
            collectionItemState = CollectionItemState.COLLECTION_ITEM_STATE_LOCKED;

            assetsDownloadLink = jsonObject.getString("assetsDownloadLink");
            // month is optional and stays 0 when absent, which matches no calendar month unless
            // currentMonth is also 0.
            if(jsonObject.has("month")){
                month = jsonObject.getInt("month");
            }

            lastProgress = 0;

        } catch (JSONException e) {
            Log.e("CollectionInfoJsonException", Log.getStackTraceString(e));
        }
    }

    // -------------------- Accessors -------------------- //

    public String getAssetsDownloadLink() {
        return assetsDownloadLink;
    }

    public String getCollectibleId() {
        return collectibleId;
    }

    public CollectionItemState getCollectionItemState() {
        return collectionItemState;
    }

    public String getCollectionScreenBannerBackground() {
        return collectionScreenBannerBackground;
    }
    public String getCollectionScreenBannerBackgroundFilePath() {
        return collectionScreenBannerBackgroundFilePath;
    }

    public String getCollectionScreenLargeImage() {
        return collectionScreenLargeImage;
    }
    public String getCollectionScreenLargeImageFilePath() {
        return collectionScreenLargeImageFilePath;
    }

    public String getCollectionScreenThumbnail() {
        return collectionScreenThumbnail;
    }

    public String getCollectionScreenThumbnailFilePath() {
        return collectionScreenThumbnailFilePath;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getMonth() {
        return month;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public int getOrderByIdentifier() {
        // collectibleId must be a decimal integer string such as "12". Any other string or null
        // makes parseInt throw.
        return Integer.parseInt(collectibleId);
    }

    public int getReward() {
        return reward;
    }

    // --------------------- Mutators -------------------- //

    public void setCollectionItemState(CollectionItemState collectionItemState) {
        this.collectionItemState = collectionItemState;
    }

    public void setCollectionScreenBannerBackgroundFilePath(String collectionScreenBannerBackgroundFilePath) {
        this.collectionScreenBannerBackgroundFilePath = collectionScreenBannerBackgroundFilePath;
    }

    public void setCollectionScreenLargeImageFilePath(String collectionScreenLargeImageFilePath) {
        this.collectionScreenLargeImageFilePath = collectionScreenLargeImageFilePath;
    }

    public void setCollectionScreenThumbnailFilePath(String collectionScreenThumbnailFilePath) {
        this.collectionScreenThumbnailFilePath = collectionScreenThumbnailFilePath;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    // --------------------- Other Methods --------------- //

        public void addProgress(int progress){
        // For example, with current 4, addProgress(3) gives last 4 and current 7. Progress is not
        // capped at maxProgress.
        this.lastProgress = this.currentProgress;
        this.currentProgress += progress;
    }

}

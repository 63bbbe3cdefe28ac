/*
 * Lazily created singleton that drives the post-store dialog. updatePostProducts builds the list
 * of products to offer from config, filtered by rules for each product in shouldShowProduct.
 * shouldShowPostStorePopup combines feature flags, config thresholds, a saved interval counter and
 * that product list to decide whether the dialog may open. showPostStoreDialog creates the dialog
 * and passes it to PostStoreManagerListener for display. Selection and close callbacks then come
 * back through PostStoreListener. The counter is saved through a SaveLoadManager created in
 * setContext, which must run before save or load, and is also exchanged with cloud save as JSON.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;
import android.os.Build;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.ads.AdBehaviorManager;
import com.alvolor.wordxbeachandroid.ads.enums.AdBehaviorUserType;
import com.alvolor.wordxbeachandroid.ads.offerwall.OfferwallManager;
import com.alvolor.wordxbeachandroid.ads.rewardedvideo.VideoAdManager;
import com.alvolor.wordxbeachandroid.dialogs.PostStoreDialog;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.poststore.PostStoreProduct;
import com.alvolor.wordxbeachandroid.models.poststore.PostStoreProductArray;
import com.alvolor.wordxbeachandroid.utils.ImpressionLimitTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the data and flow for the PostStoreDialog
 */
public class PostStoreManager implements PostStoreDialog.PostStoreListener,
        JsonIO, CloudSaveIO {
    public static PostStoreManager sharedInstance;
    public PostStoreProductArray allPostStoreProducts;
    public PostStoreProductArray availablePostStoreProducts;
    /**
     * The count rises through incrementShowOfferListPopupInterval and is set to 0 by
     * resetPostStoreInterval, setContext and null cloud data. It is compared with the configured
     * interval.
     */
    public int showOfferListPopupIntervalCounter;
    public boolean postStoreDialogHasJustBeenOpened;
    /**
     * Set when a dialog is created and cleared only when the dialog reports that it closed, which
     * blocks duplicate dialogs.
     */
    public boolean isPostStoreDialogShowing;
    public PostStoreManagerListener postStoreManagerListener;
    public int postStoreDialogPendingReward;
    public boolean isOfferwallAvailable;

    /**
     * Holds the context weakly so the singleton does not keep it alive. It holds null until
     * setContext is called.
     */
    public WeakReference contextReference;

    /**
     * Stays null until setContext runs, so save and load throw NullPointerException before that.
     */
    public SaveLoadManager saveLoadManager;

    public static void setPostStoreManagerListener(PostStoreManagerListener listener) {
        // Goes through sharedInstance(), so it creates the singleton if it does not exist yet.
        sharedInstance().postStoreManagerListener = listener;
    }

    public interface PostStoreManagerListener {
        void showPostStoreDialogInPostStoreManager(PostStoreDialog postStoreDialog);
        void didSelectPostStoreProductInPostStoreManager(PostStoreProduct selectedProduct);
    }

    public PostStoreManager() {
        this.allPostStoreProducts = new PostStoreProductArray();
        this.availablePostStoreProducts = new PostStoreProductArray();
        this.postStoreDialogHasJustBeenOpened = false;
        this.postStoreDialogPendingReward = 0;
        this.isOfferwallAvailable = false;
        this.contextReference = new WeakReference(null);
    }

    /**
     * Lazy creation without synchronization, and the first call creates the instance.
     */
    public static PostStoreManager sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new PostStoreManager();
        }

        return sharedInstance;
    }

    /**
     * Attaches this manager to an existing dialog so its close and selection callbacks arrive
     * here. A null dialog is ignored.
     */
    public void checkForListener(PostStoreDialog pd) {
        if (pd == null) {
            return;
        }

        pd.setPostStoreDialogListener(this);
    }

    @Override
    public void didClosePostStoreDialog() {
        this.isPostStoreDialogShowing = false;
    }

    @Override
    public void didSelectStoreItemInPostStoreDialog(PostStoreProduct selectedProduct) {
        // With no listener, the selection is dropped.
        if (postStoreManagerListener == null) {
            return;
        }
        postStoreManagerListener.didSelectPostStoreProductInPostStoreManager(selectedProduct);
    }

    @Override
    public String getDataIdentifier() {
        // Matches the name given to SaveLoadManager in setContext.
        return "PostStoreManager";
    }

    @Override
    public JSONObject getJSON() {
        JSONObject jsonObject = new JSONObject();

        try {
            // The counter is stored under the key "showOfferListPopupInterval", the same key that
            // update reads back.
            jsonObject.put("showOfferListPopupInterval", this.showOfferListPopupIntervalCounter);

        } catch (JSONException e) {
            Log.e("PostStoreManager-",
                    "PostStoreManager-getJSON - get savefile", e);
        }

        // If put fails, the object is returned empty.
        return jsonObject;
    }

    @Override
    public JSONObject getSaveDataForCloud()
    {
        return getJSON();
    }

    public void incrementShowOfferListPopupInterval() {
        this.showOfferListPopupIntervalCounter++;
        // Every increment is saved at once.
        this.save();
    }

    public void load() {
        this.saveLoadManager.load();
    }

    @Override
    public void loadDataFromCloud(JSONObject cloudSaveData)
    {
        // Null cloud data resets the counter to zero instead of keeping the local value.
        if (cloudSaveData == null)
        {
            this.showOfferListPopupIntervalCounter = 0;
            this.save();
        }
        else
        {
            // If the key is missing, update logs it and keeps the current counter, which is then
            // saved.
            this.update(cloudSaveData);
            this.save();
        }
    }

    public void resetPostStoreInterval() {
        this.showOfferListPopupIntervalCounter = 0;
        this.save();
    }

    public void save() {
        this.saveLoadManager.saveState();
    }

    public void setContext(Context context) {
        this.contextReference = new WeakReference(context);
        // The counter is reset in memory each time the context is set, so saved data only restores
        // it through load or update.
        this.showOfferListPopupIntervalCounter = 0;

        this.saveLoadManager = new SaveLoadManager<>(context, "PostStoreManager", null);
        this.saveLoadManager.setJsonIO(this);
    }

    public boolean shouldShowPostStorePopup() {
        // The checks run in order, and the first one that fails returns false.
        if (!FeatureManager.sharedInstance().isFeatureEnabled("postStorePopup")) {
            return false;
        }

        // IAP users are blocked unless the showOfferListPopupForIAPUsers flag is on. With the flag
        // on, they also need the rewarded offers state to be true.
        if (!FeatureManager.sharedInstance().isFeatureEnabled("showOfferListPopupForIAPUsers") && UserManager.sharedInstance().isIapUser()) {
            return false;
        }
        if (FeatureManager.sharedInstance().isFeatureEnabled("showOfferListPopupForIAPUsers") && UserManager.sharedInstance().isIapUser() && !UserManager.sharedInstance().getRewardedOffersState()) {
            return false;
        }

        // returns true only if system version, level, interval and products all allow it
        int showOfferListPopupMinSystemVersion = 0;
        try {
            // If the key is missing, the minimum stays 0, so the check passes on every device. For
            // example, a config value of 21 on an SDK 19 device returns false.
            showOfferListPopupMinSystemVersion = GameHandler.sharedInstance().getConfig().gameConfig.getInt("showOfferListPopupMinSystemVersion");

        } catch (JSONException e) {
            Log.e("PostStoreManager-",
                    "PostStoreManager-isOfferListPopupMinSystemVersionOkay - No showOfferListPopupMinLevel in config", e);
        }
        if (showOfferListPopupMinSystemVersion > Build.VERSION.SDK_INT){
            return false;
        }


        // the player's level must not be below the min required
        int showOfferListPopupMinLevel = 0;
        try {
            showOfferListPopupMinLevel = GameHandler.sharedInstance().getConfig().gameConfig.getInt("showOfferListPopupMinLevel");

        } catch (JSONException e) {
            Log.e("PostStoreManager-",
                    "PostStoreManager-isAboveOfferListPopupMinLevel - No showOfferListPopupMinLevel in config", e);
        }
        // The +1 counts the level now being played. With a minimum of 10 and 9 levels completed,
        // 10 < 10 is false, so the check passes.
        if (GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted() + 1 < showOfferListPopupMinLevel) {
            return false;
        } // account for current level

        // the interval counter must have reached the configured interval
        int showOfferListPopupInterval = 0;
        try {
            showOfferListPopupInterval = GameHandler.sharedInstance().getConfig().gameConfig.getInt("showOfferListPopupInterval");

        } catch (JSONException e) {
            Log.e("PostStoreManager-",
                    "PostStoreManager-isPostStoreIntervalReached - No showOfferListPopupInterval in config", e);
        }

        // A missing interval leaves 0, so any counter passes. At least one product must also be
        // available, which depends on updatePostProducts having run.
        return showOfferListPopupIntervalCounter >= showOfferListPopupInterval
                && this.availablePostStoreProducts.getLength() >= 1;
    }

    public boolean shouldShowProduct(PostStoreProduct postStoreProduct) {

        // Disabled products are hidden before any check on the identifier.
        if(!postStoreProduct.isEnabled){
            return false;
        }

        switch (postStoreProduct.identifier) {

            case POST_STORE_PRODUCT_ID_WATCH_AD_FIRST_TIME:

                AdBehaviorManager adBehaviorManager = GameHandler.sharedInstance().getAdBehaviorManager();

                // Only NO_ADS_DEDICATED users depend on the rewarded video economy flag, and every
                // other user type counts as enabled.
                boolean isEconomyEnabled = adBehaviorManager.getAdBehaviorUserType() == AdBehaviorUserType.NO_ADS_DEDICATED ? adBehaviorManager.isRewardedVideoEconomyEnabled() : true;
                boolean isAdMinLevelMet = isEconomyEnabled && VideoAdManager.sharedInstance().canShowWatchAdPopup();
                boolean isEnabled = isAdMinLevelMet;
                if (!isEnabled) {
                    return false;
                }

                // The first-time variant appears only until the first video reward has been given,
                // and only while the remote flag is on.
                boolean hasFirstVideoAdRewardBeenAwarded = UserManager.sharedInstance().getFirstVideoAdRewardAwarded();

                if (hasFirstVideoAdRewardBeenAwarded) {
                    return false;
                } else {
                    boolean isEnabledRemotely = FeatureManager.sharedInstance().isFeatureEnabled("firstWatchAdPopupHigherRewardEnabled");
                    return isEnabledRemotely;
                }


            case POST_STORE_PRODUCT_ID_WATCH_AD:
                VideoAdManager videoAdManager = VideoAdManager.sharedInstance();
                // Whether the watch-ad popup may show depends on the user's current coin count.
                boolean shouldShowWatchAdPopupToUser = videoAdManager.canShowWatchAdPopupForUserWithCoins(UserManager.sharedInstance().getUser().coinCount);
                if (!shouldShowWatchAdPopupToUser) {
                    return false;
                } else if (!UserManager.sharedInstance().getFirstVideoAdRewardAwarded()) {
                    // While the first reward has not been given and the higher-reward flag is on,
                    // this product is hidden so the first-time variant appears instead.
                    if (FeatureManager.sharedInstance().isFeatureEnabled("firstWatchAdPopupHigherRewardEnabled")) return false;
                }

                // Hide once today's rewarded video impression limit is reached.
                ImpressionLimitTracker limitTracker = ImpressionLimitTracker.getInstance();
                if (limitTracker.hasReachedRVImpressionLimitForToday()) {
                    return false;
                }

                return true;

            case POST_STORE_PRODUCT_ID_NOTIFICATION:
                // Hidden when notifications are already on or the notification reward was already
                // received.
                if (UserDefaults.getBoolean("notifications_enabled")){
                    return false;
                }

                boolean hasNotificationRewardBeenAwarded = UserManager.sharedInstance()
                        .getHasReceivedNotificationReward();

                return !hasNotificationRewardBeenAwarded;

            case POST_STORE_PRODUCT_ID_OFFER:
                // The offer product appears only when the offerwall has content.
                boolean isOfferwallEmpty = OfferwallManager.isOfferwallEmpty();

                return !isOfferwallEmpty;


            // hide if unrecognized identifier
            default:
                return false;

        }
    }

    public void showPostStoreDialog() {

        // Ignores the request while a dialog is already marked as showing.
        if (this.isPostStoreDialogShowing) {
            return;
        }

        Context context = (Context) this.contextReference.get();
        // If the context was collected or never set, nothing is shown and the flag stays false.
        if (context == null) {
            return;
        }

        this.isPostStoreDialogShowing = true;
        PostStoreDialog postStoreDialog = new PostStoreDialog();
        postStoreDialog.setPostStoreDialogListener(this);

        // Remember the offerwall's availability at the time the dialog is created.
        this.isOfferwallAvailable = OfferwallManager.offerwallAvailable();

        // The listener must be set here, because it performs the actual display.
        this.postStoreManagerListener.showPostStoreDialogInPostStoreManager(postStoreDialog);
    }

    @Override
    public void update(JSONObject jsonObject) {

        // Null input leaves the counter unchanged.
        if (jsonObject == null) {
            return;
        }

        try {
            this.showOfferListPopupIntervalCounter = jsonObject.getInt("showOfferListPopupInterval");

        } catch (JSONException e) {
            Log.e("PostStoreManager-",
                    "PostStoreManager-update - set savefile", e);
        }

    }

    public void updatePostProducts() {

        try {
            ArrayList<PostStoreProduct> postStoreList = new ArrayList();
            JSONObject postStoreProductJsonArray = GameHandler.sharedInstance().getConfig().postStoreProduct;
            // Each value in the config object is one product, and the keys themselves are not
            // kept. Iteration order follows the JSONObject.
            Iterator<?> keys = postStoreProductJsonArray.keys();

            // Combine config's productJsonArray into a single arraylist
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // A value that is not an object throws JSONException, which ends the whole refresh
                // before either array is changed.
                JSONObject postStoreProductJson = postStoreProductJsonArray.getJSONObject(key);
                PostStoreProduct postStoreProduct = new PostStoreProduct(postStoreProductJson);
                postStoreList.add(postStoreProduct);
            }

            // populate product array with all post store products from config
            allPostStoreProducts.updatePostStoreProductsWithArrayList(postStoreList);

            // keep only the products that should be shown
            if(allPostStoreProducts != null) {
                // The available list is rebuilt from scratch on each refresh.
                this.availablePostStoreProducts.clear();
                for (int i = 0; i < allPostStoreProducts.getLength(); i++) {
                    // The filter runs on a new PostStoreProduct built from the stored one, and
                    // that new object is what the available list keeps.
                    PostStoreProduct product = new PostStoreProduct(this.allPostStoreProducts.getProductAtIndex(i));

                    if (this.shouldShowProduct(product)) {
                        this.availablePostStoreProducts.addPostStoreProduct(product);
                    }
                }
            }

        } catch (JSONException e) {
            Log.e("PostStoreManager-", "PostStoreManager-updatePostProducts", e);
        }
    }
}

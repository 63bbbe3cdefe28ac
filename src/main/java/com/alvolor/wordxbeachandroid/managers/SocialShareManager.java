package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alvolor.helpchatter.DismissOnCancelListener;
import com.alvolor.helpchatter.DialogClickDispatcher;
import com.alvolor.helpchatter.MultiListenerAdapter;
import com.alvolor.sharedlibs.core.EagerServerTimeHandler;
import com.alvolor.sharedlibs.core.events.EventTriggerBackground;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.saveload.JsonIO;
import com.alvolor.sharedlibs.saveload.SaveLoadManager;
import com.alvolor.sharedlibs.socialnetwork.Core.KaSocialNetworkUserProfile;
import com.alvolor.sharedlibs.socialnetwork.Providers.KaSocialNetworkProvider;
import com.alvolor.sharedlibs.socialnetwork.ShareParameters;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.StringResourceHelper;
import com.alvolor.wordxbeachandroid.managers.remotedata.CloudSaveIO;
import com.alvolor.wordxbeachandroid.models.Screenshot;
import com.alvolor.wordxbeachandroid.models.events.ShareEvent;
import com.alvolor.wordxbeachandroid.ui.alertview.WordBeachAlertView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles social login and sharing, and the timed coin reward for a successful share. Only the
 * time of the last collection is persisted.
 */
public class SocialShareManager implements KaSocialNetworkUserProfile.KaSocialNetworkUserProfileShareListener, JsonIO, CloudSaveIO {

    // ==========================================================================================
    // region Fields

    /**
     * Whether share rewards are currently enabled.
     */
    public boolean rewardsEnabled = true;

    /**
     * Check if the user has succeed in sharing with the social network
     */
    public boolean sharingSucceeded;

    /**
     * The screenshot kept for sharing.
     */
    public Screenshot screenshot;

    /**
     * Should a reward be added?
     */
    public final boolean rewardEnabled;

    /**
     * Last time the reward has been collected, to determine if it is time yet.
     */
    public long rewardCollectedTime;

    /**
     * Amount of the reward.
     */
    public final int rewardAmount;

    /**
     * The interval (in seconds) a user has to wait before he can collect a reward again.
     */
    public final int rewardIntervalSeconds;

    /**
     * The save load manager used for loading and saving this class.
     */
    public final SaveLoadManager saveLoadManager;

    /**
     * The controller that handles the logged in state and sharing.
     */
    public final KaSocialNetworkUserProfile userProfile;

    // endregion

    // ==========================================================================================
    // region Public API

    public SocialShareManager(@NonNull final KaSocialNetworkUserProfile userProfile,
                              @NonNull final Context context) {
        this.userProfile = userProfile;

        // Config values are read as strings. Only "1" enables the reward.
        boolean rewardEnabledValue;
        int rewardAmountValue;
        int rewardIntervalValue;
        final JSONObject gameConfig = GameHandler.sharedInstance().getConfig().gameConfig;
        try {
            rewardEnabledValue = "1".equals(gameConfig.getString("shareRewardEnabled"));
            rewardAmountValue = Integer.parseInt(gameConfig.getString("shareReward"));
            rewardIntervalValue = Integer.parseInt(gameConfig.getString("shareRewardInterval"));
        } catch (final JSONException | NumberFormatException e) {
            // Default values. Is also set to no rewards
            rewardEnabledValue = false;
            rewardAmountValue = 0;
            // 12 * 60 * 60 = 43200 seconds, which is 12 hours.
            rewardIntervalValue = 12 * 60 * 60;

            Log.e("GameConfigJSONException", Log.getStackTraceString(e));
        }
        rewardEnabled = rewardEnabledValue;
        rewardAmount = rewardAmountValue;
        rewardIntervalSeconds = rewardIntervalValue;

        saveLoadManager = new SaveLoadManager(context, getDataIdentifier(), "SAVE_ENCRYPTION_KEY");
        saveLoadManager.setJsonIO(this);
        // Loading here restores rewardCollectedTime before any reward check can run.
        load();
    }

    /**
     * Look up the data identifier in order to save the data.
     *
     * @return Name under which this class 's data needs to be saved.
     */
    @Override
    public String getDataIdentifier() {
        return "SocialShareData";
    }

    public boolean getIsRewardEnabled() {
        return rewardEnabled;
    }

    public boolean getRewardsEnabled() {
        return rewardsEnabled;
    }

    public void setEnableRewards(boolean enableRewards) {
        rewardsEnabled = enableRewards;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public interface SocialShareLoginListener {
        void didFinishLogin();
    }

    public void setScreenshot(final Screenshot screenshot) {
        this.screenshot = screenshot;
    }

    public Screenshot getScreenshot() {
        return screenshot;
    }

    /**
     * Returns whether the user has shared with social network.
     *
     * @return Success or not
     */
    public boolean didSucceedInSharing() {
        return sharingSucceeded;
    }

    /**
     * Resets the sharing result from before.
     */
    public void resetDidSucceedInSharing() {
        sharingSucceeded = false;
    }

    public boolean shouldSaveOnExternal() {
        return false;
    }

    /**
     * Check if the user is logged in to the given social network
     *
     * @param shareType network key
     * @return boolean
     */
    public boolean isLoggedIn(@NonNull final String shareType) {
        return userProfile.isLoggedIn(shareType);
    }

    // endregion

    // ==========================================================================================
    // region Sharing

    /**
     * Logs in with the specified share type, then shares the screenshot.
     *
     * @param screenshot The screenshot/locationUrl link to share on social media.
     */
    public void loginThenShare(@NonNull final String shareType, @NonNull final Screenshot screenshot) {
        final SocialShareLoginListener loginListener =
                new SocialShareLoginListener() {
                    @Override
                    public void didFinishLogin() {
                        // share runs only when the login listener fires.
                        share(shareType, screenshot);
                    }
                };

        login(shareType, loginListener);
    }

    /**
     * Shares the photo directly if has already logged in.
     *
     * @param screenshot The screenshot/locationUrl link to share on social media.
     */
    public void share(@NonNull final String shareType, @NonNull final Screenshot screenshot) {
        // Clearing the flag first means a failed upload leaves false, not the previous result.
        resetDidSucceedInSharing();

        String googlePlayUrl = getAppStoreLink();

        String imagePath = screenshot.getScreenshotLocation();
        final ShareParameters sharedParameters = new ShareParameters();
        sharedParameters.setPhotoFileLink(imagePath);
        sharedParameters.setBitmap(screenshot.getBitmapScreenshot());
        sharedParameters.setAppStoreLink(googlePlayUrl);
        sharedParameters.setAppName("Word Beach");
        // The message is the resource text, a space, then the store URL. The Twitter text instead
        // formats the URL into its own template.
        sharedParameters.setShareMessage(StringResourceHelper.getString(R.string.social_share_message) + " " + googlePlayUrl);
        sharedParameters.setDownloadMessage("");
        sharedParameters.setHashTag("#WordBeach");
        sharedParameters.twitterDownloadMessage = String.format(StringResourceHelper.getString(R.string.social_share_twitter_message), googlePlayUrl);
        // The return value of uploadPhoto is the success flag. ShareEvent is dispatched only when
        // it is true.
        sharingSucceeded = userProfile.uploadPhoto(shareType, sharedParameters);
        if (sharingSucceeded) {
            // socialnetwork v2 for analytics

            EagerEventDispatcher.dispatch(new ShareEvent("Share", shareType));
        }
    }

    /**
     * Share the photo directly after login.
     *
     * @param sharedParameters The shared parameters
     */
    public void loginThenShare(@NonNull final String shareType, @NonNull final ShareParameters sharedParameters) {
        final SocialShareLoginListener loginListener =
                new SocialShareLoginListener() {
                    @Override
                    public void didFinishLogin() {
                        share(shareType, sharedParameters);
                    }
                };

        login(shareType, loginListener);
    }

    /**
     * Shares the photo directly if has already logged in.
     *
     * @param sharedParameters The shared parameters
     */
    public void share(@NonNull final String shareType, @NonNull final ShareParameters sharedParameters) {
        resetDidSucceedInSharing();
        sharingSucceeded = userProfile.uploadPhoto(shareType, sharedParameters);
        if (sharingSucceeded) {
            // socialnetwork v2 for analytics

            EagerEventDispatcher.dispatch(new ShareEvent("Share", shareType));
        }

    }

    /**
     * Logs the user in and executes the listener.
     *
     * @param shareType         The share type to log in with.
     * @param loginListener     The listener for when logging is done.
     */
    public void login(@NonNull final String shareType, @NonNull final SocialShareLoginListener loginListener) {
        final MultiListenerAdapter multiListenerAdapter = new MultiListenerAdapter(loginListener, 20);
        userProfile.login(shareType, multiListenerAdapter);
    }

    /**
     * Check if the user is able to collect the reward
     *
     * @return If the user is able to collect reward or not
     */
    public boolean isAbleToCollectReward() {
        // Both rewardsEnabled (changed at runtime) and rewardEnabled (from config) must be true,
        // and the amount must be positive.
        if (!rewardsEnabled) {
            return false;
        }

        if (rewardAmount <= 0) {
            return false; // If reward amount is <= 0, the reward should not be enabled at all.
        }

        // Example: collected at 1000 with an interval of 43200, the reward is available from 44200
        // on. With rewardCollectedTime at 0, it is available as soon as the current time reaches
        // the interval.
        if (EagerServerTimeHandler.currentTime() >= rewardCollectedTime + rewardIntervalSeconds && rewardEnabled) {
            return true;
        }
        return false;
    }

    /**
     * Adds the reward to the user if he is able to collect it.
     */
    public void claimReward() {
        // The time is stamped and saved only when coins are actually added, so a refused claim
        // does not restart the wait.
        if (isAbleToCollectReward()) {
            UserManager.sharedInstance().addPendingCoins(rewardAmount);
            rewardCollectedTime = EagerServerTimeHandler.currentTime();
            save();
        }
    }

    // endregion

    // ==========================================================================================
    // region Misc

    public String getAppStoreLink() {
        JSONObject gameConfig = GameHandler.sharedInstance().getConfig().gameConfig;
        // This fallback is used when appURL is missing. A configured value is URL-decoded first,
        // so "%3A" becomes ":".
        String googlePlayUrl = "http://app-store-link.example/app";
        try {
            String urlFromJSON = gameConfig.getString("appURL");
            googlePlayUrl = URLDecoder.decode(urlFromJSON, "UTF-8");
        } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException e) {
        }
        return googlePlayUrl;
    }

    public void showAvailabilityErrorMessage(@NonNull final String shareType, @NonNull Activity activity) {
        final WordBeachAlertView alertView = new WordBeachAlertView(activity, "SocialAvailabilityErrorPopup");
        alertView.setTitle(R.string.social_share_title_error);
        alertView.setMessage(userProfile.getAvailabilityErrorMessage(shareType));
        alertView.setCancelButtonTitle(R.string.ok_text, new DialogClickDispatcher(10));
        alertView.setOnCancelListener(new DismissOnCancelListener(1));
        alertView.show();
    }

    public boolean isKeyAvailable(@NonNull final String shareType) {
        return userProfile.isAvailable(shareType);
    }

    // endregion

    // ==========================================================================================
    // region UserProfileListener for the logged in state

    @Override
    public void didFinishSharing(final KaSocialNetworkProvider provider,
                                 final boolean result,
                                 final String networkName) {
        // Only successful shares try to claim, and the claim can still be refused. The background
        // event is dispatched whether or not coins were added.
        if (!result) {
            return;
        }
        // Reward the user for sharing.
        claimReward();

        EagerEventDispatcher.dispatch(new EventTriggerBackground("PUZZLE_SHARE"));
    }
    // endregion

    // ==========================================================================================
    // region JSONIO and Save / Load functionality

    @Override
    public JSONObject getJSON() {
        final JSONObject result = new JSONObject();
        try {
            // Only the collection time is saved. The flags and screenshot are not persisted.
            result.put("RewardCollectedTime", rewardCollectedTime);
        } catch (final JSONException e) {
        }
        return result;
    }

    @Override
    public void update(final JSONObject data) {
        if (data != null) {
            try {
                // A missing key leaves the current time unchanged.
                rewardCollectedTime = data.getLong("RewardCollectedTime");
            } catch (final JSONException e) {
            }
        }
    }

    public void reset() {
        rewardCollectedTime = 0;
        save();
    }

    public void load() {
        saveLoadManager.load();
    }

    public void save() {
        saveLoadManager.saveState();
    }

    @Override
    public JSONObject getSaveDataForCloud() {
        return getJSON();
    }

    @Override
    public void loadDataFromCloud(JSONObject data) {
        // Null cloud data restarts the wait by setting the time to 0. Otherwise the cloud value is
        // merged and written to local storage.
        if (data == null) {
            reset();
        } else {
            update(data);
            saveLoadManager.saveState();

        }
    }

    // endregion
}

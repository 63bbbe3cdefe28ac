/*
 * Decides which ads a player may see. setAndRefreshAdBehavior classifies the user from purchase
 * state in UserManager and UserValueTracker, then fills the cached banner, interstitial,
 * rewarded-video and toggle fields from the config's ad behavior chart, or from built-in defaults
 * when the chart can't be read. The chart helpers read a per-user-type key in each chart section,
 * so adBehaviorUserType must be set before they run. The getters only return the cached fields
 * from the last refresh, while the boost and economy checks also read the user's rewarded offers
 * state at call time.
 */
package com.alvolor.wordxbeachandroid.ads;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.ads.enums.AdBehaviorUserType;
import com.alvolor.wordxbeachandroid.ads.enums.RewardedVideoAdBehaviorType;
import com.alvolor.wordxbeachandroid.helpers.DeviceSegmentationHelper;
import com.alvolor.wordxbeachandroid.managers.UserManager;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class AdBehaviorManager {

    /**
     * Null until the first refresh, and the chart helpers switch on it, so calling them while it
     * is null throws NullPointerException.
     */
    public AdBehaviorUserType adBehaviorUserType = null;
    /**
     * Compared against the new classification so that an unchanged user type skips recomputation;
     * while it is null, the first refresh always goes through.
     */
    public AdBehaviorUserType lastAdBehaviorUserType = null;

    // Original settings for Ads
    public boolean bannerAdEnabled = false;
    public boolean interstitialAdEnabled = false;

    // Original settings for rewarded videos
    public RewardedVideoAdBehaviorType rewardedVideoEventType;
    /**
     * Null until the first refresh, and the boost and economy checks switch on them.
     */
    public RewardedVideoAdBehaviorType rewardedVideoBoostType;
    public RewardedVideoAdBehaviorType rewardedVideoEconomyType;

    // Enable / Disable rewarded video
    public boolean rewardedVideoAdToggleFeatureEnabled = false; // should show the setting toggle button in the setting page

    public AdBehaviorManager() {

    }

    /*
        refreshAdBehavior:
        - To update all ad setting base on user type and enable states
     */
    public void setAndRefreshAdBehavior() {
        // Refresh AdBehavior Manager's behavior

        // get current user type and setting
        UserManager userManager = UserManager.sharedInstance();

        // Decide user ad behavior type based on the following order:
        // 1. Check whether user had bought "No Ads" dedicated IAP
        if (userManager.getHasPurchasedNoAds()) {
            // A dedicated No Ads purchase takes priority over every other purchase signal.
            adBehaviorUserType = AdBehaviorUserType.NO_ADS_DEDICATED;
        } else {
            // user are not dedicated NoAds IAP purchaser
            boolean isIapUser = userManager.isIapUser();
            boolean googlePlayExclusiveIapPurchased = userManager.getHasPurchasedGooglePlayExclusiveIAP();
            boolean subBeachPassPurchased = userManager.hasPurchasedBeachPass();

            UserValueTracker userValueTracker = UserValueTracker.sharedInstance();
            // The tracker may be absent, and a missing tracker counts as having no purchase
            // record.
            boolean hasInAppPurchaseRecord = null != userValueTracker && userValueTracker.hasInAppPurchaseRecord();

            // 2. Check whether if user had purchased any IAP
            if (isIapUser || googlePlayExclusiveIapPurchased || subBeachPassPurchased || hasInAppPurchaseRecord) {
                // Any one of the four purchase signals makes the user a spender. This method
                // assigns only three types and never SUBSCRIBERS, though the helpers and fallbacks
                // handle that type.
                adBehaviorUserType = AdBehaviorUserType.SPENDERS;
            } else {
                // 3. User are still free users
                adBehaviorUserType = AdBehaviorUserType.FREE_USERS;
            }
        }

        // Do nothing if user type is still the same
        if (null != lastAdBehaviorUserType && lastAdBehaviorUserType == adBehaviorUserType) {
            // Returning here keeps the previous flags, including a toggle flipped since then;
            // chart or device changes alone are not picked up until the user type changes.
            return;
        }

        // if detect the ad is disabled for current device, hide everything
        if (DeviceSegmentationHelper.isAllAdsDisabledForDevice()) {
            // The device-wide block overrides the chart, and the user type is still recorded, so
            // the next refresh for the same type returns early.
            bannerAdEnabled = false;
            interstitialAdEnabled = false;
            rewardedVideoEventType = RewardedVideoAdBehaviorType.HIDDEN;
            rewardedVideoBoostType = RewardedVideoAdBehaviorType.HIDDEN;
            rewardedVideoEconomyType = RewardedVideoAdBehaviorType.HIDDEN;
            rewardedVideoAdToggleFeatureEnabled = false;
            lastAdBehaviorUserType = adBehaviorUserType;
            return;
        }

        // A null chart makes the calls below throw NullPointerException, which the catch turns
        // into the per-type defaults.
        JSONObject adChartJson = GameHandler.sharedInstance().getConfig().adBehaviorChart;

        try {
            // Each lookup swallows its own JSONException and yields false, so a missing banner,
            // int or rvToggleInSetting section turns off only that one setting.
            bannerAdEnabled = isAdEnabledForChart(KooAdType.KooAdTypeBanner, "banner", adChartJson);
            interstitialAdEnabled = isAdEnabledForChart(KooAdType.KooAdTypeInterstitial, "int", adChartJson);
            rewardedVideoAdToggleFeatureEnabled = isAdEnabledForChart(KooAdType.KooAdTypeVideo, "rvToggleInSetting", adChartJson);


            // Unlike the lookups above, a missing rv section throws here and sends control to the
            // catch, which overwrites every setting, including the banner and interstitial values
            // already read. For example, a chart with banner and int sections but no rvEvent ends
            // with the hard-coded values for the user type.
            JSONObject rvEventJson = adChartJson.getJSONObject("rvEvent");
            rewardedVideoEventType = getRewardedVideoBehaviorType(rvEventJson);

            JSONObject rvBoostJson = adChartJson.getJSONObject("rvBoost");
            rewardedVideoBoostType = getRewardedVideoBehaviorType(rvBoostJson);

            JSONObject rvEconomyJson = adChartJson.getJSONObject("rvEconomy");
            rewardedVideoEconomyType = getRewardedVideoBehaviorType(rvEconomyJson);

            String logStr = "refreshAdBehavior-" + adBehaviorUserType + "-{ \n" +
                    "banner: " + (bannerAdEnabled ? "1" : "0") + "\n" +
                    "int: " + (interstitialAdEnabled ? "1" : "0") + "\n" +
                    "rvEvent: " + rewardedVideoEventType.getValue() + "\n" +
                    "rvBoost: " + rewardedVideoBoostType.getValue() + "\n" +
                    "rvEconomy: " + rewardedVideoEconomyType.getValue() + "\n" +
                    "rvToggleInSetting: " + (rewardedVideoAdToggleFeatureEnabled ? "1" : "0") + " }";
            Log.d("AdBehaviorManager", logStr);
        } catch (NullPointerException | JSONException e) {
            // Fallbacks by user type: No Ads buyers and subscribers get no banner or interstitial,
            // spenders keep the banner only, and everyone else gets both.
            Log.w("AdBehaviorManager", "refreshAdBehavior-Exception", e);

            switch (adBehaviorUserType) {
                case NO_ADS_DEDICATED: {
                    bannerAdEnabled = false;
                    interstitialAdEnabled = false;
                    rewardedVideoEventType = RewardedVideoAdBehaviorType.FREE_ENTRY;
                    rewardedVideoBoostType = RewardedVideoAdBehaviorType.REWARDED_VIDEO_TOGGLE_DEPENDENT;
                    rewardedVideoEconomyType = RewardedVideoAdBehaviorType.REWARDED_VIDEO_TOGGLE_DEPENDENT;
                    // Only this fallback turns the settings toggle on, alongside the
                    // toggle-dependent boost and economy types set just above.
                    rewardedVideoAdToggleFeatureEnabled = true;
                    break;
                }
                case SUBSCRIBERS: {
                    bannerAdEnabled = false;
                    interstitialAdEnabled = false;
                    rewardedVideoEventType = RewardedVideoAdBehaviorType.FREE_ENTRY;
                    rewardedVideoBoostType = RewardedVideoAdBehaviorType.HIDDEN;
                    rewardedVideoEconomyType = RewardedVideoAdBehaviorType.HIDDEN;
                    rewardedVideoAdToggleFeatureEnabled = false;
                    break;
                }
                case SPENDERS: {
                    bannerAdEnabled = true;
                    interstitialAdEnabled = false;
                    rewardedVideoEventType = RewardedVideoAdBehaviorType.REWARDED_VIDEO_ONLY;
                    rewardedVideoBoostType = RewardedVideoAdBehaviorType.REWARDED_VIDEO_ONLY;
                    rewardedVideoEconomyType = RewardedVideoAdBehaviorType.REWARDED_VIDEO_ONLY;
                    rewardedVideoAdToggleFeatureEnabled = false;
                    break;
                }
                // Reached for FREE_USERS and for any type not listed above.
                default: {
                    bannerAdEnabled = true;
                    interstitialAdEnabled = true;
                    rewardedVideoEventType = RewardedVideoAdBehaviorType.REWARDED_VIDEO_ONLY;
                    rewardedVideoBoostType = RewardedVideoAdBehaviorType.REWARDED_VIDEO_ONLY;
                    rewardedVideoEconomyType = RewardedVideoAdBehaviorType.REWARDED_VIDEO_ONLY;
                    rewardedVideoAdToggleFeatureEnabled = false;
                    break;
                }
            }
        }

        // Recorded after both the chart path and the fallback path.
        lastAdBehaviorUserType = adBehaviorUserType;
    }

    /**
     * Reads the entry named after the current user type from one chart section: 1 enables, any
     * other integer disables, and a missing key means enabled. For example, for SPENDERS,
     * {"spenders":0} gives false while {"freeUsers":0} gives true. A value that can't be read as
     * an int throws JSONException.
     */
    public final boolean isEnabledForUserType(JSONObject chartJsonObject) throws JSONException {
        boolean userTypeEnabled = true;
        switch (adBehaviorUserType) {
            case NO_ADS_DEDICATED: {
                if(chartJsonObject.has("noAdsDedicated")){
                    userTypeEnabled = chartJsonObject.getInt("noAdsDedicated") == 1;
                }
                break;
            }
            case SUBSCRIBERS: {
                if(chartJsonObject.has("subscribers")){
                    userTypeEnabled = chartJsonObject.getInt("subscribers") == 1;
                }
                break;
            }
            case SPENDERS: {
                if(chartJsonObject.has("spenders")){
                    userTypeEnabled = chartJsonObject.getInt("spenders") == 1;
                }
                break;
            }
            case FREE_USERS: {
                if(chartJsonObject.has("freeUsers")){
                    userTypeEnabled = chartJsonObject.getInt("freeUsers") == 1;
                }
                break;
            }
        }
        return userTypeEnabled;
    }

    /**
     * The device check runs first, so an ad type blocked on this device is false without the chart
     * being read. A missing section or unreadable value gives false, but a null chart still throws
     * NullPointerException to the caller.
     */
    public final boolean isAdEnabledForChart(KooAdType kooAdType, String key, JSONObject adBehaviorChart) {
        try {
            return !DeviceSegmentationHelper.isAdsDisabledForDevice(kooAdType) && isEnabledForUserType(adBehaviorChart.getJSONObject(key));
        } catch (JSONException ignored) {
            return false;
        }
    }

    /*
        RewardedVideoAdBehaviorType: get current behavior base on how the rewarded video is set
     */
    public final RewardedVideoAdBehaviorType getRewardedVideoBehaviorType(JSONObject rvAdBehaviorJson) throws JSONException {
        // Stays HIDDEN when the section has no key for the current user type. Otherwise the
        // integer found goes through RewardedVideoAdBehaviorType.getType, and a non-integer value
        // throws JSONException to the refresh's catch.
        RewardedVideoAdBehaviorType rewardedVideoBehaviorType = RewardedVideoAdBehaviorType.HIDDEN;
        switch (adBehaviorUserType) {
            case NO_ADS_DEDICATED: {
                if(rvAdBehaviorJson.has("noAdsDedicated")){
                    rewardedVideoBehaviorType = RewardedVideoAdBehaviorType.getType(rvAdBehaviorJson.getInt("noAdsDedicated"));
                }
                break;
            }
            case SUBSCRIBERS: {
                if(rvAdBehaviorJson.has("subscribers")){
                    rewardedVideoBehaviorType = RewardedVideoAdBehaviorType.getType(rvAdBehaviorJson.getInt("subscribers"));
                }
                break;
            }
            case SPENDERS: {
                if(rvAdBehaviorJson.has("spenders")){
                    rewardedVideoBehaviorType = RewardedVideoAdBehaviorType.getType(rvAdBehaviorJson.getInt("spenders"));
                }
                break;
            }
            case FREE_USERS: {
                if(rvAdBehaviorJson.has("freeUsers")){
                    rewardedVideoBehaviorType = RewardedVideoAdBehaviorType.getType(rvAdBehaviorJson.getInt("freeUsers"));
                }
                break;
            }
        }
        return rewardedVideoBehaviorType;
    }

    /*
        isBannerAdEnabled:
        - Tell if banner ads is enabled in current user type
     */
    public boolean isBannerAdEnabled() {
        return bannerAdEnabled;
    }

    /*
        isInterstitialAdEnabled:
        - Tell if interstitial ads is enabled in current user type
     */
    public boolean isInterstitialAdEnabled() {
        return interstitialAdEnabled;
    }

    public AdBehaviorUserType getAdBehaviorUserType() {
        return adBehaviorUserType;
    }

    /*
        isRewardedVideoAdToggleFeatureEnabled:
        - Tell if the rewarded video toggle feature is enabled
     */
    public boolean isRewardedVideoAdToggleFeatureEnabled() {
        return rewardedVideoAdToggleFeatureEnabled;
    }

    /*
        getRewardedVideoEventType:
        - Returns the rewarded video behavior type for events, decided by the current user type
     */
    public RewardedVideoAdBehaviorType getRewardedVideoEventType() {
        return rewardedVideoEventType;
    }

    /*
        isRewardedVideoBoostEnabled:
        - Toggle dependent type follows the user's rewarded offers state
     */
    public boolean isRewardedVideoBoostEnabled() {
        // Resolved at call time: toggle-dependent follows the user's current rewarded offers
        // state, rewarded-video-only is always on, and any other type, such as HIDDEN or
        // FREE_ENTRY, is off.
        switch (rewardedVideoBoostType) {
            case REWARDED_VIDEO_TOGGLE_DEPENDENT: {
                return UserManager.sharedInstance().getRewardedOffersState();
            }
            case REWARDED_VIDEO_ONLY: {
                return true;
            }
        }
        // if only need to check HIDDEN state, should check that directly
        return false;
    }

    /*
        isRewardedVideoEconomyEnabled:
        - Similar as above
     */
    public boolean isRewardedVideoEconomyEnabled() {
        // Resolved the same way as isRewardedVideoBoostEnabled, but from the economy type.
        switch (rewardedVideoEconomyType) {
            case REWARDED_VIDEO_TOGGLE_DEPENDENT: {
                return UserManager.sharedInstance().getRewardedOffersState();
            }
            case REWARDED_VIDEO_ONLY: {
                return true;
            }
        }
        // if only need to check HIDDEN state, should check that directly
        return false;
    }

    /*
     toggleRewardedVideoAdEnabled:
     - Flip the rewarded video toggle feature setting.
     */
    public void toggleRewardedVideoAdEnabled() {
        // Changes only the cached flag. A later refresh that finds a new user type overwrites it,
        // while a refresh with an unchanged type keeps it.
        rewardedVideoAdToggleFeatureEnabled = !rewardedVideoAdToggleFeatureEnabled;
    }

    public void setRewardedVideoAdToggleFeatureEnabled(boolean enabled) {
        rewardedVideoAdToggleFeatureEnabled = enabled;
    }
}

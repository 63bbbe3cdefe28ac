package com.alvolor.wordxbeachandroid.handlers;

import android.content.Context;

import com.alvolor.androidsharedlibs.kadevicesegmentation.DeviceSegmentationManager;
import com.alvolor.wordxbeachandroid.systems.config.Config;

/**
 * The game's hold on the device segmentation profiles: the config's DevicePerformanceConfig and
 * DevicePerformanceProfiles pick the profiles that match this device, and the profiles' disabled
 * features turn off ads or animations on it. Before initialize nothing is disabled.
 */
public class DeviceSegmentationHandler {
    public static DeviceSegmentationManager manager;

    public static synchronized void initialize(Context context, Config config) {
        manager = new DeviceSegmentationManager(context, config.devicePerformanceConfig, config.devicePerformanceProfiles);
        manager.updateActiveDeviceProfile();
    }

    /**
     * A config update replaces the profiles and picks the active ones again.
     */
    public static synchronized void onConfigUpdate(Config config) {
        if (manager == null) {
            return;
        }

        manager.updateDeviceConfig(config.devicePerformanceConfig);
        manager.updateDeviceProfiles(config.devicePerformanceProfiles);
        manager.updateActiveDeviceProfile();
    }

    public static boolean isFeatureDisabledForDevice(String featureName) {
        return manager != null && manager.isFeatureDisabledForDevice(featureName);
    }

    /**
     * All ads are off when the banner, interstitial and rewarded video are all disabled.
     */
    public static boolean isAllAdsDisabledForDevice() {
        return isFeatureDisabledForDevice("ADS_BANNER") && isFeatureDisabledForDevice("ADS_INT") && isFeatureDisabledForDevice("ADS_RV");
    }

    /**
     * A segmented low-end device is one that some profile matches.
     */
    public static boolean isSledDevice() {
        return manager != null && !manager.getActiveProfiles().isEmpty();
    }

    public static void updateMultiTaskStartDate() {
        if (manager != null) {
            manager.updateMultiTaskStartDate();
        }
    }

    public static void updateOnMultiTask() {
        if (manager != null) {
            manager.updateOnMultiTask();
        }
    }
}

/*
 * Answers whether ads of a given type, all ads, or animations are turned off for this device, by
 * passing fixed feature keys to DeviceSegmentationHandler.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.wordxbeachandroid.handlers.DeviceSegmentationHandler;

public class DeviceSegmentationHelper {

    public static boolean isAllAdsDisabledForDevice() {
        return DeviceSegmentationHandler.isAllAdsDisabledForDevice();
    }

    public static boolean isAdsDisabledForDevice(KooAdType adType) {
        // Switching on a null adType throws NullPointerException, so callers must pass a real
        // value.
        switch (adType) {
            case KooAdTypeBanner: {
                return DeviceSegmentationHandler.isFeatureDisabledForDevice("ADS_BANNER");
            }
            case KooAdTypeInterstitial: {
                return DeviceSegmentationHandler.isFeatureDisabledForDevice("ADS_INT");
            }
            case KooAdTypeVideo: {
                return DeviceSegmentationHandler.isFeatureDisabledForDevice("ADS_RV");
            }
            // Ad types other than banner, interstitial and video are never treated as disabled.
            default:
                break;
        }
        return false;
    }

    public static boolean isAnimationDisabledForDevice() {
        return DeviceSegmentationHandler.isFeatureDisabledForDevice("ANIMATIONS");
    }
}

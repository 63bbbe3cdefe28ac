/*
 * Holds per-device feature switches for animations and effects, chosen by the device's performance
 * category. setDeviceCategory works out the category; updateConfigurations then reads the settings
 * block for that category and sets each switch. Every switch defaults to on, and the time text
 * delay defaults to 1000, until a config is applied. The getters just return the current values.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.content.Context;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.enums.DeviceCategory;
import com.alvolor.wordxbeachandroid.helpers.PerformanceChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSettingsManager {

    public static DeviceSettingsManager instance;

    /**
     * Creates the instance on first call and returns the same object after that.
     */
    public static DeviceSettingsManager sharedInstance() {
        if(instance == null) {
            instance = new DeviceSettingsManager();
        }
        return instance;
    }

    /**
     * Must be set by setDeviceCategory before updateConfigurations, which reads it without a null
     * check.
     */
    public DeviceCategory deviceCategory;

    /**
     * All switches start on, so a missing or broken config leaves every effect enabled.
     */
    public boolean successMessageEnabled = true;
    public boolean buttonBounceAnimationEnabled = true;
    public boolean coinAnimationEnabled = true;
    public boolean levelCompleteFlyerProgressEnabled = true;
    public boolean levelTransitionEnabled = true;
    public boolean pulseAnimationEnabled = true;
    /**
     * Returned by getUpdateDelayForTimeText; replaced by the config's updateDelayForTimeText
     * value.
     */
    public long updateDelay = 1000;

    public void setDeviceCategory(Context context) {
        // PerformanceChecker gives the category from the context, and the value is logged at error
        // level.
        deviceCategory = PerformanceChecker.getDeviceCategory(context);
        Log.e("YearClass", " " + deviceCategory);
    }

    public DeviceCategory getDeviceCategory() {
        return deviceCategory;
    }

    public boolean isSuccessMessageEnabled() {
        return successMessageEnabled;
    }

    public boolean isButtonBounceAnimationEnabled() {
        return buttonBounceAnimationEnabled;
    }

    public boolean isCoinAnimationEnabled() {
        return coinAnimationEnabled;
    }

    public boolean isLevelCompleteFlyerProgressEnabled() {
        return levelCompleteFlyerProgressEnabled;
    }

    public boolean isLevelTransitionEnabled() {
        return levelTransitionEnabled;
    }

    public boolean isPulseAnimationEnabled() {
        return pulseAnimationEnabled;
    }

    public long getUpdateDelayForTimeText() {
        return updateDelay;
    }

    public void updateConfigurations(JSONObject settingsConfig) {
        if (settingsConfig == null) {
            return;
        }
        try {
            // Each category's settings are stored as a JSON string under the category's name, so
            // the string is read and then parsed again.
            String config = settingsConfig.getString(deviceCategory.toString());
            JSONObject json = new JSONObject(config);
            // Only the value 1 turns a switch on; 0 or any other number turns it off.
            successMessageEnabled = json.getInt("successMessage") == 1;
            buttonBounceAnimationEnabled = json.getInt("buttonBounceAnimation") == 1;
            coinAnimationEnabled = json.getInt("coinAnimation") == 1;
            levelCompleteFlyerProgressEnabled = json.getInt("levelCompleteFlyerProgress") == 1;
            levelTransitionEnabled = json.getInt("levelTransition") == 1;
            pulseAnimationEnabled = json.getInt("pulseAnimation") == 1;
            updateDelay = json.getLong("updateDelayForTimeText");
        } catch (JSONException exception) {

        }
    }
}

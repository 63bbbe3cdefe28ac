/*
 * Decides which segmentation profiles apply to this device and answers whether any of them
 * disables a feature. Profiles and the refresh interval come from JSON. updateActiveDeviceProfile
 * checks each enabled profile's condition against a KaDeviceInfo snapshot, then rebuilds
 * activeProfiles and activeProfileName. updateMultiTaskStartDate records when the app was left,
 * and updateOnMultiTask reruns the evaluation once the configured interval has passed.
 */
package com.alvolor.androidsharedlibs.kadevicesegmentation;

import android.content.Context;

import com.alvolor.androidsharedlibs.kadeviceinfo.KaDeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSegmentationManager
{
    public final KaDeviceInfo deviceInfo;

    /**
     * Both values start at -1: the start time until updateMultiTaskStartDate runs, the interval
     * while no config has been applied. Either one at -1 blocks the multitask refresh.
     */
    public long multiTaskStartTime = -1;
    public long multiTaskRefreshMillis = -1;

    public ArrayList<DeviceSegmentationProfile> activeProfiles = new ArrayList<>();
    public String activeProfileName = "";

    /**
     * Keyed by profile ID, and replaced whole by updateDeviceProfiles.
     */
    public HashMap<String, DeviceSegmentationProfile> profilesById = new HashMap<>();

    public DeviceSegmentationManager(Context context, JSONObject deviceSegConfig, JSONArray deviceSegProfiles)
    {
        deviceInfo = new KaDeviceInfo(context);

        updateDeviceConfig(deviceSegConfig);
        // Neither call evaluates profiles, so getActiveProfiles stays empty until
        // updateActiveDeviceProfile runs.
        updateDeviceProfiles(deviceSegProfiles);
    }

    public String getActiveProfileName()
    {
        return activeProfileName;
    }

    public List<DeviceSegmentationProfile> getActiveProfiles()
    {
        return activeProfiles;
    }

    /**
     * Returns true when any active profile lists the name exactly, case included, and false before
     * the first evaluation.
     */
    public boolean isFeatureDisabledForDevice(String featureName)
    {
        if (activeProfiles.isEmpty())
            return false;

        for (DeviceSegmentationProfile aux: activeProfiles)
        {
            ArrayList<String> disabledFeatures = aux.getProfileDisabledFeatures();
            if (disabledFeatures.contains(featureName))
            {
                return true;
            }
        }

        return false;
    }

    public void updateActiveDeviceProfile()
    {
        StringBuilder activeProfilesIds = new StringBuilder();
        ArrayList<DeviceSegmentationProfile> multiplesProfiles = new ArrayList<>();
        DeviceSegmentationProfile simpleProfile = null;

        ArrayList<DeviceSegmentationProfile> listProfiles = new ArrayList<>(profilesById.values());

        // Sorting by ascending priority means each later profile in the loop has equal or higher
        // priority. The sort is stable, so equal priorities keep the map's iteration order.
        Collections.sort(listProfiles, new ProfilePriorityComparator());

        profileEval:
        for (DeviceSegmentationProfile profile : listProfiles)
        {
            if (!profile.isProfileEnabled())
            {
                continue;
            }

            switch(profile.getProfileConditionType())
            {
                // Both RAM conditions are upper bounds: a value of "2048" matches a device with
                // 1800MB and skips one with 3000MB. An unparsable threshold stays -1, so it
                // matches only when the RAM reading itself is -1.
                case DEVICE_RAM_MB:
                case AVAIL_RAM_MB:
                    long condValue = -1;
                    try
                    {
                        condValue = Long.parseLong(profile.getProfileConditionValue());
                    }
                    catch (Exception e) {}

                    long ramValue = -1;
                    switch(profile.getProfileConditionType())
                    {
                        case DEVICE_RAM_MB:
                            ramValue = deviceInfo.getDeviceTotalRamMB();
                            break;
                        case AVAIL_RAM_MB:
                            ramValue = deviceInfo.getDeviceRemainingRamMB();
                            break;
                    }

                    if (ramValue > condValue)
                    {
                        continue profileEval;
                    }
                    break;

                // The condition value is a comma list compared case-insensitively to the
                // manufacturer. Entries are not trimmed, so in "Samsung, Google" the second entry
                // is " Google" and does not match "Google".
                case MANUFACTURER:
                    String conditionManufacturers = profile.getProfileConditionValue();
                    String actualDeviceManufacturer = deviceInfo.getDeviceManufacturer();
                    ArrayList<String> manufacturersList = new ArrayList<String>(Arrays.asList(conditionManufacturers.split(",")));

                    boolean manufacturerFound = false;
                    for (String manufacturer: manufacturersList)
                    {
                        if (manufacturer.equalsIgnoreCase(actualDeviceManufacturer))
                        {
                            manufacturerFound = true;
                            break;
                        }
                    }

                    if (!manufacturerFound)
                    {
                        continue profileEval;
                    }
                    break;

                // Applies the same untrimmed comma-list rule to the device model.
                case DEVICE_MODEL:
                    String conditionModels = profile.getProfileConditionValue();
                    String actualDeviceModel = deviceInfo.getDeviceModel();

                    ArrayList<String> modelsList = new ArrayList<String>(Arrays.asList(conditionModels.split(",")));

                    boolean modelFound = false;
                    for (String model: modelsList)
                    {
                        if (model.equalsIgnoreCase(actualDeviceModel))
                        {
                            modelFound = true;
                            break;
                        }
                    }

                    if (!modelFound)
                    {
                        continue profileEval;
                    }
                    break;

                // This is also an upper bound: "3.0" matches devices reporting 2.0 or 3.0 but not
                // 3.2. An unparsable value stays -1.
                case OPENGL_MIN_VERSION:
                    double condOpenGLVersion = -1;
                    try
                    {
                        condOpenGLVersion = Double.parseDouble(profile.getProfileConditionValue());
                    }
                    catch (Exception e) {}

                    double actualDeviceOpenGLVersion = deviceInfo.getDeviceOpenGLVersion();
                    if (actualDeviceOpenGLVersion > condOpenGLVersion)
                    {
                        continue profileEval;
                    }
                    break;

                // UNDEFINED, or any other type, never matches.
                default:
                    continue profileEval;
            }

            // Profiles with non-negative priority compete for a single winner, and the strict
            // comparison keeps the first of equal priorities. Profiles with negative priority all
            // stay active.
            if (profile.getProfilePriority() >= 0)
            {
                if (simpleProfile == null || simpleProfile.getProfilePriority() < profile.getProfilePriority())
                {
                    simpleProfile = profile;
                }
            }
            else
            {
                multiplesProfiles.add(profile);
            }
        }

        // Worked example: matching profiles A(-1), B(2) and C(5) give the name "C,A" and
        // activeProfiles [A, C]. The winner comes first in the name and last in the list.
        if (simpleProfile != null)
        {
            activeProfilesIds = new StringBuilder(simpleProfile.getProfileID());
        }

        for (DeviceSegmentationProfile aux: multiplesProfiles)
        {
            if (activeProfilesIds.length() == 0)
            {
                activeProfilesIds = new StringBuilder(aux.getProfileID());
            }
            else
            {
                activeProfilesIds.append(",").append(aux.getProfileID());
            }
        }
        if (simpleProfile != null)
        {
            multiplesProfiles.add(simpleProfile);
        }
        // Every evaluation replaces both fields rather than merging into them.
        activeProfiles = multiplesProfiles;
        activeProfileName = activeProfilesIds.toString();

    }

    public void updateDeviceConfig(JSONObject deviceSegConfig)
    {
        if (deviceSegConfig == null)
            return;

        int refreshMins = 0;

        try
        {
            // A missing or non-integer key leaves 0 minutes, so any later gap of more than 0 ms
            // triggers a refresh. A null config keeps the interval unchanged.
            refreshMins = deviceSegConfig.getInt(DeviceSegmentationConstants.MULTITASK_REFRESH_MINS);
        }
        catch (JSONException e) {}

        multiTaskRefreshMillis = TimeUnit.MINUTES.toMillis(refreshMins);
    }

    public void updateDeviceProfiles(JSONArray deviceSegProfiles)
    {
        // A null or empty array keeps the current profiles
        if (deviceSegProfiles == null || deviceSegProfiles.length() == 0)
            return;

        HashMap<String, DeviceSegmentationProfile> newProfilesById = new HashMap<>();

        // Entries that are not JSON objects are skipped, and when an ID repeats, the later entry
        // wins.
        for (int i=0; i < deviceSegProfiles.length(); i++)
        {
            try
            {
                JSONObject profileJson = deviceSegProfiles.getJSONObject(i);
                DeviceSegmentationProfile aux = new DeviceSegmentationProfile(profileJson);
                newProfilesById.put(aux.getProfileID(), aux);
            }
            catch (JSONException e)
            {
                e.getMessage();
            }
        }

       // The map is replaced, but active profiles are not re-evaluated until
       // updateActiveDeviceProfile is called.
       profilesById = newProfilesById;
    }

    public void updateMultiTaskStartDate()
    {
        multiTaskStartTime = System.currentTimeMillis();
    }

    public void updateOnMultiTask()
    {
        long currentTime = System.currentTimeMillis();
        long previousMultiTaskTime = multiTaskStartTime;

        // Math.abs also counts a backwards clock jump as elapsed time. With a 5-minute interval
        // (300000 ms), checking 301000 ms after updateMultiTaskStartDate refreshes, while 299000
        // ms does not. The start time is not reset here.
        if (multiTaskRefreshMillis != -1
                && previousMultiTaskTime != -1
                && Math.abs(currentTime - previousMultiTaskTime) > multiTaskRefreshMillis)
        {
            updateActiveDeviceProfile();
        }
    }
}

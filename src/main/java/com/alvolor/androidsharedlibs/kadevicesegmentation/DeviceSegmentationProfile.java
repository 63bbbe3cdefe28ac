/*
 * Parses one segmentation profile from a JSON object into the fields the manager reads during
 * evaluation. Every key is optional, and a missing or unreadable key leaves a default. Those
 * defaults leave the profile disabled and never matching, or place it among the unranked profiles.
 */
package com.alvolor.androidsharedlibs.kadevicesegmentation;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class DeviceSegmentationProfile
{
    protected String profileID = "";
    protected boolean profileEnabled = false;
    protected DeviceSegmentationCondition profileConditionType;
    protected String profileConditionValue = "";
    protected ArrayList<String> profileDisabledFeatures = new ArrayList<>();
    protected int profilePriority = -1;

    public DeviceSegmentationProfile(JSONObject profileJson)
    {
        String rawValue = "";

        try
        {
            rawValue = profileJson.getString(DeviceSegmentationConstants.ID);
        } catch (JSONException e) {}
        profileID = rawValue;

        rawValue = "";
        try
        {
            rawValue = profileJson.getString(DeviceSegmentationConstants.ENABLED);
        } catch (JSONException e) {}
        // Only a value that reads as "1" enables the profile; "true" or "0" leave it disabled.
        profileEnabled = rawValue.equals("1");

        rawValue = "UNDEFINED";
        try
        {
            rawValue = profileJson.getString(DeviceSegmentationConstants.CONDITION_TYPE);
        } catch (JSONException e) {}
        // An unknown or missing type becomes UNDEFINED, which the manager never matches.
        profileConditionType = DeviceSegmentationCondition.fromValue(rawValue);

        rawValue = "-1";
        try
        {
            rawValue = profileJson.getString(DeviceSegmentationConstants.CONDITION_VALUE);
        } catch (JSONException e) {}
        profileConditionValue = rawValue;

        rawValue = "";
        try
        {
            rawValue = profileJson.getString(DeviceSegmentationConstants.DISABLED_FEATURES);
        } catch (JSONException e) {}
        // Feature names are split on commas and stored untrimmed, so "a, b" yields "a" and " b".
        profileDisabledFeatures = new ArrayList<String>(Arrays.asList(rawValue.split(",")));

        int intValue = -1;
        try
        {
            // A missing priority stays -1. The manager then keeps the profile active alongside the
            // others instead of having it compete for the single highest-priority slot.
            intValue = profileJson.getInt(DeviceSegmentationConstants.PRIORITY);
        } catch (JSONException e) {}
        profilePriority = intValue;
    }

    public String getProfileID()
    {
        return profileID;
    }

    public boolean isProfileEnabled()
    {
        return profileEnabled;
    }

    public DeviceSegmentationCondition getProfileConditionType()
    {
        return profileConditionType;
    }

    public String getProfileConditionValue()
    {
        return profileConditionValue;
    }

    public ArrayList<String> getProfileDisabledFeatures()
    {
        return profileDisabledFeatures;
    }

    public int getProfilePriority()
    {
        return profilePriority;
    }
}

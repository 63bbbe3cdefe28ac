/*
 * Names the JSON keys read from each profile object and from the segmentation config object.
 */
package com.alvolor.androidsharedlibs.kadevicesegmentation;

public class DeviceSegmentationConstants
{
    public static String ID = "profileID";
    public static String ENABLED = "profileEnabled";
    public static String CONDITION_TYPE = "profileConditionType";
    public static String CONDITION_VALUE = "profileConditionValue";
    public static String DISABLED_FEATURES = "profileDisabledFeatures";
    public static String PRIORITY = "profilePriority";
    public static String MULTITASK_REFRESH_MINS = "multiTaskRefreshMins";

}

package com.alvolor.androidsharedlibs.kadevicesegmentation;

public class DeviceSegmentationConfig
{
    /**
     * A default on this holder only. DeviceSegmentationManager reads its interval straight from
     * JSON.
     */
    public int multiTaskRefreshMins = 5;
        //Minutes after multitasking before the active profiles are refreshed
}

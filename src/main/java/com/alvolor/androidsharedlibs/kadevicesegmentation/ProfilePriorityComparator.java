/*
 * Orders segmentation profiles by priority, so the manager evaluates them lowest first.
 */
package com.alvolor.androidsharedlibs.kadevicesegmentation;

import java.util.Comparator;

/**
 * Class to sort profiles ascending by their priorities
 */
class ProfilePriorityComparator implements Comparator
{
    @Override
    public final int compare(Object object1, Object object2)
    {
        // This is a raw Comparator, so any non-profile argument fails here with
        // ClassCastException.
        DeviceSegmentationProfile firstProfile = (DeviceSegmentationProfile) object1;
        DeviceSegmentationProfile secondProfile = (DeviceSegmentationProfile) object2;

        int firstPriority = firstProfile.getProfilePriority();
        int secondPriority = secondProfile.getProfilePriority();

        // Compares without subtracting, so extreme priorities such as Integer.MIN_VALUE cannot
        // overflow.
        return Integer.compare(firstPriority, secondPriority);
    }
}

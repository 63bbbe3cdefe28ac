package com.alvolor.wordxbeachandroid.helpers;

import android.content.Context;

import com.facebook.device.yearclass.YearClass;

import com.alvolor.wordxbeachandroid.enums.DeviceCategory;

/**@class PerformanceChecker
 * A helper class including useful static methods to identify the Android Device Information.
 */
public class PerformanceChecker {

    /**@fn getDeviceCategory
     * Get the device information by using YearClass
     *
     * @param context The application context
     * @return The device category of Low/Medium/High
     */
    public static DeviceCategory getDeviceCategory(Context context) {
        int perfomanceCheckerDeviceYear = YearClass.get(context.getApplicationContext());

        DeviceCategory deviceCategory;
        // 2013 or later is HIGH, 2011 to 2012 MEDIUM, 2010 or earlier LOW. For example, 2012 gives
        // MEDIUM and 2010 gives LOW.
        if (perfomanceCheckerDeviceYear >= 2013) {
            deviceCategory = DeviceCategory.HIGH;
        } else if (perfomanceCheckerDeviceYear > 2010) {
            deviceCategory = DeviceCategory.MEDIUM;
        } else {
            deviceCategory = DeviceCategory.LOW;
        }

        return  deviceCategory;
    }
}

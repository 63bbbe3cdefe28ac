/*
 * Decides whether a feature is enabled for the device's country. A null, empty or "all" list
 * enables it everywhere, and any other value is split on commas and checked by KaLocationManager.
 */
package com.alvolor.sharedlibs;

import com.alvolor.sharedlibs.utils.KaLocationManager;

import java.util.Arrays;
import java.util.List;

public final class GeoLimitHelper {

    public static boolean isEnabledInGeo(String countriesList) {
        if (countriesList == null) {
            return true;
        }

        if (countriesList.isEmpty() || countriesList.equalsIgnoreCase("all")) {
            return true;
        }

        // Splitting keeps entries exactly as written, so "US, FR" gives "US" and " FR" with a
        // leading space.
        List<String> countriesArray = Arrays.asList(countriesList.split(","));
        return KaLocationManager.isStaticCountryIncludedInLIst(countriesArray);
    }
}

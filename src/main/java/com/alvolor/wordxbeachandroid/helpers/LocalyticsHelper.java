/*
 * Decides whether Localytics analytics should start, based on country lists read from the small
 * game config. Each list is a comma-separated string under "localyticsLogEventsGEOs" or
 * "localyticsPushNotifGEOs", with "all" as the fallback. A null config, a null small config, an
 * empty string or "all" (in any case) means every country matches. handleLocalyticsInitialization
 * combines that check with the user's opt-out state, while the static-flag variant skips the
 * country logic entirely.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.alvolor.sharedlibs.kaAnalytics.KaLocalyticsManager;
import com.alvolor.sharedlibs.utils.KaLocationManager;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.core.Application;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.Arrays;
import java.util.List;

public class LocalyticsHelper {

    public static String localyticsLogEventsGEOs(){
        Config config = GameHandler.sharedInstance().getConfigHandler().getConfig();
        if(config == null)
        {
            return "all";
        }

        if(config.smallGameConfig == null)
        {
            return "all";
        }

        String geo = JSONHelper.getStringWithJsonObjectOrDefaultValue(config.smallGameConfig, "localyticsLogEventsGEOs", "all");
        return geo;
    }

    public static String localyticsPushNotifGEOs(){
        Config config = GameHandler.sharedInstance().getConfigHandler().getConfig();
        if(config == null)
        {
            return "all";
        }

        if(config.smallGameConfig == null)
        {
            return "all";
        }

        String geo = JSONHelper.getStringWithJsonObjectOrDefaultValue(config.smallGameConfig, "localyticsPushNotifGEOs", "all");
        return geo;
    }

    public static  boolean isPushNotifOrLogEventsInKeyCountry()
    {
        return (isLogEventsInAKeyCountry() || isPushNotifInAKeyCountry());
    }

    public static  boolean isLogEventsInAKeyCountry(){
        String localyticsLogEventsGEOs = localyticsLogEventsGEOs();
        return isCountryIncludedInKeyCountries(localyticsLogEventsGEOs);
    }

    public static  boolean isPushNotifInAKeyCountry(){
        String localyticsPushNotifGEOs = localyticsPushNotifGEOs();
        return isCountryIncludedInKeyCountries(localyticsPushNotifGEOs);
    }

    /**
     * An empty string counts as a match, the same as "all".
     */
    public static boolean isCountryIncludedInKeyCountries(String countries){
        if (countries.isEmpty()) {
            return true;
        }

        if (countries.equalsIgnoreCase("all")) {
            return true;
        }

        // Example: "US,CA" is split into ["US", "CA"] and KaLocationManager decides whether the
        // current country is in that list.
        List<String> listCountries = Arrays.asList(countries.split(","));
        return KaLocationManager.isCurrentCountryIncludedInList(listCountries);
    }

    /**
     * Initialization happens when the country was already loaded before (first-time flag false),
     * when the current country is in either key list, or when the user has not opted out. Only a
     * first-time load in a non-key country by an opted-out user skips it. Trace: first time true,
     * both lists "FR", current country DE, already opted out, so initLocalytics stays false.
     */
    public static void handleLocalyticsInitialization(boolean isFirstTimeCountryIsLoaded, Application application){
        boolean initLocalytics = false;

        if(isFirstTimeCountryIsLoaded)
        {
            if(isPushNotifOrLogEventsInKeyCountry())
            {
                initLocalytics = true;
            }
            else{
                if(KaLocalyticsManager.getInstance().isAlreadyOptOut() == false)
                {
                    //Not a key country, but the user has not opted out yet
                    initLocalytics = true;
                }
            }
        }
        else{
            initLocalytics = true;
        }

        if(initLocalytics)
        {
            KaLocalyticsManager.getInstance().initializeLocalytics(application);
        }
    }
    /**
     * Starts Localytics only from the caller's flag, without consulting country lists or opt-out
     * state.
     */
    public static void handleLocalyticsInitializationFromStaticFlag(boolean initializeLocalytics, Application application){
        if(initializeLocalytics)
        {
            KaLocalyticsManager.getInstance().initializeLocalytics(application);
        }
    }
}

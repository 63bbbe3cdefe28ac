/*
 * Pushes a snapshot of player state to Localytics as ten custom dimensions, then uploads them.
 * updateDimension reads the shared Metadata, turns counts and values into bucket strings, adds two
 * YES/NO flags and the synced flight number from config, sets dimensions 0 to 9 and calls upload.
 * It does nothing when the analytics manager is not initialized, event logging is disabled, or
 * there is no metadata.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.sharedlibs.kaAnalytics.KaLocalyticsManager;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.helpers.BucketStringHelper;
import com.alvolor.wordxbeachandroid.helpers.RootBeerHelper;
import com.alvolor.wordxbeachandroid.models.Metadata;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;
import com.localytics.android.Localytics;

public class LocalyticsDimensionManager {

    public static void updateDimension(int score) {
        // Both checks must pass before any SDK call, so no dimension is set or uploaded before
        // analytics is ready or while logging is off.
        if(KaLocalyticsManager.getInstance().isInitialized() == false)return;
        if(KaLocalyticsManager.getInstance().isLogEventsEnabled() == false)return;


        Metadata metadata = MetadataManager.sharedinstance().getMetadata();
        if(metadata == null) {
            return;
        }

        // The helper groups raw numbers into bucket strings, so each dimension holds one of a
        // small set of values rather than every exact count.
        final String numberOfPuzzleSolved = BucketStringHelper.getBucketStringForNumberOfSolvedPuzzles(metadata.currentNumberOfLevelsCompleted);
        final String userCurrencyBalance = BucketStringHelper.getBucketStringForBalance(metadata.currentBalance);
        final String playerLifeTimeValue = BucketStringHelper.getBucketStringForEventValue(metadata.lifeTimeValue);
        final String playerLifeTimeValueFromVideoAd = BucketStringHelper.getBucketStringForEventValue(metadata.lifeTimeVideoAdsValue);
        final String playerLifeTimeValueFromIAP = BucketStringHelper.getBucketStringForEventValue(metadata.lifeTimeValue);

        final String flightNumber = getFlightNumberForDimension();

        // Flag dimensions are sent as the strings "YES" or "NO", defaulting to "NO" unless the
        // check returns true.
        String deviceRoot = "NO";
        if(RootBeerHelper.isJailBroken())deviceRoot = "YES";


        String IAP = "NO";
        if(UserValueTracker.sharedInstance().hasInAppPurchaseRecord())IAP = "YES";

        // Dimensions

        Localytics.setCustomDimension(0, metadata.installDate );
        Localytics.setCustomDimension( 1, numberOfPuzzleSolved  );
        Localytics.setCustomDimension( 2, userCurrencyBalance );
        Localytics.setCustomDimension( 3, playerLifeTimeValue );
        Localytics.setCustomDimension( 4, playerLifeTimeValueFromVideoAd );
        Localytics.setCustomDimension( 5, playerLifeTimeValueFromIAP );
        Localytics.setCustomDimension( 6, flightNumber );
        Localytics.setCustomDimension( 7, deviceRoot );
        Localytics.setCustomDimension( 8, IAP );
        // The score is sent as its decimal string, e.g. 1200 becomes "1200".
        Localytics.setCustomDimension( 9, "" + score );


        // The upload comes after all ten dimensions are set, so it carries the full snapshot.
        Localytics.upload();

    }

    private static String getFlightNumberForDimension(){

        // Returns "na" for the flight dimension when the game handler has no config yet.
        Config config = GameHandler.sharedInstance().getConfig();
        if(config == null)return "na";

        return config.getSyncedFlightNumber();

    }

}

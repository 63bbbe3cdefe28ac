/*
 * Gathers user attributes into a string-keyed map and pushes each entry to PhoenixCloud as a
 * dimension. The values come from the metadata record, the days-of-play argument, the synced
 * config, device checks, the saved consent choice and the user's purchase state. Most numbers pass
 * through BucketStringHelper, so ranges are sent rather than exact figures. Nothing is done until
 * PhoenixCloud is initialized, and the queued-log flush runs once per process.
 */
package com.alvolor.wordxbeachandroid.managers;

import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.consent.cmp.ConsentManager;
import com.alvolor.wordxbeachandroid.handlers.DeviceSegmentationHandler;
import com.alvolor.wordxbeachandroid.helpers.AdvertisingIdHelper;
import com.alvolor.sharedlibs.android.lib.appinfo.AppInfo;
import com.alvolor.wordxbeachandroid.helpers.BucketStringHelper;
import com.alvolor.wordxbeachandroid.helpers.RootBeerHelper;
import com.alvolor.wordxbeachandroid.models.Metadata;
import com.alvolor.wordxbeachandroid.systems.config.Config;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;
import com.miterix.PhoenixCloud;

import java.util.HashMap;
import java.util.Map;

public class PhoenixDimensionManager {

    /**
     * Static, so it lasts for the whole process. It is set only after the flush call returns
     * without throwing.
     */
    public static boolean queuedLogsSent;



    public static void updateDimension(int daysOfPlay){

        if (!PhoenixCloud.isInitialized()){
            return;
        }

        HashMap<String, Object> dimensionMap = new HashMap<>();

        //Metadata manager dimension

        MetadataManager metadataManager = MetadataManager.sharedInstance();
        // The metadata dimensions are skipped until MetadataManager has been constructed. They
        // carry whatever the last updateMetadata left, so fresh figures need that method to have
        // run first.
        if (metadataManager != null)
        {
            Metadata metadata = metadataManager.getMetadata();
            if (metadata != null){
                dimensionMap.put("Install_Date", metadata.installDate);
                dimensionMap.put("Game_Progress", BucketStringHelper.getBucketStringForNumberOfSolvedPuzzles(metadata.currentNumberOfLevelsCompleted));
                dimensionMap.put("Current_Balance", BucketStringHelper.getBucketStringForBalance(metadata.currentBalance));
                dimensionMap.put("Lifetime_IAP", BucketStringHelper.getBucketStringForEventValue(metadata.lifeTimeIapValue));
                dimensionMap.put("Lifetime_Ads", BucketStringHelper.getBucketStringForEventValue(metadata.lifeTimeVideoAdsValue));
                dimensionMap.put("Lifetime_Value", BucketStringHelper.getBucketStringForEventValue(metadata.lifeTimeValue));
            }
        }

        {
            dimensionMap.put("Days_Of_Playing", String.valueOf(daysOfPlay));
        }

        {
            Config config = GameHandler.sharedInstance().getConfig();

            // "-1" is sent for debuggable builds or when no config is loaded.
            String flightNumber = "-1";
            if (!AppInfo.debuggable() && config != null) {
                flightNumber = config.getSyncedFlightNumber();
            }

            dimensionMap.put("Flight_Number", flightNumber);
        }

        //Rootbeer Dimension manager
        {
            boolean isJailBroken = RootBeerHelper.isJailBroken();
            dimensionMap.put("JailBroken", Boolean.toString(isJailBroken));
        }

        //Advertising ID Manager
        {
            boolean limitAdTrackingEnabled = AdvertisingIdHelper.isLimitAdTrackingEnabled();
            dimensionMap.put("gaid_lat_status", Boolean.toString(limitAdTrackingEnabled));
        }

        //Consent Manager
        {
            String choice = ConsentManager.getSavedConsentChoice();
            dimensionMap.put("cmp_gdpr_choice", choice);
        }

        //Paying User
        {
            UserManager userManager = UserManager.sharedInstance();
            if (userManager != null) {
                dimensionMap.put("has_no_ads", Boolean.toString(userManager.getHasPurchasedNoAds()));
            }

            UserValueTracker userValueTracker = UserValueTracker.sharedInstance();
            if(userValueTracker != null) {
                dimensionMap.put("Is_Paying_User", Boolean.toString(userValueTracker.hasInAppPurchaseRecord()));
                dimensionMap.put("iap_count", String.valueOf(userValueTracker.getInAppPurchaseCount()));
            }
        }

        // Unlike the entries above, this value is put exactly as returned, not passed through
        // toString or valueOf.
        dimensionMap.put("Is_SLED", DeviceSegmentationHandler.isSledDevice());

        //Sending
        if (!dimensionMap.isEmpty()){
            try
            {
                // An exception stops the remaining dimensions. If it is thrown before the flush,
                // queuedLogsSent stays false and the next call tries the flush again.
                for (Map.Entry<String, Object> entry : dimensionMap.entrySet()) {
                    PhoenixCloud.setDimension(entry.getKey(), entry.getValue());
                }

                if (!queuedLogsSent) {
                    // The flush comes after every dimension has been set, so queued logs are
                    // updated with the current values before they are sent.
                    PhoenixCloud.updateQueuedLogsDimensionDataThenSendQueuedLogs();
                    queuedLogsSent = true;
                }
            }
            catch (Exception e)
            {
                Log.e("PhoenixDimensionManager", "updateDimension", e);
            }
        }

    }


}

package com.alvolor.sharedlibs.kaDeals;

import com.alvolor.sharedlibs.SaveFileHelper;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONObject;

/**
 * Writes one config object to configs.sav on its own thread and clears saveInProgress so the next
 * save can start.
 */
public final class ConfigSaveTask implements Runnable {

    public final KADeals deals;
    public final JSONObject configObject;

    public ConfigSaveTask(KADeals deals, JSONObject configObject) {
        this.deals = deals;
        this.configObject = configObject;
    }

    @Override
    public final void run() {

        try {
            boolean isSuccess = SaveFileHelper.save(deals.context, "configs.sav", configObject);
            if (isSuccess) {

                // Cleared before the listener call and the pending save, because save() starts a
                // thread only while saveInProgress is false.
                deals.saveInProgress = false;

                KADeals.KADealsFlightsListener listener = deals.flightsListener;
                if (listener != null) {
                    listener.didSucceedDownloadingDealsFlightData();
                }

                // save() dropped the content it got while busy, so the pending save writes this
                // task's object again.
                if (deals.savePending) {
                    deals.savePending = false;
                    deals.save(configObject);
                }

            } else {
                // A failed write starts another save of the same object at once. This repeats
                // until a write succeeds.
                deals.saveInProgress = false;
                deals.savePending = false;
                deals.save(configObject);
            }

        } catch (Exception e) {
            Log.printStackTrace(e);
        }

    }

}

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

                // save() kept the content it got while busy, so the pending save writes that newer
                // object.
                if (deals.savePending) {
                    deals.savePending = false;
                    deals.save(deals.pendingContent);
                }

            } else {
                // A failed write starts another save at once, of the newer pending object if
                // there is one. This repeats until a write succeeds.
                deals.saveInProgress = false;
                JSONObject content = deals.savePending ? deals.pendingContent : configObject;
                deals.savePending = false;
                deals.save(content);
            }

        } catch (Exception e) {
            Log.printStackTrace(e);
        }

    }

}

/*
 * Keeps the single shared deal-config state: configs are read from the saved file at setup,
 * replaced by fresh flight data from the service, and written back to that file on a background
 * thread. load and save both use context, so setContext must come before setupWithAppName, and
 * save starts no write while context is null. When a write succeeds, ConfigSaveTask clears
 * saveInProgress, tells flightsListener, and saves any pending content.
 */
package com.alvolor.sharedlibs.kaDeals;

import android.content.Context;

import com.alvolor.sharedlibs.SaveFileHelper;
import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.generatedservices.flights.FlightMode;
import com.alvolor.sharedlibs.generatedservices.flights.FlightsService;
import com.alvolor.sharedlibs.utils.Log;

import org.json.JSONObject;

public class KADeals {

    public interface KADealsFlightsListener {
        public void didSucceedDownloadingDealsFlightData();
    }

    public static final String APP_KADEALS_NAME = "platform.kaDeals";
    public static final String APP_KADEALS_VERSION = "2.0";

    public Context context;
    public KADealsConfigs configs;
    /**
     * Set by save and cleared by ConfigSaveTask on its own thread; while true, further saves only
     * fill pendingContent.
     */
    public volatile boolean saveInProgress;
    public volatile boolean savePending;
    /**
     * Holds only the latest content passed while busy; earlier pending content is overwritten.
     */
    public volatile JSONObject pendingContent;
    public KADealsFlightsListener flightsListener;
    public final FlightDataHandler flightResultHandler = new FlightDataHandler(this);

    public static KADeals instance = null;

    /**
     * Created on the first call; every static helper goes through this instance.
     */
    public static KADeals sharedInstance() {
        if (instance == null) {
            instance = new KADeals();
        }
        return instance;
    }

    public static KADealsConfigs configs() {
        return KADeals.sharedInstance().configs;
    }

    /**
     * Only loads the saved file; appName and version are not read.
     */
    public static void setupWithAppName(String appName, String version) {
        KADeals.sharedInstance().load();
    }

    public static void requestFlightData() {
        KADeals deals = KADeals.sharedInstance();

        // Requests live-mode data under the fixed kaDeals name and version with the device
        // identifier; the result arrives in flightResultHandler.
        FlightsService flightsService = new FlightsService(APP_KADEALS_NAME, EagerPlayerSettings.getUniqueDeviceIdentifier(), APP_KADEALS_VERSION, FlightMode.LIVE);
        flightsService.resultHandler = deals.flightResultHandler;
        flightsService.executeOnBackground();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void load() {

        String jsonString = SaveFileHelper.loadDataAsString(context, "configs.sav");
        if (jsonString == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject(jsonString);

            configs = new KADealsConfigs();
            configs.initWithData(json);

        } catch (Exception e) {
            Log.printStackTrace(e);
        }

    }

    public synchronized void save(JSONObject content) {

        // Only one save thread runs at a time. A call made while busy, or before context is set,
        // only marks savePending and keeps its content in pendingContent. The running task later
        // saves the newest pending content.
        if (!this.saveInProgress && this.context != null) {
            saveInProgress = true;
            new Thread(new ConfigSaveTask(this, content)).start();
        } else {
            savePending = true;
            pendingContent = content;
        }

    }

    public void setKADealsFlightsListener(KADealsFlightsListener listener) {
        this.flightsListener = listener;
    }

    public boolean isConfigAvailable() {
        return configs != null;
    }
}

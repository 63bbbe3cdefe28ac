/*
 * Keeps two persisted switches, Google cloud save and server cloud save, in step with
 * WordBeachRemoteDataConfig, and drives a one-time move of Google cloud data to the server save.
 * onConfigUpdate copies the config flags into the fields and UserDefaults and picks a conversion
 * mode. loadConvertedGoogleData then asks the Google manager to load, but only after
 * checkForSaveConversion has set conversionRequested. A later Google-sourced load event reaches
 * cloudDataLoadedListener, which records the conversion in UserDefaults and saves to the server.
 */
package com.alvolor.wordxbeachandroid.managers.remotedata;

import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.managers.kacloudsave.WordBeachGoogleCloudSaveManager;
import com.alvolor.wordxbeachandroid.models.events.CloudDataLoaded;

public class CloudSaveSettingsHelper {

    public boolean serverCloudEnabled = false;
    public boolean googleCloudEnabled = false;
    public final WordBeachRemoteDataManager remoteDataManager;
    public final WordBeachGoogleCloudSaveManager googleCloudSaveManager;
    public final WordBeachRemoteDataConfig remoteDataConfig;

    public boolean conversionPending = false;
    public boolean conversionRequested = false;
    public SaveConversion saveConversion = SaveConversion.NONE;

    public enum SaveConversion {
        NONE,
        GOOGLE_TO_KASERVER,
        KASERVER_TO_CLOUD;
    }

    public CloudSaveSettingsHelper(WordBeachRemoteDataManager remoteDataManager, WordBeachGoogleCloudSaveManager googleCloudSaveManager, WordBeachRemoteDataConfig remoteDataConfig) {
        this.remoteDataManager = remoteDataManager;
        this.googleCloudSaveManager = googleCloudSaveManager;
        this.remoteDataConfig = remoteDataConfig;

        // Persisted values seed the fields so that onConfigUpdate acts only on real changes. On
        // first run Google defaults to on and server to off.
        this.googleCloudEnabled = UserDefaults.getBoolean("googleCloudEnabled", true);
        this.serverCloudEnabled = UserDefaults.getBoolean("serverCloudEnabled", false);

        // Field initializers run before the constructor body, so cloudDataLoadedListener is
        // already set here even though it is declared below.
        EagerEventDispatcher.addListener(R.string.event_cloud_data_loaded, cloudDataLoadedListener);
        onConfigUpdate();
    }

    public final EventListener cloudDataLoadedListener = new EventListener() {
        @Override
        public void onEvent(Event event) {

            final CloudDataLoaded loadingEvent = (CloudDataLoaded) event;

            // check for conversion on next load from GoogleCloudSaves
            if (loadingEvent.getDataSource() == CloudDataLoaded.CloudSaveDataSource.GOOGLE) {
                // Only a Google load with a Google-to-server conversion pending acts. The flag is
                // written and flushed, pending is cleared, and the data is pushed to the server
                // save before the mode resets.
                if (conversionPending && saveConversion == SaveConversion.GOOGLE_TO_KASERVER) {
                    UserDefaults.putBoolean("convertedGoogleToServer", true);
                    UserDefaults.synchronize();

                    conversionPending = false;

                    WordBeachRemoteDataManager.saveToCloud();
                    saveConversion = SaveConversion.NONE;
                }
            }
        }
    };

    public final void loadConvertedGoogleData() {
        // Requires a pending GOOGLE_TO_KASERVER mode, a prior checkForSaveConversion call and no
        // stored convertedGoogleToServer record. Once the listener stores that record, this never
        // loads again.
        if (conversionPending && conversionRequested && saveConversion == SaveConversion.GOOGLE_TO_KASERVER
                && !UserDefaults.getBoolean("convertedGoogleToServer", false)) {
            googleCloudSaveManager.loadData(true);
        }
    }

    public void checkForSaveConversion() {
        // Marks that the caller is ready, which enables both this load and later loads triggered
        // from onConfigUpdate.
        this.conversionRequested = true;
        loadConvertedGoogleData();
    }

    public String getCurrentActiveCloudSaveString() {
        return "";
    }

    public void onConfigUpdate() {
        boolean googleCloudSaveEnabled = remoteDataConfig.isGoogleCloudSaveEnabled();
        boolean cloudSaveEnabled = remoteDataConfig.isCloudSaveEnabled();

        if (this.googleCloudEnabled && !googleCloudSaveEnabled) {
            this.googleCloudEnabled = false;
            UserDefaults.putBoolean("googleCloudEnabled", false);
        }
        else if (!this.googleCloudEnabled && googleCloudSaveEnabled){
            this.googleCloudEnabled = true;
            UserDefaults.putBoolean("googleCloudEnabled", true);
        }

        // Turning the server save on notifies remoteDataManager before the flag is stored. Turning
        // it off only clears the flag.
        if (!this.serverCloudEnabled && cloudSaveEnabled) {
            if (remoteDataManager != null) {
                remoteDataManager.onCloudSaveEnable();
            }

            this.serverCloudEnabled = true;
            UserDefaults.putBoolean("serverCloudEnabled", true);
        }
        else if (this.serverCloudEnabled && !cloudSaveEnabled) {
            this.serverCloudEnabled = false;
            UserDefaults.putBoolean("serverCloudEnabled", false);
        }

        // When both config flags agree, both on or both off, neither branch runs, and the previous
        // mode and pending flag are kept.
        if (cloudSaveEnabled && !googleCloudSaveEnabled) {
            // google cloud saves -> ka server
            conversionPending = true;
            saveConversion = SaveConversion.GOOGLE_TO_KASERVER;
        }
        else if (!cloudSaveEnabled && googleCloudSaveEnabled) {
            // ka server -> google cloud save
            saveConversion = SaveConversion.KASERVER_TO_CLOUD;
            conversionPending = true;
        }

        // Flushes every put made above in one step.
        UserDefaults.synchronize();

        // Starts the conversion load at once if checkForSaveConversion was already called;
        // otherwise the load waits for that call.
        loadConvertedGoogleData();
    }
}

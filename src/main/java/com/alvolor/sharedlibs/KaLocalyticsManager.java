/*
 * Wraps Localytics in a singleton that integrates it with uploading paused, then applies the
 * user's opt-in choice. An opt-in resumes uploads and sets a customer id, an anonymous choice
 * resumes uploads without one, and a refusal opts out. The choice is stored in UserDefaults and
 * activity lifecycle callbacks are registered or unregistered to match. handleLocationUpdated does
 * nothing until initializeLocalytics has succeeded, or while the in-flights flag is false. Callers
 * read isLogEventsEnabled to decide whether to log events.
 */
package com.alvolor.sharedlibs;

import android.app.Application;

import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.utils.Log;
import com.localytics.android.Localytics;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;

public class KaLocalyticsManager {
    /**
     * Created eagerly when the class loads.
     */
    private static final KaLocalyticsManager instance = new KaLocalyticsManager();
    private boolean localyticsInitialized = false;
    /**
     * When set false through the setter, handleLocationUpdated returns without changing anything.
     */
    private boolean localyticsAnalyticsEnabledInFlights = true;
    private boolean logEventsEnabled = true;
    private LocalyticsActivityLifecycleCallbacks lifecycleCallbacks = null;

    public static KaLocalyticsManager getInstance() {
        return instance;
    }

    // ===========================
    // === PUBLIC ===
    // ===========================

    public synchronized void initializeLocalytics(Application application) {
        // After a success, repeated calls do nothing. After a failure the flag stays false, so the
        // next call tries again.
        if (localyticsInitialized == true)
            return;
        Localytics.pauseDataUploading(true); // Don't upload data until user agreed location policy.
        try {
            Localytics.integrate(application);
            localyticsInitialized = true;
        } catch (Exception e) {
            localyticsInitialized = false;
            Log.e("KaLocalyticsManager", "initializeLocalytics Localytics.autoIntegrate exception: " + e);
        }
    }

    // Handle data uploads depends on user's action for location policy's opt-in
    public void handleLocationUpdated(Application application, boolean isOptIn, boolean isAnonymous) {
        // Not synchronized, so it reads the flags without taking the lock.
        if (!localyticsInitialized)
            return;

        if (!localyticsAnalyticsEnabledInFlights)
            return;

        try {
            // Only the opt-in branch sets a customer id and turns event logging on. The anonymous
            // branch opens a session and uploads with logging off.
            if (isOptIn) {
                Localytics.pauseDataUploading(false);
                Localytics.setCustomerId(Udid.getAndroidId());
                registerLifecycleCallbacks(application);

                logEventsEnabled = true;
                UserDefaults.putBoolean("KEY_ALREADY_OPT_OUT", false);
                Localytics.setPrivacyOptedOut(false);
                Localytics.openSession();
                Localytics.upload();
            } else if (isAnonymous) {
                Localytics.pauseDataUploading(false);
                registerLifecycleCallbacks(application);

                logEventsEnabled = false;
                UserDefaults.putBoolean("KEY_ALREADY_OPT_OUT", false);
                Localytics.setPrivacyOptedOut(false);
                Localytics.openSession();
                Localytics.upload();
            } else {
                // Marks the user opted out, unpauses just long enough for the upload call, then
                // pauses again so nothing further is sent.
                Localytics.setPrivacyOptedOut(true);
                Localytics.pauseDataUploading(false);
                Localytics.upload();
                Localytics.pauseDataUploading(true);

                logEventsEnabled = false;
                UserDefaults.putBoolean("KEY_ALREADY_OPT_OUT", true);
                // Lets the callbacks object be registered afresh by a later opt-in.
                if (lifecycleCallbacks != null) {
                    application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                    lifecycleCallbacks = null;
                }
            }
        } catch (Exception e) {
            Log.e("KaLocalyticsManager", "handleLocationUpdated exception: " + e);
        }
    }

    private synchronized void registerLifecycleCallbacks(Application application) {
        // Keeps to one registered callbacks object, so repeated opt-ins do not register it twice.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new LocalyticsActivityLifecycleCallbacks(true);
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public void setIsLocalyticsAnalyticsEnabledInFlights(boolean enabled) {
        localyticsAnalyticsEnabledInFlights = enabled;
    }

    //===========================
    // === GETTERS ===
    //===========================

    public boolean isInitialized() {
        return localyticsInitialized;
    }

    public boolean isLogEventsEnabled() {
        return logEventsEnabled;
    }

    public boolean isAlreadyOptOut() {
        // Read from UserDefaults, so it is false when nothing has been stored. logEventsEnabled,
        // by contrast, starts true in every new process.
        return UserDefaults.getBoolean("KEY_ALREADY_OPT_OUT", false);
    }
}

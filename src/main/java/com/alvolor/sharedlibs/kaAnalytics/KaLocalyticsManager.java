/*
 * Singleton that gates Localytics. initializeLocalytics integrates the SDK with uploading paused,
 * and handleLocationUpdated later picks one of three modes from a key-country flag and an opt-out
 * flag. The chosen mode sets whether KaLocalyticsActivityLifecycleCallbacks manages sessions and
 * whether isLogEventsEnabled reports true. An int in UserDefaults records whether the key-country
 * decision has been stored and what it was.
 */
package com.alvolor.sharedlibs.kaAnalytics;

import android.app.Application;

import com.alvolor.sharedlibs.core.Udid;
import com.alvolor.sharedlibs.core.UserDefaults;
import com.alvolor.sharedlibs.utils.Log;
import com.localytics.android.Localytics;

public class KaLocalyticsManager {

    private static final KaLocalyticsManager s_localyticsManager = new KaLocalyticsManager();
    private boolean m_isInitialized = false;
    /**
     * When cleared, handleLocationUpdated returns without doing anything, so uploading stays
     * paused if it was never resumed.
     */
    private boolean m_analyticsEnabledInFlights = true;
    private boolean m_shouldLogEvents = true;
    private static final String KEY_LOCALYTICS_STATIC_FLAG_COUNTRY = "KEY_LOCALYTICS_STATIC_FLAG";
    private static final String KEY_ALREADY_OPT_OUT = "KEY_ALREADY_OPT_OUT";
    private static final String LOG_TAG = "KaLocalyticsManager";

    public static KaLocalyticsManager getInstance() {
        return s_localyticsManager;
    }

    /**
     * Integrates Localytics once, with data uploading paused until handleLocationUpdated decides otherwise.
     */
    public synchronized void initializeLocalytics(Application application) {
        if(m_isInitialized) {
            return;
        }
        Localytics.pauseDataUploading(true);
        try {
            Localytics.integrate(application);
            m_isInitialized = true;
        } catch (Exception exception) {
            // Leaving the flag false lets a later call retry, and makes handleLocationUpdated and
            // the lifecycle callbacks skip their Localytics calls.
            m_isInitialized = false;
            Log.e(LOG_TAG, "initializeLocalytics Localytics.autoIntegrate exception: " + exception);
        }
    }

    /**
     * Works only after a successful initializeLocalytics. The key-country flag takes precedence:
     * (false, true) keeps sessions but turns off event logging, and (false, false) opts out.
     */
    public void handleLocationUpdated(Application application, boolean isFlagAsKeyCountry, boolean isAlreadyOptedOut) {
        if(!m_isInitialized) {
            return;
        }

        if(!m_analyticsEnabledInFlights) {
            return;
        }

        try {
            if(isFlagAsKeyCountry) {
                // enable Localytics analytics
                Localytics.pauseDataUploading(false);
                Localytics.setCustomerId(Udid.getAndroidId());

                // The session is opened directly here because the lifecycle callbacks open one
                // only on the first activity start, which may already have happened.
                KaLocalyticsActivityLifecycleCallbacks.getInstance().setShouldHandleLocalyticsSessions(true);
                m_shouldLogEvents = true;
                UserDefaults.putBoolean(KEY_ALREADY_OPT_OUT, false);
                Localytics.setPrivacyOptedOut(false);
                Localytics.openSession();
                Localytics.upload();
            }
            else if(isAlreadyOptedOut) {
                // sessions are handled, but events are not logged
                Localytics.pauseDataUploading(false);

                KaLocalyticsActivityLifecycleCallbacks.getInstance().setShouldHandleLocalyticsSessions(true);
                m_shouldLogEvents = false;
                // Stores false even though the caller reported an opt-out, so isAlreadyOptOut
                // returns false afterwards.
                UserDefaults.putBoolean(KEY_ALREADY_OPT_OUT, false);
                Localytics.setPrivacyOptedOut(false);
                Localytics.openSession();
                Localytics.upload();
            }
            else {
                // opt out of Localytics
                Localytics.setPrivacyOptedOut(true);

                KaLocalyticsActivityLifecycleCallbacks.getInstance().setShouldHandleLocalyticsSessions(false);
                // upload once, then pause data uploading again
                Localytics.pauseDataUploading(false);
                Localytics.upload();
                Localytics.pauseDataUploading(true);
                m_shouldLogEvents = false;
                // Stored as true so that isAlreadyOptOut reports it on later calls.
                UserDefaults.putBoolean(KEY_ALREADY_OPT_OUT, true);
            }
        } catch (Exception exception) {
            // Steps that finished before an exception stay applied, and the rest of the branch is
            // skipped.
            Log.e(LOG_TAG, "handleLocationUpdated exception: " + exception);
        }
    }

    public void setIsLocalyticsAnalyticsEnabledInFlights(boolean enabledInFlights) {
        m_analyticsEnabledInFlights = enabledInFlights;
    }

    public boolean isInitialized() {
        return m_isInitialized;
    }

    public boolean isLogEventsEnabled() {
        return m_shouldLogEvents;
    }

    public boolean isAlreadyOptOut() {
        return UserDefaults.getBoolean(KEY_ALREADY_OPT_OUT, false);
    }

    public void setLocalyticsStaticFlag(boolean flag) {
        UserDefaults.putInt(KEY_LOCALYTICS_STATIC_FLAG_COUNTRY, flag ? 1 : 0);
    }

    public boolean isStaticFlagAlreadySet() {
        // -1 means the flag was never stored, since setLocalyticsStaticFlag writes only 1 or 0.
        int value = UserDefaults.getInt(KEY_LOCALYTICS_STATIC_FLAG_COUNTRY, -1);
        return value != -1;
    }

    public boolean isFlagAsKeyCountry() {
        int value = UserDefaults.getInt(KEY_LOCALYTICS_STATIC_FLAG_COUNTRY, -1);
        return value == 1;
    }
}

/*
 * Defines the contract that each ad network provider implements and the listener it reports back
 * through. A provider identifies itself by ad type, identifier, name, network and placement. It
 * takes configuration through updateData, setCustomData, setContext, setActivity and
 * setDatasource, then preloads, reports readiness and presents into an Activity. It also receives
 * the host Activity's lifecycle calls, and its events go to the SolriNoProviderListenerOptional
 * given to setListener.
 */
package com.alvolor.androidsharedlibs.solrino.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alvolor.androidsharedlibs.kauserconsent.KaUserConsentDatasource;
import com.alvolor.androidsharedlibs.solrino.DebugLogType;
import com.alvolor.androidsharedlibs.solrino.RevenueData;

import java.util.HashMap;

public interface SolriNoProvider {

    /**
     * Base events, including onAdRevenue, which passes the network name and a RevenueData payload.
     */
    interface SolriNoProviderListener {
        void didPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didFailToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation, String message);
        void didClickAdWithInformation(SolriNoProvider adProvider);
        void didDismissAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void didAttemptToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        void onAdRevenue(SolriNoProvider adProvider, String adNetwork, RevenueData revenueData);
    }

    /**
     * Adds preload success and failure, reward, showNextAdExcluding, and debugLog with a
     * DebugLogType severity.
     */
    interface SolriNoProviderListenerOptional extends SolriNoProviderListener {
        void didPreloadAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation);
        /**
         * A preload failure carries only a message, with no information map.
         */
        void didFailToPreloadAdWithInformation(SolriNoProvider adProvider, String message);
        void didGiveRewardWithInformation(SolriNoProvider adProvider, HashMap<String, Object> adRequestInformation, double value);
        void showNextAdExcluding(SolriNoProvider adProvider, String networkName);
        void debugLog(DebugLogType debugLogType, String log);
    }

    KooAdType kooAdType();

    String identifier();

    String getPlacementId();

    String name();

    boolean isReadyToPresentAd();

    void presentAd(Activity activity);

    void startPreloadingAds();

    void cancelAd();

    void onAppNewSession();

    float getAdFillTime();

    float getAdWaitTime();

    boolean isEnabled();

    boolean isCanRequestAds();

    void setCustomData(HashMap customData);

    HashMap getCustomData();

    void updateData(HashMap remoteData);

    void setListener(SolriNoProviderListenerOptional listener);

    int lowestSupportedSystemVersion();

    double getActualCPM();

    void setContext(Context context);

    void setActivity(Activity parentActivity);

    boolean isInitialized();

    void initializeAdProvider(Activity parentActivity);

    void updateWithTimeInterval(long timestampInMilliseconds);

    void setNoFillRetryMultiplier(int gameNoFillRetryMultiplier);

    String sdkVersion();

    HashMap<String, Object> hashMapValue();

    int priority();

    double eventValue();

    /**
     * Mirrors Activity.onCreate, passing the saved-state Bundle plus a customData map.
     */
    void onCreate(final Activity activity, final Bundle savedInstanceState, HashMap customData);

    void onStart(final Activity activity);

    void onResume(final Activity activity);

    void onPause(final Activity activity);

    void onStop(final Activity activity);

    void onDestroy(final Activity activity, boolean isAppRelaunching);

    String getNetworkName();

    /**
     * Supplies the KaUserConsentDatasource whose hasConsent answer the provider can query;
     * KaUserConsentManager is one implementation.
     */
    void setDatasource(KaUserConsentDatasource userConsentDatasource);

    void stopPreloadingAds();

    String[] getCountries();
}

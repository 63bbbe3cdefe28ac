/*
 * Defines the contract for one ad provider: presenting, cancelling and preloading ads, reporting
 * its type, identity, ranking and configuration, and reacting to Activity lifecycle calls. A
 * provider reports outcomes through the listener given to setListener, and that listener's
 * optional type adds load-failure, preload, reward and show-next callbacks to the base set.
 */
package com.solrino.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

public interface SolriNoProvider
{
    /**
     * Differs from SolriNoProviderInterface.SolriNoProviderListener: dismiss info is Object-valued,
     * and click and impression events are added.
     */
    public interface SolriNoProviderListener
    {
        /**
         * Attempt and failure callbacks take String-valued maps, while present, dismiss and
         * impression callbacks take Object-valued maps.
         */
        public abstract void didAttempToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info);
        public abstract void didPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> info);
        public abstract void didDismissAdWithInformation(SolriNoProvider adProvider, HashMap<String, Object> info);
        public abstract void didClickAdWithInformation(SolriNoProvider adProvider);
        public abstract void didFailToPresentAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info, SolriNoProviderError error);
        public abstract void onImpression(SolriNoProvider adProvider, HashMap<String, Object> info);
    }

    public interface SolriNoProviderListenerOptional  extends SolriNoProviderListener
    {
        public abstract void didFailLoadAd(SolriNoProvider adProvider, HashMap<String, String> info);
        public abstract void didPreloadAdWithInformation(SolriNoProvider adProvider, HashMap<String, String> info);
        public abstract void didGiveRewardWithInformation(SolriNoProvider adProvider, HashMap<String, String> rewardInfo, double eventValue);
        public abstract void showNextAdExluding(SolriNoProvider provider, HashMap<String, String> information);
    }

    public abstract void presentAd();
    public abstract boolean isReadyToPresentAd();
    public abstract void cancelAd();
    /**
     * Together with identifier, this type also keys the daily view limit that
     * SolriNoFlightSyncManager sets.
     */
    public abstract KooAdType kooAdType();
    public abstract String identifier();
    public abstract String name();
    public abstract String getNetworkName();
    public abstract String getPlacementId();
    public abstract String[] getCountries();

    /**
     * Flight data supplies priority, isEnabled (as an int) and lowestSupportedSystemVersion under
     * the same names in the map given to updateData.
     */
    public abstract int priority();
    public abstract boolean isEnabled();
    public abstract int lowestSupportedSystemVersion();

    //Custom Targeting Data
    public abstract void setCustomData(HashMap customData);
    /**
     * A raw HashMap that pairs with setCustomData; this contract does not fix its key and value
     * types.
     */
    public abstract HashMap getCustomData();


    public abstract void startPreloadingAds();
    public abstract void stopPreloadingAds();
    public abstract void updateWithTimeInterval(long timeInterval);
    public abstract void setActivity(Activity activity);
    /**
     * Takes the optional listener type, so a caller must implement the full extended set of
     * callbacks.
     */
    public abstract void setListener(SolriNoProviderListenerOptional listener);
    public abstract void onCreate(Activity activity, Bundle data, HashMap info);
    public abstract HashMap<String, String> hashMapValue();
    /**
     * SolriNoFlightSyncManager passes its merged map here, keyed by its constants;
     * loadedAdTimeoutMinutes may be absent.
     */
    public abstract void updateData(HashMap data);
    public abstract void initializeAdProvider(Activity activity);
    /**
     * The flight map holds eventValue as a Double read with getDouble.
     */
    public abstract double eventValue();

    public abstract void onStop(Activity activity);
    public abstract void onDestroy(Activity activity, boolean isChangingConfigurations);
    public abstract void onPause(Activity activity);
    public abstract void onResume(Activity activity);

    public abstract String sdkVersion();
    public abstract void setNoFillRetryMultiplier(int retryMult);
    public abstract void onStart(Activity activity);
    public abstract void onAppNewSession();

    public abstract void setContext(Context context);
    public abstract double getActualCPM();
}

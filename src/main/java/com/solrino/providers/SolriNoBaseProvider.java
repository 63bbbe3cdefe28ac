package com.solrino.providers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoProvider;

import java.util.HashMap;

/**
 * Base for ad providers with the shared timing logic. Elapsed-time fields grow by the interval
 * passed to updateWithTimeInterval, and they are compared against seconds * 1000, so intervals are
 * milliseconds. Sorting puts the highest CPM first.
 */
public class SolriNoBaseProvider implements SolriNoProvider, Comparable<SolriNoBaseProvider> {

    protected Context mContext;
    protected Activity mActivity;
    protected SolriNoProviderListenerOptional solriNoProviderListener;
    double elapsedTimeSinceInitialization;

    double showAdRefillDelaySeconds;// seconds to wait after an ad was shown before requesting another one
    double availabilityDelaySecondsInitial = 0.0f;// seconds to wait after initialization before ads count as available
    protected String configurationValue1;
    protected String configurationValue2;
    protected String configurationValue3;

    protected static final String SKIPPED_REWARDED_VIDEO = "Skipped watching rewarded video";
    protected static final String DETAILS = "details";
    protected static final String NOT_READY_TO_PRESENT = "Not ready to present Ad";

    // unless noted to the contrary, values are formatted as seconds
    boolean shouldConsumeBeforeRequestingAgain;
    String countries[];
    double eventValue = 0;
    String identifier = "ads.null"; //Just in case an advertising provider hasn't been registered with this identifier for some reason.
    protected boolean isAdPreloadingEnabled;// if we actually want to load the ad and consume it at another point in time. As opposed to showing it instantly.
    boolean isEnabled = true;//True
    boolean disabledNonUSA;
    protected boolean isInitialized;// Should be set to True when the ad provider is initialized. NO is the default value.
    int loadedAdTimeoutMinutes;//-1
    int lowestSuppertedSystemVersion = 11;//Lowest supported version of the operating system.
    //(network) name of the ad
    String name = "TestProviderName";
    int priority;// priority of the ad

    protected HashMap customData = new HashMap();

    //region Do not set these values in the config file.
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    private boolean canRequestAds;
    protected boolean didFailToFetchAd;
    protected double elapsedTimeSinceLastFetch;
    boolean hasExceededAvailabilityDelaySecondsInitial;// expires one time we know that enough time has passed since provider has been loaded
    boolean hasPerformedFirstAvailabilityCheck;//Has checked if providers are loaded once.
    double noFillRetryDelaySeconds;// number of seconds to wait before trying again after a failed fetch
    int noFillRetryDelaySecondsMultiplier = 1;// multiplied with noFillRetryDelaySeconds.
    protected double elapsedTimeSinceAdReady;

    public SolriNoBaseProvider() {
        super();
        // Requests are allowed from the start. A subclass clears this while an ad is loaded, and
        // an expired ad sets it again.
        this.setCanRequestAds(true);
        didFailToFetchAd = false;//Flag set to true if there has been an attempt to load a video that ended up in failure.
        elapsedTimeSinceInitialization = 0.0f;
        elapsedTimeSinceLastFetch = 0.0f;//Amount of time that has passed since we last tried to request the video.
        hasExceededAvailabilityDelaySecondsInitial = false;
        hasPerformedFirstAvailabilityCheck = false;
        noFillRetryDelaySeconds = 0.0;
        shouldConsumeBeforeRequestingAgain = true;
        // Any value of 0 or less means a loaded ad never times out in updateWithTimeInterval.
        loadedAdTimeoutMinutes = -1;
    }

    /**
     * Scales the no-fill retry delay, for example to back off after repeated failures. The default
     * is 1.
     */
    public void setNoFillRetryMultiplier(int multiplier) {
        this.noFillRetryDelaySecondsMultiplier = multiplier;
    }
    // cancels ad if it is for some reason was requested.

    public void cancelAd() {

    }

    //custom ad network values



    public void setCustomData(HashMap customData)
    {
        this.customData = customData;
    }

    public HashMap getCustomData()
    {
        return customData;
    }

    public Activity getActivity()
    { return mActivity; }
    public void setActivity(Activity activity)
    { mActivity = activity; }

    public void destroyAd()
    {

    }


    /*
    Should bet sent to the network if available for the SDK.
     */
    public String getNetworkName() {
        return null;
    }


    /**
     * Result is in milliseconds, to match elapsedTimeSinceLastFetch. For example, 5 s with
     * multiplier 2 gives 5 * 2 * 1000 = 10000 ms.
     */
    public double getNoFillRetryDelay() {
        return this.noFillRetryDelaySeconds * this.noFillRetryDelaySecondsMultiplier * 1000;
    }

    /**
     * The fetch timer is reset only when a request is actually made. While requests are blocked
     * the timer keeps growing, so the next allowed tick requests at once.
     */
    public void handleNoFillRetryDelay() {
        double noFillRetryDelay = this.getNoFillRetryDelay();
        if (this.elapsedTimeSinceLastFetch > noFillRetryDelay) {
            if (this.isCanRequestAds()) {
                this.requestAd();
                this.elapsedTimeSinceLastFetch = 0.0;
            }
        }
    }


    /**
     * Same pattern as the no-fill retry, but waits showAdRefillDelaySeconds. For example, 30 s
     * means a gap of more than 30000 ms.
     */
    public void handleOnShowAdRefillDelay(long interval) {

        if (this.elapsedTimeSinceLastFetch > (this.showAdRefillDelaySeconds * 1000)) {

            if (this.isCanRequestAds()) {
                this.requestAd();
                this.elapsedTimeSinceLastFetch = 0.0f;
            }
        }
    }

    @Override
    public boolean isReadyToPresentAd() {
        // The initial availability delay is checked only until it first passes. After that the
        // flag stays set and this base check always returns true. For example, a delay of 2.5 s
        // needs at least 2500 ms since initialization.
        if (!this.hasExceededAvailabilityDelaySecondsInitial) {
            if (this.elapsedTimeSinceInitialization >= this.availabilityDelaySecondsInitial * 1000) {
                this.hasExceededAvailabilityDelaySecondsInitial = true;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Every key must be present with the exact boxed type. The delays, eventValue and
     * availabilityDelaySecondsInitial must be Double, and the flags, priority, versions, timeouts
     * and noFillRetryDelaySeconds must be Integer. A missing key causes a NullPointerException on
     * unboxing, and a wrong type causes a ClassCastException.
     */
    public void updateData(HashMap updateData) {
        this.showAdRefillDelaySeconds = (Double) updateData.get("showAdRefillDelaySeconds");
        this.availabilityDelaySecondsInitial = (Double) updateData.get("availabilityDelaySecondsInitial");

        this.configurationValue1 = (String) updateData.get("configurationValue1");
        this.configurationValue2 = (String) updateData.get("configurationValue2");
        this.configurationValue3 = (String) updateData.get("configurationValue3");

        this.eventValue = (Double) updateData.get("eventValue");
        this.identifier = (String) updateData.get("identifier");
        // Only 1 counts as enabled; any other integer disables the provider.
        this.isEnabled = ((Integer) updateData.get("isEnabled")) == 1;
        this.shouldConsumeBeforeRequestingAgain = (((Integer) updateData.get("shouldConsumeBeforeRequestingAgain")) == 1);

        this.lowestSuppertedSystemVersion = (int) updateData.get("lowestSupportedSystemVersion");

        this.name = (String) updateData.get("name");

        this.noFillRetryDelaySeconds = ((Integer) updateData.get("noFillRetryDelaySeconds")).doubleValue();
        this.priority = (int) updateData.get("priority");


        //these are the more complex values.

        this.countries = ((String) updateData.get("countries")).split(",");


        this.loadedAdTimeoutMinutes = (int) updateData.get("loadedAdTimeoutMinutes");
    }
    @Override
    public void updateWithTimeInterval(long interval) {
        // Time is not counted before initialization, so the initial availability delay starts with
        // initializeAdProvider.
        if (!this.isInitialized) {
            return;
        }

        this.elapsedTimeSinceInitialization += (double) interval;

        // already has no need to check anything more as it won't show the ads.
        if (!this.isAdPreloadingEnabled){
            return;
        }

        if(!this.isEnabled){
            return;
        }

        if (this.isReadyToPresentAd()) {

            // Time only accumulates here while an ad is ready. Every other path resets it to 0
            // below.
            this.elapsedTimeSinceAdReady += (double) interval;

            // No timeout is set, so a ready ad is kept and no fetch timers advance.
            if (this.loadedAdTimeoutMinutes <= 0 ) {

                return;
            }

            //Are (x minutes) in milliseconds.
            else if (this.elapsedTimeSinceAdReady > this.loadedAdTimeoutMinutes * 60 * 1000) {
                this.destroyAd();
                this.setCanRequestAds(true);
            } else {

                return;
            }

        }

        this.elapsedTimeSinceAdReady = 0.0f;


        // The first request waits only for the initial availability delay. Later requests are
        // paced by the no-fill retry delay after a failure, or by the refill delay otherwise.
        if (this.hasPerformedFirstAvailabilityCheck) {

            this.elapsedTimeSinceLastFetch += (double) interval;
            //Keep in mind that ads can also be in one of those "Attempted to fetch but didn't do it"
            if (this.didFailToFetchAd) {
                this.handleNoFillRetryDelay();
            } else {
                this.handleOnShowAdRefillDelay(interval);
            }
        } else {


            if (this.isCanRequestAds() && this.hasExceededAvailabilityDelaySecondsInitial) {
                this.requestAd();
                this.elapsedTimeSinceLastFetch = 0.0f;
                this.hasPerformedFirstAvailabilityCheck = true;
            }
        }
    }
//endregion

    // Getters, setters; to be overriden
    public KooAdType kooAdType() {
        return KooAdType.KooAdTypeUnset;
    }

    public String identifier() {
        return this.identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String name() {
        return this.name;
    }

    public String[] getCountries() {
        return this.countries;
    }

    public int priority() {
        return this.priority;
    }


    public double eventValue() {
        return this.eventValue;
    }

    public int lowestSupportedSystemVersion() {
        return this.lowestSuppertedSystemVersion;
    }

    public boolean isDisabledCountry() {
        return false;
    }

    public boolean isEnabled() {
        return this.isEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public String sdkVersion() {
        return "";
    }

    // To be overridden
    public void initializeAdProvider(Activity activity) {
        this.isInitialized = true;
    }

    public void startPreloadingAds() {
        this.isAdPreloadingEnabled = true;
    }

    public void stopPreloadingAds() {
        this.isAdPreloadingEnabled = false;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setListener(SolriNoProviderListenerOptional listener) {
        this.solriNoProviderListener = listener;
    }

    public HashMap<String, String> hashMapValue() {


        return null;
    }

    public String getPlacementId() {
        return null;//to be overriden.
    }

    /**
     * Returns 1 when the other provider has a higher CPM, 0 for equal CPM and -1 otherwise, so
     * sorting orders by descending CPM.
     */
    public int compareTo(SolriNoBaseProvider provider) {

        return Double.compare(provider.getActualCPM(), this.getActualCPM());
    }

    public String getConfigurationValue1()
    {
        return this.configurationValue1;
    }

    public void setConfigurationValue1(String configurationValue1)
    {
        this.configurationValue1 = configurationValue1;
    }

    //region Standard, do not modify
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public boolean isCanRequestAds() {
        return canRequestAds;
    }

    public void setCanRequestAds(boolean canRequestAds) {
        this.canRequestAds = canRequestAds;
    }

    /**
     * eventValue is treated as per-impression revenue. For example, 0.002 gives a CPM of 2.0.
     */
    public double getActualCPM() {
        return eventValue() * 1000;
    }

    public void onResume(Activity activity) {
        mActivity = activity;
    }
    //endregion

    //region Activity life cycle
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public void onStop(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onDestroy(Activity activity, boolean finishing) {

    }

    public void onAppNewSession() {

    }

    public void onCreate(Activity activity, Bundle savedInstance, HashMap additionalData) {

    }
    //endregion

    // to be overridden in subclasses, this should only be done to override the individual methods.
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public void requestAd() {

    }

    public void presentAd() {

    }

}

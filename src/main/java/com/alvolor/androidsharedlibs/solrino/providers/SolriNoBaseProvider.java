package com.alvolor.androidsharedlibs.solrino.providers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import com.alvolor.androidsharedlibs.kauserconsent.KaUserConsentDatasource;
import com.alvolor.androidsharedlibs.solrino.core.KooAdType;
import com.alvolor.androidsharedlibs.solrino.core.SolriNoProvider;
import com.alvolor.helpchatter.AdProviderUtil;

import java.util.HashMap;

/* Base Ads provider that's implemented fully for building Interstitial / Banner / AppOpen ads implementations
 */
public class SolriNoBaseProvider implements SolriNoProvider, Comparable<SolriNoBaseProvider> {
    protected static final String DETAILS = "details";
    protected static final String SKIPPED_REWARDED_VIDEO = "Skipped watching rewarded video";
    protected static final String NOT_READY_TO_PRESENT = "Not ready to present Ad";

    /* This variable represents the ads provider's LOWEST VERSION SUPPORTED for building the given ads provider instance */
    public final int lowestSupportedVersion = 11;

    /* This variable represents the ads provider's NAME */
    public final String providerName = "TestProviderName";

    /* This variable represents whether or not ad requests should be enabled for the given Ads provider */
    protected boolean canRequestAds;

    /* This variable represents whether or not the last ad request call returned an error state */
    protected boolean didFailToFetchAd;

    /* This variable represents the current calculated time elapsed since the ad provider was created overall */
    public double totalElapsedTime = 0;

    /* This variable represents the current calculated time elapsed since the ad provider last requested ads */
    protected double elapsedTimeSinceLastFetch = 0;

    /* This variable represents the current calculated total time elapsed since the ad provider was when ready to present state was set to true */
    protected double elapsedTimeSinceAdReady;

    /* This variable represents whether or not the current provider is ready to present */
    public boolean readyToPresent = false;

    /* This variable represents whether or not an ad request had occured since the provider became ready */
    public boolean adRequestedSinceReady = false;

    /* This variable represents the activity that's running for the ad provider */
    protected Activity mActivity;

    /* This variable represents the context of the application */
    protected Context mContext;

    /* This variable represents the listener events expected to be thrown when an ad presentation returns successfully / with an error state */
    protected SolriNoProvider.SolriNoProviderListenerOptional solriNoProviderListener;

    protected KaUserConsentDatasource userConsentDatasource;

    /* This variable represents whether or not the ads provider is enabled currently */
    public boolean enabled = true;

    /* This variable represents the NO FILL RETRY MULTIPLIER that should be applied to the CALCULATED "No Fill" retry timer,
       whenever an ad request gets attempted but returns an error for being "No Fill" */
    public int noFillRetryMultiplier = 1;

    /* This variable represents the time after which a ready ad gets destroyed and requested again */
    public final int adReadyTimeoutMinutes = -1; // In minutes

    protected String configurationValue2;
    protected String configurationValue3;

    /* This variable represents a related value assignment that we can set as necessary when initializing an ad provider instance
       which allows us to give greater visibility to the distinctions between ad providers in a longer chain scenario */
    protected String configurationValue1;

    /* This variable represents the ads provider's CPM VALUE, which is used to calculate actual CPM depending on the ad
       provider type currently in use */
    protected double eventValue = 0.0;

    /* This variable represents the ad identifier for the relative ads provider */
    public String adIdentifier = "ads.null";

    /* This variable denotes whether or not the ad provider's currently allowed to preload ads */
    protected boolean isAdPreloadingEnabled = false;

    /* This variable represents a checked state to see whether or not an ad provider has been sufficiently initialized and can now be used for
       requesting ads, presenting ads, etc. */
    protected boolean isInitialized = false;

    /* This variable represents any custom data to be filled into the initialization step of the ad provider, if any is needed */
    protected HashMap customData = new HashMap();

    public SolriNoBaseProvider() {
        // Requests start allowed. The first request still waits for initialization and preloading
        // in updateWithTimeInterval.
        setCanRequestAds(true);
    }

    /* This method sets up the context reference of the ad provider for access to additional methods and access to the
       variable */
    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    /* This method sets up the reference to the ad provider's current running activity */
    @Override
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /* This method returns the ad provider's current running activity */
    public Activity getActivity() {
        return mActivity;
    }

    /* This method sets up the ads provider's custom data from a configuration */
    @Override
    public void setCustomData(HashMap obj) {
        customData = obj;
    }

    @Override
    public void setDatasource(@Nullable KaUserConsentDatasource datasource) {
        this.userConsentDatasource = datasource;
    }

    /* This method sets up a custom string value identifier for the given ads provider instance, it
     * allows for splitting up multiple ads providers that need to have further distinction outside of the custom data */
    public void setConfigurationValue1(String val) {
        configurationValue1 = val;
    }

    /* This method accesses the ads provider value for the pre-defined reference set as "configurationValue1"
       which allows us to give further distinction / grouping types related in the custom data */
    public String getConfigurationValue1() {
        return configurationValue1;
    }

    /* This method sets up the retry multiplier used in the ads provider to affect how much time waiting
       the total no fill retry delay should take in response to it returning a no fill error during an ad request */
    @Override
    public void setNoFillRetryMultiplier(int value) {
        noFillRetryMultiplier = value;
    }

    /* This method sets the identifier that's being used by the ads provider */
    public void setIdentifier(String val) {
        adIdentifier = val;
    }

    /* This method returns the identifier that's being used by the ads provider */
    @Override
    public String identifier() {
        return adIdentifier;
    }

    /* This method returns a boolean flag to select whether or not the ads provider has been initialized */
    @Override
    public boolean isInitialized() {
        return this.isInitialized;
    }

    /* This method returns a map representation of the ads provider; null by default */
    @Override
    public HashMap<String, Object> hashMapValue () {
        // Returns null rather than an empty map, so callers must check for it.
        return null;
    }

    /* Returns true once the provider has become ready to present; stays true afterwards */
    @Override
    public boolean isReadyToPresentAd() {
        // This latches: once set, it returns true without rechecking until readyToPresent is
        // cleared from outside.
        if(readyToPresent){
            return true;
        }

        // Only a negative total keeps the provider not ready. From zero on, the first call already
        // reports ready.
        if(totalElapsedTime < 0){
            return false;
        }

        readyToPresent = true;

        return true;
    }

    /* This method gets the type of ad provider to use depending on the provider being used
     * Note: This method should get set in the respective ad provider being used during setup */
    @Override
    public KooAdType kooAdType() {
        // Each typed subclass overrides this with its own type.
        return KooAdType.KooAdTypeUnset;
    }

    /* This method sets up the listener being used in the ads provider */
    @Override
    public void setListener(SolriNoProvider.SolriNoProviderListenerOptional listener) {
        solriNoProviderListener = listener;
    }

    /* This method returns whether or not the given ad provider should be enabled to play ads */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /* This method returns the provider's defined lowest supported version */
    @Override
    public int lowestSupportedSystemVersion() {
        return lowestSupportedVersion;
    }

    /* ##########################################
     * REVENUE RELATED METHODS
       ########################################## */

    /* This method returns the CPM event value used by ad provider */
    @Override
    public double eventValue() {
        return eventValue;
    }

    /* This method calculates the actual cpm value */
    @Override
    public double getActualCPM() {
        // For example, an eventValue of 0.002 gives an actual CPM of 2.0.
        return eventValue() * 1000.0;
    }

    /* This method returns the final CPM value calculation to be used by the ad provider during runtime, in cents */
    public double getCPMCents() {
        // Continuing the example, 2.0 becomes 200.0 cents. compareTo orders providers by this
        // value.
        return getActualCPM() * 100.0;
    }

    /* This method applies individual time increment updates, which is used for various
     * cycles that span from checking on time elapsed for auto-refill delays when handling "No Fill" errors,
     * to destroying and requesting again an ad that stayed ready for too long
     *  */
    @Override
    public void updateWithTimeInterval(long timeElapsed) {
        // Ticks before initializeAdProvider are dropped, so no timer counts time spent
        // uninitialized.
        if (!isInitialized) {
            return;
        }

        // timeElapsed is in milliseconds, because the timeout below compares it with
        // DateUtils.MINUTE_IN_MILLIS.
        totalElapsedTime += (double) timeElapsed;

        // Both preloading and enabled must hold. Otherwise only totalElapsedTime advances.
        if(isAdPreloadingEnabled && this.enabled) {
            if(isReadyToPresentAd()) {
                elapsedTimeSinceAdReady += (double) timeElapsed;

                // Applies only when adReadyTimeoutMinutes is positive. For example, 5 minutes
                // means more than 300000 ms of readiness.
                if(adReadyTimeoutMinutes > 0 && (elapsedTimeSinceAdReady > (adReadyTimeoutMinutes * DateUtils.MINUTE_IN_MILLIS))) {
                    destroyAd();
                    // Requests are allowed again once the stale ad is destroyed. The ready timer
                    // restarts so the next timeout counts from zero.
                    setCanRequestAds(true);
                    elapsedTimeSinceAdReady = 0;
                } else {
                    // While an ad is ready and not timed out, no fetch or retry logic runs on this
                    // tick.
                    return;
                }
            } else {
                // Not being ready clears the ready timer, so a timeout only measures continuous
                // readiness.
                elapsedTimeSinceAdReady = 0;
            }

            // After the first request, every tick goes through the retry or refill timers.
            // adRequestedSinceReady is never cleared in this class.
            if(adRequestedSinceReady) {
                elapsedTimeSinceLastFetch += (double) timeElapsed;

                // A failed last fetch waits out the no fill retry delay. Otherwise the refill path
                // requests again.
                if(didFailToFetchAd){
                    handleNoFillRetryDelay();
                } else {
                    handleOnShowAdRefillDelay(timeElapsed);
                }
            } else if(isCanRequestAds()) {
                // The first request goes out once requests are allowed.
                requestAd();
                // Starts the fetch timer from this request.
                elapsedTimeSinceLastFetch = 0.0;
                adRequestedSinceReady = true;
            }
        }
    }

    /* This method returns the custom data stored for the ads provider */
    @Override
    public HashMap getCustomData() {
        return customData;
    }

    /*
     * This  method will give you a delay for no fill according to the multiplier you set
     */
    public double getNoFillRetryDelay() {
        // converting sec to ms
        return 0.0 * noFillRetryMultiplier * 1000.0;
    }

    @Override
    public void onResume(Activity activity) {
        // Replaces the stored activity with the resumed one.
        mActivity = activity;
    }

    @Override
    public boolean isCanRequestAds() {
        return canRequestAds;
    }

    /**
     * Method which is supposed to be called by childs
     */
    @Override
    public void initializeAdProvider(Activity activity) {
        // Subclasses are expected to call this. Until then, updateWithTimeInterval ignores every
        // tick.
        this.isInitialized = true;
    }

    public void setCanRequestAds(boolean canRequestAds) {
        this.canRequestAds = canRequestAds;
    }

    /**
     * Requests again only when more than getNoFillRetryDelay has passed since the last request and
     * requests are still allowed. The timer restarts on each request.
     */
    public void handleNoFillRetryDelay() {
        double noFillRetryDelay = getNoFillRetryDelay();
        if (elapsedTimeSinceLastFetch > noFillRetryDelay && isCanRequestAds()) {
            requestAd();
            elapsedTimeSinceLastFetch = 0.0;
        }
    }

    /**
     * Requests on the first tick with any positive time since the last fetch, provided requests
     * are allowed.
     */
    public void handleOnShowAdRefillDelay(long timeElapsed) {
        if (elapsedTimeSinceLastFetch > 0.0 && isCanRequestAds()) {
            requestAd();
            elapsedTimeSinceLastFetch = 0.0;
        }
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, HashMap customData) {
    }

    @Override
    public void updateData(HashMap databag) {
    }

    @Override
    public void presentAd(Activity activity) {
    }

    public void setEnabled(boolean val) {
        enabled = val;
    }

    @Override
    public void startPreloadingAds() {
        isAdPreloadingEnabled = true;
    }

    @Override
    public void stopPreloadingAds() {
        isAdPreloadingEnabled = false;
    }

    /**
     * Does nothing here. The ready timeout calls it before allowing a new request.
     */
    public void destroyAd() { }

    /* This method should be invoked from a given call that attempts to load an ad from the ad provider chosen */
    public void requestAd() { }

    /* This method flags whether or not the given ads provider is disabled for the country
     * used during runtime */
    public boolean isDisabledCountry() {
        return false;
    }

    /* This method should be invoked for fetching the list of countries allowed for the given ad provider */
    @Override
    public String[] getCountries() {
        // Returns null rather than an empty array.
        return null;
    }

    /* This method should be invoked when a new app session starts */
    @Override
    public void onAppNewSession() {

    }

    @Override
    public int priority() {
        // All providers rank equally unless a subclass overrides this.
        return 0;
    }


    @Override
    public final float getAdFillTime() {
        // Delegates to AdProviderUtil.getMinEcpm. Being final, subclasses cannot change it.
        return AdProviderUtil.getMinEcpm(this);
    }

    @Override
    public final float getAdWaitTime() {
        // Delegates to AdProviderUtil.getMaxEcpm. Being final, subclasses cannot change it.
        return AdProviderUtil.getMaxEcpm(this);
    }

    @Override
    public String name() {
        /* Returns the ads provider name */
        return providerName;
    }

    @Override
    public String sdkVersion() {
        return "";
    }

    @Override
    public void cancelAd() {

    }

    @Override
    public void onDestroy(Activity activity, boolean changingConfigurations) {

    }

    @Override
    public String getNetworkName() {
        return null;
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    /* This method should be invoked for further comparing two SolriNoBaseProvider objects */
    @Override
    public int compareTo(SolriNoBaseProvider other) {
        // Comparing other against this will make sure cpm sorted from max value to min
        // Higher getCPMCents sorts first. Equal values compare as 0.
        return Double.compare(other.getCPMCents(), this.getCPMCents());
    }
}

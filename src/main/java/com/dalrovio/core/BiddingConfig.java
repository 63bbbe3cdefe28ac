/*
 * Holds the global bidding settings and the bidder providers built from a JSON configuration, and
 * filters those providers by ad type. onConfigUpdate treats each JSON key as a provider
 * identifier. It reuses the existing provider with that identifier, so its runtime state survives,
 * or else creates one by reflection from its className, and then pushes the parsed settings in
 * through update. getAvailableBidders keeps only providers of the requested type that are enabled,
 * supported by the device's SDK level and allowed in the device's country.
 */
package com.dalrovio.core;

import android.os.Build;

import com.dalrovio.providers.BidderBaseProvider;
import com.solrino.core.KooAdType;
import com.alvolor.sharedlibs.utils.ClassLoaderUtil;
import com.alvolor.sharedlibs.utils.KaLocationManager;
import com.alvolor.sharedlibs.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class BiddingConfig {
    public static final String KEY_IS_ENABLED = "isEnabled";
    public static final String KEY_AVAILABILITY_DELAY_INITIAL_SECONDS = "availabilityDelayInitialSeconds";
    public static final String KEY_SHOW_AD_REFILL_DELAY_SECONDS = "showAdRefillDelaySeconds";
    public static final String KEY_YES_FILL_RETRY_DELAY_SECONDS = "yesFillRetryDelaySeconds";
    public static final String KEY_NO_FILL_RETRY_DELAY_SECONDS = "noFillRetryDelaySeconds";
    public static final String KEY_BIDDED_AD_TIME_AVAILABLE_MINUTES = "biddedAdTimeAvailableMinutes";
    public static final String KEY_LOADED_AD_TIME_AVAILABLE_MINUTES = "loadedAdTimeAvailableMinutes";
    public static final String KEY_COUNTRIES = "countries";
    public static final String KEY_LOWEST_SUPPORTED_SYSTEM_VERSION = "lowestSupportedSystemVersion";
    public static final String KEY_CONFIGURATION_VALUE1 = "configurationValue1";
    public static final String KEY_CONFIGURATION_VALUE2 = "configurationValue2";
    public static final String CLASS_NAME = "className";
    /**
     * Shared by all instances; createProvider uses it to resolve provider classes.
     */
    public static ClassLoaderUtil<BidderBaseProvider> sClassLoaderUtil = new ClassLoaderUtil<>();
    private boolean debug = false;

    /**
     * Replaced as a whole at the end of each onConfigUpdate, never edited in place.
     */
    private ArrayList<BidderBaseProvider> providers = new ArrayList<>();

    private boolean enabled = true;
    private long auctionTimeoutSecond;
    private int storedAdsMaxCount;

    public void setDebug(boolean enabled){
        this.debug = enabled;
    }

    public void onConfigUpdate(boolean enabled, long auctionTimeoutSecond,
                               int storedAdsMaxCount,JSONObject jsonProviders){
        this.enabled = enabled;
        this.auctionTimeoutSecond = auctionTimeoutSecond;
        this.storedAdsMaxCount = storedAdsMaxCount;

        // Any exception while handling one entry, such as a missing setting or an unloadable
        // class, is logged and skips only that entry. Providers absent from the new JSON, or whose
        // entry failed, are dropped.
        Iterator<String> bidders = jsonProviders.keys();
        ArrayList<BidderBaseProvider> newProviders = new ArrayList<>();

        while (bidders.hasNext()){
            try{
                String providerIdentifier = bidders.next();
                JSONObject config = jsonProviders.getJSONObject(providerIdentifier);

                // providers still holds the previous list here, so lookups find instances from the
                // last update.
                BidderBaseProvider provider = getProviderByIdentifier(providerIdentifier);

                if (provider == null){
                    provider = createProvider(config);
                }

                if (provider == null){ //still null
                    continue;
                }

                applyProviderConfig(provider,providerIdentifier,config);
                newProviders.add(provider);

            }catch (Exception e){
                Log.e("BiddingConfig","error " + e.getMessage(),e);
            }
        }

        providers = newProviders;
    }

    @Nullable
    private BidderBaseProvider getProviderByIdentifier(String identifier){
        for (BidderBaseProvider provider : providers){
            if (provider.getIdentifier().equals(identifier)){
                return provider;
            }
        }
        return null;
    }

    /**
     * Resolves className in the providers package, checked against BidderBaseProvider, and a null
     * class means no provider. A missing className, or a class without an accessible no-argument
     * constructor, throws to the caller's catch.
     */
    @Nullable
    private BidderBaseProvider createProvider(JSONObject jsonConfig) throws Exception{
        String className = jsonConfig.getString(CLASS_NAME);
        Class<?> clazz = sClassLoaderUtil.loadClass("com.dalrovio.providers",className,BidderBaseProvider.class);
        if (clazz == null){
            return null;
        }

        return (BidderBaseProvider)clazz.newInstance();
    }

    private void applyProviderConfig(BidderBaseProvider provider,String identifier, JSONObject config) throws JSONException {
        // Only the exact string "1" enables a provider. Every key read here is required, and a
        // missing one throws before update is called, leaving the provider unchanged.
        boolean isEnabled = config.getString(KEY_IS_ENABLED).equals("1");
        int availabilityDelay = config.getInt(KEY_AVAILABILITY_DELAY_INITIAL_SECONDS);
        int refillDelay = config.getInt(KEY_SHOW_AD_REFILL_DELAY_SECONDS);
        int yesFillDelay = config.getInt(KEY_YES_FILL_RETRY_DELAY_SECONDS);
        int noFillDelay = config.getInt(KEY_NO_FILL_RETRY_DELAY_SECONDS);
        int bidAvailable = config.getInt(KEY_BIDDED_AD_TIME_AVAILABLE_MINUTES);
        int bidLoadedAdAvailable = config.getInt(KEY_LOADED_AD_TIME_AVAILABLE_MINUTES);
        String countries = config.getString(KEY_COUNTRIES);
        int lowestSystemVersion = config.getInt(KEY_LOWEST_SUPPORTED_SYSTEM_VERSION);
        String value1 = config.getString(KEY_CONFIGURATION_VALUE1);
        String value2 = config.getString(KEY_CONFIGURATION_VALUE2);

        // Each piece is kept as written: "US,GB" yields two codes, and "all" yields one wildcard
        // entry that isAvailableInCountry accepts.
        String[] countriesParsed = countries.split(",");


        provider.update(
                debug,
                identifier,
                isEnabled,availabilityDelay,
                refillDelay,
                yesFillDelay,
                noFillDelay,
                bidAvailable,
                bidLoadedAdAvailable,
                countriesParsed,
                lowestSystemVersion,
                value1,value2);
    }

    
    public boolean isBiddingEnabled(){
        return enabled;
    }

    public int getStoredAdsMaxCount(){
        return storedAdsMaxCount;
    }

    public long getAuctionTimeoutSecond(){
        return auctionTimeoutSecond;
    }

    public ArrayList<BidderBaseProvider> getAllBidders(){
        return new ArrayList<>(providers);
    }

    /**
     * Returns a fresh copy-on-write list that AuctionManager takes over as its bidder list.
     */
    public CopyOnWriteArrayList<BidderBaseProvider> getAvailableBidders(KooAdType type){
        ArrayList<BidderBaseProvider> result = new ArrayList<>();
        for (BidderBaseProvider provider : providers){
            if (provider.getAdType() != type){
                continue;
            }
            if(isProviderAvailable(provider)){
                result.add(provider);
            }
        }
        return new CopyOnWriteArrayList<>(result);
    }

    /**
     * A provider must pass all three checks, and the first failing check decides.
     */
    private boolean isProviderAvailable(BidderBaseProvider provider){
        if (!provider.isEnabled()){
            return false;
        }

        if (isSystemVersionTooLow(provider.getLowestSupportedSystemVersion())){
            return false;
        }

        if (!isAvailableInCountry(provider.getCountriesAvailable())){
            return false;
        }
        return true;
    }

    /**
     * A null list allows every country. Otherwise a case-insensitive match with the device's
     * country code, or an "all" entry, is needed, so an empty array allows none.
     */
    private boolean isAvailableInCountry(String[] providerCountries){
        if (providerCountries == null){
            return true;
        }
        for (String countryCode : providerCountries){
            boolean isThisCountry = KaLocationManager.getCountryCode().equalsIgnoreCase(countryCode);
            boolean isAllowedAll = countryCode.equalsIgnoreCase("all");

            if (isThisCountry || isAllowedAll){
                return true;
            }
        }

        return false;
    }

    private boolean isSystemVersionTooLow(int availableVersion){
        // Example: a lowest version of 21 on an SDK 19 device is too low; equal levels pass.
        return Build.VERSION.SDK_INT < availableVersion;
    }
}

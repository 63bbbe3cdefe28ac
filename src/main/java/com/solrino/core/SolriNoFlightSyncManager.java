/*
 * Turns fetched flight configuration into configured ad providers on a SolriNoManager.
 * syncManagerWithFlightData reads two JSON objects keyed by provider identifier and converts each
 * entry into a typed HashMap. It then joins the basic and advanced entries that share an
 * identifier. For each joined map it reuses or creates a provider, pushes the map into it, sets
 * its daily view limit and adds it to the manager. Any exception is logged and ends the sync.
 */
package com.solrino.core;

import com.solrino.providers.SolriNoBaseProvider;
import com.alvolor.sharedlibs.utils.ClassLoaderUtil;
import com.alvolor.sharedlibs.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class SolriNoFlightSyncManager {
	public SolriNoManager solriNoManager = null;
	
	public static final String SOLRINO_PROVIDERS_BASIC = "SolriNoProvidersBasic";
	public static final String SOLRINO_PROVIDERS_ADVANCED = "SolriNoProvidersAdvanced";

	public static final String SolriNoFlightSyncManagerProviderDataIdentifierKey = "identifier"; //Note: These are the names of the json entries (Flights)

	/**
	 * Required basic keys: priority, isEnabled and dailyViewLimit are read as ints, and eventValue
	 * is read as a double.
	 */
	public static final String SOLRINO_BASIC_DAILY_VIEW_LIMIT = "dailyViewLimit";
	public static final String SOLRINO_BASIC_EVENT_VALUE = "eventValue";
	public static final String SOLRINO_BASIC_ISENABLED = "isEnabled";
	public static final String SOLRINO_BASIC_PRIORITY = "priority";
	
	public static final String SOLRINO_ADVANCED_AVAILABILITY_DELAY_SECONDS_INITIAL = "availabilityDelaySecondsInitial";
	public static final String SOLRINO_ADVANCED_CLASSNAME = "className";
	public static final String SOLRINO_ADVANCED_DISABLED_NON_USA = "disableNonUS";
	public static final String SOLRINO_ADVANCED_LOWEST_SUPPORTED_SYSTEM_VERSION = "lowestSupportedSystemVersion";
	public static final String SOLRINO_ADVANCED_NAME = "name";
	public static final String SOLRINO_ADVANCED_NO_FILL_RETRY_DELAY_SECONDS = "noFillRetryDelaySeconds";
	public static final String SOLRINO_ADVANCED_SHOW_AD_REFILL_DELAY_SECONDS = "showAdRefillDelaySeconds";
	
	public static final String SOLRINO_ADVANCED_CONFIGURATION_VALUE1 = "configurationValue1";
	public static final String SOLRINO_ADVANCED_CONFIGURATION_VALUE2 = "configurationValue2";
	public static final String SOLRINO_ADVANCED_CONFIGURATION_VALUE3 = "configurationValue3";
	public static final String SOLRINO_ADVANCED_COUNTRIES = "countries";
	public static final String SOLRINO_ADVANCED_SHOULD_CONSUME_BEFORE_REQUESTING_AGAIN = "shouldConsumeBeforeRequestingAgain";
	public static final String SOLRINO_ADVANCED_LOADED_AD_TIMEOUT_MINUTES = "loadedAdTimeoutMinutes";
	
	/**
	 * Static and shared by every sync. It must be assigned before a sync that has joined entries,
	 * because a null one throws NullPointerException on the first of them, which the catch only
	 * logs.
	 */
	public static ClassLoaderUtil<SolriNoBaseProvider> mClassLoaderUtil;
	
	public SolriNoFlightSyncManager()
	{
		
	}
	
	public static void syncManagerWithFlightData(SolriNoManager manager, HashMap fetchedConfig, ArrayList<Class> providerClassesToDisable )
	{
		try{
			// Both sections are needed; if either is missing, the manager is left untouched.
			if(fetchedConfig.get(SOLRINO_PROVIDERS_BASIC) == null || fetchedConfig.get(SOLRINO_PROVIDERS_ADVANCED) == null)
				return;

			JSONObject providersBasicDict = (JSONObject)fetchedConfig.get(SOLRINO_PROVIDERS_BASIC);
			JSONObject providersAdvancedDict = (JSONObject)fetchedConfig.get(SOLRINO_PROVIDERS_ADVANCED);

			JSONArray providersBasicArray = new JSONArray();
			JSONArray providersAdvancedArray = new JSONArray();

			if (providersBasicDict != null) {
				String key;
				JSONObject item;
				for (Iterator iterator = providersBasicDict.keys(); iterator.hasNext(); ) {
					key = (String) iterator.next();
					item = providersBasicDict.getJSONObject(key);
					// Writes the map key into the fetched entry itself, so the identifier survives
					// once the entries are flattened into an array.
					item.put("identifier", key);

					providersBasicArray.put(item);
				}
			}

			if (providersAdvancedDict != null) {
				String key;
				JSONObject item;
				for (Iterator iterator = providersAdvancedDict.keys(); iterator.hasNext(); ) {
					key = (String) iterator.next();
					item = providersAdvancedDict.getJSONObject(key);
					item.put("identifier", key);

					providersAdvancedArray.put(item);
				}
			}

			ArrayList<HashMap> masterProvidersArray = new ArrayList<>();
			ArrayList<HashMap> tempBasicArray = new ArrayList<>();
			ArrayList<HashMap> tempAdvancedArray = new ArrayList<>();

			int i;
			// A missing or unconvertible required field throws JSONException in these loops,
			// before any provider is touched, so one bad entry cancels the whole sync and the
			// manager stays unchanged.
			for(i = 0; i < providersBasicArray.length(); i++) {
				JSONObject item = providersBasicArray.getJSONObject(i);
				HashMap<String, Object> basicProvider = new HashMap<>();
				basicProvider.put(SolriNoFlightSyncManagerProviderDataIdentifierKey, item.getString("identifier"));
				basicProvider.put(SOLRINO_BASIC_PRIORITY, item.getInt(SOLRINO_BASIC_PRIORITY));
				basicProvider.put(SOLRINO_BASIC_ISENABLED, item.getInt(SOLRINO_BASIC_ISENABLED));
				basicProvider.put(SOLRINO_BASIC_DAILY_VIEW_LIMIT, item.getInt(SOLRINO_BASIC_DAILY_VIEW_LIMIT));
				basicProvider.put(SOLRINO_BASIC_EVENT_VALUE, item.getDouble(SOLRINO_BASIC_EVENT_VALUE));

				tempBasicArray.add(basicProvider);
			}

			for(i = 0; i < providersAdvancedArray.length(); i++) {
				JSONObject item = providersAdvancedArray.getJSONObject(i);
				HashMap<String, Object> advancedProvider = new HashMap<>();
				advancedProvider.put(SolriNoFlightSyncManagerProviderDataIdentifierKey, item.getString("identifier"));
				advancedProvider.put(SOLRINO_ADVANCED_NAME, item.getString(SOLRINO_ADVANCED_NAME));
				advancedProvider.put(SOLRINO_ADVANCED_CLASSNAME, item.getString(SOLRINO_ADVANCED_CLASSNAME));
				advancedProvider.put(SOLRINO_ADVANCED_SHOW_AD_REFILL_DELAY_SECONDS, item.getDouble(SOLRINO_ADVANCED_SHOW_AD_REFILL_DELAY_SECONDS));
				advancedProvider.put(SOLRINO_ADVANCED_AVAILABILITY_DELAY_SECONDS_INITIAL, item.getDouble(SOLRINO_ADVANCED_AVAILABILITY_DELAY_SECONDS_INITIAL));
				advancedProvider.put(SOLRINO_ADVANCED_NO_FILL_RETRY_DELAY_SECONDS, item.getInt(SOLRINO_ADVANCED_NO_FILL_RETRY_DELAY_SECONDS));
				advancedProvider.put(SOLRINO_ADVANCED_LOWEST_SUPPORTED_SYSTEM_VERSION, item.getInt(SOLRINO_ADVANCED_LOWEST_SUPPORTED_SYSTEM_VERSION));
				advancedProvider.put(SOLRINO_ADVANCED_CONFIGURATION_VALUE1, item.getString(SOLRINO_ADVANCED_CONFIGURATION_VALUE1));
				advancedProvider.put(SOLRINO_ADVANCED_SHOULD_CONSUME_BEFORE_REQUESTING_AGAIN, item.getInt(SOLRINO_ADVANCED_SHOULD_CONSUME_BEFORE_REQUESTING_AGAIN));
				advancedProvider.put(SOLRINO_ADVANCED_CONFIGURATION_VALUE2, item.getString(SOLRINO_ADVANCED_CONFIGURATION_VALUE2));
				advancedProvider.put(SOLRINO_ADVANCED_CONFIGURATION_VALUE3, item.getString(SOLRINO_ADVANCED_CONFIGURATION_VALUE3));
				advancedProvider.put(SOLRINO_ADVANCED_COUNTRIES, item.getString(SOLRINO_ADVANCED_COUNTRIES));

				// This key is optional; when it is absent, it is left out of the map rather than
				// given a default.
				if (item.has(SOLRINO_ADVANCED_LOADED_AD_TIMEOUT_MINUTES)) {
					advancedProvider.put(SOLRINO_ADVANCED_LOADED_AD_TIMEOUT_MINUTES, item.getInt(SOLRINO_ADVANCED_LOADED_AD_TIMEOUT_MINUTES));
				}

				tempAdvancedArray.add(advancedProvider);
			}

			//Setup Master Provider Array
			for(HashMap basic : tempBasicArray) {
				String theIdentifier = (String) basic.get(SolriNoFlightSyncManagerProviderDataIdentifierKey);

				for(HashMap advanced : tempAdvancedArray) {
					String advancedIdentifier = (String) advanced.get(SolriNoFlightSyncManagerProviderDataIdentifierKey);
					if(advancedIdentifier.equals(theIdentifier)) {
						// Cloning keeps putAll from writing the advanced fields into the basic
						// entry; identifier is the only shared key, and it is equal on both sides.
						HashMap masterProvider = (HashMap) basic.clone();
						masterProvider.putAll(advanced);
						masterProvidersArray.add((HashMap) masterProvider.clone());
						break;
					}
				}
			}

			for(HashMap masterProvider : masterProvidersArray) {

				String identifier = (String)masterProvider.get(SolriNoFlightSyncManagerProviderDataIdentifierKey);

				// The result is null-checked below, so an unresolved className only matters when
				// the manager has no provider for this identifier yet.
				Class foundClass = mClassLoaderUtil.loadClass(ClassLoaderUtil.SOLRINO_VIDEOAD_PROVIDERS_PACKAGENAME,
                (String)masterProvider.get(SOLRINO_ADVANCED_CLASSNAME),
                SolriNoBaseProvider.class);


				SolriNoBaseProvider adProvider;
				
				// An existing provider is reused and reconfigured; a new one is created only when
				// none exists, and if the class is also unresolved the entry is skipped.
				adProvider = (SolriNoBaseProvider)manager.providerByIdentifier(identifier);
				
				if(adProvider == null)
				{
					if(foundClass != null)
					{
						// newInstance needs an accessible no-argument constructor. If it fails,
						// the catch ends the sync, and providers already added stay in place.
						adProvider = (SolriNoBaseProvider) foundClass.newInstance();
					}
				}

				if(adProvider != null)
				{

					adProvider.updateData(masterProvider);
					if(identifier != null)
					{
						// dailyViewLimit came from getInt, so the Integer cast holds; the limit is
						// keyed by identifier and the provider's ad type.
						manager.viewLimitTracker.setViewLimit( (Integer) masterProvider.get(SOLRINO_BASIC_DAILY_VIEW_LIMIT), identifier, adProvider.kooAdType());
					}

					// The match uses the resolved class, so a reused provider whose className no
					// longer resolves is not disabled. A null list throws here.
					for(Class theClass : providerClassesToDisable )
					{
						if(foundClass != null && foundClass.equals(theClass))
						{
							adProvider.setEnabled(false);
							Log.e("BIDDING","DISABLE : "+foundClass+" "+adProvider.identifier());
							break;
						}
					}

					//Add the provider
					manager.addProvider(adProvider);
				}

		 	}
		}catch (Exception ex)
		{
			// Logging is the only failure signal; the caller gets no result and no exception.
			Log.e("SolrinoFlights", ex.toString());
		}
	}
}

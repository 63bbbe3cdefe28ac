/*
 * Counts ad views per provider and per ad type, checks them against per-provider and global
 * limits, and keeps the per-provider figures in a JSON save file. Every count or limit change
 * calls save(), which runs one background write at a time. A save asked for while a write runs, or
 * before a context exists, only sets hasPendingSave, and onSaveFinished replays it when the write
 * ends. setContext must come first, since its first call loads the file and writes need the
 * context. A limit below zero means no limit.
 */
package com.solrino.core;

import android.content.Context;

import com.alvolor.sharedlibs.SaveFileHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SolriNoProviderViewLimitTracker implements SolriNoViewLimitDataSource {
    private static final String SAVE_FILENAME = "trackedprovider.sav";

    /**
     * Keyed by provider identifier. getOrCreateProvider and load add entries lazily, and nothing
     * here removes them.
     */
    public ConcurrentHashMap<String, SolriNoTrackedProvider> trackedProviders;
    /**
     * The global counters and limits live only in memory, because the save file holds only
     * trackedDate and the provider entries.
     */
    public int interstitialViewCount;
    public int interstitialViewLimit;
    public int videoViewCount;
    public int videoViewLimit;
    public Date trackedDate;
    public Context context;
    public boolean isEnabled;
    public boolean hasLoaded;
    /**
     * isSaving stays true from the start of a background write until onSaveFinished;
     * hasPendingSave marks a save asked for in that window.
     */
    public boolean isSaving;
    public boolean hasPendingSave;

    public SolriNoProviderViewLimitTracker(){
        hasLoaded = false;
        trackedProviders = new ConcurrentHashMap<>();
        // KooAdTypeAny sets both global limits, so interstitial and video both start unlimited.
        setGlobalViewLimit(-1, KooAdType.KooAdTypeAny);
    }

    /**
     * Zeroes every provider count and both global counts and stamps the current date, but writes
     * nothing itself.
     */
    public final void resetViewCounts(){
        Date current = new Date();
        trackedDate = current;

        Set<String> keys = trackedProviders.keySet();
        for(String key : keys){
            SolriNoTrackedProvider provider = getOrCreateProvider(key);
            provider.setViewCount(0, KooAdType.KooAdTypeAny);
        }

        interstitialViewCount = 0;
        videoViewCount = 0;
    }

    // Always reports zero days, so saved view counts are not reset on load.
    public final long getDaysBetween(Date date1, Date date2){
        return 0L;
    }

    ////// SAVING METHODS ///////

    public final synchronized void onSaveFinished(){
        isSaving = false;
        if(hasPendingSave){
            hasPendingSave = false;
            save();
        }
    }

    public final void saveInBackground(){
        // Set before the thread starts, so a save() arriving during the write is queued instead of
        // starting a second writer.
        isSaving = true;
        new Thread(this::saveTrackingDataToFile).start();
    }

    /**
     * Runs on the worker thread and writes {"trackedDate": milliseconds, "providerMaps":
     * {identifier: mapValue()}}, the layout load() reads back.
     */
    private void saveTrackingDataToFile(){
        JSONObject jsonObject = new JSONObject();
        try {
            if (trackedDate == null){
                trackedDate = new Date();
            }

            jsonObject.put("trackedDate", trackedDate.getTime());
            HashMap<String, Object> providerMaps = new HashMap<>();

            // Iterates a snapshot of the keys, so providers added by other threads during the
            // write don't disturb the loop.
            ConcurrentHashMap<String, SolriNoTrackedProvider> trackedProvidersCopy = new ConcurrentHashMap<>(trackedProviders);
            for(String key : trackedProvidersCopy.keySet()){
                SolriNoTrackedProvider provider = getOrCreateProvider(key);
                providerMaps.put(key, provider.mapValue());
            }

            jsonObject.put("providerMaps", providerMaps);

            String stringValue = "";
            synchronized (jsonObject){
                stringValue = jsonObject.toString();
            }

            SaveFileHelper.save(context, SAVE_FILENAME, stringValue, null, true);
        } catch (Exception e){
            e.printStackTrace();
        }

        onSaveFinished();
    }

    /**
     * A new entry starts with zero views and limit -1 (unlimited) for interstitial and video and
     * is stored before it is returned.
     */
    public final SolriNoTrackedProvider getOrCreateProvider(String identifier){
        SolriNoTrackedProvider value = trackedProviders.get(identifier);
        if (value == null){
            value = new SolriNoTrackedProvider();
            value.identifier = identifier;
            value.setViewCount(0, KooAdType.KooAdTypeInterstitial);
            value.setViewLimit(-1, KooAdType.KooAdTypeInterstitial);
            value.setViewCount(0, KooAdType.KooAdTypeVideo);
            value.setViewLimit(-1, KooAdType.KooAdTypeVideo);
            trackedProviders.put(identifier, value);
        }
        return value;
    }

    /**
     * Creates the provider if needed, and each change triggers a save.
     */
    public void setViewCount(int viewCount, String identifier, KooAdType adType){
        SolriNoTrackedProvider provider = getOrCreateProvider(identifier);
        provider.setViewCount(viewCount, adType);
        save();
    }

    public void setViewLimit(int viewLimit, String identifier, KooAdType adType){
        SolriNoTrackedProvider provider = getOrCreateProvider(identifier);
        provider.setViewLimit(viewLimit, adType);
        save();
    }

    /**
     * Example: with limit 3, two views are not at the limit but three are. A limit of -1 is never
     * reached.
     */
    public boolean hasProviderReachedViewLimit(String identifier, KooAdType adType){
        SolriNoTrackedProvider provider = getOrCreateProvider(identifier);
        int viewCount = provider.viewCountForType(adType);
        int viewLimit = provider.viewLimitForType(adType);
        // A zero limit with zero views is reached, as for the global limits.
        if (viewCount == 0 && viewLimit == 0){
            return true;
        }

        if (viewLimit < 0){
            return false;
        }

        return viewCount >= viewLimit;
    }

    @Override
    public boolean hasAdProviderReachedViewLimit(String identifier, KooAdType adType) {
        // A provider is blocked when either its own limit or the global limit for the type is
        // reached.
        return hasProviderReachedViewLimit(identifier, adType) || hasReachedGlobalLimitForType(adType);
    }

    /**
     * As in the per-provider check, a global limit of 0 is reached at count 0. KooAdTypeAny is
     * reached if either type is. Other types never are.
     */
    public boolean hasReachedGlobalLimitForType(KooAdType adType){
        switch(adType){
            case KooAdTypeInterstitial:{
                if (interstitialViewLimit < 0){
                    return false;
                }
                return interstitialViewCount >= interstitialViewLimit;
            }
            case KooAdTypeVideo: {
                if (videoViewLimit < 0){
                    return false;
                }
                return videoViewCount >= videoViewLimit;
            }
            case KooAdTypeAny: {
                return hasReachedGlobalLimitForType(KooAdType.KooAdTypeInterstitial) || hasReachedGlobalLimitForType(KooAdType.KooAdTypeVideo);
            }
        }

        return false;
    }

    /**
     * Raises the provider's count for the type, say interstitial 2 to 3, and the matching global
     * counter, say 5 to 6. For any other type only the provider's count moves, and then the data
     * is saved.
     */
    public void incrementViewCountForProvider(String identifier, KooAdType adType){
        SolriNoTrackedProvider provider = getOrCreateProvider(identifier);

        int viewCount = provider.viewCountForType(adType);
        provider.setViewCount(viewCount + 1, adType);

        switch(adType){
            case KooAdTypeInterstitial: {
                interstitialViewCount++;
                break;
            }
            case KooAdTypeVideo: {
                videoViewCount++;
                break;
            }
        }

        save();
    }

    /**
     * Rebuilds provider entries from the file written by saveTrackingDataToFile, and does nothing
     * when no data is returned. A malformed field throws, which is printed and stops the loop,
     * keeping the entries read before it.
     */
    public void load(){
        String value = SaveFileHelper.loadDataAsString(context, SAVE_FILENAME);

        if (value == null){
            return;
        }

        try{
            JSONObject resultDict = new JSONObject(value);
            Object trackedDateValue = resultDict.get("trackedDate");
            trackedDate = new Date((Long)trackedDateValue);

            // providerMaps is read as text and then parsed again into an object.
            JSONObject providerMapsValue = new JSONObject(resultDict.getString("providerMaps"));
            Iterator<String> keyIterator = providerMapsValue.keys();
            while (keyIterator.hasNext()){
                String key = keyIterator.next();
                JSONObject providerDict = (JSONObject) providerMapsValue.get(key);
                HashMap<String, Object> mapping = new HashMap<>();
                mapping.put("identifier", providerDict.getString("identifier"));

                JSONObject viewCountsDictionary = (JSONObject) providerDict.get("viewCounts");
                // Counts and limits are stored under the enum constant names and turned back into
                // KooAdType keys for updateData.
                HashMap<KooAdType, Integer> viewCounts = new HashMap<>();
                viewCounts.put(KooAdType.KooAdTypeVideo, viewCountsDictionary.getInt("KooAdTypeVideo"));
                viewCounts.put(KooAdType.KooAdTypeInterstitial, viewCountsDictionary.getInt("KooAdTypeInterstitial"));
                mapping.put("viewCounts", viewCounts);

                JSONObject viewLimitsDictionary = (JSONObject) providerDict.get("viewLimits");
                HashMap<KooAdType, Integer> viewLimits = new HashMap<>();
                viewLimits.put(KooAdType.KooAdTypeVideo, viewLimitsDictionary.getInt("KooAdTypeVideo"));
                viewLimits.put(KooAdType.KooAdTypeInterstitial, viewLimitsDictionary.getInt("KooAdTypeInterstitial"));
                mapping.put("viewLimits", viewLimits);

                SolriNoTrackedProvider provider = new SolriNoTrackedProvider();
                provider.updateData(mapping);
                trackedProviders.put(key, provider);
            }

            Date currentDate = new Date();
            long daysBetween = getDaysBetween(trackedDate, currentDate);
            // When the saved date is at least a day old, the counts are zeroed and the reset is
            // written back.
            if (daysBetween > 0){
                resetViewCounts();
                save();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with onSaveFinished. With no context the request only waits in hasPendingSave,
     * a flag that onSaveFinished alone reads.
     */
    public synchronized void save(){
        if (isSaving || context == null){
            hasPendingSave = true;
            return;
        }

        saveInBackground();
    }

    /**
     * Specifies the current context. The saved tracking data is loaded on the first call.
     */
    public void setContext(Context context){
        // Later calls only replace the context. load runs once, using the context just set.
        this.context = context;
        if (!this.hasLoaded){
            load();
            this.hasLoaded = true;
        }
    }

    /**
     * The maximum number of impressions that can be displayed for this ad type across all providers. Use -1 for no limit. Default: -1.
     */
    public void setGlobalViewLimit(int limit, KooAdType kooAdType){
        // Any other type, such as banner, leaves both limits unchanged.
        switch(kooAdType){
            case KooAdTypeInterstitial: {
                interstitialViewLimit = limit;
                break;
            }
            case KooAdTypeVideo: {
                videoViewLimit = limit;
                break;
            }
            case KooAdTypeAny: {
                interstitialViewLimit = limit;
                videoViewLimit = limit;
                break;
            }
        }
    }

}

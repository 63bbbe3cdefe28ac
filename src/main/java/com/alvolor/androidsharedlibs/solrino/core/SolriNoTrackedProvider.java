package com.alvolor.androidsharedlibs.solrino.core;

import java.util.HashMap;

/**
 * Represents a tracked ad provider, including its identifier, view counts, and view limits.
 */
@SuppressWarnings({"rawtypes"})
public class SolriNoTrackedProvider {
    public String identifier;
    // Both maps are keyed by KooAdType and hold Integer values.
    public HashMap viewCounts = new HashMap();
    public HashMap viewLimits = new HashMap();
    public static final String IDENTIFIER = "identifier";
    public static final String VIEW_COUNTS = "viewCounts";
    public static final String VIEW_LIMITS = "viewLimits";

    /**
     * Converts the SolriNoTrackedProvider object to a HashMap representation.
     *
     * @return The HashMap representation of the SolriNoTrackedProvider object.
     */
    public HashMap mapValue() {
        // The returned map holds these same map objects, not copies, so changes made through it
        // reach this provider.
        HashMap map = new HashMap();
        // These literals equal IDENTIFIER, VIEW_COUNTS and VIEW_LIMITS, which updateData reads
        // back.
        map.put("identifier", this.identifier);
        map.put("viewCounts", this.viewCounts);
        map.put("viewLimits", this.viewLimits);
        return map;
    }

    /**
     * Sets the view count for the specified ad type.
     *
     * @param count The view count to set.
     * @param type  The ad type.
     */
    public void setViewCount(int count, KooAdType type) {
        // Any writes the same value to both interstitial and video.
        if (type == KooAdType.KooAdTypeAny) {
            this.viewCounts.put(KooAdType.KooAdTypeInterstitial, count);
            this.viewCounts.put(KooAdType.KooAdTypeVideo, count);
        } else {
            this.viewCounts.put(type, count);
        }

    }

    /**
     * Sets the view limit for the specified ad type.
     *
     * @param limit The view limit to set.
     * @param type  The ad type.
     */
    public void setViewLimit(int limit, KooAdType type) {
        if (type == KooAdType.KooAdTypeAny) {
            this.viewLimits.put(KooAdType.KooAdTypeInterstitial, limit);
            this.viewLimits.put(KooAdType.KooAdTypeVideo, limit);
        } else {
            this.viewLimits.put(type, limit);
        }

    }

    /**
     * Updates the data of the SolriNoTrackedProvider object with the provided map.
     *
     * @param remoteData The map containing the updated data.
     */
    public void updateData(HashMap remoteData){
        this.identifier = (String) remoteData.get(IDENTIFIER);
        // Copies the incoming maps. A missing entry makes the HashMap constructor throw
        // NullPointerException. Lookups use KooAdType keys, so entries with other key types are
        // not found.
        this.viewCounts = new HashMap((HashMap) remoteData.get(VIEW_COUNTS));
        this.viewLimits = new HashMap((HashMap)remoteData.get(VIEW_LIMITS));
    }

    /**
     * Retrieves the view count for the specified ad type.
     *
     * @param type The ad type.
     * @return The view count for the specified ad type, or -1 if not found.
     */
    public int viewCountForType(KooAdType type) {
        // Each missing type contributes -1, so a provider with no counts returns -2 for Any.
        if (type == KooAdType.KooAdTypeAny) {
            int count = this.viewCountForType(KooAdType.KooAdTypeInterstitial);
            count += this.viewCountForType(KooAdType.KooAdTypeVideo);
            return count;
        } else {
            // A missing count returns -1, while a missing limit returns 0.
            return this.viewCounts.get(type) != null ? (int)this.viewCounts.get(type) : -1;
        }
    }

    /**
     * Retrieves the view limit for the specified ad type.
     *
     * @param type The ad type.
     * @return The view limit for the specified ad type, or 0 if not found.
     */
    public int viewLimitForType(KooAdType type) {
        if (type == KooAdType.KooAdTypeAny) {
            int limit = this.viewLimitForType(KooAdType.KooAdTypeInterstitial);
            limit += this.viewLimitForType(KooAdType.KooAdTypeVideo);
            return limit;
        } else {
            return this.viewLimits.get(type) != null ? (int)this.viewLimits.get(type) : 0;
        }
    }

}

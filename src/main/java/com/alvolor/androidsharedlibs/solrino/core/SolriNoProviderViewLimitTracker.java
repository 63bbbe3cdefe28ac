package com.alvolor.androidsharedlibs.solrino.core;

import android.content.Context;

import j$.util.concurrent.ConcurrentHashMap;

/**
 * Tracks view counts and limits per provider and globally per type. A negative limit means
 * unlimited.
 */
public class SolriNoProviderViewLimitTracker implements SolriNoViewLimitDataSource {

    /**
     * Global limits exist only for interstitial and video; other types are never globally limited.
     */
    public int interstitialViewLimit;
    public int videoViewLimit;
    public int interstitialViewCount;
    public int videoViewCount;

    public boolean hasLoaded = false;
    public Context context;
    public final ConcurrentHashMap trackedProviders = new ConcurrentHashMap();
    public boolean isEnabled;

    /**
     * Initializes a new instance of SolriNoProviderViewLimitTracker.
     * Sets the global view limit to unlimited by default.
     */
    public SolriNoProviderViewLimitTracker() {
        // Starts both global limits at -1, meaning unlimited.
        this.setGlobalViewLimit(-1, KooAdType.KooAdTypeAny);
    }

    /**
     * Checks whether the specified ad provider has reached its view limit or if the global view limit for the ad type has been reached.
     *
     * @param identifier The identifier of the ad provider.
     * @param type       The type of ad.
     * @return True if the ad provider has reached its view limit or if the global view limit for the ad type has been reached;
     * false otherwise.
     */
    @Override
    public boolean hasAdProviderReachedViewLimit(String identifier, KooAdType type) {
        // Either the provider's own limit or the global limit for the type blocks the ad.
        return this.hasProviderReachedViewLimit(identifier, type) || this.hasReachedGlobalLimitForType(type);
    }

    /**
     * Checks whether the specified ad provider has reached its view limit.
     *
     * @param identifier The identifier of the ad provider.
     * @param type       The type of ad.
     * @return True if the ad provider has reached its view limit; false otherwise.
     */
    public boolean hasProviderReachedViewLimit(String identifier, KooAdType type) {
        // Creates the provider entry as a side effect when it is missing.
        SolriNoTrackedProvider provider = this.getTrackedProvider(identifier);
        // For KooAdTypeAny, counts and limits are summed; an unlimited type makes the total
        // unlimited.
        int viewCount = provider.viewCountForType(type);
        int viewLimit = provider.viewLimitForType(type);
        if (type == KooAdType.KooAdTypeAny && (provider.viewLimitForType(KooAdType.KooAdTypeInterstitial) < 0 || provider.viewLimitForType(KooAdType.KooAdTypeVideo) < 0)) {
            viewLimit = -1;
        }
        // A limit of 0 is reached with no views, as for the global limits.
        if(viewCount == 0 && viewLimit == 0) {
            return true;
        } else {
            if (viewLimit < 0) {
                return false;
            } else {
                return viewCount >= viewLimit;
            }
        }
    }

    /**
     * Checks whether the global view limit for the specified ad type has been reached.
     *
     * @param type The type of ad.
     * @return True if the global view limit for the ad type has been reached; false otherwise.
     */
    public boolean hasReachedGlobalLimitForType(KooAdType type) {
        switch(type) {
            case KooAdTypeInterstitial:
                if (this.interstitialViewLimit >= 0 && this.interstitialViewCount >= this.interstitialViewLimit) {
                    return true;
                }
                break;
            case KooAdTypeVideo:
                if (this.videoViewLimit >= 0 && this.videoViewCount >= this.videoViewLimit) {
                    return true;
                }
                break;
            case KooAdTypeAny:
                // Reached when either the interstitial or the video global limit is reached.
                return this.hasReachedGlobalLimitForType(KooAdType.KooAdTypeInterstitial) || this.hasReachedGlobalLimitForType(KooAdType.KooAdTypeVideo);
        }

        return false;
    }

    /**
     * Increments the view count for the specified ad provider.
     *
     * @param identifier The identifier of the ad provider.
     * @param type       The type of ad.
     */
    public void incrementViewCountForProvider(String identifier, KooAdType type) {
        // Raises the provider count and the matching global counter. Other types, including Any,
        // change only the provider's counts.
        SolriNoTrackedProvider provider = this.getTrackedProvider(identifier);
        // For KooAdTypeAny each type's own count is raised by one.
        if (type == KooAdType.KooAdTypeAny) {
            provider.setViewCount(provider.viewCountForType(KooAdType.KooAdTypeInterstitial) + 1, KooAdType.KooAdTypeInterstitial);
            provider.setViewCount(provider.viewCountForType(KooAdType.KooAdTypeVideo) + 1, KooAdType.KooAdTypeVideo);
        } else {
            int currentViewCountForType = provider.viewCountForType(type);
            provider.setViewCount(currentViewCountForType + 1, type);
        }
        switch(type) {
            case KooAdTypeInterstitial:
                ++this.interstitialViewCount;
                break;
            case KooAdTypeVideo:
                ++this.videoViewCount;
        }

        this.save();
    }

    /**
     * Sets the context for the view limit tracker.
     *
     * @param context The context to set.
     */
    public void setContext(Context context) {
        // Loads only on the first call; later calls just replace the context.
        this.context = context;
        if (!this.hasLoaded) {
            this.load();
            this.hasLoaded = true;
        }

    }

    /**
     * Sets the global view limit for the specified ad type.
     *
     * @param limit The view limit to set.
     * @param type  The type of ad.
     */
    public void setGlobalViewLimit(int limit, KooAdType type) {
        // Types other than interstitial, video and Any are ignored.
        switch(type) {
            case KooAdTypeInterstitial:
                this.interstitialViewLimit = limit;
                break;
            case KooAdTypeVideo:
                this.videoViewLimit = limit;
                break;
            case KooAdTypeAny:
                this.interstitialViewLimit = limit;
                this.videoViewLimit = limit;
        }

    }

    /**
     * Sets the view count for the specified ad provider.
     *
     * @param count      The view count to set.
     * @param identifier The identifier of the ad provider.
     * @param type       The type of ad.
     */
    public void setViewCount(int count, String identifier, KooAdType type) {
        // Changes only the provider's count; the global counters keep their values.
        SolriNoTrackedProvider provider = this.getTrackedProvider(identifier);
        provider.setViewCount(count, type);
        this.save();
    }

    /**
     * Sets the view limit for the specified ad provider.
     *
     * @param limit      The view limit to set.
     * @param identifier The identifier of the ad provider.
     * @param type       The type of ad.
     */
    public void setViewLimit(int limit, String identifier, KooAdType type) {
        SolriNoTrackedProvider provider = this.getTrackedProvider(identifier);
        provider.setViewLimit(limit, type);
        this.save();
    }

    /**
     * Retrieves the tracked ad provider for the specified identifier, creating a new one if it doesn't exist.
     *
     * @param identifier The identifier of the ad provider.
     * @return The tracked ad provider for the specified identifier.
     */
    public final SolriNoTrackedProvider getTrackedProvider(String identifier) {
        SolriNoTrackedProvider provider = (SolriNoTrackedProvider)trackedProviders.get(identifier);
        if (provider == null) {
            provider = new SolriNoTrackedProvider();
            provider.identifier = identifier;
            // The explicit defaults of count 0 and limit -1 keep lookups away from the
            // missing-entry fallbacks.
            provider.setViewCount(0, KooAdType.KooAdTypeInterstitial);
            provider.setViewLimit(-1, KooAdType.KooAdTypeInterstitial);
            provider.setViewCount(0, KooAdType.KooAdTypeVideo);
            provider.setViewLimit(-1, KooAdType.KooAdTypeVideo);

            trackedProviders.put(identifier, provider);
        }

        return provider;
    }

    public void load() { }

    public void save() { }
}

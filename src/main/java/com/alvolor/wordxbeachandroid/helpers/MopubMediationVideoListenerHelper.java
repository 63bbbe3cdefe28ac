/*
 * Receives every MoPub rewarded video callback in one singleton listener and routes each event to
 * the provider registered for its ad unit ID. Providers register through
 * addMoPubMediationVideoProvider. A second registration for the same ID replaces the first. Events
 * for IDs with no registered provider are dropped without logging.
 */
package com.alvolor.wordxbeachandroid.helpers;

import com.solrino.providers.MoPubMediationVideoProvider;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MopubMediationVideoListenerHelper implements MoPubRewardedVideoListener {

    private static MopubMediationVideoListenerHelper instance;

    /**
     * Keyed by ad unit ID; entries are added or replaced but never removed.
     */
    private Map<String, MoPubMediationVideoProvider> providers = new HashMap<>();

    public static MopubMediationVideoListenerHelper sharedInstance() {
        if (instance == null) {
            instance = new MopubMediationVideoListenerHelper();
        }
        return instance;
    }

    /**
     * Register before loading ads for that ID, since callbacks arriving earlier find no provider
     * and are dropped.
     */
    public void addMoPubMediationVideoProvider(String adUnitId, MoPubMediationVideoProvider provider)
    {
        providers.put(adUnitId, provider);
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        // Each single-ID callback follows this pattern: look up the provider by ID, return if
        // absent, otherwise forward the same arguments.
        MoPubMediationVideoProvider provider = providers.get(adUnitId);
        if(provider == null)
        {
            return;
        }
        provider.onRewardedVideoLoadSuccess(adUnitId);
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        MoPubMediationVideoProvider provider = providers.get(adUnitId);
        if(provider == null)
        {
            return;
        }
        provider.onRewardedVideoLoadFailure(adUnitId, errorCode);
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        MoPubMediationVideoProvider provider = providers.get(adUnitId);
        if(provider == null)
        {
            return;
        }
        provider.onRewardedVideoStarted(adUnitId);
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        MoPubMediationVideoProvider provider = providers.get(adUnitId);
        if(provider == null)
        {
            return;
        }
        provider.onRewardedVideoPlaybackError(adUnitId, errorCode);
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        MoPubMediationVideoProvider provider = providers.get(adUnitId);
        if(provider == null)
        {
            return;
        }
        provider.onRewardedVideoClicked(adUnitId);
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        MoPubMediationVideoProvider provider = providers.get(adUnitId);
        if(provider == null)
        {
            return;
        }
        provider.onRewardedVideoClosed(adUnitId);
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        String adUnitId = "";
        // An empty set returns before iterator.next(), which would otherwise throw
        // NoSuchElementException.
        if(adUnitIds.size() <= 0)
        {
            return;
        }

        Iterator<String> iterator = adUnitIds.iterator();
        adUnitId = iterator.next();

        MoPubMediationVideoProvider provider = providers.get(adUnitId);
        if(provider == null)
        {
            return;
        }
        provider.onRewardedVideoCompleted(adUnitIds, reward);
    }

}

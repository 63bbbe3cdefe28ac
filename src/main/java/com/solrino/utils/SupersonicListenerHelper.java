/*
 * Routes IronSource demand-only interstitial and rewarded-video callbacks to listeners registered
 * per instance ID. The SDK takes one listener of each kind, so the single shared helper is set as
 * that listener. The helper keeps one map per ad kind from instance ID to the real listener. Each
 * callback looks up its instance ID and forwards the call unchanged, and events for an ID with no
 * registered listener are dropped without notice. Registering again under the same ID replaces the
 * earlier listener.
 */
package com.solrino.utils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.concurrent.ConcurrentHashMap;

public class SupersonicListenerHelper implements ISDemandOnlyInterstitialListener, ISDemandOnlyRewardedVideoListener {

    /**
     * The eagerly created shared instance is reachable only through the static add methods, which
     * register it with the SDK.
     */
    private static final SupersonicListenerHelper sharedInstance= new SupersonicListenerHelper();
    /**
     * ConcurrentHashMap allows registration and callback lookups on different threads without
     * extra locking. It rejects null keys and values, so a null instanceId or listener in the add
     * methods throws NullPointerException.
     */
    private ConcurrentHashMap<String, ISDemandOnlyInterstitialListener> interstitialListeners= new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, ISDemandOnlyRewardedVideoListener> rewardedVideoListeners= new ConcurrentHashMap<>();

    public static void addInterstitialListener(String instanceId, ISDemandOnlyInterstitialListener listener){
        SupersonicListenerHelper helper= sharedInstance;
        // The SDK listener is set on every call, but it is always this same helper, so repeated
        // calls change nothing there. The SDK listener is set before the map entry, so a callback
        // for this ID that arrives in between finds no listener and is dropped.
        IronSource.setISDemandOnlyInterstitialListener(helper);
        helper.interstitialListeners.put(instanceId, listener);
    }

    /**
     * Same pattern as the interstitial registration, using the rewarded-video map and SDK setter.
     */
    public static void addRewardedVideoListener(String instanceId, ISDemandOnlyRewardedVideoListener listener){
        SupersonicListenerHelper helper= sharedInstance;
        IronSource.setISDemandOnlyRewardedVideoListener(helper);
        helper.rewardedVideoListeners.put(instanceId, listener);
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        // Interstitial callbacks look up only the interstitial map. A rewarded listener registered
        // under the same ID never receives them, and a null instanceId here would throw on lookup.
        ISDemandOnlyInterstitialListener listener= interstitialListeners.get(instanceId);
        if(listener != null){
            listener.onInterstitialAdReady(instanceId);
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        ISDemandOnlyInterstitialListener listener= interstitialListeners.get(instanceId);
        if(listener != null){
            listener.onInterstitialAdLoadFailed(instanceId, ironSourceError);
        }
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        ISDemandOnlyInterstitialListener listener= interstitialListeners.get(instanceId);
        if(listener != null){
            listener.onInterstitialAdOpened(instanceId);
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        ISDemandOnlyInterstitialListener listener= interstitialListeners.get(instanceId);
        if(listener != null){
            listener.onInterstitialAdClosed(instanceId);
        }
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        ISDemandOnlyInterstitialListener listener= interstitialListeners.get(instanceId);
        if(listener != null){
            listener.onInterstitialAdShowFailed(instanceId, ironSourceError);
        }
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        ISDemandOnlyInterstitialListener listener= interstitialListeners.get(instanceId);
        if(listener != null){
            listener.onInterstitialAdClicked(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        // Rewarded callbacks use only the rewarded-video map, with the same drop-if-unregistered
        // rule.
        ISDemandOnlyRewardedVideoListener listener= rewardedVideoListeners.get(instanceId);
        if(listener != null){
            listener.onRewardedVideoAdLoadSuccess(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        ISDemandOnlyRewardedVideoListener listener= rewardedVideoListeners.get(instanceId);
        if(listener != null){
            listener.onRewardedVideoAdLoadFailed(instanceId, ironSourceError);
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener= rewardedVideoListeners.get(instanceId);
        if(listener != null){
            listener.onRewardedVideoAdOpened(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener= rewardedVideoListeners.get(instanceId);
        if(listener != null){
            listener.onRewardedVideoAdClosed(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        ISDemandOnlyRewardedVideoListener listener= rewardedVideoListeners.get(instanceId);
        if(listener != null){
            listener.onRewardedVideoAdShowFailed(instanceId, ironSourceError);
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener= rewardedVideoListeners.get(instanceId);
        if(listener != null){
            listener.onRewardedVideoAdClicked(instanceId);
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        // The reward event is forwarded on its own, so a listener gets it separately from the
        // close event.
        ISDemandOnlyRewardedVideoListener listener= rewardedVideoListeners.get(instanceId);
        if(listener != null){
            listener.onRewardedVideoAdRewarded(instanceId);
        }
    }
}

/*
 * Manages a set of ad providers. addProvider registers them, and refreshProvider moves them into
 * the active list once they pass SDK, country, enabled and view-limit checks. Queries then pick,
 * for an ad type, the provider that is ready to show. The manager is the listener of each provider
 * it registers, so provider events come back through its callback methods. These write a
 * crash-report key and forward to the general listener and then to the listener for the provider's
 * ad type. A one-second timer feeds elapsed time to active providers, and each presented ad raises
 * a view count that later refreshes and queries consult.
 */
package com.solrino.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solrino.providers.SolriNoBannerProvider;
import com.alvolor.sharedlibs.utils.KaLocationManager;
import com.alvolor.wordxbeachandroid.helpers.CrashlyticsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nullable;

public class SolriNoManager implements SolriNoProvider.SolriNoProviderListenerOptional {
    /**
     * Null until the first timer tick; afterwards it holds the time of the previous tick so each
     * tick can compute the interval since then.
     */
    public Date lastTickDate;
    /**
     * Set by setActivity; refreshProvider only activates providers while this is non-null, because
     * initialization needs an Activity.
     */
    public Activity currentActivity;
    /**
     * Filled by refreshProvider from the registered providers. Writes in this class take a lock on
     * this list, and reads iterate over copies of it.
     */
    public ArrayList<SolriNoProvider> activeProviders = new ArrayList<>();
    /**
     * Every provider added through addProvider, unique by identifier, whether active or not.
     */
    public ArrayList<SolriNoProvider> registeredProviders = new ArrayList<>();
    /**
     * Assigned the tracker in the constructor; every view-limit check here goes through this
     * field, while counts are recorded on viewLimitTracker, so replacing this field changes which
     * limits are consulted.
     */
    public SolriNoViewLimitDataSource viewLimitDataSource;
    public SolriNoProviderViewLimitTracker viewLimitTracker = new SolriNoProviderViewLimitTracker();

    public SolriNoListeners.SolriNoBannerListener bannerListener;
    public SolriNoListeners.SolriNoVideoAdListenerOptional videoAdListener;
    public SolriNoListeners.SolriNoOfferwallListener offerwallListener;
    public SolriNoListeners.SolriNoInterstitialListener interstitialAdListener;
    /**
     * General listener, notified before the type-specific listener in each callback that forwards
     * to it.
     */
    public SolriNoListeners.SolriNoListenerOptional mListener;
    public Timer refreshTimer;

    public SolriNoManager(Context context) {
        // Sets the tracker's context on a separate thread, so the constructor can return before
        // that has happened.
        initializeInBackground(context);

        viewLimitDataSource = viewLimitTracker;

        refreshTimer = new Timer();
        // First run is immediate and then every 1000 ms on the timer's own thread; the first run
        // only records a start time.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                SolriNoManager.onTimerTick(SolriNoManager.this);
            }
        }, 0, 1000);
    }

    /**
     * Static entry point used by the timer task; it only forwards to the instance's elapsed-time
     * update.
     */
    public static void onTimerTick(SolriNoManager xThis) {
        xThis.updateProvidersWithElapsedTime();
    }

    private void setViewLimitTrackerContext(Context context) {
        viewLimitTracker.setContext(context);
    }

    /**
     * Duplicates are detected by identifier, so a second provider with an identifier already
     * registered is ignored and never gets this manager as listener. Registering does not activate
     * a provider; refreshProvider or refreshAllProviders does that.
     */
    public void addProvider(SolriNoProvider provider) {
        if (providerByIdentifier(provider.identifier()) == null) {
            provider.setListener(this);
            registeredProviders.add(provider);
        }
    }

    public void cancelAd() {
        // Iterates a copy of the active list, so providers added or removed during the loop do not
        // disturb the iteration.
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> providers = (ArrayList<SolriNoProvider>) activeProviders.clone();
        for (SolriNoProvider provider : providers) {
            provider.cancelAd();
        }
    }

    @Override
    public void didAttempToPresentAdWithInformation(SolriNoProvider provider,
                                                    HashMap<String, String> tags) {
        // At this stage banners are recorded as Presented and other types as AttemptedPresent;
        // didPresentAdWithInformation uses the opposite mapping.
        if (provider.kooAdType() == KooAdType.KooAdTypeBanner) {
            CrashlyticsHelper.setString("AD" + provider.identifier(), "Presented");
        } else {
            CrashlyticsHelper.setString("AD" + provider.identifier(), "AttemptedPresent");
        }
        if (mListener != null) {
            mListener.didAttempToPresentAdWithInformation(provider, tags);
        }
        // Only the listener matching the provider's ad type is notified, and a null listener for
        // that type is skipped.
        switch (provider.kooAdType()) {
            case KooAdTypeVideo:
                if (videoAdListener != null) {
                    videoAdListener.didAttemptToPresentVideoAdWithInformation(provider, tags);
                }
                break;
            case KooAdTypeInterstitial:
                if (interstitialAdListener != null) {
                    interstitialAdListener.didAttempToPresentInsterstitialAdWithInformation(provider, tags);
                }
                break;
            case KooAdTypeBanner:
                if (bannerListener != null) {
                    bannerListener.didAttemptToPresentBannerAdWithInformation(provider, tags);
                }
                break;
            case KooAdTypeOfferwall:
                if (offerwallListener != null) {
                    offerwallListener.didAttemptToPresentOfferwallWithInformation(provider, tags);
                }
                break;
        }
    }

    @Override
    public void didClickAdWithInformation(SolriNoProvider provider) {
        if (mListener != null) {
            mListener.didClickAdWithInformation(provider);
        }
        // Clicks go to a type-specific listener only for video and interstitial providers; banner
        // and offerwall clicks reach only the general listener.
        switch (provider.kooAdType()) {
            case KooAdTypeVideo:
                if (videoAdListener != null) {
                    videoAdListener.didClickAdWithInformation(provider);
                }
                break;
            case KooAdTypeInterstitial:
                if (interstitialAdListener != null) {
                    interstitialAdListener.didClickAdWithInformation(provider);
                }
                break;
        }
    }

    @Override
    public void didDismissAdWithInformation(SolriNoProvider provider,
                                            HashMap<String, Object> rewardProviders) {
        // The crash-report key per provider is overwritten by each recorded event, so it holds the
        // state set by the latest one.
        CrashlyticsHelper.setString("AD" + provider.identifier(), "Dismissed");
        CrashlyticsHelper.log("Dismissed: " + provider.identifier());
        if (mListener != null) {
            mListener.didDismissAdWithInformation(provider, rewardProviders);
        }
        switch (provider.kooAdType()) {
            case KooAdTypeVideo:
                if (videoAdListener != null) {
                    videoAdListener.didDismissVideoAdWithInformation(provider, rewardProviders);
                }
                break;
            case KooAdTypeInterstitial:
                if (interstitialAdListener != null) {
                    interstitialAdListener.didDismissInterstitialAdWithInformation(provider, rewardProviders);
                }
                break;
            case KooAdTypeBanner:
                if (bannerListener != null) {
                    bannerListener.didDismissBannerAdWithInformation(provider, rewardProviders);
                }
                break;
            case KooAdTypeOfferwall:
                if (offerwallListener != null) {
                    offerwallListener.didDismissOfferwallWithInformation(provider,
                            rewardProviders);
                }
                break;
        }
    }

    @Override
    public void didFailLoadAd(
            SolriNoProvider provider, HashMap<String, String> tags) {
        // Load failures reach only the general listener; no type-specific listener is called.
        if (mListener != null) {
            mListener.didFailToLoadAd(provider, tags);
        }
    }

    @Override
    public void didFailToPresentAdWithInformation(SolriNoProvider provider,
                                                  HashMap<String, String> tags, SolriNoProviderError error) {
        // The error becomes a short label through errorToString, for example
        // FailedPresent-NotReady for SolriNoProviderErrorNotReadyToPresent.
        CrashlyticsHelper.setString("AD" + provider.identifier(), "FailedPresent-" + errorToString(error));
        CrashlyticsHelper.log("FailedPresent: " + provider.identifier());
        if (mListener != null) {
            mListener.didFailToPresentAdWithInformation(provider, tags, error);
        }
        switch (provider.kooAdType()) {
            case KooAdTypeVideo:
                if (videoAdListener != null) {
                    videoAdListener.didFailToPresentVideoAdWithInformation(provider, tags, error);
                }
                break;
            case KooAdTypeInterstitial:
                if (interstitialAdListener != null) {
                    interstitialAdListener.didFailToPresentInterstitialAdWithInformation(provider,
                            tags, error);
                }
                break;
            case KooAdTypeOfferwall:
                if (offerwallListener != null) {
                    offerwallListener.didFailToPresentOfferwallWithInformation(provider, tags,
                            error);
                }
                break;
            case KooAdTypeBanner:
                if (bannerListener != null) {
                    // The banner listener receives this as a failure to receive an ad and gets
                    // only the error, not the tags.
                    bannerListener.didFailToReceiveBannerAdWithError(provider, error);
                }
                break;
        }
    }

    @Override
    public void didGiveRewardWithInformation(SolriNoProvider provider,
                                             HashMap<String, String> tags, double rewardAmount) {
        // Rewards are forwarded only for offerwall and interstitial providers, and the matching
        // listener is called directly, so it must be set before such a provider can give a reward.
        if (provider.kooAdType() == KooAdType.KooAdTypeOfferwall) {
            offerwallListener.didCompleteOfferwallWithInformation(provider, tags, rewardAmount);
        } else if (provider.kooAdType() == KooAdType.KooAdTypeInterstitial) {
            interstitialAdListener.didGiveRewardWithInformation(provider, tags, rewardAmount);
        }
    }

    @Override
    public void didPreloadAdWithInformation(SolriNoProvider provider,
                                            HashMap<String, String> tags) {

        CrashlyticsHelper.setString("AD" + provider.identifier(), "Preloaded");
        CrashlyticsHelper.log("Preloaded: " + provider.identifier());
        if (mListener != null) {
            mListener.didPreloadAdWithInformation(provider, tags);
        }
        // Preload notices go to a type-specific listener only for video and offerwall providers.
        switch (provider.kooAdType()) {
            case KooAdTypeVideo:
                if (videoAdListener != null) {
                    videoAdListener.didPreloadVideoAdWithInformation(provider, tags);
                }
                break;
            case KooAdTypeOfferwall:
                if (offerwallListener != null) {
                    offerwallListener.didReceiverOfferwall(provider, tags);
                }
                break;
        }
    }

    @Override
    public void didPresentAdWithInformation(SolriNoProvider provider,
                                            HashMap<String, Object> tags) {
        if (provider.kooAdType() == KooAdType.KooAdTypeBanner) {
            CrashlyticsHelper.setString("AD" + provider.identifier(), "AttemptedPresent");
        } else {
            CrashlyticsHelper.setString("AD" + provider.identifier(), "Presented");
        }

        if (mListener != null) {
            mListener.didPresentAdWithInformation(provider, tags);
        }
        switch (provider.kooAdType()) {
            case KooAdTypeVideo:
                if (videoAdListener != null) {
                    videoAdListener.didPresentVideoAdWithInformation(provider, tags);
                }
                break;
            case KooAdTypeInterstitial:
                if (interstitialAdListener != null) {
                    interstitialAdListener.didPresentInterstitialAdWithInformation(provider, tags);
                }
                break;
            case KooAdTypeOfferwall:
                if (offerwallListener != null) {
                    offerwallListener.didPresentOfferwallWithInformation(provider, tags);
                }
                break;
            case KooAdTypeBanner:
                if (bannerListener != null) {
                    // For banners, a present event is reported to the banner listener as a
                    // received ad.
                    bannerListener.didReceiveBannerAdWithInformation(provider, tags);
                }
                break;
        }
        // Counted after all listeners have run. Once the data source reports the limit reached,
        // the provider is left out of the available lists and the next refresh deactivates it.
        viewLimitTracker.incrementViewCountForProvider(provider.identifier(), provider.kooAdType());
    }

    @Nullable
    public final SolriNoProvider pickBestProvider(@NonNull ArrayList<SolriNoProvider> availableProviders) {
        if (availableProviders.size() == 0) {
            // No providers available -> Return null
            return null;
        } else if (availableProviders.size() == 1) {
            // There is only one provider -> return it
            return availableProviders.get(0);
        } else {
            // We have multiple providers, lets compare their values

            SolriNoProvider bestBidder = null;
            SolriNoProvider bestWaterfallProvider = null;
            // The list arrives sorted by priority. Bidders are compared by eventValue, and the
            // earlier one wins a tie. The first non-bidder becomes the waterfall candidate and
            // ends the scan, so bidders after it are not considered. Example: [bidder A 2.0,
            // bidder B 3.0, waterfall W 2.5, bidder C 9.0] keeps B and W; 3.0 >= 2.5 returns B,
            // and C is never looked at.
            for (SolriNoProvider provider : availableProviders) {
                if (provider instanceof SolriNoBidderInterface) {
                    if (bestBidder == null || provider.eventValue() > bestBidder.eventValue()) {
                        bestBidder = provider;
                    }
                } else {
                    bestWaterfallProvider = provider;
                    break;
                }
            }

            if (bestBidder == null && bestWaterfallProvider == null) {
                // No active bidding provider or any active waterfall provider -> return null
                return null;
            } else if (bestBidder == null) {
                // No bidding provider -> return first active waterfall provider
                return bestWaterfallProvider;
            } else if (bestWaterfallProvider == null) {
                // No active waterfall providers -> return the first best active bidding provider
                return bestBidder;
            } else {
                // We have bidding and waterfall provider, we need to compare their value before deciding which provider to return
                if (bestBidder.eventValue() >= bestWaterfallProvider.eventValue()) {
                    // Bidding has higher or equal value, return it
                    return bestBidder;
                } else {
                    // Waterfall provider has a higher event value, return it
                    return bestWaterfallProvider;
                }
            }
        }
    }

    public ArrayList<SolriNoProvider> allProviders() {
        // Returns the registry list itself, so changes a caller makes to it change the manager's
        // registry.
        return registeredProviders;
    }

    public final ArrayList<SolriNoProvider> getAvailableProvidersOfType(KooAdType adType) {
        ArrayList<SolriNoProvider> availableProviders = new ArrayList<>();
        // Candidates are the active providers sorted by ascending priority value, filtered by type
        // (any type for KooAdTypeAny), under their view limit and ready to present. The view-limit
        // lookup gets the requested type, so with KooAdTypeAny it is asked about KooAdTypeAny
        // rather than each provider's own type.
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> prioritizedProviders
                = sortProviders((ArrayList<SolriNoProvider>) activeProviders.clone());
        for (SolriNoProvider provider : prioritizedProviders) {
            if (provider != null
                    && (provider.kooAdType() == adType || adType == KooAdType.KooAdTypeAny)
                    && !viewLimitDataSource.hasAdProviderReachedViewLimit(provider.identifier(),
                                                                          adType)
                    && provider.isReadyToPresentAd()) {
                availableProviders.add(provider);
            }
        }
        return availableProviders;
    }

    public SolriNoProvider getAvailableProviderOfType(KooAdType adType) {
        // The list order matters to pickBestProvider, whose waterfall candidate is the first
        // non-bidder in priority order.
        return pickBestProvider(getAvailableProvidersOfType(adType));
    }

    /**
     * Same filter as getAvailableProvidersOfType plus an identity check, so only that exact
     * instance is left out, not another provider sharing its identifier.
     */
    public final ArrayList<SolriNoProvider> getAvailableProvidersOfTypeExcluding(
            KooAdType adType, SolriNoProvider excludedProvider) {

        ArrayList<SolriNoProvider> availableProviders = new ArrayList<>();
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> prioritizedProviders
                = sortProviders((ArrayList<SolriNoProvider>) activeProviders.clone());
        for (SolriNoProvider provider : prioritizedProviders) {
            if (provider != null
                    && (provider.kooAdType() == adType || adType == KooAdType.KooAdTypeAny)
                    && !viewLimitDataSource.hasAdProviderReachedViewLimit(provider.identifier(),
                                                                          adType)
                    && provider.isReadyToPresentAd() && provider != excludedProvider) {
                availableProviders.add(provider);
            }
        }

        return availableProviders;
    }

    public SolriNoProvider getAvailableProviderOfTypeExcluding(KooAdType adType,
                                                              SolriNoProvider excludedProvider) {
        return pickBestProvider(getAvailableProvidersOfTypeExcluding(adType, excludedProvider));
    }

    public ArrayList<SolriNoProvider> getActiveProvidersOfType(KooAdType adType) {
        ArrayList<SolriNoProvider> matchingProviders = new ArrayList<>();
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null
                    && (provider.kooAdType() == adType || adType == KooAdType.KooAdTypeAny)) {
                // Banner providers must be SolriNoBannerProvider instances for this cast. They are
                // kept only when isAvailableForTablet is true. With KooAdTypeAny no tablet filter
                // is applied.
                if (adType == KooAdType.KooAdTypeBanner) {
                    if (((SolriNoBannerProvider) provider).isAvailableForTablet()) {
                        matchingProviders.add(provider);
                    }
                } else {
                    matchingProviders.add(provider);
                }
            }
        }
        return matchingProviders;
    }

    /**
     * No separate null check is needed because instanceof is false for null; banners get the same
     * tablet filter as in getActiveProvidersOfType.
     */
    public ArrayList<SolriNoProvider> getActiveBidderProvidersOfType(KooAdType adType) {
        ArrayList<SolriNoProvider> activeBidders = new ArrayList<>();
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider instanceof SolriNoBidderInterface
                    && (provider.kooAdType() == adType || adType == KooAdType.KooAdTypeAny)) {
                if (adType == KooAdType.KooAdTypeBanner) {
                    if (((SolriNoBannerProvider) provider).isAvailableForTablet()) {
                        activeBidders.add(provider);
                    }
                } else {
                    activeBidders.add(provider);
                }
            }
        }
        return activeBidders;
    }

    /**
     * Counterpart of getActiveBidderProvidersOfType: the non-bidders of the type, with the same
     * tablet filter for banners.
     */
    public ArrayList<SolriNoProvider> getActiveWaterfallProvidersOfType(KooAdType adType) {
        ArrayList<SolriNoProvider> activeWaterfallProviders = new ArrayList<>();
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null && !(provider instanceof SolriNoBidderInterface)
                    && (provider.kooAdType() == adType || adType == KooAdType.KooAdTypeAny)) {
                if (adType == KooAdType.KooAdTypeBanner) {
                    if (((SolriNoBannerProvider) provider).isAvailableForTablet()) {
                        activeWaterfallProviders.add(provider);
                    }
                } else {
                    activeWaterfallProviders.add(provider);
                }
            }
        }
        return activeWaterfallProviders;
    }

    /**
     * With KooAdTypeAny this is true whenever the active list has at least one entry.
     */
    public boolean hasActiveProviderOfType(KooAdType adType) {
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider.kooAdType() == adType || adType == KooAdType.KooAdTypeAny) {
                return true;
            }
        }
        return false;
    }

    public boolean hasActivity() {
        return currentActivity != null;
    }

    /**
     * Searches the registered list, not the active one, by exact identifier equality, returning
     * the first match or null.
     */
    public SolriNoProvider providerByIdentifier(String identifier) {
        ArrayList<SolriNoProvider> registry = new ArrayList<>(registeredProviders);
        for (SolriNoProvider provider : registry) {
            if (provider != null && provider.identifier().equals(identifier)) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Each registered provider is re-evaluated on its own; refreshProvider catches exceptions, so
     * a failure in one provider does not stop the others.
     */
    public void refreshAllProviders() {
        ArrayList<SolriNoProvider> registry = new ArrayList<>(registeredProviders);
        for (SolriNoProvider provider : registry) {
            if (provider == null) {
                continue;
            }
            refreshProvider(provider);
        }
    }

    public final void refreshProvider(SolriNoProvider provider) {
        // shouldActivateProvider returns false for an identifier already in the active list, which
        // keeps refreshes from adding it again. While no Activity is set, activation is skipped
        // rather than queued, so a refresh after setActivity is needed. Deactivation calls
        // stopPreloadingAds even for a provider that was not active. Any exception is swallowed,
        // and the lists stay as they were at that point.
        try {
            if (shouldActivateProvider(provider)) {
                if (currentActivity != null) {
                    provider.initializeAdProvider(currentActivity);
                    synchronized (activeProviders) {
                        activeProviders.add(provider);
                    }
                }
            } else if (shouldDeactivateProvider(provider)) {
                // Deactivate provider
                provider.stopPreloadingAds();
                synchronized (activeProviders) {
                    activeProviders.remove(provider);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Compares types exactly, without the KooAdTypeAny match used by the other type filters.
     */
    public void refreshProvidersOfType(KooAdType adType) {
        ArrayList<SolriNoProvider> registry = new ArrayList<>(registeredProviders);
        for (SolriNoProvider provider : registry) {
            if (provider == null) {
                continue;
            }
            if (provider.kooAdType() == adType) {
                refreshProvider(provider);
            }
        }
    }

    public void removeAllProviders() {
        // Detaches this manager as listener from each provider before clearing both lists; the
        // providers are not told to stop preloading or cancel.
        ArrayList<SolriNoProvider> providers = new ArrayList<>(registeredProviders);
        for (SolriNoProvider provider : providers)
            provider.setListener(null);

        registeredProviders.clear();
        synchronized (activeProviders) {
            activeProviders.clear();
        }
    }

    public final String errorToString(@NonNull SolriNoProviderError error) {
        // Constants without their own label here map to Unset.
        switch (error) {
            case SolriNoProviderErrorSkipped:
                return "Skipped";
            case SolriNoProviderErrorInternal:
                return "Internal";
            case SolriNoProviderErrorNotReadyToPresent:
                return "NotReady";
            default:
                return "Unset";
        }
    }

    public void setActivity(Activity activity) {
        // Only currently active providers receive the Activity; providers activated later get it
        // through initializeAdProvider in refreshProvider.
        currentActivity = activity;
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null) {
                provider.setActivity(activity);
            }
        }
    }

    public void setContext(Context context) {
        // Goes to every registered provider, active or not.
        ArrayList<SolriNoProvider> registeredProviders
                = (ArrayList<SolriNoProvider>) this.registeredProviders.clone();
        for (SolriNoProvider provider : registeredProviders) {
            if (provider != null) {
                provider.setContext(context);
            }
        }
    }

    public void setDeviceForBannerAds(boolean isTablet) {
        ArrayList<SolriNoProvider> registeredProviders
                = (ArrayList<SolriNoProvider>) this.registeredProviders.clone();
        // Applies to registered banner providers, active or not.
        for (SolriNoProvider provider : registeredProviders) {
            // The cast assumes every banner-type provider is a SolriNoBannerProvider.
            if (provider != null && provider.kooAdType() == KooAdType.KooAdTypeBanner) {
                ((SolriNoBannerProvider) provider).setIsDeviceTable(isTablet);
            }
        }
    }

    @Override
    public void showNextAdExluding(
            SolriNoProvider provider, HashMap<String, String> tags) {
        // An interstitial provider is reported to the interstitial listener as a failed load, and
        // only when tags are present. A video provider is handed to the video listener to show
        // another ad without it. Other types do nothing here.
        if (provider.kooAdType() == KooAdType.KooAdTypeInterstitial) {
            if (tags != null) {
                interstitialAdListener.didFailToLoadAd(provider, tags);
            }
        }
        if (provider.kooAdType() == KooAdType.KooAdTypeVideo) {
            videoAdListener.showNextAdExcluding(provider, tags);
        }
    }

    public ArrayList<SolriNoProvider> sortProviders(ArrayList<SolriNoProvider> providers) {
        // Sorts a copy by ascending priority value. Collections.sort is stable, so providers with
        // equal priority keep their active-list order. If a comparison throws
        // NullPointerException, for example on a null entry, the input list is returned unsorted.
        ArrayList<SolriNoProvider> sortedProviders = new ArrayList<>(providers);

        try {
            Collections.sort(sortedProviders, new PriorityComparator());
        } catch (NullPointerException ignored) {
            return providers;
        }

        providers = new ArrayList<>(sortedProviders);

        return providers;
    }

    public void startPreloadingAdsOfType(KooAdType adType) {
        // Stopping first means providers of the type start preloading from a stopped state rather
        // than receiving a second start.
        stopPreloadingAdsOfType(adType);

        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null && (provider.kooAdType() == adType || adType == KooAdType.KooAdTypeAny)) {
                provider.startPreloadingAds();
            }
        }
    }

    /**
     * Only bidders are started; waterfall providers of the same type are left as they are.
     */
    public void startPreloadingBiddersOfType(KooAdType adType) {
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider instanceof SolriNoBidderInterface
                    && (provider.kooAdType() == adType || adType == KooAdType.KooAdTypeAny)) {
                provider.startPreloadingAds();
            }
        }
    }

    public void stopPreloadingBiddersOfType(KooAdType adType) {
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider instanceof SolriNoBidderInterface
                    && (provider.kooAdType() == adType || adType == KooAdType.KooAdTypeAny)) {
                provider.stopPreloadingAds();
            }
        }
    }

    public void stopPreloadingAdsOfType(KooAdType adType) {
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null && (provider.kooAdType() == adType || adType == KooAdType.KooAdTypeAny)) {
                provider.stopPreloadingAds();
            }
        }
    }

    public final boolean matchesCountry(SolriNoProvider provider) {
        // True when any listed entry equals the current country code or the word all, ignoring
        // case. Example: entries {de, ALL} with current code FR match through ALL, while an empty
        // array never matches.
        String[] countries = provider.getCountries();
        boolean matchesCountry = false;
        for (String country : countries) {
            boolean validCountry = KaLocationManager.getCountryCode().equalsIgnoreCase(country);
            boolean validAll = country.equalsIgnoreCase("all");
            if (validCountry || validAll) {
                matchesCountry = true;
                break;
            }
        }

        return matchesCountry;
    }

    /**
     * @param version: The version as defined in {@link Build.VERSION_CODES}
     * @return true when there is a SDK version Mismatch which means that it is not compatible
     */
    public final boolean isSdkVersionBelow(int version) {
        return Build.VERSION.SDK_INT < version;
    }

    /**
     * Checks run in order: null, minimum SDK, then an offerwall shortcut that skips the country
     * and view-limit checks, then country, then enabled, under the view limit and not already
     * active. Example: an enabled offerwall whose identifier is not active activates even when the
     * country does not match and its view limit is reached.
     */
    public final boolean shouldActivateProvider(SolriNoProvider provider) {
        if (provider == null) {
            return false;
        }

        if (isSdkVersionBelow(provider.lowestSupportedSystemVersion())) {
            return false;
        }

        if (provider.isEnabled() && !hasActiveProviderWithIdentifier(provider.identifier())
                && provider.kooAdType() == KooAdType.KooAdTypeOfferwall) {
            return true;
        }

        if (!matchesCountry(provider)) {
            return false;
        }

        return (provider.isEnabled()
                && !viewLimitDataSource.hasAdProviderReachedViewLimit(provider.identifier(),
                                                                      provider.kooAdType()))
                && !hasActiveProviderWithIdentifier(provider.identifier());
    }

    /**
     * Does not check whether the provider is active, and applies the country and view-limit rules
     * to every type, offerwalls included.
     */
    public final boolean shouldDeactivateProvider(SolriNoProvider provider) {
        if (provider == null) {
            return false;
        }

        return (!provider.isEnabled() || viewLimitDataSource.hasAdProviderReachedViewLimit(
                provider.identifier(), provider.kooAdType())
                || !matchesCountry(provider));
    }

    public final boolean hasActiveProviderWithIdentifier(String identifier) {
        // Scans a copy of the active list by identifier; an exception during the scan ends it with
        // false.
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        try {
            for (SolriNoProvider provider : activeProviders) {
                if (provider != null) {
                    provider.name();
                    if (provider.identifier().equals(identifier)) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    public final void initializeInBackground(Context context) {
        // The tracker context is set on a new thread, and callers are not told when it completes.
        new Thread(() -> setViewLimitTrackerContext(context)).start();
    }

    public final void updateProvidersWithElapsedTime() {
        // The first call only stores the start time, so providers get no interval until the second
        // tick.
        if (lastTickDate == null) {
            lastTickDate = new Date();
            return;
        }

        // Date.getTime differences are in milliseconds, so with the one-second timer this is about
        // 1000 per tick.
        long tickSeconds = new Date().getTime() - lastTickDate.getTime();

        ArrayList<SolriNoProvider> activeProviders;
        // Copied under the same lock that refreshProvider and removeAllProviders hold when they
        // change the list.
        synchronized (this.activeProviders) {
            activeProviders = new ArrayList<>(this.activeProviders);
        }
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null) {
                provider.updateWithTimeInterval(tickSeconds);
            }
        }

        // Taken after the provider updates, so time spent in those updates counts toward the next
        // interval.
        lastTickDate = new Date();
    }

    /**
     * This method and the lifecycle methods below forward only to active providers; registered
     * providers that are not active don't see these events.
     */
    public void onAppNewSession() {
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null) {
                provider.onAppNewSession();
            }
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState,
                         HashMap extras) {
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null) {
                provider.onCreate(activity, savedInstanceState, extras);
            }
        }
    }

    public void onDestroy(Activity activity, boolean isFinishing) {
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null) {
                provider.onDestroy(activity, isFinishing);
            }
        }
    }

    public void onPause(Activity activity) {
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null) {
                provider.onPause(activity);
            }
        }
    }

    public void onResume(Activity activity) {
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null) {
                provider.onResume(activity);
            }
        }
    }

    public void onStart(Activity activity) {
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null) {
                provider.onStart(activity);
            }
        }
    }

    public void onStop(Activity activity) {
        @SuppressWarnings("unchecked") ArrayList<SolriNoProvider> activeProviders
                = (ArrayList<SolriNoProvider>) this.activeProviders.clone();
        for (SolriNoProvider provider : activeProviders) {
            if (provider != null) {
                provider.onStop(activity);
            }
        }
    }

    @Override
    public void onImpression(SolriNoProvider provider, HashMap<String, Object> obj) {
        // Impressions go only to the banner listener, whatever the provider's type, and it is
        // called directly, so it must be set before any provider reports an impression.
        bannerListener.onImpression(provider, obj);
    }

    public void setOptionalListener(SolriNoListeners.SolriNoListenerOptional listener) {
        // Equivalent to assigning mListener directly.
        this.mListener = listener;
    }

    /**
     * Orders by ascending priority value, so a provider with priority 1 sorts before one with
     * priority 5; equal values compare as 0.
     */
    public class PriorityComparator implements Comparator<SolriNoProvider> {

        @Override
        public int compare(SolriNoProvider p1, SolriNoProvider p2) {
            if (p1.priority() < p2.priority()) {
                return -1;
            } else if (p1.priority() == p2.priority()) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}

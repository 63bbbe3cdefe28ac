/*
 * Manages banner ads through one shared instance. Callers enable it and set a listener, then
 * showBannerAd starts a session that picks a provider, requests it, and presents it once the
 * listener says showing is allowed. loadBestProvider weighs the best ready bidder against the head
 * of the waterfall list. Provider callbacks then present the result, move on to the next waterfall
 * entry, or, when nothing is left, show a cross-promo banner and queue a retry. Three main-looper
 * handlers drive the per-request callback timeout, the periodic refresh and the post-failure
 * retry, and sessionActive gates each new fetch.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoBidderInterface;
import com.solrino.core.SolriNoListeners;
import com.solrino.core.SolriNoProvider;
import com.solrino.core.SolriNoProviderError;
import com.solrino.providers.SolriNoBannerProvider;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.utils.PlayStoreUtil;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.fragments.BannerAdsHolderFragment;
import com.alvolor.wordxbeachandroid.helpers.AdProviderHelper;
import com.alvolor.wordxbeachandroid.helpers.OrderComparator;
import com.alvolor.wordxbeachandroid.models.ad.BannerAd;
import com.alvolor.wordxbeachandroid.models.ad.CrossPromoBannerAd;
import com.alvolor.wordxbeachandroid.systems.uservaluetracking.UserValueTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three roles: banner listener for providers, listener for app lifecycle events, and click
 * listener for the cross-promo banners handed to the holder fragment.
 */
public class BannerAdManager implements SolriNoListeners.SolriNoBannerListener, EventListener, CrossPromoBannerAd.CrossPromoBannerAdListener {
    /**
     * Listener notified about banner presentation and availability
     */
    public WeakReference<BannerAdManagerListener> bannerListenerRef = new WeakReference<>(null);
    /**
     * Created lazily by sharedInstance, which most static helpers use to reach it.
     */
    public static BannerAdManager instance;
    public boolean bannerActive; // True when a banner is active
    public boolean enabled; // Whether banner ads are active.
    public int requiredLevelCompleted; // # of levels that must be completed before banners are shown.
    /**
     * Seconds; scheduleRefresh multiplies by 1000 for the handler delay, so 30 gives a 30000 ms
     * wait.
     */
    public int refreshInterval; // The interval between refreshes.
    public int noProviderTimeout; // The timeout delay for no providers.
    public int noCallbackTimeout; // The timeout delay for no callbacks.
    public boolean sessionActive; // Whether ads are refreshing
    public boolean fetchInProgress; // Is fetching a new ad
    public SolriNoBannerProvider requestedProvider; // The provider currently being requested ( null when none is pending )
    public SolriNoBannerProvider displayedProvider; // The currently displayed banner
    public SolriNoBannerProvider pendingProvider; // An ad that has received callback but can't yet be presented.
    /**
     * Waterfall order as returned by the ads manager. Index 0 is tried first, and each failed
     * entry is removed until the list is empty.
     */
    public ArrayList<SolriNoProvider> activeProviders; // Enabled providers
    public boolean retryPending; // Post-failure refresh scheduled
    public Activity activity; // Activity providers will use to present the banner
    /**
     * The three handlers run on the main looper, so timeout, refresh and retry tasks execute on
     * the UI thread.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public Handler refreshHandler = new Handler(Looper.getMainLooper());
    public Handler retryHandler = new Handler(Looper.getMainLooper());
    /**
     * Once set, success and failure callbacks clear every pending message on timeoutHandler.
     */
    public Runnable noCallbackTask;
    public Runnable refreshTask;
    public Runnable retryTask;
    public BannerAdsHolderFragment holderFragment;
    /**
     * Guards setupMultitaskListeners so the lifecycle listeners are registered once.
     */
    public boolean listenersSetUp;
    public boolean showingIapStore;
    public boolean logNoFillEnabled;
    /**
     * Cross-promo banners used when no ad provider fills. Refilled from the deals manager and
     * sorted by OrderComparator when empty, and read from the front.
     */
    public ArrayList<CrossPromoBannerAd> promoBannerAds = new ArrayList();

    /**
     * Checks if the user qualifies for banner ads
     */
    public static boolean isAbleToDisplayBanners(){
        // Eligibility needs a user manager, a level tracker, no no-ads purchase, and at least
        // requiredLevelCompleted levels done; that threshold is 0 until setConfig runs.
        if ((UserManager.sharedInstance() != null) &&
                (GameHandler.sharedInstance().getLevelProgressTracker() != null) &&
                (!UserManager.sharedInstance().getHasPurchasedNoAds()) &&
                (GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted() >= BannerAdManager.sharedInstance().getRequiredLevelCompleted())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the activity and immediately tries a load; loadBestProvider returns without fetching
     * while no session is active.
     */
    public static void attachActivity(Activity presentingActivity) {
        BannerAdManager bannerAdManager = BannerAdManager.sharedInstance();
        bannerAdManager.activity = presentingActivity;
        bannerAdManager.loadBestProvider();
    }

    public static BannerAdManagerListener getBannerAdManagerListener() {
        return sharedInstance().bannerListenerRef.get();
    }

    /**
     * Clearing displayedProvider means a later showBannerAd with a new activity has nothing to
     * re-present.
     */
    public static void removeBannerAd() {
        BannerAdManager bannerAdManager = BannerAdManager.sharedInstance();
        if (bannerAdManager.displayedProvider != null) {
            bannerAdManager.displayedProvider.removeAd();
            bannerAdManager.displayedProvider = null;
        }
    }

    /**
     * Only a weak reference is held, so the caller must keep its own strong reference or callbacks
     * stop once it is collected.
     */
    public static void setBannerAdManagerListener(BannerAdManagerListener bannerListener) {
        BannerAdManager.sharedInstance().bannerListenerRef = new WeakReference<>(bannerListener);
    }

    public static BannerAdManager sharedInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
            instance.listenersSetUp = false;
        }

        return instance;
    }

    /**
     * Unlike isAbleToDisplayBanners, this also requires enabled, and a no-ads purchase clears
     * bannerActive as a side effect.
     */
    public static boolean shouldShowBannerAd() {
        BannerAdManager bannerAdManager = BannerAdManager.sharedInstance();
        boolean hasPurchasedNoAds = UserManager.sharedInstance().getHasPurchasedNoAds();

        if (hasPurchasedNoAds) {
            bannerAdManager.bannerActive = false;
        }

        return bannerAdManager.enabled
                && !hasPurchasedNoAds
                && GameHandler.sharedInstance().getLevelProgressTracker().getNumberOfLevelsCompleted() >= bannerAdManager.requiredLevelCompleted;
    }

    /**
     * Starts or continues a session: marks it active, gives the holder fragment to each active
     * banner bidder provider, begins a fetch unless one is running, and starts bidder preloading.
     */
    public static void showBannerAd(Activity activity, BannerAdsHolderFragment holderFragment) {
        BannerAdManager bannerAdManager = BannerAdManager.sharedInstance();

        if(!bannerAdManager.enabled){
            // Banner ads are not enabled.
            return;
        }

        bannerAdManager.holderFragment = holderFragment;
        bannerAdManager.sessionActive = true;

        for (SolriNoProvider provider : GameHandler.sharedInstance().getAdsManager().getActiveBidderProvidersOfType(KooAdType.KooAdTypeBanner)) {
            if(provider instanceof SolriNoBannerProvider){
                ((SolriNoBannerProvider) provider).setBannerAdsHolderFragment(holderFragment);
            }
        }

        if(!bannerAdManager.fetchInProgress){
            BannerAdManager.attachActivity(activity);
        }

        GameHandler.sharedInstance().getAdsManager().startPreloadingBiddersOfType(KooAdType.KooAdTypeBanner);

        // A different activity reaches this branch only when the fetch branch above was skipped.
        // The current banner is then re-presented with showed false, so the listener is told about
        // it again.
        if(bannerAdManager.activity != activity){
            bannerAdManager.activity = activity;
            if(bannerAdManager.displayedProvider != null){
                bannerAdManager.bannerActive = true;
                bannerAdManager.presentProvider(bannerAdManager.displayedProvider, false);
            }
        }
    }

    /**
     * True whenever the helper reports a best banner ad, without checking the session or user
     * eligibility.
     */
    public static boolean isBannerAdAvailable() {
        if (AdProviderHelper.getBestAd(KooAdType.KooAdTypeBanner) != null) {
            return true;
        }

        return false;
    }

    /**
     * Drops any queued refresh first. If the listener is gone or refuses requests, the fetch flag
     * is cleared and nothing is requested; otherwise the waterfall is rebuilt before loading.
     */
    public final void refreshBanner() {
        refreshHandler.removeCallbacksAndMessages(null);
        BannerAdManagerListener bannerAdManagerListener = bannerListenerRef.get();

        if ((bannerAdManagerListener == null) ||
                (!bannerAdManagerListener.isBannerRequestAvailable())) {

            fetchInProgress = false;
            return;
        }

        refreshActiveProviders();
        loadBestProvider();
    }

    public static boolean haveActiveBanner() {
        return BannerAdManager.sharedInstance().bannerActive;
    }

    /**
     * Also ends the session, so any load started after this returns at once until sessionActive is
     * set again.
     */
    public final void cancelRefreshTask() {
        sessionActive = false;
        if (refreshTask == null) {
            return;
        }

        refreshHandler.removeCallbacks(refreshTask);
    }

    /**
     * Sends a timed-out request through the normal failure path with an internal error, so it
     * leaves the waterfall like a real failure.
     */
    public final void failProvider(SolriNoBannerProvider provider) {
        didFailToReceiveBannerAdWithError(provider, SolriNoProviderError.SolriNoProviderErrorInternal);
    }

    @Nullable
    public final SolriNoBannerProvider getAvailableProvider() {
        SolriNoBannerProvider availableProvider = (SolriNoBannerProvider) GameHandler.sharedInstance().getAdsManager().getAvailableProviderOfType(KooAdType.KooAdTypeBanner);
        return availableProvider;
    }

    /**
     * Replaces the list rather than editing it, so removals made by earlier failures are undone.
     */
    public static void refreshActiveProviders() {
        BannerAdManager.sharedInstance().activeProviders =
                GameHandler.sharedInstance().getAdsManager().getActiveWaterfallProvidersOfType(KooAdType.KooAdTypeBanner);
    }

    /**
     * Picks between the best ready bidder and the first waterfall entry by eventValue, with ties
     * going to the bidder. For example, 1.2 against 1.2 chooses the bidder, and 1.0 against 1.5
     * chooses the waterfall entry.
     */
    public final void loadBestProvider() {
        if (!sessionActive) {
            fetchInProgress = false;
            return;
        }

        SolriNoBannerProvider bestBidder = getAvailableProvider();
        SolriNoBannerProvider waterfall = null;

        if (activeProviders != null && !activeProviders.isEmpty()) {
            waterfall = (SolriNoBannerProvider) activeProviders.get(0);
        } else {
            // The rebuilt list is not read again in this call, so with no bidder ready nothing is
            // requested now; the next load sees it.
            refreshActiveProviders();
        }

        SolriNoBannerProvider provider;

        if (bestBidder != null && waterfall != null) {
            // Choose the one with the higher event value
            if (bestBidder.eventValue() >= waterfall.eventValue()) {
                provider = bestBidder;
            }
            else {
                provider = waterfall;
            }
        } else if (bestBidder != null) {
            provider = bestBidder;
        }
        else if (waterfall != null) {
            provider = waterfall;
        }
        else {
            provider = null;
        }

        if (provider == null) {
            // Returning here leaves fetchInProgress unchanged.
            return;
        }

        fetchInProgress = true;
        requestedProvider = provider;
        provider.setBannerAdsHolderFragment(holderFragment);

        // Bidder providers go straight to the success callback with their custom data, so no
        // timeout is armed for them.
        if (provider instanceof SolriNoBidderInterface) {
            didReceiveBannerAdWithInformation(provider, provider.getCustomData());
        } else {
            provider.fetchBannerAd();

            final SolriNoBannerProvider current = provider;
            noCallbackTask = new Runnable() {
                @Override
                public void run() {
                    failProvider(current);
                }
            };
            // The timeout is in seconds: with a 15 s setting, a provider silent for 15000 ms is
            // failed and the next candidate is tried.
            timeoutHandler.postDelayed(noCallbackTask, noCallbackTimeout * 1000L);
        }
    }

    public final void presentProvider(SolriNoBannerProvider provider, boolean showed) {
        BannerAdManager bannerAdManager = BannerAdManager.sharedInstance();

        // Hands the front promo banner to the holder without removing it from the list, or shows
        // the placeholder text if none exists; the next line then hides that text.
        showPromoBanner(false);
        setBannerAdTextVisible(false);

        // If the provider declines to show an ad that is not new, display state is reset and a
        // fresh load starts from a rebuilt waterfall.
        if (!provider.shouldShowIfAdNotNew(showed)) {
            bannerAdManager.displayedProvider = null;
            bannerAdManager.bannerActive = false;
            bannerAdManager.fetchInProgress = false;
            bannerAdManager.refreshActiveProviders();
            BannerAdManager.attachActivity(bannerAdManager.activity);
            return;
        }

        provider.setBannerAdsHolderFragment(holderFragment);
        provider.presentAd();
        BannerAdManagerListener bannerAdManagerListener = bannerListenerRef.get();

        // The listener is told here only for showed false; for shown ads the report comes from
        // onImpression with showed true.
        if ((bannerAdManagerListener != null)  && !showed) {
            bannerAdManagerListener.didPresentBannerAd(BannerAd.bannerAd(provider, showed, null));
        }
    }

    /**
     * The failure path sets retryPending again if this attempt also runs out of providers.
     */
    public final void retryLoad() {
        retryPending = false;
        loadBestProvider();
    }

    public static void runRetry(BannerAdManager adManager) {
        adManager.retryLoad();
    }

    public static void setEnabled(boolean newVal) {
        BannerAdManager.sharedInstance().enabled = newVal;
    }

    public void setIsShowingIAPStore(boolean isShowingStore) {
        showingIapStore = isShowingStore;
    }

    public final void setBannerAdTextVisible(boolean visible) {
        if (holderFragment == null) {
            return;
        }

        holderFragment.showBannerAdText(visible);
    }

    private void runRefresh() {
        refreshBanner();
    }

    /**
     * With removeAfterShow true, the shown promo is dropped from the list, so repeated exhaustion
     * walks through the sorted promos until the list empties and is refilled.
     */
    public final void showPromoBanner(boolean removeAfterShow) {

        if (holderFragment == null) { return; }

        // Get the next promo banner to show
        CrossPromoBannerAd promoBannerToShow = this.getPromoBannerAdToShow();
        // If available pass obj to holder fragment
        if (promoBannerToShow == null){
            // Show banner ad text if nothing to present
            this.setBannerAdTextVisible(true);
        } else {
            promoBannerToShow.setListener(this);
            this.holderFragment.showPromoBannerAd(promoBannerToShow, removeAfterShow);

            // Remove from active promo banner ads so it doesn't get shown again
            if (removeAfterShow){
                this.promoBannerAds.remove(promoBannerToShow);
            }
        }
    }

    /**
     * An empty list is refilled once from the deals manager; if it is still empty, there is no
     * promo to show.
     */
    public CrossPromoBannerAd getPromoBannerAdToShow() {
        // Returns null if no promo banner ads are available
        if (this.promoBannerAds.isEmpty()) {
            this.setupPromoBannerAds();
        }

        if (this.promoBannerAds.isEmpty()) {return null;}

        // Returns a promoBannerAd
        return this.promoBannerAds.get(0);
    }

    /**
     * Logs the tap, then opens the store page for appType app or starts a purchase for iap; any
     * other type is only logged.
     */
    @Override
    public void onCrossPromoBannerAdClicked(Activity pActivity, String appId, String appType) {
        AnalyticsManager.sharedInstance().logDealsEvent(appId, "banner", "Tapped");
        String feature = "app";

        if(appType.equals(feature)) {
            PlayStoreUtil.launchPlayStore(pActivity, appId);
        }
        else if(appType.equals("iap")){
            // Trigger IAP with appId as identifier here
            StoreManager.sharedInstance().buy(appId, pActivity);
        }
    }

    /**
     * Registers with the ads manager as banner listener and turns on enabled and the session;
     * setConfig supplies the timings separately.
     */
    public void initializeManagers() {
        GameHandler.sharedInstance().getAdsManager().setBannerListener(this);
        enabled = true;
        sessionActive = true;
    }

    public int getRequiredLevelCompleted() {
        return requiredLevelCompleted;
    }

    /**
     * Reports the impression with showed true and the provider's custom data.
     */
    @Override
    public void onImpression(SolriNoProvider provider, HashMap<String, Object> customData) {
        SolriNoBannerProvider addProvider = (SolriNoBannerProvider) provider;
        BannerAdManagerListener managerListener = bannerListenerRef.get();
        if (managerListener != null) {
            managerListener.didPresentBannerAd(BannerAd.bannerAd(provider, true, customData));
        }
    }

    @Override
    public void willPresetBannerAdWithInformation(final SolriNoProvider provider, HashMap<String, String> customData) {

    }

    @Override
    public void didAttemptToPresentBannerAdWithInformation(SolriNoProvider provider, HashMap<String, String> customData) {

    }

    @Override
    public void willDismissBannerAdWithInformation(SolriNoProvider provider, HashMap<String, String> customData) {

    }

    @Override
    public void didDismissBannerAdWithInformation(SolriNoProvider pProvider, HashMap<String, Object> customData) {

    }

    /**
     * Cancels pending no-callback timeouts, clears the requested slot, then presents the ad or
     * parks it through showBannerAd.
     */
    @Override
    public void didReceiveBannerAdWithInformation(SolriNoProvider provider, HashMap<String, Object> customData) {
        BannerAdManager adManager = BannerAdManager.sharedInstance();
        if (adManager.noCallbackTask != null) {
            adManager.timeoutHandler.removeCallbacksAndMessages(null);
        }

        adManager.requestedProvider = null;

        showBannerAd((SolriNoBannerProvider) provider);
    }

    public static void handleNoCallbackTimeout(BannerAdManager bannerAdManager, SolriNoBannerProvider provider) {
        bannerAdManager.failProvider(provider);
    }

    @Override
    public void didFailToReceiveBannerAdWithError(SolriNoProvider provider, SolriNoProviderError error) {
        BannerAdManager adManager = BannerAdManager.sharedInstance();

        UserValueTracker.sharedInstance().addBannerLoadFailsForSession();

        if (adManager.noCallbackTask != null) {
            adManager.timeoutHandler.removeCallbacksAndMessages(null);
        }

        // After the timeout clear, a failure from any provider other than the pending request is
        // ignored.
        if (adManager.requestedProvider != null && !adManager.requestedProvider.identifier().equals(provider.identifier())) {
            return;
        }

        // Removes the failed provider from the waterfall; a bidder that is not in the list leaves
        // it unchanged.
        adManager.activeProviders.remove((SolriNoBannerProvider) provider);

        // Exhausted, meaning no waterfall entries and no ready bidder. The list is rebuilt, any
        // other displayed banner is removed, a promo banner is shown and consumed, and a retry is
        // queued after noProviderTimeout seconds (30 gives 30000 ms).
        if (adManager.activeProviders.isEmpty() && getAvailableProvider() == null) {
            refreshActiveProviders();

            if (displayedProvider != null && displayedProvider != provider) {
                displayedProvider.removeAd();
            }

            showPromoBanner(true);
            adManager.retryPending = true;
            retryTask = () -> BannerAdManager.runRetry(adManager);

            adManager.retryHandler.postDelayed(retryTask, noProviderTimeout * 1000L);

        } else {
            // Otherwise the next candidate loads at once, but only if the listener still accepts
            // requests; if not, fetchInProgress stays true.
            adManager.requestedProvider = null;

            BannerAdManagerListener bannerAdListener = adManager.bannerListenerRef.get();
            if ((bannerAdListener != null) && bannerAdListener.isBannerRequestAvailable()) {
                adManager.loadBestProvider();
            }
        }
    }

    /**
     * isBannerRequestAvailable gates fetching, while isBannerShowAvailable gates presenting.
     */
    public interface BannerAdManagerListener {
        public void didPresentBannerAd(BannerAd pBannerAd);
        public void didFailToPresentBannerAd(BannerAd pBannerAd);
        public boolean isBannerRequestAvailable();
        public boolean isBannerShowAvailable();
    }

    /**
     * Does nothing for ineligible users; otherwise queues one refresh after refreshInterval
     * seconds when the listener accepts requests.
     */
    public void resumeBannerRefresh() {
        if (!BannerAdManager.shouldShowBannerAd()) {
            return;
        }

        BannerAdManagerListener bannerListener = bannerListenerRef.get();
        if ((bannerListener != null) && bannerListener.isBannerRequestAvailable()) {
            scheduleRefresh();
        }
    }

    /**
     * Presents an ad that arrived while showing was not allowed.
     */
    public void showPendingBannerAd() {
        if (!BannerAdManager.shouldShowBannerAd()) {
            return;
        }

        if (pendingProvider != null) {
            showBannerAd(pendingProvider);
        }
    }

    /**
     * When showing is allowed, replaces the previous banner, presents with showed true and clears
     * the parked ad. Otherwise the latest provider overwrites any earlier parked one.
     */
    public void showBannerAd(SolriNoBannerProvider provider) {
        BannerAdManagerListener listener = bannerListenerRef.get();
        if( (listener != null) && listener.isBannerShowAvailable()) {
            if(displayedProvider != null && displayedProvider != provider) {
                displayedProvider.removeAd();
            }
            displayedProvider = provider;
            presentProvider(provider, true);
            pendingProvider = null;
        }else{
            pendingProvider = provider;
        }
    }

    public void stopBannerRefresh() {
        cancelRefreshTask();
    }

    /**
     * Registers for foreground and background events once per instance.
     */
    public void setupMultitaskListeners() {
        if(!listenersSetUp){
            EagerEventDispatcher.addListener(R.string.event_app_entered_foreground, instance);
            EagerEventDispatcher.addListener(R.string.event_app_entered_background, instance);
            listenersSetUp = true;
        }
    }

    /**
     * Backgrounding stops bidder preloading and, unless the bannerBackgroundRequestEnabled feature
     * is on, ends the session. Foregrounding only reactivates the session and does not start a
     * load itself.
     */
    @Override
    public void onEvent(@NonNull Event event) {
        if(event.getId() == R.string.event_app_entered_background){
            if(!FeatureManager.sharedInstance().isFeatureEnabled("bannerBackgroundRequestEnabled")){
                sessionActive = false;
            }
            GameHandler.sharedInstance().getAdsManager().stopPreloadingBiddersOfType(KooAdType.KooAdTypeBanner);
        }else if(event.getId() == R.string.event_app_entered_foreground){
            sessionActive = true;
        }
    }

    /**
     * Any missing or non-integer key sets all four values to the defaults (3 levels, 30 s refresh,
     * 30 s no-provider wait, 15 s callback wait), overwriting ones already read, and turns no-fill
     * logging on.
     */
    public void setConfig(JSONObject config) {
        try{
            requiredLevelCompleted = config.getInt("bannerAdsLevelCompletedCount");
            refreshInterval = config.getInt("bannerAdsRefreshInterval");
            noProviderTimeout = config.getInt("bannerAdsNoProviderTimeout");
            noCallbackTimeout = config.getInt("bannerAdsNoCallbackTimeout");
            logNoFillEnabled = FeatureManager.sharedInstance().isFeatureEnabled("logNoWaterfallFillBanner");
        }catch (JSONException jex){
            requiredLevelCompleted = 3;
            refreshInterval = 30;
            noProviderTimeout = 30;
            noCallbackTimeout = 15;
            logNoFillEnabled = true;
        }
    }

    /**
     * When a refresh runs, refreshBanner clears any other queued refreshes, so repeated scheduling
     * collapses to one refresh.
     */
    public final void scheduleRefresh() {
        sessionActive = true;
        refreshTask = () -> runRefresh();
        refreshHandler.postDelayed(refreshTask, refreshInterval * 1000L);
    }

    /**
     * Rebuilds from scratch, so promos consumed by showPromoBanner(true) come back in
     * OrderComparator order.
     */
    public void setupPromoBannerAds() {
        this.promoBannerAds = new ArrayList<>();
        for (CrossPromoBannerAd promoBannerAd : GameHandler.sharedInstance().getDealsManager().getCrossPromoBannerAds()){
            this.promoBannerAds.add(promoBannerAd);
        }

        Collections.sort(this.promoBannerAds, new OrderComparator());
    }
}

/*
 * Coordinates real-time bidding for interstitial, video and banner ads, each run by its own
 * AuctionManager that shares one BiddingConfig. The host calls setActivity and onConfigUpdate; the
 * latter loads game settings into BiddingConfig and, when bidding is enabled, initializes the
 * bidding SDKs once and then every manager's bidders. Per-type requests go through
 * getAuctionManager, which returns null while bidding is disabled, so those requests then do
 * nothing. Shown and failed ad callbacks are routed back to the matching manager, and entering the
 * background stops all auctions.
 */
package com.dalrovio.core;

import android.app.Activity;
import android.content.Context;

import com.dalrovio.interfaces.AuctionManagerDatasource;
import com.dalrovio.providers.BidderBaseProvider;
import com.facebook.ads.AdSettings;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoListeners;
import com.solrino.core.SolriNoManager;
import com.solrino.core.SolriNoProvider;
import com.solrino.core.SolriNoProviderError;
import com.solrino.providers.SolriNoBaseProvider;
import com.alvolor.sharedlibs.event.EagerEventDispatcher;
import com.alvolor.sharedlibs.event.Event;
import com.alvolor.sharedlibs.event.EventListener;
import com.alvolor.sharedlibs.utils.KaHandlerThread;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.R;
import com.alvolor.wordxbeachandroid.helpers.FacebookInitializeHelper;
import com.alvolor.wordxbeachandroid.managers.BannerAdManager;
import com.alvolor.wordxbeachandroid.systems.config.Config;

import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class BiddingManager implements AuctionManagerDatasource,
        SolriNoListeners.SolriNoListenerOptional,
        EventListener {
    private static final String TAG = "BiddingManager";
    private BiddingConfig config;
    private Activity activity;
    private Context context;
    private boolean isDebug;
    private boolean initialized = false;
    private boolean sdkInitialized = false;
    private AuctionManager videoAuctionManager;
    private AuctionManager interstitialAuctionManager;
    private AuctionManager bannerAuctionManager;
    /**
     * Auctions requested through startAuction run on this thread, not on the caller's thread.
     */
    private KaHandlerThread handlerThread = new KaHandlerThread(TAG);
    private SolriNoManager adsManager;

    public BiddingManager(Context context, boolean isDebug, SolriNoManager adsManager) {
        this.context = context;
        this.isDebug = isDebug;
        this.adsManager = adsManager;

        // The config is built before the three managers because they all hold this same instance,
        // so a later onConfigUpdate on it reaches every ad type.
        config = new BiddingConfig();
        config.setDebug(isDebug);
        interstitialAuctionManager = new AuctionManager(config, KooAdType.KooAdTypeInterstitial, adsManager, this);
        videoAuctionManager = new AuctionManager(config, KooAdType.KooAdTypeVideo, adsManager,this);
        bannerAuctionManager = new AuctionManager(config, KooAdType.KooAdTypeBanner, adsManager, this);

        // Only the background event is subscribed; onEvent reacts to it by stopping every auction.
        EagerEventDispatcher.addListener(R.string.event_app_entered_background, this);
    }

    public void initialize() {
        if (initialized) {
            return;
        }

        // The flag is set before the SDK calls, so an init that throws is never retried;
        // sdkInitialized then stays false and initializeAllBidders returns early on every call.
        initialized = true;

        try {
            BiddingKit.init(context);
            BiddingKit.setDebugBuild(isDebug);

            FacebookInitializeHelper.sharedInstance().initializeFacebook(context);
            AdSettings.setDebugBuild(isDebug);

            sdkInitialized = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        videoAuctionManager.setActivity(activity);
        interstitialAuctionManager.setActivity(activity);
        bannerAuctionManager.setActivity(activity);
    }

    public void onConfigUpdate() {
        Config config = GameHandler.sharedInstance().getConfig();
        boolean enable = false;
        // These defaults apply when a setting cannot be read: bidding off, a 60 second timeout and
        // one stored ad.
        long timeout = 60;
        int maxStore = 1;

        // The reads run in order and the first exception ends them, leaving later values at their
        // defaults. For example, if enableRTB is "1" but rtbAuctionTimeoutSecond is missing,
        // bidding is on with timeout 60 and maxStore 1. Only the exact string "1" enables bidding.
        try {
            enable = config.enableFeatures.getString("enableRTB").equals("1");
            timeout = config.gameConfig.getLong("rtbAuctionTimeoutSecond");
            maxStore = config.gameConfig.getInt("rtbMaxStoredAds");
        } catch (Exception e) {

        }

        this.config.onConfigUpdate(enable, timeout, maxStore, config.solriNoProviderBidder);

        // When bidding is off, running auctions are stopped and SDK and bidder setup is skipped
        // entirely.
        if (!this.config.isBiddingEnabled()) {
            stopAuctions();
            return;
        }

        videoAuctionManager.onConfigUpdate();
        interstitialAuctionManager.onConfigUpdate();
        bannerAuctionManager.onConfigUpdate();

        // The managers take the new settings first. The SDK step runs only once, while bidder
        // initialization is attempted on every update.
        initialize();
        initializeAllBidders();
    }

    public void initializeAllBidders() {
        if (!sdkInitialized || !this.config.isBiddingEnabled()) {
            return;
        }

        // Without an activity no bidder is initialized; setActivity does not retry, so another
        // call to this method is needed after the activity is set.
        if (activity == null) {
            return;
        }

        videoAuctionManager.initializeBidders(activity);
        interstitialAuctionManager.initializeBidders(activity);
        bannerAuctionManager.initializeBidders(activity);
    }

    public ArrayList<Class> getClassesToDisable() {
        ArrayList<Class> classes = new ArrayList<Class>();

        // With bidding off the list is empty, so no regular provider class is disabled.
        if (!config.isBiddingEnabled()) return classes;

        for (BidderBaseProvider bidder : config.getAllBidders()) {
            if (bidder.isEnabled()) {
                // Each enabled bidder adds the regular provider class it replaces. The method may
                // return null and its result is added unchecked.
                classes.add(bidder.getKooAdClassToDisable());
            }
        }

        return classes;
    }

    public void loadBiddedAds(Activity activity, KooAdType adType) {
        AuctionManager auctionManager = getAuctionManager(adType);
        if (auctionManager != null) {
            auctionManager.loadStoredAds(activity);
        }
    }

    public void stopPreloadingAds(KooAdType adType) {
        AuctionManager auctionManager = getAuctionManager(adType);
        if (auctionManager != null) {
            auctionManager.stopAuction();
        }
    }

    public void stopAuctions() {
        videoAuctionManager.stopAuction();
        bannerAuctionManager.stopAuction();
        interstitialAuctionManager.stopAuction();
    }

    public void startAuction(KooAdType adType) {
        if (!this.config.isBiddingEnabled()) {
            return;
        }

        // The manager is looked up when the runnable runs, so bidding disabled between posting and
        // running makes the request a no-op.
        handlerThread.doRunnable(new Runnable() {
            @Override
            public void run() {
                final AuctionManager auctionManager = getAuctionManager(adType);
                if (auctionManager == null) {
                    return;
                }
                auctionManager.startAutoRepeatAuction();
            }
        });
    }

    @Nullable
    public SolriNoBaseProvider getBestBidder(KooAdType adType) {
        AuctionManager auctionManager = getAuctionManager(adType);
        if (auctionManager == null) {
            return null;
        }

        return auctionManager.getBestBidder();
    }

    @Nullable
    private AuctionManager getAuctionManager(KooAdType adType) {
        // Every type-specific public method and ad callback depends on this null, which stands for
        // disabled bidding or an unknown type.
        if (!this.config.isBiddingEnabled()) return null;

        switch (adType) {
            case KooAdTypeInterstitial:
                return interstitialAuctionManager;
            case KooAdTypeBanner:
                return bannerAuctionManager;
            case KooAdTypeVideo:
                return videoAuctionManager;
            default:
                return null;
        }
    }

    @Override
    public boolean canLoadAdFromBids(KooAdType adType) {
        // This check ignores the bidding config. It asks the app's own ad managers whether ads of
        // that type may be shown, and answers false for any other type.
        switch (adType) {
            case KooAdTypeInterstitial:
                return !GameHandler.sharedInstance().getInterstitialManager().isAdsDisabled();
            case KooAdTypeVideo:
                return !GameHandler.sharedInstance().getVideoAdManager().isAdsDisabled();
            case KooAdTypeBanner:
                return BannerAdManager.shouldShowBannerAd();
            default:
                return false;
        }
    }

    // EventListener Methods

    @Override
    public void onEvent(@Nonnull Event event) {
        // Going to the background stops the auctions of all three types.
        if (event.getId() == R.string.event_app_entered_background) {
            stopAuctions();
        }
    }

    // SolriNoListeners.SolriNoListenerOptional Methods

    @Override
    public void didPreloadAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, String> hashMap) {

    }

    /**
     * The provider must be a SolriNoBaseProvider, or the cast throws.
     */
    @Override
    public void didPresentAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object> hashMap) {
        AuctionManager auctionManager = getAuctionManager(solriNoProvider.kooAdType());
        if (auctionManager != null) {
            // The manager is told a bidded ad was shown so it can react to the shown state of that
            // provider.
            auctionManager.onAdShown((SolriNoBaseProvider) solriNoProvider);
        }
    }

    @Override
    public void didAttempToPresentAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, String> hashMap) {

    }

    @Override
    public void didDismissAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, Object> hashMap) {

    }

    @Override
    public void didFailToPresentAdWithInformation(SolriNoProvider solriNoProvider, HashMap<String, String> hashMap, SolriNoProviderError solriNoProviderError) {
        // A failure to present is reported exactly like a load failure, through onAdFail.
        AuctionManager auctionManager = getAuctionManager(solriNoProvider.kooAdType());
        if (auctionManager != null) {
            auctionManager.onAdFail(solriNoProvider);
        }
    }

    @Override
    public void didClickAdWithInformation(SolriNoProvider solriNoProvider) {

    }

    @Override
    public void didFailToLoadAd(SolriNoProvider solriNoProvider, HashMap<String, String> hashMap) {
        // A load failure reaches the same onAdFail path as a presentation failure.
        AuctionManager auctionManager = getAuctionManager(solriNoProvider.kooAdType());
        if (auctionManager != null) {
            auctionManager.onAdFail(solriNoProvider);
        }
    }
}

/*
 * Runs repeated bidding auctions for one ad type and keeps the resulting bids in a small cache
 * until one is shown. A timer calls runAuction every second. Each round gathers the bidders whose
 * state and delays allow another turn, starts an ABAuction over a waterfall of active providers,
 * and then marks each bidder filled or no-fill and offers each returned bid to cacheBid.
 * getBestBidder picks the highest loaded, unexpired cached bid, and onAdShown or onAdFail remove
 * it again. onConfigUpdate must run before any bidder can join, and initializeBidders before any
 * bidder leaves StateCreated.
 */
package com.dalrovio.core;

import android.app.Activity;
import android.os.SystemClock;

import com.dalrovio.interfaces.AuctionManagerDatasource;
import com.dalrovio.interfaces.AvailableAdsDatasource;
import com.dalrovio.interfaces.BiddedAdInterface;
import com.dalrovio.providers.BidderBaseProvider;
import com.facebook.biddingkit.abtesting.ABAuction;
import com.facebook.biddingkit.abtesting.ABTestSegment;
import com.facebook.biddingkit.auction.AuctionListener;
import com.facebook.biddingkit.waterfall.Waterfall;
import com.facebook.biddingkit.waterfall.WaterfallEntry;
import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoManager;
import com.solrino.core.SolriNoProvider;
import com.solrino.providers.SolriNoBaseProvider;
import com.alvolor.sharedlibs.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

public class AuctionManager {
    private Activity activity;

    private Timer timer;
    //currently running auction
    private ABAuction auction;
    /**
     * Maps each cached bid to the auction that produced it, so onAdShown can notify that auction
     * rather than the latest one. Keys are held weakly, and puts and removes share the wrapper's
     * lock.
     */
    private final Map<BiddedAdInterface, ABAuction> bidAuctions = Collections.synchronizedMap(new WeakHashMap<BiddedAdInterface, ABAuction>());
    /**
     * onConfigUpdate swaps in a whole new list instead of editing this one, so a loop already
     * running keeps iterating the list it started with.
     */
    private CopyOnWriteArrayList<BidderBaseProvider> bidders = new CopyOnWriteArrayList<>();
    /**
     * Makes repeat calls to startAutoRepeatAuction no-ops. Only stopAuction clears it.
     */
    private boolean autoRepeating = false;
    /**
     * Cap used by cacheBid. It stays 1 until onConfigUpdate reads the configured value.
     */
    private int storedAdsMaxCount = 1;
    private BiddedAdsCacheManager bidCache = new BiddedAdsCacheManager();

    private SolriNoManager adsManager;
    private AvailableAdsDatasource adsDatasource;
    private AuctionManagerDatasource auctionDatasource;
    private BiddingConfig config;
    private KooAdType adType;

    private ABTestImpl abTest;
    private ABTestSegment segment;

    /**
     * The ads manager doubles as the AvailableAdsDatasource. A single segment, named "bidding"
     * plus the ad type, is created and made current, and runAuction adds every bidder under it.
     */
    public AuctionManager(BiddingConfig config,KooAdType adType,SolriNoManager adsManager, AuctionManagerDatasource auctionDatasource){
        this.adsManager = adsManager;
        this.adsDatasource = adsManager;
        this.auctionDatasource = auctionDatasource;
        this.config = config;
        this.adType = adType;

        abTest = new ABTestImpl();
        segment = new ABTestSegmentImpl("bidding"+adType);
        abTest.addSegment(segment);
        abTest.setCurrent(segment);

    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    /**
     * Bidders already known to BiddingConfig come back as the same instances, so their state
     * carries over.
     */
    public void onConfigUpdate(){
        this.storedAdsMaxCount = this.config.getStoredAdsMaxCount();
        this.bidders = this.config.getAvailableBidders(adType);
    }

    @Nullable
    public BidderBaseProvider getProvider(String idenfitier){
        for (BidderBaseProvider provider : bidders){
            if (provider.getIdentifier().equals(idenfitier)){
                return provider;
            }
        }
        return null;
    }

    /**
     * Only bidders still in StateCreated are initialized, so calling this again touches only
     * providers added since.
     */
    public void initializeBidders(Activity activity){
        if (bidders.size() == 0){
            return;
        }

        for (BidderBaseProvider provider : bidders){
            if (provider.getState() == BidderBaseProvider.BidderState.StateCreated){
                Log.e("AuctionMngr" + adType,"INITIALIZE BIDDER :" + provider.getIdentifier());
                provider.initialize(activity);
            }
        }
    }

    /**
     * Ranks a copy of the cache, so selectBestBid can drop expired bids from the real cache while
     * looping.
     */
    @Nullable
    public SolriNoBaseProvider getBestBidder(){
        ArrayList<BiddedAdInterface> bids = bidCache.getBids();
        return selectBestBid(bids);
    }


    public void startAutoRepeatAuction(){
        if (autoRepeating){
            return;
        }

        autoRepeating = true;

        //cancel previous if exist
        if (timer != null){
            timer.cancel();
        }
        // A cancelled Timer cannot schedule again, so each start builds a fresh one. The task
        // fires at once and then every 1000 ms on the timer's own thread.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runAuction();
            }
        }, 0l, 1000l);
    }



    private void runAuction(){
        // markNoFill(null) only returns, so a round with no bidders changes no state.
        if (bidders.size() == 0){
            markNoFill(null);
            return;
        }

        // The same timestamp goes to every joining bidder's willStartAuction.
        long now = SystemClock.elapsedRealtime();
        final ArrayList<BidderBaseProvider> readyProviders = new ArrayList<>();
        ABAuction.Builder builder = new ABAuction.Builder(abTest);

        for (BidderBaseProvider provider : bidders){
            if (!isReadyForAuction(provider)){
                continue;
            }
            Log.e("AuctionMngr" + adType,"join auction : " + now + " " + provider.getIdentifier() + " " + provider.getState());

            provider.willStartAuction(now);
            builder.addBidder(segment,provider.getBidder());
            readyProviders.add(provider);
        }

        if (readyProviders.size() == 0){
            markNoFill(null);
            return;
        }


        Log.e("AuctionMngr" + adType,"startAuction ");

        // The waterfall is seeded with the active providers that are waterfall entries. Below, the
        // auction's returned entries are matched to bidders by entry name.
        ArrayList<SolriNoProvider> providersActive = getActiveProviders();
        Waterfall waterfall = buildWaterfall(providersActive);
        // Each round overwrites the previous auction; onAdShown notifies the auction that produced
        // the shown bid, or the most recent one otherwise.
        final ABAuction currentAuction = auction = builder.build();

        auction.startABAuction(waterfall, new AuctionListener() {
            // Calling entries() on a null waterfall throws. The catch then leaves iter null, and
            // every bidder of this round is marked no-fill.
            @Override
            public void onAuctionCompleted(final @Nullable Waterfall waterfall) {
                Iterator<WaterfallEntry> iter = null;
                try{
                    iter = waterfall.entries().iterator();
                }catch (Exception e){
                    Log.e("AuctionMngr" + adType,"auctionFinish error",e);
                }

                if ( iter== null){
                    markNoFill(readyProviders);
                    Log.e("AuctionMngr" + adType,"auctionFinish null");
                    return;
                }

                // Starts with every bidder of the round. Each bidder that matches a returned entry
                // is struck off, and those left get StateNoFill at the end. Entries that match no
                // bidder are only logged.
                ArrayList<BidderBaseProvider> notFilledBidders = new ArrayList<>(readyProviders);
                while (iter.hasNext()) {
                    WaterfallEntry entry = iter.next();
                    Log.e("AuctionMngr" + adType,"auction fin : " + entry.getEntryName());
                    for (BidderBaseProvider provider : readyProviders){
                        if (provider.getBidderEntryName().equals(entry.getEntryName())){

                            notFilledBidders.remove(provider);

                            BiddedAdInterface biddedAd = provider.getBiddedAd(entry.getBid(),adsManager);
                            // The bidder is marked filled even if cacheBid then rejects its bid as
                            // too low.
                            provider.setState(BidderBaseProvider.BidderState.StateAdFilled);

                            //ad stored in cache
                            if (cacheBid(biddedAd)){
                                // Only cached bids are mapped to their auction. Loading waits for
                                // the datasource to allow it for this ad type; otherwise
                                // loadStoredAds can start it later.
                                bidAuctions.put(biddedAd, currentAuction);
                                if (auctionDatasource.canLoadAdFromBids(adType)){
                                    biddedAd.loadAd(activity);
                                }
                            }
                            // Each entry is credited to the first bidder with its name.
                            break;
                        }
                    }
                }
                markNoFill(notFilledBidders);
            }
        });
    }

    /**
     * Clearing the flag lets startAutoRepeatAuction start again. cancel stops future runs, but an
     * auction already started still reports to its listener.
     */
    public void stopAuction(){
        autoRepeating = false;
        if (timer != null){
            timer.cancel();
        }
    }

    public void loadStoredAds(Activity activity){
        ArrayList<BiddedAdInterface> bids = bidCache.getBids();
        for (BiddedAdInterface bid : bids){
            if (!bid.hasStartedLoading()){
                bid.loadAd(activity);
            }
        }
    }

    /**
     * seconds elapsed since given time
     * @param startTime start time
     * @return time in seconds
     */
    private long elapsedSince(long startTime){
        long now = SystemClock.elapsedRealtime();
        // Integer division truncates: a start at 5,000 ms with now at 12,999 ms gives 7,999 / 1000
        // = 7 seconds.
        return (now - startTime)/1000l; //to seconds
    }

    /**
     * StateInitialized waits from initialization, and the other states wait from
     * getLastAuctionTime, all in whole seconds. StateBidding waits the global auction timeout,
     * after which a bidder with no result may join again. Example: with a no-fill delay of 30, a
     * no-fill bidder is skipped at 29 seconds and joins at 30.
     */
    private boolean isReadyForAuction(BidderBaseProvider provider){
        long relativeTime;

        switch (provider.getState()){
            case StateCreated:
                return false;

            case StateInitialized:
                relativeTime = elapsedSince(provider.getInitializedTime());
                if (relativeTime < provider.getAvailabilityDelayInitialSeconds()){
                    return false;
                }
                return true;

            case StateBidding:

                relativeTime = elapsedSince(provider.getLastAuctionTime());
                if (relativeTime < config.getAuctionTimeoutSecond()){
                    return false;
                }
                return true;

            case StateAdFilled:
                if (elapsedSince(provider.getLastAuctionTime()) < provider.getYesFillRetryDelaySeconds()){
                    return false;
                }
                return true;

            case StateNoFill:
                if (elapsedSince(provider.getLastAuctionTime()) < provider.getNoFillRetryDelaySeconds()){
                    return false;
                }
                return true;

            case StateAdShown:
                if (elapsedSince(provider.getLastAuctionTime()) < provider.getShowAdRefillDelaySeconds()){
                    return false;
                }
                return true;
        }

        return false;
    }


    @Nullable
    private ArrayList<SolriNoProvider> getActiveProviders(){
        return adsDatasource.getActiveProvidersOfType(this.adType);
    }


    /**
     * A null list yields an empty waterfall.
     */
    private Waterfall buildWaterfall(ArrayList<SolriNoProvider> activeProviders){
        Waterfall waterfall = new WaterfallImpl();

        if (activeProviders != null) {
            for (SolriNoProvider provider : activeProviders) {
                if (provider instanceof WaterfallEntry) {
                    waterfall.insert((WaterfallEntry) provider);
                }
            }
        }
        return waterfall;
    }

    /**
     * Returns whether the bid was stored. Below the cap it is always stored. At the cap, expired
     * bids are dropped first, and if any were, the new bid takes a freed place whatever its CPM.
     * Otherwise it replaces the lowest stored bid when its CPM is at least as high. Example with a
     * cap of 2 and stored CPMs 50 and 80: a new 60 evicts the 50, while a new 40 is rejected.
     */
    private boolean cacheBid(BiddedAdInterface bid){

        ArrayList<BiddedAdInterface> bids = bidCache.getBids();

        ArrayList<BiddedAdInterface> removeList = new ArrayList<>();
        BiddedAdInterface lowestBid = null;

        if (bids.size() < storedAdsMaxCount){
            bidCache.storeBid(bid);
            return true;
        }


        //limit reached
        for (BiddedAdInterface loadedBid:bids){
            if (isBidExpired(loadedBid)){
                removeList.add(loadedBid);
                continue;
            }

            //currently lowest stored bid
            if (lowestBid ==null || loadedBid.getCPMValue() <= lowestBid.getCPMValue()){
                lowestBid = loadedBid;
            }


        }

        bidCache.remove(removeList); //remove expired & not available anymore

        if (removeList.size() > 0){ //expired bids removed - room for this one
            bidCache.storeBid(bid);
            return true;
        }

        // Reached only when a full cache turned out empty, which means a cap of 0 or less.
        if (lowestBid == null){ //no stored bid to compare with
            bidCache.storeBid(bid);
            return true;
        }

        //bid not lower than the lowest stored bid
        if (bid.getCPMValue() >= lowestBid.getCPMValue()){
            bidCache.remove(lowestBid);
            bidCache.storeBid(bid);
            return true;
        }

        //bid too low & not stored
        return false;
    }

    private void markNoFill(@Nullable ArrayList<BidderBaseProvider> notFilledBidders){
        if (notFilledBidders == null){
            return;
        }
        //set state of providers where ad was not successfully filled
        for (BidderBaseProvider bidder : notFilledBidders){
            Log.e("AuctionMngr" + adType,"onAuctionFail " + bidder.getIdentifier());
            bidder.setState(BidderBaseProvider.BidderState.StateNoFill);
        }
    }

    /**
     * Picks the highest CPM among unexpired, loaded bids. Ties go to the first one seen, because
     * the comparison is strict. Expired bids are removed from the cache as a side effect. Returns
     * null if there is no candidate or the winner is not a SolriNoBaseProvider.
     */
    @Nullable
    private SolriNoBaseProvider selectBestBid(ArrayList<BiddedAdInterface> bids){
        BiddedAdInterface currentBestBid = null;

        ArrayList<BiddedAdInterface> expiredBids = new ArrayList<>();

        for (BiddedAdInterface bid : bids){
            if (isBidExpired(bid)){
                expiredBids.add(bid);
                continue;
            }

            // Bids still loading stay cached but cannot win yet.
            if (!bid.isAdLoaded()){
                continue;
            }

            if (currentBestBid == null || bid.getCPMValue() > currentBestBid.getCPMValue()){
                currentBestBid = bid;
            }
        }

        bidCache.remove(expiredBids); //remove expired & not available anymore

        // instanceof is false for null, so this check also covers the case where there is no
        // candidate.
        if (!(currentBestBid instanceof SolriNoBaseProvider)){
            Log.e("AuctionMngr" + adType,"not instance solrino provider " + currentBestBid);
            return null;
        }
        return (SolriNoBaseProvider) currentBestBid;
    }


    /**
     * A loaded ad is judged by its load time, which takes priority over its bid time. Lifetimes
     * are given in minutes: 30 gives 1,800,000 ms, and a bid at exactly that age counts as
     * expired.
     */
    private boolean isBidExpired(BiddedAdInterface bid){
        BidderBaseProvider provider = getProvider(bid.getBidderIdentifier());

        // A bid whose bidder is no longer in the current list never expires.
        if (provider == null){
            return false;
        }

        long relativeTime;

        long loadTime = bid.getLoadedAdTime();


        long maxAvailableTime = 0;

        if (loadTime > 0){
            relativeTime = SystemClock.elapsedRealtime() - loadTime;
            // The cast to long comes before the multiplication, so large minute values don't
            // overflow int.
            maxAvailableTime = (long)provider.getLoadedAdTimeAvailable()*60l*1000l; //in ms
            Log.e("AuctionMngr" + adType,"isLoadedAdExpired : " + relativeTime + " " + maxAvailableTime + " " + (relativeTime >= maxAvailableTime));
            return relativeTime >= maxAvailableTime;
        }

        long bidTime = bid.getBidTime();
        if (bidTime > 0){
            relativeTime = SystemClock.elapsedRealtime() - bidTime;
            maxAvailableTime = (long)provider.getBiddedAdTimeAvailable()*60l*1000l; //in ms
            Log.e("AuctionMngr" + adType,"isBiddedAdExpired : " + relativeTime + " " + maxAvailableTime + " " + (relativeTime >= maxAvailableTime));
            return relativeTime >= maxAvailableTime;
        }


        //if no bid/load time - it's not expired (or not bidded)
        return false;
    }


    /**
     * Falls back to the latest auction when the winner has no mapped auction. Only winners that
     * are waterfall entries can be reported. Removing the winner from the cache keeps
     * getBestBidder from returning it again.
     */
    public void onAdShown(SolriNoBaseProvider winner){
        Log.e("AuctionMngr" + adType,adType + "onAdShown : " + winner.identifier() + " " + winner.getCPMCents());

        ABAuction winnerAuction = bidAuctions.remove(winner);
        if (winnerAuction == null){
            winnerAuction = auction;
        }

        if (winnerAuction != null &&  winner instanceof  WaterfallEntry){

            WaterfallEntry entry = (WaterfallEntry) winner;
            winnerAuction.notifyDisplayWinner(entry);
        }

        if (winner instanceof BiddedAdInterface){
            bidCache.remove((BiddedAdInterface)winner); //remove from cache on show
        }
    }

    /**
     * Only bidded ads are dropped from the cache; other failed providers are ignored.
     */
    public void onAdFail(SolriNoProvider failed){
        if (failed instanceof BiddedAdInterface)
        {
            BiddedAdInterface biddedAd = (BiddedAdInterface)failed;
            Log.e("AuctionMngr" + adType,adType + "ON AD FAIL : " + biddedAd.getBidderIdentifier());
            bidCache.remove(biddedAd);
        }
    }
}

/*
 * Base for one bidding source per ad type, holding its configured settings and a lifecycle state.
 * update copies in configuration, initialize sets StateInitializing, and subclasses call
 * onInitializationFinish when their possibly asynchronous setup is done, recording the time.
 * willStartAuction moves the state to bidding, and being shown moves it to shown. Subclasses
 * supply the Bidder, the ad type, the provider class it replaces and the bidded ad built from a
 * winning bid.
 */
package com.dalrovio.providers;

import android.app.Activity;
import android.os.SystemClock;

import com.dalrovio.interfaces.BiddedAdInterface;
import com.dalrovio.interfaces.BiddedAdListener;
import com.facebook.biddingkit.bidders.Bidder;
import com.facebook.biddingkit.gen.Bid;
import com.solrino.core.KooAdType;
import com.solrino.core.SolriNoProvider;

import javax.annotation.Nullable;

public abstract class BidderBaseProvider implements BiddedAdListener {
    /**
     * The states are only changed by the methods of this class and setState; nothing here enforces
     * an order between them.
     */
    public enum BidderState {
        StateCreated,
        StateInitializing,
        StateInitialized,
        StateBidding,
        StateAdFilled,
        StateNoFill,
        StateAdShown,
    }

    /**
     * This is volatile because subclasses finish initialization on a background thread while other
     * threads read the state.
     */
    private volatile BidderState mBidderState = BidderState.StateCreated;

    protected boolean mIsDebug;
    protected String mIdentifier;
    protected boolean mIsEnabled;
    protected int mAvailabilityDelayInitialSeconds;
    protected int mShowAdRefillDelaySeconds;
    protected int mYesFillRetryDelaySeconds;
    protected int mNoFillRetryDelaySeconds;
    protected int mBiddedAdTimeAvailableMinutes;
    protected int mLoadedAdTimeAvailableMinutes;
    protected String[] mCountries;
    protected int mLowestSupportedSystemVersion;
    protected String mToken;
    private long mLastAuctionTime;
    /**
     * This is volatile for the same reason: it is written by onInitializationFinish on a
     * subclass's background thread.
     */
    private volatile long mInitializedTime;

    protected String mConfigurationValue1;
    protected String mConfigurationValue2;

    /**
     * Replaces every setting at once, leaving the state and recorded times unchanged.
     */
    public void update(boolean debug, String identifier, boolean enabled,
                       int availabilityDelayInitialSeconds, int showAdRefillDelaySeconds,
                       int yesFillRetryDelaySeconds, int noFillRetryDelaySeconds,
                       int biddedAdTimeAvailableMinutes, int loadedAdTimeAvailableMinutes,
                       String[] countries, int lowestSupportedSystemVersion,
                       String configurationValue1, String configurationValue2) {
        mIsDebug = debug;
        mIdentifier = identifier;
        mIsEnabled = enabled;
        mAvailabilityDelayInitialSeconds = availabilityDelayInitialSeconds;
        mShowAdRefillDelaySeconds = showAdRefillDelaySeconds;
        mYesFillRetryDelaySeconds = yesFillRetryDelaySeconds;
        mNoFillRetryDelaySeconds = noFillRetryDelaySeconds;
        mBiddedAdTimeAvailableMinutes = biddedAdTimeAvailableMinutes;
        mLoadedAdTimeAvailableMinutes = loadedAdTimeAvailableMinutes;
        mCountries = countries;
        mLowestSupportedSystemVersion = lowestSupportedSystemVersion;
        mConfigurationValue1 = configurationValue1;
        mConfigurationValue2 = configurationValue2;
    }

    public void setState(BidderState state) {
        mBidderState = state;
    }

    public void initialize(Activity activity) {
        // Subclasses call this first and later call onInitializationFinish; until then the state
        // stays StateInitializing.
        mBidderState = BidderState.StateInitializing;
    }

    public void willStartAuction(long timestamp) {
        mBidderState = BidderState.StateBidding;
        // The timestamp is stored exactly as the caller passes it, with no clock read here.
        mLastAuctionTime = timestamp;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public int getAvailabilityDelayInitialSeconds() {
        return mAvailabilityDelayInitialSeconds;
    }

    public int getShowAdRefillDelaySeconds() {
        return mShowAdRefillDelaySeconds;
    }
    public int getYesFillRetryDelaySeconds() {
        return mYesFillRetryDelaySeconds;
    }

    public int getNoFillRetryDelaySeconds() {
        return mNoFillRetryDelaySeconds;
    }

    public long getBiddedAdTimeAvailable() {
        // The value is in minutes, widened to long, despite the name.
        return mBiddedAdTimeAvailableMinutes;
    }

    public long getLoadedAdTimeAvailable() {
        // The value is in minutes, widened to long.
        return mLoadedAdTimeAvailableMinutes;
    }

    public String[] getCountriesAvailable() {
        return mCountries;
    }

    public int getLowestSupportedSystemVersion() {
        return mLowestSupportedSystemVersion;
    }

    public long getLastAuctionTime() {
        return mLastAuctionTime;
    }

    public long getInitializedTime() {
        return mInitializedTime;
    }

    public BidderState getState() {
        return mBidderState;
    }

    // BiddedAdInterface methods
    public abstract BiddedAdInterface getBiddedAd(Bid bid, SolriNoProvider.SolriNoProviderListenerOptional listener);
    // Bidder methods
    @Nullable public abstract Class getKooAdClassToDisable();
    public abstract Bidder getBidder();
    public abstract KooAdType getAdType();
    public abstract String getBidderEntryName();

    @Override
    public void onAdShown(BiddedAdInterface biddedAdInterface) {
        // Subclasses register themselves as listener on each bidded ad they create, so showing any
        // of those ads marks the bidder as StateAdShown.
        mBidderState = BidderState.StateAdShown;
    }

    protected void onInitializationFinish() {
        // elapsedRealtime counts from boot and is not affected by wall-clock changes, so it should
        // only be compared with other elapsedRealtime values.
        mInitializedTime = SystemClock.elapsedRealtime();
        mBidderState = BidderState.StateInitialized;
    }
}

/*
 * Adapts MoPub rewarded video for one ad unit, configurationValue1, to the SolriNo video-provider
 * contract. Initialization starts the SDK, subscribes to impression events and registers with a
 * shared helper that is set as MoPub's rewarded-video listener. requestAd loads on the UI thread
 * and blocks further requests until a load failure, playback error or close enables them again.
 * Load failures grow a no-fill backoff that getNoFillRetryDelay reports, and a successful load
 * resets it. The reward flag and impression data are held until the close callback, which reports
 * either a dismiss carrying that data or a skip, then clears both.
 */
package com.solrino.providers;

import android.app.Activity;

import com.solrino.MopubMediationNoFillRetryHandler;
import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.GameHandler;
import com.alvolor.wordxbeachandroid.helpers.MoPubInitializeHelper;
import com.alvolor.wordxbeachandroid.helpers.MopubMediationVideoListenerHelper;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONException;

public class MoPubMediationVideoProvider extends SolriNoVideoProvider
		implements KaUserConsent, ImpressionListener {

	/**
	 * Backoff value that getNoFillRetryDelay multiplies by 1000; 0 until a second consecutive load
	 * failure grows it through the retry handler.
	 */
	private float mNoFillRetryBackoffCurrent = 0f;
	/**
	 * The first failure after a reset leaves the backoff at 0: failure one only clears this flag,
	 * and failure two passes 0 to increaseNoFillRetryDelay.
	 */
	private boolean mNoFillRetryBackoffFirst = true;

	/**
	 * Set by onRewardedVideoCompleted and read and cleared in onRewardedVideoClosed, so it only
	 * spans a single showing.
	 */
	private boolean mHasRewarded = false;
	/**
	 * Impression data for the current showing, built in onImpression and passed to
	 * didDismissAdWithInformation on close; null when none arrived or it could not be read.
	 */
	private HashMap<String, Object> mData;

	@Override
	public void initializeAdProvider(Activity mActivity) {
		super.initializeAdProvider(mActivity);

		MoPubInitializeHelper.sharedInstance().initializeMoPub(mActivity, configurationValue1);
		// Impressions for every ad unit arrive here; onImpression discards those for other ad
		// units.
		ImpressionsEmitter.addListener(this);

		// Attach listener
		MopubMediationVideoListenerHelper.sharedInstance()
				.addMoPubMediationVideoProvider(configurationValue1, this);
		// Callbacks reach this provider through the helper, which keys it by configurationValue1.
		MoPubRewardedVideos.setRewardedVideoListener(MopubMediationVideoListenerHelper.sharedInstance());

		setCanRequestAds(true);

		// Assigned after the SDK calls; requestAd does nothing while this is null.
		this.mActivity = mActivity;
		Log.e("Mopub RV Mediation", "initializeAdProvider");
	}

	@Override
	public boolean isReadyToPresentAd() {
		if (!super.isReadyToPresentAd()) {
			return false;
		}
		// Also requires MoPub to hold a loaded video for this ad unit, not just the base-class
		// conditions.
		return MoPubRewardedVideos.hasRewardedVideo(configurationValue1);
	}

	@Override
	protected void requestAd() {
		super.requestAd();
		if (mActivity == null) {
			return;
		}

		// When the SDK is not up yet, this starts initialization with the application context and
		// returns without loading. Requests stay enabled, so a later requestAd can load once the
		// SDK is ready.
		if (!MoPub.isSdkInitialized()) {
			MoPubInitializeHelper.sharedInstance().initializeMoPub(
					GameHandler.sharedInstance().getApplication(), configurationValue1);
			return;
		}

		// Blocks further requests while a load is pending. Load failure, playback error and close
		// enable them again. Load success does not.
		setCanRequestAds(false);
		// The load is posted to the activity's UI thread.
		mActivity.runOnUiThread(() -> MoPubRewardedVideos.loadRewardedVideo(configurationValue1));
		Log.e("Mopub RV Mediation", "requestAd");
	}

	@Override
	public void presentAd() {
		super.presentAd();
		Log.e("Mopub RV Mediation", "presentAd");
		// The attempt is reported before availability is checked, so the listener sees it even
		// when the not-ready failure follows.
		solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
		if (MoPubRewardedVideos.hasRewardedVideo(configurationValue1)) {
			MoPubRewardedVideos.showRewardedVideo(configurationValue1);
		} else {
			HashMap<String, String> data = new HashMap<>();
			data.put("details", "Not ready to present Ad");
			solriNoProviderListener.didFailToPresentAdWithInformation(this, data,
					SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
		}
	}

	@Override
	public String getPlacementId() {
		return configurationValue1;
	}

	@Override
	public String getNetworkName() {
		return "mopubmediation";
	}

	@Override
	public String sdkVersion() {
		return "5.14.0";
	}

	/**
	 * Resets both backoff fields so the next failure chain starts again at a delay of 0.
	 */
	public void onRewardedVideoLoadSuccess(String adUnitId) {
		didFailToFetchAd = false;

		mNoFillRetryBackoffCurrent = 0f;
		mNoFillRetryBackoffFirst = true;

		Log.e("Mopub RV Mediation", "onRewardedVideoLoadSuccess");
	}

	public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
		didFailToFetchAd = true;
		setCanRequestAds(true);

		if (!mNoFillRetryBackoffFirst) {
			mNoFillRetryBackoffCurrent = MopubMediationNoFillRetryHandler.getInstance()
					.increaseNoFillRetryDelay(mNoFillRetryBackoffCurrent);
		}

		mNoFillRetryBackoffFirst = false;

		Log.e("Mopub RV Mediation", "onRewardedVideoLoadFailure: " + errorCode);
	}

	public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
		setCanRequestAds(true);

		// Writes into the inherited customData map, replacing any earlier "details" entry.
		customData.put("details", errorCode.toString());
		solriNoProviderListener.didFailToPresentAdWithInformation(this, customData,
				SolriNoProviderError.SolriNoProviderErrorInternal);
	}

	public void onRewardedVideoClicked(String adUnitId) {
		solriNoProviderListener.didClickAdWithInformation(this);
	}

	public void onRewardedVideoClosed(String adUnitId) {
		setCanRequestAds(true);

		// A close without a successful reward is reported as a skip rather than a dismiss, and no
		// impression data is sent.
		if (mHasRewarded) {
			solriNoProviderListener.didDismissAdWithInformation(this, mData);
		} else {
			HashMap<String, String> data = new HashMap<>();
			data.put("details", "Skipped watching rewarded video");
			solriNoProviderListener.didFailToPresentAdWithInformation(this, data,
					SolriNoProviderError.SolriNoProviderErrorSkipped);
		}

		// Cleared after reporting so the next showing does not inherit this one's reward or
		// revenue.
		mHasRewarded = false;
		mData = null;

		Log.e("Mopub RV Mediation", "onRewardedVideoClosed");
	}

	public void onRewardedVideoCompleted(Set<String> adUnitIds,
			MoPubReward reward) {

		// Reward success is recorded whatever ad units are in the set.
		mHasRewarded = reward.isSuccessful();
	}

	public void onRewardedVideoStarted(String adUnitId) {
		solriNoProviderListener.didPresentAdWithInformation(this, null);
	}

	@Override
	public void updateUserDidProvideConsent(boolean didProvideConsent) {
		MoPubInitializeHelper.sharedInstance().setConsent(didProvideConsent);
	}

	@Override
	protected double getNoFillRetryDelay() {
		if (MopubMediationNoFillRetryHandler.getInstance().isEnabled()) {
			Log.e("Mopub RV Mediation", "getNoFillRetryDelay: " + mNoFillRetryBackoffCurrent);
			// For example, a backoff of 2.5 returns 2500. When the handler is disabled, the
			// base-class delay applies.
			return mNoFillRetryBackoffCurrent * 1000f;
		}

		Log.e("Mopub RV Mediation", "getNoFillRetryDelay: super");
		return super.getNoFillRetryDelay();
	}

	@Override
	public void onImpression(String adUnitId, ImpressionData impressionData) {
		if (!adUnitId.equals(configurationValue1)) {
			return;
		}

		Log.e("Mopub RV Mediation", "impression for adUnitId= " + adUnitId);

		// Clearing here means a later close reports the dismiss with null data instead of an
		// earlier showing's revenue.
		if (impressionData == null) {
			mData = null;
			Log.e("Mopub RV Mediation", "impression data not available for adUnitId= " + adUnitId);
			return;
		}

		// The ImpressionData getters can throw JSONException; on that failure mData is left null.
		try {
			HashMap<String, Object> tempData = new HashMap<>();
			tempData.put("AD_UNIT", name() + " " + impressionData.getAdGroupName());
			tempData.put("EVENT_VALUE", impressionData.getPublisherRevenue());

			mData = tempData;
		} catch (JSONException e) {
			mData = null;
			Log.e("Mopub RV Mediation", "Can't format impression data. e=" + e.toString());
		}
	}

	@Override
	public boolean isCanRequestAds() {
		// Requests also wait until the shared helper reports MoPub as initialized.
		return super.isCanRequestAds() && MoPubInitializeHelper.sharedInstance().isInitialized();
	}
}

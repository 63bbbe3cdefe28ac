/*
 * Shows a MoPub banner for ad unit configurationValue1 inside the shared banner holder.
 * fetchBannerAd tears down any earlier view and builds a new MoPubView on the main thread, with
 * autorefresh off so a banner loads only when this provider asks. A successful load marks the
 * banner ready and reports it presented. A failed load destroys the view and reports not-ready.
 * presentAd moves the current view into the holder, and impressions for this ad unit are forwarded
 * with group name and publisher revenue.
 */
package com.solrino.providers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.solrino.core.SolriNoProviderError;
import com.alvolor.sharedlibs.userConsent.KaUserConsent;
import com.alvolor.sharedlibs.utils.Log;
import com.alvolor.wordxbeachandroid.helpers.MoPubInitializeHelper;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;

import java.util.HashMap;

public class MopubMediationBannerProvider extends SolriNoBannerProvider
		implements KaUserConsent, MoPubView.BannerAdListener, ImpressionListener {

	private boolean mIsBannerAdReady;
	private MoPubView moPubView;
	private HashMap<String, Object> mData;

	@Override
	public void initializeAdProvider(Activity activity) {
		super.initializeAdProvider(activity);

		// The provider is marked unavailable on tablets and available otherwise.
		if (isDeviceTablet) {
			isAvailableForTablet = false;
		} else {
			isAvailableForTablet = true;
		}

		MoPubInitializeHelper.sharedInstance().initializeMoPub(
				activity,
				configurationValue1);
		// Impressions arrive for all ad units; onImpression keeps only this one's.
		ImpressionsEmitter.addListener(this);

		mIsBannerAdReady = false;
		setCanRequestAds(true);
	}

	@Override
	public boolean isReadyToPresentAd() {
		// Requires a loaded banner and the isEnabled flag on top of the base-class conditions.
		return super.isReadyToPresentAd() && mIsBannerAdReady && isEnabled;
	}

	@Override
	public void requestAd() {
		// Adds nothing to the base request; banners are loaded through fetchBannerAd.
		super.requestAd();
	}

	@Override
	public void fetchBannerAd() {
		createMoPubBannerAd();
	}

	private void createMoPubBannerAd() {
		// With no activity to host the view, failure is reported at once.
		if (mActivity == null) {
			solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorInternal);
			return;
		}

		// Returns silently while the SDK is not initialized, without a failure callback.
		if (!MoPub.isSdkInitialized()) {
			return;
		}

		if (moPubView != null) {
			// removeAd destroys the old view and clears readiness, so a stale banner cannot be
			// shown while the new one loads.
			removeAd();
		}

		// moPubView is assigned only when this posted task runs, so until then it is null after
		// removeAd or still holds any earlier view.
		new Handler(Looper.getMainLooper()).post(() -> {
			moPubView = new MoPubView(mActivity);
			moPubView.setBannerAdListener(MopubMediationBannerProvider.this);
			moPubView.setAdUnitId(configurationValue1);
			// With autorefresh off, a new banner appears only after another fetchBannerAd call.
			moPubView.setAutorefreshEnabled(false);
			moPubView.loadAd();

			Log.e("Mopub Banner Mediation", "Load ad");
		});
	}

	@Override
	public void presentAd() {
		super.presentAd();
		solriNoProviderListener.didAttempToPresentAdWithInformation(this, null);
		// Detaching first avoids adding a view that already has a parent, which Android rejects.
		removeFromParent();
		addToParent();
	}

	@Override
	public void addToParent() {
		if (moPubView != null) {
			bannerAdsHolderFragment.addBannerAdView(moPubView);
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

	@Override
	public void removeFromParent() {
		// The parent is assumed to be a ViewGroup.
		if (moPubView != null && moPubView.getParent() != null) {
			((ViewGroup) moPubView.getParent()).removeView(moPubView);
		}
	}

	@Override
	public void removeAd() {
		super.removeAd();
		removeFromParent();
		if (moPubView != null) {
			moPubView.destroy();
			moPubView = null;
		}
		mIsBannerAdReady = false;
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		Log.e("Mopub Banner Mediation", "Ad Loaded");
		mIsBannerAdReady = true;
		// Presentation is reported on load, before presentAd attaches the view.
		solriNoProviderListener.didPresentAdWithInformation(this, null);
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		Log.e("Mopub Banner Mediation", "Ad Fails " + errorCode.toString());
		// Clears readiness and destroys any existing view, so the next fetch starts from nothing.
		if (mIsBannerAdReady) {
			removeAd();
		}
		mIsBannerAdReady = false;
		if (moPubView != null) {
			moPubView.destroy();
		}
		moPubView = null;
		solriNoProviderListener.didFailToPresentAdWithInformation(this, null, SolriNoProviderError.SolriNoProviderErrorNotReadyToPresent);
	}

	@Override
	public void onBannerClicked(MoPubView banner) {

	}

	@Override
	public void onBannerExpanded(MoPubView banner) {

	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {

	}

	@Override
	public void updateUserDidProvideConsent(boolean didProvideConsent) {
		MoPubInitializeHelper.sharedInstance().setConsent(didProvideConsent);
	}

	@Override
	public void onImpression(String adUnitId, ImpressionData impressionData) {
		if (!adUnitId.equals(configurationValue1)) {
			return;
		}

		if (impressionData != null) {
			HashMap<String, Object> tempData = new HashMap<>();
			tempData.put("AD_UNIT", name() + " " + impressionData.getAdGroupName());
			tempData.put("EVENT_VALUE", impressionData.getPublisherRevenue());

			mData = tempData;
			// Revenue is forwarded as soon as it arrives and is also kept in mData.
			solriNoProviderListener.onImpression(this, mData);
		}
	}
}

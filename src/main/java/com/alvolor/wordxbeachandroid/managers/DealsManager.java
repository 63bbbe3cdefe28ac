/*
 * Fetches cross-promotion "deals" data through the KADeals library and turns downloaded banner ad
 * assets into a list of CrossPromoBannerAd objects. setEnabled(true) gives KADeals its context and
 * app details and registers this object as the flights listener; fetchDealsFlightData then asks
 * for flight data. When that succeeds, every banner ad config's assets are downloaded with this
 * object as the result listener, and CrossPromoManager is told on the main thread. Each finished
 * asset download rebuilds missing entries of the banner list, skipping configs whose assets or
 * JSON are not ready and banners whose id is already listed. openCrossPromoURL sends the user to
 * the Play Store or to a decoded web link.
 */
package com.alvolor.wordxbeachandroid.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.alvolor.sharedlibs.core.EagerPlayerSettings;
import com.alvolor.sharedlibs.kaDeals.KADeals;
import com.alvolor.sharedlibs.kaDeals.KADealsAsset;
import com.alvolor.sharedlibs.kaDeals.KADealsAssetManager;
import com.alvolor.sharedlibs.kaDeals.KADealsDownloadable;
import com.alvolor.sharedlibs.kaDeals.KADealsDownloader;
import com.alvolor.sharedlibs.kaDeals.KATextAsset;
import com.alvolor.sharedlibs.kaDeals.config.KADealsConfig;
import com.alvolor.sharedlibs.kaDeals.config.KADealsCrossPromoConfig;
import com.alvolor.sharedlibs.kaDeals.config.KaDealsBannerAdsConfig;
import com.alvolor.sharedlibs.utils.PlayStoreUtil;
import com.alvolor.wordxbeachandroid.ads.crosspromo.models.CrossPromoBannerAd;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class DealsManager implements KADeals.KADealsFlightsListener, KADealsDownloader.KaDealsDownloadResultListener {

	public Context mContext;
	/**
	 * Holds CrossPromoBannerAd objects, at most one per banner id; entries are only added here,
	 * never removed.
	 */
	public final ArrayList crossPromoBannerAds;
	/**
	 * False until setEnabled(true), and while false fetchDealsFlightData does nothing.
	 */
	public boolean enabled;

	public DealsManager(Context context) {
		crossPromoBannerAds = new ArrayList();
		mContext = context;
	}

	@Override
	public void didSucceedDownloadingDealsFlightData() {
		ArrayList kaDealsBannerAdsConfigs = KADeals.configs().configsWithType("bannerad");
		// One download is started per banner ad config, each reporting back to onAssetDownloaded
		// or onAssetFailed.
		for (Iterator iterator = kaDealsBannerAdsConfigs.iterator(); iterator.hasNext(); ) {
			KADealsConfig kadealsconfig = (KADealsConfig) iterator.next();
			KADealsAssetManager.downloadAsset((KADealsDownloadable) kadealsconfig,
					mContext,
					this,
					"bannerad");
		}
		// KADeals has one flights listener: the title's cross promo hears of the new flight data through its manager, on the main thread.
		new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> com.alvolor.wordxbeachandroid.ads.crosspromo.CrossPromoManager.sharedInstance().didSucceedDownloadingDealsFlightData());

	}

	public void fetchDealsFlightData() {
		if (!enabled) {
			return;
		}
		// Flight data results come back through didSucceedDownloadingDealsFlightData, because
		// setEnabled(true) registered this object as the listener.
		KADeals.requestFlightData();
	}

	public BitmapDrawable createDrawableWithFile(String imageName) {
		String filepath = imageName;

		// BitmapFactory.decodeFile returns null for a missing or unreadable file, which gives a
		// drawable with no bitmap.
		return new BitmapDrawable(this.mContext.getResources(), BitmapFactory.decodeFile(filepath));
	}

	//region KaDealsDownloadResutl
	@Override
	public void onAssetDownloaded(String context) {
		ArrayList bannerAdConfigs = KADeals.configs().configsWithType("bannerad");
		// Once every config has a banner, say 3 configs and 3 banners, later downloads skip the
		// scan.
		if (crossPromoBannerAds.size() < bannerAdConfigs.size()) {

			outerloop:
			for (Iterator iterator = bannerAdConfigs.iterator(); iterator.hasNext(); ) {
				KADealsConfig node = (KADealsConfig) iterator.next();
				KaDealsBannerAdsConfig bannerAdsConfig = (KaDealsBannerAdsConfig) node;
				KADealsAsset asset = KADealsAssetManager.assetsForConfig(bannerAdsConfig, mContext);
				// Configs whose assets are not ready yet are skipped and can be added on a later
				// call.
				if (asset == null) {
					continue;
				}
				// The banner's text and layout come from the bannerAd.json text asset.
				KATextAsset kaAssetTextApp = (KATextAsset) asset.textAssets.get("bannerAd.json");

				if (kaAssetTextApp == null) {
					continue;
				}

				JSONObject data = kaAssetTextApp.jsonAsset;

				CrossPromoBannerAd crossPromoBannerAd = new CrossPromoBannerAd(data);
				crossPromoBannerAd.setAppName(bannerAdsConfig.bundleId);
				crossPromoBannerAd.setOrder(bannerAdsConfig.order);
				// The image path is looked up by the image name given in the banner's own JSON.
				crossPromoBannerAd.setImageFilePath((String) asset.imageAssets.get(crossPromoBannerAd.getImageName()));
				for (Iterator cpbaIterator = crossPromoBannerAds.iterator(); cpbaIterator.hasNext(); ) {
					CrossPromoBannerAd existingBannerAd = (CrossPromoBannerAd) cpbaIterator.next();
					// A matching banner id jumps to the next config, so a banner is never listed
					// twice.
					if (existingBannerAd.getBannerId().equals(crossPromoBannerAd.getBannerId())) {
						continue outerloop;
					}

				}
				crossPromoBannerAds.add(crossPromoBannerAd);
			}
		}
	}

	@Override
	public void onAssetFailed(String context) {
	}
	//end region KaDealsDownloadResutl

	public ArrayList<CrossPromoBannerAd> getCrossPromoBannerAds() {
		return crossPromoBannerAds;
	}

	//region AppOpenCrossPromo

	/**
	 *
	 * @param crossPromoConfig contains information for app to cross promote
	 * @param context context of the app
	 */
	public void openCrossPromoURL(KADealsCrossPromoConfig crossPromoConfig, Activity context) {
		String bundleId = crossPromoConfig.bundleId;

		// Play Store links open the store page by bundle id; any other link is URL-decoded and
		// opened as a view intent.
		if (crossPromoConfig.appLink.contains("play.google.com")) {
			PlayStoreUtil.launchPlayStore(context, crossPromoConfig.bundleId);
		} else {
			try {
				Intent webIntent;
				String deviceLink = URLDecoder.decode(crossPromoConfig.appLink, "UTF-8");
				webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deviceLink));

				context.startActivity(webIntent);
			} catch (Exception exception) {
				return;
			}
		}
	}
	//endregion

	public void setEnabled(boolean enabled) {
		// Turning this off only stores the flag; KADeals setup done earlier stays in place.
		this.enabled = enabled;
		if (!enabled) {
			return;
		}
		KADeals.sharedInstance().setContext(mContext);
		// KADeals is set up with the app name and device id from player settings.
		KADeals.setupWithAppName(EagerPlayerSettings.getAppName(), EagerPlayerSettings.getUniqueDeviceIdentifier());
		KADeals.sharedInstance().setKADealsFlightsListener(this);
	}
}

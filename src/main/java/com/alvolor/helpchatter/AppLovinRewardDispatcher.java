/*
 * Runnable that delivers one AppLovin reward callback later, carrying the listener, ad and
 * parameter map captured at construction. run chooses one of three static v2 helpers by kind and
 * passes the three stored values unchanged.
 */
package com.alvolor.helpchatter;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

public final class AppLovinRewardDispatcher implements Runnable {

	/** Type of action. */
	public final int kind;

	/** Ad listener. */
	public final AppLovinAdRewardListener adRewardListener;

	/** Ad. */
	public final AppLovinAd ad;

	/** Parameters. */
	public final Map params;

	public AppLovinRewardDispatcher(AppLovinAdRewardListener appLovinAdRewardListener, AppLovinAd appLovinAd, Map map, int kind) {

		this.kind=kind;
		this.adRewardListener=appLovinAdRewardListener;
		this.ad=appLovinAd;
		this.params=map;
	}

	public final void run() {
		int type=kind;
		AppLovinAd currentAd=ad;
		Map currentParams=params;
		// kind 0 uses h, 1 uses C, and every other value, including negatives, uses L.
		switch (type) {
		case 0:
			com.applovin.impl.v2.h(this.adRewardListener, currentAd, currentParams);
			return;
		case 1:
			com.applovin.impl.v2.C(this.adRewardListener, currentAd, currentParams);
			return;
		default:
			com.applovin.impl.v2.L(this.adRewardListener, currentAd, currentParams);
			return;
		}
	}

}

/*
 * androidx Function that feeds its input, cast per kind, together with the stored
 * AppLovinNativeAdImpl into one static method of that class, and returns that method's result
 * unchanged.
 */
package com.alvolor.helpchatter;

import androidx.arch.core.util.Function;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;

import org.json.JSONArray;

// kind 값에 따라 네이티브 광고의 변환 함수를 적용하는 Function
public final class NativeAdMapper implements Function {
	public final int kind;
	public final AppLovinNativeAdImpl ad;

	public NativeAdMapper(AppLovinNativeAdImpl ad, int kind)
	{
		this.kind = kind;
		this.ad = ad;
	}

	@Override
	public final Object apply(Object input)
	{
		switch (kind)
		{
			case 0: return AppLovinNativeAdImpl.r(ad, (com.applovin.impl.j5) input);
			// kind 1 is the only case expecting a JSONArray; the others cast input to
			// com.applovin.impl.j5.
			case 1: return AppLovinNativeAdImpl.z(ad, (JSONArray) input);
			case 2: return AppLovinNativeAdImpl.u(ad, (com.applovin.impl.j5) input);
			case 3: return AppLovinNativeAdImpl.w(ad, (com.applovin.impl.j5) input);
			case 4: return AppLovinNativeAdImpl.s(ad, (com.applovin.impl.j5) input);
			case 5: return AppLovinNativeAdImpl.x(ad, (com.applovin.impl.j5) input);
			case 6: return AppLovinNativeAdImpl.y(ad, (com.applovin.impl.j5) input);
			case 7: return AppLovinNativeAdImpl.A(ad, (com.applovin.impl.j5) input);
			// Serves kind 8 and any value outside 0 to 7.
			default: return AppLovinNativeAdImpl.q(ad, (com.applovin.impl.j5) input);
		}
	}
}

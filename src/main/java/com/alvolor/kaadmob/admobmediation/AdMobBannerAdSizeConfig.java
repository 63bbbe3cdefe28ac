package com.alvolor.kaadmob.admobmediation;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdSize;

/**
 Object used to return a target banner ad size
 */
public class AdMobBannerAdSizeConfig {
	
	/**
	 * Every value is computed once in the constructor and never changes afterwards.
	 */
	public final int bannerHeightDp;
	public final int bannerWidthDp;
	public final int bannerHeightPx;
	public final int bannerWidthPx;
	public final AdSize bannerAdSize;
	
	/**
	 Consists of the calculated size of that specific slot for a specific screen
	 
	 @param activity Calling activity
	 @param screenWidthDp Width of the screen is dp
	 @param maxBannerHeight Desired banner height in dp
	 */
	public AdMobBannerAdSizeConfig(@NonNull Activity activity, int screenWidthDp, int maxBannerHeight) {
		// Create the largest banner possible that fits in the specified width
		bannerAdSize = AdSize.getInlineAdaptiveBannerAdSize(screenWidthDp, maxBannerHeight);
		
		// Update the variables
		bannerHeightDp = bannerAdSize.getHeight();
		// Sizes are read back from the AdSize rather than copied from the arguments, so they
		// reflect the size the SDK chose.
		bannerWidthDp = bannerAdSize.getWidth();
		// Pixel values depend on the activity's screen density. For example, 50 dp at density 2.0
		// gives 100 px.
		bannerHeightPx = bannerAdSize.getHeightInPixels(activity);
		bannerWidthPx = bannerAdSize.getWidthInPixels(activity);
	}
	
	/**
	 Returns the calculated banner ad size object
	 */
	public AdSize getBannerAdSize() {
		return bannerAdSize;
	}
	
	/**
	 The ad height in DP used within the creation of the ad size
	 */
	public int getBannerHeightDp() {
		return bannerHeightDp;
	}
	
	/**
	 The ad height in PX 
	 */
	public int getBannerHeightPx() {
		return bannerHeightPx;
	}
	
	/**
	 The ad width in DP 
	 */
	public int getBannerWidthDp() {
		return bannerWidthDp;
	}
	
	/**
	 The ad width in PX
	 */
	public int getBannerWidthPx() {
		return bannerWidthPx;
	}
}

/*
 * Lists the ad kinds a provider reports; getAllAdTypes returns a new array of all six, in
 * declaration order.
 */
package com.solrino.core;

public enum KooAdType {
	KooAdTypeAny,
	KooAdTypeUnset,
	KooAdTypeInterstitial,
	KooAdTypeOfferwall,
	KooAdTypeVideo,
	KooAdTypeBanner;
	
	public static KooAdType[] getAllAdTypes()
	{
		return new KooAdType[] {
				KooAdTypeAny,
				KooAdTypeUnset,
				KooAdTypeInterstitial,
				KooAdTypeOfferwall,
				KooAdTypeVideo,
				KooAdTypeBanner
		};

	}
}

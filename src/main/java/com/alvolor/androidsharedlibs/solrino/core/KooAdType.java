/*
 * Ad categories; in view-limit tracking, KooAdTypeAny stands for interstitial and video together.
 */
package com.alvolor.androidsharedlibs.solrino.core;

public enum KooAdType {
    KooAdTypeAny,
    KooAdTypeUnset,
    KooAdTypeInterstitial,
    KooAdTypeAppOpen,
    KooAdTypeOfferwall,
    KooAdTypeVideo,
    KooAdTypeBanner;

   KooAdType() {
   }
}

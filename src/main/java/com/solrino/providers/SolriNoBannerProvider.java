/*
 * Base for banner providers: it reports the banner ad type, holds the holder fragment and tablet
 * flags, and leaves the view hooks empty for subclasses to override.
 */
package com.solrino.providers;

import com.solrino.core.KooAdType;
import com.alvolor.wordxbeachandroid.fragments.BannerAdsHolderFragment;

public class SolriNoBannerProvider extends SolriNoBaseProvider{

    BannerAdsHolderFragment bannerAdsHolderFragment;
    boolean isDeviceTablet;
    boolean isAvailableForTablet;
    boolean shouldShowIfAdNotNew = true;

    public boolean isAvailableForTablet() {
        return this.isAvailableForTablet;
    }

    @Override
    public KooAdType kooAdType() {
        return KooAdType.KooAdTypeBanner;
    }

    public void setBannerAdsHolderFragment(BannerAdsHolderFragment fragment) {
        this.bannerAdsHolderFragment = fragment;
    }

    public void setIsDeviceTable(boolean isDeviceTablet) {
        this.isDeviceTablet = isDeviceTablet;
    }

    public boolean shouldShowIfAdNotNew(boolean isExchangePopup) {
        // An exchange popup always allows it. Otherwise the field decides, and it is true unless a
        // subclass changes it.
        return isExchangePopup || this.shouldShowIfAdNotNew;
    }

    public void fetchBannerAd() {
    }

    public void addToParent() {
    }

    public void removeFromParent() {
    }

    public void removeAd() {
    }

}

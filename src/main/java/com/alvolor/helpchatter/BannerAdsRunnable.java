package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.fragments.BannerAdsHolderFragment;

public final class BannerAdsRunnable implements Runnable {
    // selects which fragment callback runs
    public final int kind;
    public final BannerAdsHolderFragment fragment;
    public final boolean enabled;

    public BannerAdsRunnable(BannerAdsHolderFragment bannerAdsHolderFragment, boolean enabled, int kind) {
        this.kind = kind;
        this.fragment = bannerAdsHolderFragment;
        this.enabled = enabled;
    }

    /**
     * kind 0 runs the banner update, and any other value runs the refresh. Both receive the same
     * enabled flag.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BannerAdsHolderFragment.handleBannerUpdate(this.fragment, this.enabled);
                return;
            default:
                BannerAdsHolderFragment.handleBannerRefresh(this.fragment, this.enabled);
                return;
        }
    }
}

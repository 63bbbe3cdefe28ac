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
     * kind 0 shows or hides the banner holder, and any other value the banner's text. Both receive
     * the same enabled flag.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BannerAdsHolderFragment.dispatchShowBannerAdHolder(this.fragment, this.enabled);
                return;
            default:
                BannerAdsHolderFragment.dispatchBannerAdTextVisible(this.fragment, this.enabled);
                return;
        }
    }
}

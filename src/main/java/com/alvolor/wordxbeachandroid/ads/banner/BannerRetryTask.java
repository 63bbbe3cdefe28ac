package com.alvolor.wordxbeachandroid.ads.banner;

/*
 * Tries to load a banner again after a failed load
 */
public final class BannerRetryTask implements Runnable {
    /**
     * Holds the manager strongly. loadBanner re-checks enabled and refreshActive on each run.
     */
    public final BannerAdManager owner;

    public BannerRetryTask(BannerAdManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.loadBanner();
    }
}

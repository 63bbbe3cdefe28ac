package com.alvolor.helpchatter;

import com.alvolor.wordxbeachandroid.ads.banner.BannerAdManager;

/**
 * Runs the task that index selects on target. Index 8: the banner's manual refresh, which loads a
 * banner and comes back after the refresh interval while the refresh stays active.
 */
public final class IndexedTaskRunnable implements Runnable {
    public final Object target;
    public final int index;

    public IndexedTaskRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (index) {
            case 8: {
                BannerAdManager manager = (BannerAdManager) target;
                manager.loadBanner();
                if (manager.refreshActive && manager.refreshTask == this) {
                    manager.refreshHandler.postDelayed(this, manager.refreshIntervalSeconds * 1000L);
                }
                return;
            }
            default:
                throw new IllegalStateException("No task " + index + " for " + target);
        }
    }
}

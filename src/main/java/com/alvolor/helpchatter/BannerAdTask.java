/*
 * Runnable that passes a test-suite activity and its banner view to one of two static Jf methods,
 * chosen by type: 0 selects c and any other value selects d. Nothing but the type tells the two
 * tasks apart, so construct with the one the caller needs.
 */
package com.alvolor.helpchatter;

import com.ironsource.Jf;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

public final class BannerAdTask implements Runnable {
    public final int type;
    public final TestSuiteActivity activity;
    public final LevelPlayBannerAdView bannerView;

    public BannerAdTask(TestSuiteActivity testSuiteActivity, LevelPlayBannerAdView levelPlayBannerAdView, int type) {
        this.type = type;
        this.activity = testSuiteActivity;
        this.bannerView = levelPlayBannerAdView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                Jf.c(this.activity, this.bannerView);
                return;
            default:
                Jf.d(this.activity, this.bannerView);
                return;
        }
    }
}
